/*
 * Holds seven string values (deposit, restrict, Points, group_price, spec_id, spec_name and
 * spike_price) and moves them across Android Parcels. writeToParcel emits the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBydetailExtBean implements Parcelable{

    /**
     * Prices and amounts are kept as String, so any arithmetic on them needs parsing first, and a
     * null or non-numeric value fails at that point.
     */
    private String deposit;
    private String restrict;
    private String Points;
    private String group_price;
    private String spec_id;
    private String spec_name;
    private String spike_price;

    /**
     * Reads in exactly the write order: deposit, restrict, Points, group_price, spec_id,
     * spec_name, spike_price. A new field must go in at the same position on both sides, or every
     * later field shifts by one slot.
     */
    protected GroupBydetailExtBean(Parcel in) {
        deposit = in.readString();
        restrict = in.readString();
        Points = in.readString();
        group_price = in.readString();
        spec_id = in.readString();
        spec_name = in.readString();
        spike_price = in.readString();
    }

    public static final Creator<GroupBydetailExtBean> CREATOR = new Creator<GroupBydetailExtBean>() {
        @Override
        public GroupBydetailExtBean createFromParcel(Parcel in) {
            return new GroupBydetailExtBean(in);
        }

        @Override
        public GroupBydetailExtBean[] newArray(int size) {
            return new GroupBydetailExtBean[size];
        }
    };

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String Points) {
        this.Points = Points;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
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

    public String getSpike_price() {
        return spike_price;
    }

    public void setSpike_price(String spike_price) {
        this.spike_price = spike_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deposit);
        dest.writeString(restrict);
        dest.writeString(Points);
        dest.writeString(group_price);
        dest.writeString(spec_id);
        dest.writeString(spec_name);
        dest.writeString(spike_price);
    }
}
