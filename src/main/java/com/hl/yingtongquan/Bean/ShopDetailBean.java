/*
 * Shop profile for display: name, logo, zizhi, runtime, phone, address and score. All are
 * read-only strings, and score stays text, so numeric use needs parsing.
 */
package com.hl.yingtongquan.Bean;

public class ShopDetailBean {

    private String shopname;
    private String logo;
    private String zizhi;
    private String runtime;
    private String tel;
    private String address;
    private String score;

    public String getShopname() {
        return shopname;
    }

    public String getLogo() {
        return logo;
    }

    public String getZizhi() {
        return zizhi;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }
}
