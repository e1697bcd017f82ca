/*
 * A shop with its user id and name, plus a check flag that setCheck can change. The flag starts
 * false.
 */
package com.hl.yingtongquan.Bean;

public class ShopRegisterBean {

    private String user_id;
    private String shopname;
    private boolean check;

    public String getUser_id() {
        return user_id;
    }

    public String getShopname() {
        return shopname;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
