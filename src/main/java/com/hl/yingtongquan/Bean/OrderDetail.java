/*
 * Bundles an OrderDetailinfo, a list of OrderDetailGoodList items and the text value activi. The
 * getters hand back the stored references, so changes made to the returned list show up in this
 * object.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class OrderDetail {
    private OrderDetailinfo order_info;
    private List<OrderDetailGoodList> goods;
    private String activi;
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
