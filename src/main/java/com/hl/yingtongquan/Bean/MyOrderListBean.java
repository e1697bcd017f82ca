/*
 * One order in the order list: ids, two status strings (order_status and status), goods count,
 * amount and shop, plus the order's goods as MyOrderGoodListBean items. The class holds both
 * status fields side by side and does not relate them to each other. Getters only, so nothing here
 * can change an order after it is filled.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MyOrderListBean {

    private String order_id;
    private String order_status;
    private String status;
    private String goods_num;
    private String order_amount;
    private String shop_id;
    private String shop_name;
    private List<MyOrderGoodListBean> _goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getStatus() {
        return status;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<MyOrderGoodListBean> get_goods() {
        return _goods;
    }
}
