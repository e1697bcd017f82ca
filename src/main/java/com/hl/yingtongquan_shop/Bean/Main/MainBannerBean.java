/*
 * Holds one banner's picture, name and shop_id with getters only; any field never filled stays
 * null.
 */
package com.hl.yingtongquan_shop.Bean.Main;

/**
 * One banner. shop_id is a number as text, callers parse it.
 */
public class MainBannerBean {

    private String shop_id;
    private String name;
    private String image;

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
