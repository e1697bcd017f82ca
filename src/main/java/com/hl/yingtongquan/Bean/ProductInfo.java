/*
 * One goods entry keyed by spec_id, with name, image, price and quantity. All values are strings
 * with no setters, so they start null.
 */
package com.hl.yingtongquan.Bean;

public class ProductInfo {

    private String spec_id;
    private String goods_name;
    private String goods_image;
    private String price;
    private String quantity;

    public String getSpec_id() {
        return spec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
