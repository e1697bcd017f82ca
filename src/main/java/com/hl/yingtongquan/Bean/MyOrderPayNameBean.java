/*
 * Holds a single pay_code string behind a getter and setter.
 */
package com.hl.yingtongquan.Bean;

public class MyOrderPayNameBean{

    private String pay_code;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }
}
