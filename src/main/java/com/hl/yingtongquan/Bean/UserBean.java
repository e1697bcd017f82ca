/*
 * User profile summary: name, shop name, phone, head, user_money and user_rank. Money and rank are
 * strings, so numeric use needs parsing. There are no setters, so every field starts null.
 */
package com.hl.yingtongquan.Bean;

public class UserBean {

    private String user_name;
    private String shopname;
    private String tel;
    private String head;
    private String user_money;
    private String user_rank;

    public String getUser_name() {
        return user_name;
    }

    public String getShopname() {
        return shopname;
    }

    public String getTel() {
        return tel;
    }

    public String getHead() {
        return head;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getUser_rank() {
        return user_rank;
    }
}
