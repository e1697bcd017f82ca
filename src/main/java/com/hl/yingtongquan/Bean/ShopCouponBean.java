/*
 * One coupon type: id, name, money amount, a use window given as start and end date strings, and
 * is_receive. Every field is a string, so whoever reads the dates or the flag must parse or
 * compare them.
 */
package com.hl.yingtongquan.Bean;

public class ShopCouponBean {

    private String type_id;
    private String type_name;
    private String type_money;
    private String use_start_date;
    private String use_end_date;
    private String is_receive;

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public String getIs_receive() {
        return is_receive;
    }
}
