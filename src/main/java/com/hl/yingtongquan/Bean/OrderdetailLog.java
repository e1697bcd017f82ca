/*
 * One log entry of an order: its content text and its add time string.
 */
package com.hl.yingtongquan.Bean;

public class OrderdetailLog {

    private String content;
    private String add_time;

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
