/*
 * Holds a name fixed at construction and an optional detail that stays null until setDetail is
 * called.
 */
package com.hl.yingtongquan.Bean;

public class MapSearchIntentBean {

    private String name;
    private String detail;

    public MapSearchIntentBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
