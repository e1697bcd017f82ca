/*
 * Groups a leibie string and three image strings with a list of MainItemBean goods; all fields are
 * read-only and null until filled.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MainHotBean {

    private String leibie;
    private String image;
    private String image1;
    private String image2;
    private List<MainItemBean> goods;

    public String getLeibie() {
        return leibie;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public List<MainItemBean> getGoods() {
        return goods;
    }
}
