/*
 * Wraps a single pay_code string, which stays null until setPay_code runs.
 */
package com.hl.yingtongquan.Bean;

public class OrderdetailPaynameBean{

    private String pay_code;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }
}
