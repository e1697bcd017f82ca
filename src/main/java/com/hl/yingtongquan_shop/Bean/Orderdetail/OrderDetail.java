/*
 * Holds an OrderDetailinfo under order_info, a list of OrderDetailGoodList entries under goods and
 * an activi string, each through a plain getter and setter with no logic.
 */
package com.hl.yingtongquan_shop.Bean.Orderdetail;

import java.util.List;

public class OrderDetail {

    private String activi;
    private OrderDetailinfo order_info;
    private List<OrderDetailGoodList> goods;

    public String getActivi() {
        return activi;
    }

    public void setActivi(String activi) {
        this.activi = activi;
    }

    public OrderDetailinfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderDetailinfo order_info) {
        this.order_info = order_info;
    }

    public List<OrderDetailGoodList> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderDetailGoodList> goods) {
        this.goods = goods;
    }
}
