/*
 * An address record of five strings that can travel through a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in the same order. Android uses CREATOR to rebuild the object on
 * the receiving side.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable: the address list hands it to the edit screen in a Bundle. */
public class AddressBean implements Parcelable {

    private String address_id;
    private String consignee;
    private String address;
    private String address_name;
    private String tel;

    /**
     * Reads back in exactly the order writeToParcel writes: id, consignee, address, address_name,
     * tel. Adding a field means adding it at the same place in both methods, or every later value
     * lands in the wrong field.
     */
    protected AddressBean(Parcel in) {
        address_id = in.readString();
        consignee = in.readString();
        address = in.readString();
        address_name = in.readString();
        tel = in.readString();
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getTel() {
        return tel;
    }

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

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(consignee);
        dest.writeString(address);
        dest.writeString(address_name);
        dest.writeString(tel);
    }
}
