/*
 * Subclass of BaseInfo that adds no state; one constructor forwards id and name.
 */
package com.hl.yingtongquan.Bean;

public class GroupInfo extends BaseInfo{

    public GroupInfo() {
    }

    public GroupInfo(String id, String name) {

        super(id, name);
    }
}
