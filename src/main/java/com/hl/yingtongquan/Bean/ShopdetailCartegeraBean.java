/*
 * Pairs one ShopdetailCartBean in cart with a list of ShopdetailOneBean entries in result; both
 * are plain fields that stay null until their setters run.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class ShopdetailCartegeraBean{
    private ShopdetailCartBean cart;

    private List<ShopdetailOneBean> result;

    public List<ShopdetailOneBean> getResult() {
        return result;
    }

    public void setResult(List<ShopdetailOneBean> result) {
        this.result = result;
    }

    public ShopdetailCartBean getCart() {
        return cart;
    }

    public void setCart(ShopdetailCartBean cart) {
        this.cart = cart;
    }
}
