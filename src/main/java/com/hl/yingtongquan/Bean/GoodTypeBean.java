/*
 * Holds a name and the next list of GoodTypeListBean children; no defaults are set, so either
 * getter returns null until the field is filled.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

/** A top category; name is for the category list (TabTypeItemAdapter), next its children. */
public class GoodTypeBean {

    private String name;
    private List<GoodTypeListBean> next;

    public String getName() {
        return name;
    }

    public List<GoodTypeListBean> getNext() {
        return next;
    }
}
