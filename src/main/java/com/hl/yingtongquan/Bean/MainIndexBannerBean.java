/*
 * A banner entry pairing an image with a shop_id, both strings.
 */
package com.hl.yingtongquan.Bean;

public class MainIndexBannerBean {

    private String shop_id;
    private String image;

    public String getShop_id() {
        return shop_id;
    }

    public String getImage() {
        return image;
    }
}
