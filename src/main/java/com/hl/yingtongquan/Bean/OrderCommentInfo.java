/*
 * Pairs the OrderCommentBean list with five count strings. Unlike MyOrderbean it has no totalpage,
 * so this class does not support paging. An absent count reads as null.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

/** Goods waiting for a comment plus the counts a to e shown on the status tabs. */
public class OrderCommentInfo {

    private List<OrderCommentBean> result;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;

    public List<OrderCommentBean> getResult() {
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
