/*
 * A per-user profit row with user_name, head and total, all strings read through getters.
 */
package com.hl.yingtongquan.Bean;

public class MyProfitResultBean {

    private String user_name;
    private String head;
    private String total;

    public String getUser_name() {
        return user_name;
    }

    public String getHead() {
        return head;
    }

    public String getTotal() {
        return total;
    }
}
