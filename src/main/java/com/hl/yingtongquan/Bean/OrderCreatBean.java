/*
 * Holds the values of a created order: its id and serial number, a price as text, a separate
 * integer wxprice, and two notify URL strings, all behind plain accessors.
 */
package com.hl.yingtongquan.Bean;

public class OrderCreatBean {

    private String order_id;
    private String order_sn;
    /**
     * Unlike price, wxprice is a primitive int, so an instance that never had it set reports 0
     * rather than null.
     */
    private int wxprice;
    private String price;
    private String alipay_notify_url;
    private String wx_notify_url;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getWxprice() {
        return wxprice;
    }

    public void setWxprice(int wxprice) {
        this.wxprice = wxprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAlipay_notify_url() {
        return alipay_notify_url;
    }

    public void setAlipay_notify_url(String alipay_notify_url) {
        this.alipay_notify_url = alipay_notify_url;
    }

    public String getWx_notify_url() {
        return wx_notify_url;
    }

    public void setWx_notify_url(String wx_notify_url) {
        this.wx_notify_url = wx_notify_url;
    }
}
