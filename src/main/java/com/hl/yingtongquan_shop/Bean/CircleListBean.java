/*
 * A read-only holder of one post: it has getters but no setters or constructor, so every field,
 * images included, stays null until something outside fills it.
 */
package com.hl.yingtongquan_shop.Bean;

/**
 * One circle post. images holds the picture URLs as an array.
 */
public class CircleListBean {

    private String gid;
    private String nickname;
    private String label;
    private String content;
    private String add_time;
    private String[] images;

    public String getGid() {
        return gid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String[] getImages() {
        return images;
    }
}
