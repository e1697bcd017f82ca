/*
 * Wraps the goods lines as a list of OrderCommentBean; getResult returns it uncopied, or null if
 * it was never filled.
 */
package com.hl.yingtongquan_shop.Bean.Order;

import java.util.List;

/**
 * The goods waiting for a comment.
 */
public class OrderCommentInfo {

    private List<OrderCommentBean> result;

    public List<OrderCommentBean> getResult() {
        return result;
    }
}
