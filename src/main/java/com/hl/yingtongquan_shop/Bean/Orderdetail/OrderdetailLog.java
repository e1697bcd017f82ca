/*
 * Holds one status-log entry: a time and a content string, both kept as plain text.
 */
package com.hl.yingtongquan_shop.Bean.Orderdetail;

/**
 * One entry of an order's status log.
 */
public class OrderdetailLog {

    private String add_time;
    private String content;

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
