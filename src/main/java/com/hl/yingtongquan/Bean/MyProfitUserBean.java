/*
 * One user's profit summary: user_name, head, code, the is_vip flag and totals for count and
 * money. is_vip is a string, not a boolean, so any check on it compares text.
 */
package com.hl.yingtongquan.Bean;

public class MyProfitUserBean {

    private String user_name;
    private String head;
    private String code;
    private String is_vip;
    private String totalnum;
    private String totalmoney;

    public String getUser_name() {
        return user_name;
    }

    public String getHead() {
        return head;
    }

    public String getCode() {
        return code;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public String getTotalmoney() {
        return totalmoney;
    }
}
