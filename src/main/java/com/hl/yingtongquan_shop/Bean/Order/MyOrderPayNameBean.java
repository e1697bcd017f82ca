/*
 * Holds a single pay_code string with a plain getter and setter.
 */
package com.hl.yingtongquan_shop.Bean.Order;

public class MyOrderPayNameBean {
    /**
     * pay_code : weixin
     */

    private String pay_code;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }
}
