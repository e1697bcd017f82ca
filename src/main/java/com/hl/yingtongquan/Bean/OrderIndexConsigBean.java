/*
 * Read-only holder for a delivery contact: address id, consignee, phone and two address texts. No
 * constructor or setter assigns the fields, so they start null.
 */
package com.hl.yingtongquan.Bean;

public class OrderIndexConsigBean {

    private String address_id;
    private String consignee;
    private String tel;
    private String address;
    private String address_name;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_name() {
        return address_name;
    }
}
