/*
 * Holds a list of MyCommentResultBean entries in result along with totalpage as text; either stays
 * null until its setter runs.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MyCommentBean {

    private List<MyCommentResultBean> result;
    private String totalpage;

    public List<MyCommentResultBean> getResult() {
        return result;
    }

    public void setResult(List<MyCommentResultBean> result) {
        this.result = result;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
