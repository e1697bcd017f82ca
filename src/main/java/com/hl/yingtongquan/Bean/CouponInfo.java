/*
 * One page of CouponBean results, with the page count held as a string rather than a number.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class CouponInfo {

    private List<CouponBean> result;
    private String totalpage;

    public List<CouponBean> getResult() {
        return result;
    }

    public String getTotalpage() {
        return totalpage;
    }
}
