/*
 * Holds the user reply with token, name, phone, avatar head, balance, rank and code, all as text,
 * with getters only.
 */
package com.hl.yingtongquan_shop.Bean;

/**
 * The logged-in user, from LOGIN and DETAIL. code is the invite code; ComUtil.login stores token.
 */
public class UserBean {

    private String token;
    private String user_name;
    /**
     * tel is what ComUtil.login stores as USER_PHONE.
     */
    private String tel;
    private String head;
    /**
     * user_money is text, so money math needs parsing, and it is null when never filled.
     */
    private String user_money;
    private String user_rank;
    private String code;

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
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

    public String getCode() {
        return code;
    }
}
