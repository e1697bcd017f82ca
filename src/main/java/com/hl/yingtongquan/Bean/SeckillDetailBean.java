/*
 * Parcelable with no fields: the constructor reads nothing and writeToParcel writes nothing, so an
 * instance round-trips as an empty object.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable because SeckillDetailInfo writes it into its parcel. */
public class SeckillDetailBean implements Parcelable {

    /**
     * Must read exactly what writeToParcel writes, in the same order. Otherwise a parent parcel
     * that reads values after this one gets them shifted.
     */
    protected SeckillDetailBean(Parcel in) {
    }

    public static final Creator<SeckillDetailBean> CREATOR = new Creator<SeckillDetailBean>() {
        @Override
        public SeckillDetailBean createFromParcel(Parcel in) {
            return new SeckillDetailBean(in);
        }

        @Override
        public SeckillDetailBean[] newArray(int size) {
            return new SeckillDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
