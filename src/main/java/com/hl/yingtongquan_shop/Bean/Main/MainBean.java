/*
 * Holds two lists, MainBannerBean entries under banner and MainTypeBean entries under cates, with
 * plain getters and setters and no logic.
 */
package com.hl.yingtongquan_shop.Bean.Main;

import java.util.List;

public class MainBean {

    private List<MainBannerBean> banner;
    private List<MainTypeBean> cates;

    public List<MainBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<MainBannerBean> banner) {
        this.banner = banner;
    }

    public List<MainTypeBean> getCates() {
        return cates;
    }

    public void setCates(List<MainTypeBean> cates) {
        this.cates = cates;
    }
}
