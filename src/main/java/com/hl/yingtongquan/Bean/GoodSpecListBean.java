/*
 * One purchasable spec of a product: its id, the two spec values, price and sku as strings, plus
 * an int quantity. It travels inside GoodDeailBean's parcel as a typed list. quantity is the only
 * field with a setter, so it is the one value that can be changed after the object is built or
 * unparcelled.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodSpecListBean implements Parcelable {

    private String spec_id;
    private String spec_1;
    private String spec_2;
    private String price;
    private String sku;
    private int quantity;

    protected GoodSpecListBean(Parcel in) {
        spec_id = in.readString();
        spec_1 = in.readString();
        spec_2 = in.readString();
        price = in.readString();
        sku = in.readString();
        // The last read is readInt for quantity, matching the writeInt at the end of
        // writeToParcel; reading it any other way would misalign the parcel.
        quantity = in.readInt();
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_1() {
        return spec_1;
    }

    public String getSpec_2() {
        return spec_2;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public static final Creator<GoodSpecListBean> CREATOR = new Creator<GoodSpecListBean>() {
        @Override
        public GoodSpecListBean createFromParcel(Parcel in) {
            return new GoodSpecListBean(in);
        }

        @Override
        public GoodSpecListBean[] newArray(int size) {
            return new GoodSpecListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spec_id);
        dest.writeString(spec_1);
        dest.writeString(spec_2);
        dest.writeString(price);
        dest.writeString(sku);
        dest.writeInt(quantity);
    }
}
