/*
 * Holds a user, a post total, a page count and a list of CircleListBean entries, each reached
 * through a plain getter and setter with no checks or logic.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

public class CircleBean {

    private String totalpost;
    private UserInfo user;
    /**
     * The page count is an int, while the post total above is kept as a String.
     */
    private int totalpage;
    private List<CircleListBean> result;

    public String getTotalpost() {
        return totalpost;
    }

    public void setTotalpost(String totalpost) {
        this.totalpost = totalpost;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<CircleListBean> getResult() {
        return result;
    }

    public void setResult(List<CircleListBean> result) {
        this.result = result;
    }
}
