/*
 * Cart total for a shop page: quantity and amount, both strings.
 */
package com.hl.yingtongquan.Bean;

public class ShopdetailCartBean {

    private String quantity;
    private String amount;

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }
}
