/*
 * A page of MyOrderListBean entries with its totalpage string. The five count getters return the
 * strings as held, so a missing count reads as null rather than zero and any arithmetic needs
 * parsing first.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

/** One page of orders plus the counts a to e shown on the status tabs. */
public class MyOrderbean {

    private List<MyOrderListBean> result;
    private String totalpage;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;

    public List<MyOrderListBean> getResult() {
        return result;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }
}
