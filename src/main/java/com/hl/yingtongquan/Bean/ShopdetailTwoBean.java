/*
 * Middle level of the nesting: a named group holding its ShopdetailThreeBean goods list.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class ShopdetailTwoBean {

    private String name;
    private List<ShopdetailThreeBean> goods;

    public String getName() {
        return name;
    }

    public List<ShopdetailThreeBean> getGoods() {
        return goods;
    }
}
