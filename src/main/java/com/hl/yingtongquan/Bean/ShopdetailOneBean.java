/*
 * Top level of a named tree: a name and its ShopdetailTwoBean children.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class ShopdetailOneBean {

    private String name;
    private List<ShopdetailTwoBean> next;

    public String getName() {
        return name;
    }

    public List<ShopdetailTwoBean> getNext() {
        return next;
    }
}
