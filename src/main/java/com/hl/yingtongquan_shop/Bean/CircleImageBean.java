/*
 * A mutable pair of strings filled through setters; only image has a getter, so id cannot be read
 * back here.
 */
package com.hl.yingtongquan_shop.Bean;

/**
 * One picture of a circle post, built on the client from the post's images array.
 */
public class CircleImageBean {

    private String id;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
