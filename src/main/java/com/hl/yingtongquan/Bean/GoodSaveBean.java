/*
 * Groups a list of GoodResBean entries with two string values, count and other, behind plain
 * getters and setters; nothing is computed or checked.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class GoodSaveBean {

    private String count;
    private String other;
    private List<GoodResBean> res;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<GoodResBean> getRes() {
        return res;
    }

    public void setRes(List<GoodResBean> res) {
        this.res = res;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
