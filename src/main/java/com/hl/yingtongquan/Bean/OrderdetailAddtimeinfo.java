/*
 * Holds one add_time value as an unparsed string behind a getter and setter.
 */
package com.hl.yingtongquan.Bean;

public class OrderdetailAddtimeinfo{

    private String add_time;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
