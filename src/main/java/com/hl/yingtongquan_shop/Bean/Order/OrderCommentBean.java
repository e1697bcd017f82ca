/*
 * Holds one goods line shown for commenting: its picture, name, attributes and price as text, plus
 * rec_id.
 */
package com.hl.yingtongquan_shop.Bean.Order;

/**
 * One goods line waiting for a comment; rec_id names it to CommentActivity.
 */
public class OrderCommentBean {

    /**
     * rec_id is the only identifier here; the other fields describe the goods.
     */
    private String rec_id;
    private String default_image;
    private String goods_name;
    private String goods_attr;
    private String goods_price;

    public String getRec_id() {
        return rec_id;
    }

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
}
