/*
 * Holds a single mutable name: setName replaces it and getName returns it.
 */
package com.hl.yingtongquan.Bean;

/** A saved keyword (DbUtils row; name is its id). */
public class SearchBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
