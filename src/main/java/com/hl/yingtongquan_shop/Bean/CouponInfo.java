/*
 * A getter-only page wrapper. result stays null when nothing fills it, so callers check it before
 * iterating.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * One page of coupons. totalpage is a String that callers parse.
 */
public class CouponInfo {

    private String totalpage;
    private List<CouponBean> result;

    public String getTotalpage() {
        return totalpage;
    }

    public List<CouponBean> getResult() {
        return result;
    }
}
