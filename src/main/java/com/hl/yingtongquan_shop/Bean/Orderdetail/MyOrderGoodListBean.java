/*
 * Holds one goods line of an order's detail: default_image, name, attributes, price and count, all
 * as text. It has the same shape as Order.MyOrderGoodListBean except for the picture field's name,
 * so the two cannot be swapped.
 */
package com.hl.yingtongquan_shop.Bean.Orderdetail;

/**
 * One goods line of the order detail.
 */
public class MyOrderGoodListBean {

    private String default_image;
    private String goods_name;
    private String goods_attr;
    private String goods_price;
    private String goods_numbers;

    public String getDefault_image() {
        return default_image;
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

    public String getGoods_numbers() {
        return goods_numbers;
    }
}
