/*
 * The five address strings have getters only and there is no setter or public constructor, so
 * inside this class they are filled only from a Parcel. CREATOR is what Android uses to rebuild
 * the object when it is read from a Parcel.
 */
package com.hl.yingtongquan_shop.Bean.Address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved receiving address. Parcelable, since the address list hands it to the edit screen
 * and back to checkout.
 */
public class AddressBean implements Parcelable {

    private String address_id;
    private String consignee;
    private String tel;
    private String address;
    private String address_name;

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both methods.
     */
    protected AddressBean(Parcel in) {
        address_id = in.readString();
        consignee = in.readString();
        tel = in.readString();
        address = in.readString();
        address_name = in.readString();
    }

    /**
     * Parcel finds this through its exact public static CREATOR name.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_name() {
        return address_name;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(address_id);
        dest.writeString(consignee);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(address_name);
    }
}
