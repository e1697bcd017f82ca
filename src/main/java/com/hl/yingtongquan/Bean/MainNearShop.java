/*
 * One page of MainNearShopList results; unlike CouponInfo, totalpage here is an int, so it reads
 * as 0 when unset.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MainNearShop {

    private int totalpage;
    private List<MainNearShopList> result;

    public int getTotalpage() {
        return totalpage;
    }

    public List<MainNearShopList> getResult() {
        return result;
    }
}
