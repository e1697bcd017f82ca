/*
 * Holds one seller shop with its name, logo, address, distance, phone and description, all as
 * text, with getters only.
 */
package com.hl.yingtongquan_shop.Bean;

/**
 * One seller shop. user_id is the seller id sent for a pickup order.
 */
public class ShopBean {

    private String user_id;
    private String shopname;
    private String logo;
    private String address;
    /**
     * distance is text, so sorting shops by it needs parsing first.
     */
    private String distance;
    private String tel;
    private String desc;

    public String getUser_id() {
        return user_id;
    }

    public String getShopname() {
        return shopname;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getTel() {
        return tel;
    }

    public String getDesc() {
        return desc;
    }
}
