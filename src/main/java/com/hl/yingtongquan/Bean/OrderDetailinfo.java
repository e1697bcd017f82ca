/*
 * One order in full: ids and serial number, two status strings, consignee and mobile, shop,
 * shipping, invoice number, times, payment name, bonus and amount, plus a log list and the goods
 * lines. The goods use the same MyOrderGoodListBean as the order list, so a goods line reads the
 * same in both places. All values are strings held as given and exposed only through getters;
 * times and amounts are not parsed here.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class OrderDetailinfo {

    private String order_id;
    private String order_sn;
    private String order_status;
    private String status;
    private String consignee;
    private String mobile;
    private String address;
    private String shop_id;
    private String shopname;
    private String shipping_id;
    private String shipping_name;
    private String shipping_time;
    private String invoice_no;
    private String add_time;
    private String pay_time;
    private String pay_name;
    private String bonus;
    private String order_amount;
    /**
     * Order log entries as OrderdetailLog objects; null, not an empty list, when none were filled.
     */
    private List<OrderdetailLog> order_log;
    private List<MyOrderGoodListBean> _goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus() {
        return status;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShipping_id() {
        return shipping_id;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getBonus() {
        return bonus;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public List<OrderdetailLog> getOrder_log() {
        return order_log;
    }

    public List<MyOrderGoodListBean> get_goods() {
        return _goods;
    }
}
