/*
 * Built empty, which leaves name null, or with both values at once. After construction only the
 * name has a getter.
 */
package com.hl.yingtongquan.Bean;

/** One line of the red packet ticker (VerticalScrollTextView): index and the text to show. */
public class RedRecodBean {

    private int index;
    private String name;

    public RedRecodBean() {
    }

    public RedRecodBean(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
