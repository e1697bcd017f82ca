/*
 * Wraps the OrderIndexGoodItemBean list; getItems hands out the field itself, which is null until
 * something assigns it.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class OrderIndexGoodBean {

    private List<OrderIndexGoodItemBean> items;

    public List<OrderIndexGoodItemBean> getItems() {
        return items;
    }
}
