/*
 * Cart goods grouped under one shop: the shop's id and name with its OrderIndexGoodItemBean list.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class ShopcarBean {

    private String shop_id;
    private String shopname;
    private List<OrderIndexGoodItemBean> goods;

    public String getShop_id() {
        return shop_id;
    }

    public String getShopname() {
        return shopname;
    }

    public List<OrderIndexGoodItemBean> getGoods() {
        return goods;
    }
}
