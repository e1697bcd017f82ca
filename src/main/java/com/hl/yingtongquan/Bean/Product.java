/*
 * A cart summary: total quantity and amount as strings, plus one ProductInfo for each goods item.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class Product {

    private String quantity;
    private String amount;
    private List<ProductInfo> goods;

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public List<ProductInfo> getGoods() {
        return goods;
    }
}
