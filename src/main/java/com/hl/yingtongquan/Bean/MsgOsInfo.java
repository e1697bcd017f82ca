/*
 * Pairs a list of MsgOsBean results with totalpage, which is kept as a String, so it must be
 * parsed before comparing page numbers.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MsgOsInfo{
    private List<MsgOsBean> result;
    private String totalpage;

    public List<MsgOsBean> getResult() {
        return result;
    }

    public void setResult(List<MsgOsBean> result) {
        this.result = result;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
