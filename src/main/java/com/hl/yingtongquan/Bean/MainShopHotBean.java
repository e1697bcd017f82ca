/*
 * A shop's featured item reduced to its image and price strings.
 */
package com.hl.yingtongquan.Bean;

public class MainShopHotBean {

    private String default_image;
    private String price;

    public String getDefault_image() {
        return default_image;
    }

    public String getPrice() {
        return price;
    }
}
