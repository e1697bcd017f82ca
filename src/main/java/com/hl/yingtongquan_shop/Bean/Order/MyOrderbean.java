/*
 * Holds one page of orders as MyOrderListBean entries, with the page count and counters, every
 * value as text.
 */
package com.hl.yingtongquan_shop.Bean.Order;

import java.util.List;

/**
 * One page of orders plus the five tab counts a to e. totalpage is a String that callers parse.
 */
public class MyOrderbean {

    /**
     * Unlike MainGoodBean's int totalpage, this one is null rather than 0 when never filled, so
     * parsing it needs a null check.
     */
    private String totalpage;
    private List<MyOrderListBean> result;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;

    public String getTotalpage() {
        return totalpage;
    }

    public List<MyOrderListBean> getResult() {
        return result;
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
