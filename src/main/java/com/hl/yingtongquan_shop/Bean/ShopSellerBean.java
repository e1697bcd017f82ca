/*
 * Wraps one list of ShopBean entries under seller with a getter and setter.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

public class ShopSellerBean {

    private List<ShopBean> seller;

    public List<ShopBean> getSeller() {
        return seller;
    }

    public void setSeller(List<ShopBean> seller) {
        this.seller = seller;
    }
}
