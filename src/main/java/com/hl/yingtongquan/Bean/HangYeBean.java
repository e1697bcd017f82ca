/*
 * An id-name pair with a select flag that is false until setSelect changes it; id and name have no
 * setters.
 */
package com.hl.yingtongquan.Bean;

public class HangYeBean {

    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
