/*
 * One product image, a thumb string. It is Parcelable so GoodDeailBean can write its image list
 * with writeTypedList and read it back with this class's CREATOR.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodImageListBean implements Parcelable {

    private String thumb;

    protected GoodImageListBean(Parcel in) {
        thumb = in.readString();
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * createTypedArrayList calls createFromParcel once per list item; newArray serves typed
     * arrays.
     */
    public static final Creator<GoodImageListBean> CREATOR = new Creator<GoodImageListBean>() {
        @Override
        public GoodImageListBean createFromParcel(Parcel in) {
            return new GoodImageListBean(in);
        }

        @Override
        public GoodImageListBean[] newArray(int size) {
            return new GoodImageListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
    }
}
