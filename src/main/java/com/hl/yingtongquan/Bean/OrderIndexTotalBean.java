/*
 * Order totals: the raw goods price plus formatted goods price and bonus strings ready for
 * display. Nothing here formats or computes them.
 */
package com.hl.yingtongquan.Bean;

public class OrderIndexTotalBean {

    private String goods_price;
    private String goods_price_formated;
    private String bonus_formated;

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_price_formated() {
        return goods_price_formated;
    }

    public String getBonus_formated() {
        return bonus_formated;
    }
}
