/*
 * A nearby shop entry: id, name, logo, address, distance, score, sales count and bonus as strings,
 * plus a list of MainShopHotBean goods. Distance and score are not parsed here, so they keep
 * whatever text form they were filled with. Only getters exist, so the values cannot be changed
 * through this class.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MainNearShopList {

    private String shop_id;
    private String shopname;
    private String logo;
    private String address;
    private String distance;
    private String score;
    private String salenum;
    private String bonus;
    private List<MainShopHotBean> goods;

    public String getShop_id() {
        return shop_id;
    }

    public String getShopname() {
        return shopname;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getScore() {
        return score;
    }

    public String getSalenum() {
        return salenum;
    }

    public String getBonus() {
        return bonus;
    }

    public List<MainShopHotBean> getGoods() {
        return goods;
    }
}
