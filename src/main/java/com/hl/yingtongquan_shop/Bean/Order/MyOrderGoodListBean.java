/*
 * Holds one goods line of an order in the list: picture, name, chosen attributes, price and count,
 * all as text. It is a different class from Orderdetail.MyOrderGoodListBean, which calls its
 * picture default_image instead of image.
 */
package com.hl.yingtongquan_shop.Bean.Order;

/**
 * One goods line of an order in the list.
 */
public class MyOrderGoodListBean {

    private String image;
    private String goods_name;
    private String goods_attr;
    private String goods_price;
    private String goods_numbers;

    public String getImage() {
        return image;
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
