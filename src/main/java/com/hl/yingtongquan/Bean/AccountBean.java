/*
 * Holds one account record with content, price and add_time strings, read through getters only; no
 * setter exists.
 */
package com.hl.yingtongquan.Bean;

public class AccountBean {

    private String content;
    private String price;
    private String add_time;

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getAdd_time() {
        return add_time;
    }
}
