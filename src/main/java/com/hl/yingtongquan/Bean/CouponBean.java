/*
 * A coupon of seven strings (id, name, send type, amount, minimum goods amount, start and end
 * dates) that can be written to and rebuilt from a Parcel. The class does no parsing or checks of
 * these values; amounts and dates stay text.
 */
package com.hl.yingtongquan.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable: the order screen hands the coupon list to SelectBoundActivity in a Bundle. */
public class CouponBean implements Parcelable {

    private String bonus_id;
    private String bonus_name;
    private String send_type;
    private String type_money;
    private String min_goods_amount;
    private String use_start_date;
    private String use_end_date;

    /**
     * Must read the seven strings in the same order writeToParcel writes them. A mismatch silently
     * shifts values into the wrong fields, for example swapping type_money and min_goods_amount.
     */
    protected CouponBean(Parcel in) {
        bonus_id = in.readString();
        bonus_name = in.readString();
        send_type = in.readString();
        type_money = in.readString();
        min_goods_amount = in.readString();
        use_start_date = in.readString();
        use_end_date = in.readString();
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public String getBonus_name() {
        return bonus_name;
    }

    public String getSend_type() {
        return send_type;
    }

    public String getType_money() {
        return type_money;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    /**
     * Lets Parcel and Bundle rebuild CouponBean objects and arrays; each instance is filled by the
     * Parcel constructor.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used, since every field is written as a plain string.
        dest.writeString(bonus_id);
        dest.writeString(bonus_name);
        dest.writeString(send_type);
        dest.writeString(type_money);
        dest.writeString(min_goods_amount);
        dest.writeString(use_start_date);
        dest.writeString(use_end_date);
    }
}
