/*
 * A product summary with name, image, price and market_price, all kept as strings, so any numeric
 * use needs parsing by the reader.
 */
package com.hl.yingtongquan.Bean;

public class MainItemBean {

    private String goods_name;
    private String default_image;
    private String price;
    private String market_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }
}
