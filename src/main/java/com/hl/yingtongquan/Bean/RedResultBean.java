/*
 * Pairs an id with a type string, both read-only.
 */
package com.hl.yingtongquan.Bean;

public class RedResultBean {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
