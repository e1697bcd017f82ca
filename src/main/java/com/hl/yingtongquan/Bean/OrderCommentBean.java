/*
 * One goods line of an order, carrying goods_name, goods_attr, goods_price and default_image
 * strings. rec_id is its only id field and the value any per-item action has to use.
 */
package com.hl.yingtongquan.Bean;

public class OrderCommentBean {

    private String rec_id;
    private String goods_name;
    private String goods_attr;
    private String goods_price;
    private String default_image;

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getDefault_image() {
        return default_image;
    }
}
