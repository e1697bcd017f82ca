/*
 * A shop, as its id and shop name, with read-only access.
 */
package com.hl.yingtongquan.Bean;

public class RedBagShopBean {

    private String shop_id;
    private String shopname;

    public String getShop_id() {
        return shop_id;
    }

    public String getShopname() {
        return shopname;
    }
}
