/*
 * Holds restrict, spike_price, spec_id, spec_name, deposit and group_price as strings, plus a
 * Points value typed as Object. It moves the six strings across Android Parcels: writeToParcel and
 * the Parcel constructor, reached through CREATOR, use the same fixed order for them.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeckillBeanExt implements Parcelable {

    private String restrict;
    /**
     * Typed as Object rather than String, so callers of getPoints must check its runtime type
     * before casting.
     */
    private Object Points;
    private String spike_price;
    private String spec_id;
    private String spec_name;
    private String deposit;
    private String group_price;

    // Points is not written to or read from the parcel
    protected SeckillBeanExt(Parcel in) {
        // Reads follow the write order restrict, spike_price, spec_id, spec_name, deposit,
        // group_price. This differs from the field declaration order; only the read and write
        // sequences have to agree.
        restrict = in.readString();
        spike_price = in.readString();
        spec_id = in.readString();
        spec_name = in.readString();
        deposit = in.readString();
        group_price = in.readString();
    }

    public static final Creator<SeckillBeanExt> CREATOR = new Creator<SeckillBeanExt>() {
        @Override
        public SeckillBeanExt createFromParcel(Parcel in) {
            return new SeckillBeanExt(in);
        }

        @Override
        public SeckillBeanExt[] newArray(int size) {
            return new SeckillBeanExt[size];
        }
    };

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public Object getPoints() {
        return Points;
    }

    public void setPoints(Object Points) {
        this.Points = Points;
    }

    public String getSpike_price() {
        return spike_price;
    }

    public void setSpike_price(String spike_price) {
        this.spike_price = spike_price;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(restrict);
        dest.writeString(spike_price);
        dest.writeString(spec_id);
        dest.writeString(spec_name);
        dest.writeString(deposit);
        dest.writeString(group_price);
    }
}
