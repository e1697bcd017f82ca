/*
 * Combines six string values with a nested SeckillDetailBean and GoodDeailBean, and moves the
 * whole tree across Android Parcels. writeToParcel writes the strings, then spike, then goods, and
 * the Parcel constructor, reached through CREATOR, reads them back in that order. Because of this,
 * both nested bean types must themselves be Parcelable.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeckillDetailInfo implements Parcelable {
    private String to_buy;

    private String only_has;
    private String discount;
    private String cateid;
    private String goods_id;
    private String jieyue;

    private SeckillDetailBean spike;
    private GoodDeailBean goods;

    /**
     * The six strings come first, in the order to_buy, only_has, discount, cateid, goods_id,
     * jieyue. Any added field must be read at the same position where writeToParcel writes it.
     */
    protected SeckillDetailInfo(Parcel in) {
        to_buy = in.readString();
        only_has = in.readString();
        discount = in.readString();
        cateid = in.readString();
        goods_id = in.readString();
        jieyue = in.readString();
        // Each nested object is read with its own class's loader so Android can find that class's
        // CREATOR, and a null written by writeParcelable comes back as null.
        spike = in.readParcelable(SeckillDetailBean.class.getClassLoader());
        goods = in.readParcelable(GoodDeailBean.class.getClassLoader());
    }

    public String getJieyue() {
        return jieyue;
    }

    public void setJieyue(String jieyue) {
        this.jieyue = jieyue;
    }

    public GoodDeailBean getGoods() {
        return goods;
    }

    public void setGoods(GoodDeailBean goods) {
        this.goods = goods;
    }

    public SeckillDetailBean getSpike() {
        return spike;
    }

    public void setSpike(SeckillDetailBean spike) {
        this.spike = spike;
    }

    public String getTo_buy() {
        return to_buy;
    }

    public void setTo_buy(String to_buy) {
        this.to_buy = to_buy;
    }

    public String getOnly_has() {
        return only_has;
    }

    public void setOnly_has(String only_has) {
        this.only_has = only_has;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public static final Creator<SeckillDetailInfo> CREATOR = new Creator<SeckillDetailInfo>() {
        @Override
        public SeckillDetailInfo createFromParcel(Parcel in) {
            return new SeckillDetailInfo(in);
        }

        @Override
        public SeckillDetailInfo[] newArray(int size) {
            return new SeckillDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(to_buy);
        dest.writeString(only_has);
        dest.writeString(discount);
        dest.writeString(cateid);
        dest.writeString(goods_id);
        dest.writeString(jieyue);
        // writeParcelable records the object's class name before its data, and readParcelable uses
        // that name to pick the matching CREATOR; flags are passed unchanged to the nested beans.
        dest.writeParcelable(spike, flags);
        dest.writeParcelable(goods, flags);
    }
}
