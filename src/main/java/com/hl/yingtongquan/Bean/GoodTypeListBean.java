/*
 * A subcategory entry with id, name and image strings, read-only through getters.
 */
package com.hl.yingtongquan.Bean;

public class GoodTypeListBean {

    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
