/*
 * Carries a shop's id, name, contact, phone, address, longitude and latitude across a Bundle, all
 * as strings. writeToParcel writes the seven strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable: the order screen hands it to LocationActivity in a Bundle. */
public class OrderIndexSelleraddrBean implements Parcelable {

    private String id;
    private String shopname;
    private String contact;
    private String tel;
    private String address;
    private String point_lng;
    private String point_lat;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    protected OrderIndexSelleraddrBean(Parcel in) {
        id = in.readString();
        shopname = in.readString();
        contact = in.readString();
        tel = in.readString();
        address = in.readString();
        point_lng = in.readString();
        point_lat = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getShopname() {
        return shopname;
    }

    public String getContact() {
        return contact;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getPoint_lng() {
        return point_lng;
    }

    public String getPoint_lat() {
        return point_lat;
    }

    /**
     * Must stay public static final and keep the name CREATOR, because Android looks it up by
     * reflection when it unparcels this type.
     */
    public static final Creator<OrderIndexSelleraddrBean> CREATOR = new Creator<OrderIndexSelleraddrBean>() {
        @Override
        public OrderIndexSelleraddrBean createFromParcel(Parcel in) {
            return new OrderIndexSelleraddrBean(in);
        }

        @Override
        public OrderIndexSelleraddrBean[] newArray(int size) {
            return new OrderIndexSelleraddrBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which is true because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shopname);
        dest.writeString(contact);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(point_lng);
        dest.writeString(point_lat);
    }
}
