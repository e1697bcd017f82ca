/*
 * Result of a recharge request: order id, price and a notify string, all read-only.
 */
package com.hl.yingtongquan.Bean;

public class RechargeBean {

    private String order_id;
    private String price;
    private String notify;

    public String getOrder_id() {
        return order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getNotify() {
        return notify;
    }
}
