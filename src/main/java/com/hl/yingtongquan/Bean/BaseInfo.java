/*
 * Pairs an id with a name; the fields are set only by the two-argument constructor and have no
 * getters.
 */
package com.hl.yingtongquan.Bean;

public class BaseInfo {

    private String id;
    private String name;

    public BaseInfo() {
    }

    public BaseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
