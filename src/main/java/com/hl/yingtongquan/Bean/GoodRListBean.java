/*
 * Carries two string values, comment_rank and count, and lets Android pack them into a Parcel and
 * rebuild them through CREATOR.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodRListBean implements Parcelable {

    private String comment_rank;
    private String count;

    /**
     * Reads the fields in the same order writeToParcel writes them; reading count first would give
     * each field the other's value.
     */
    protected GoodRListBean(Parcel in) {
        comment_rank = in.readString();
        count = in.readString();
    }

    public static final Creator<GoodRListBean> CREATOR = new Creator<GoodRListBean>() {
        @Override
        public GoodRListBean createFromParcel(Parcel in) {
            return new GoodRListBean(in);
        }

        @Override
        public GoodRListBean[] newArray(int size) {
            return new GoodRListBean[size];
        }
    };

    public String getComment_rank() {
        return comment_rank;
    }

    public void setComment_rank(String comment_rank) {
        this.comment_rank = comment_rank;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment_rank);
        dest.writeString(count);
    }
}
