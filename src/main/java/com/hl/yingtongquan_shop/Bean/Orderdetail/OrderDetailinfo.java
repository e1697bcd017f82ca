/*
 * Holds one order's detail: its number, pickup flag, consignee, contact and address, times,
 * payment name, bonus, amount, the status log and the goods lines.
 */
package com.hl.yingtongquan_shop.Bean.Orderdetail;

import java.util.List;

/**
 * Order detail. is_diy "1" means self pickup. order_log is the status log, oldest first.
 */
public class OrderDetailinfo {

    private String order_sn;
    /**
     * is_diy is text, so testing it for "1" takes a string equals, not ==.
     */
    private String is_diy;
    private String consignee;
    private String mobile;
    private String address;
    /**
     * add_time and pay_time are kept as text; nothing here parses them into dates.
     */
    private String add_time;
    private String pay_time;
    private String pay_name;
    private String bonus;
    private String order_amount;
    /**
     * Both lists are returned uncopied and stay null when never filled.
     */
    private List<OrderdetailLog> order_log;
    private List<MyOrderGoodListBean> _goods;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getIs_diy() {
        return is_diy;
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
