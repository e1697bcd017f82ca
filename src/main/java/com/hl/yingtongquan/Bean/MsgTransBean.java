/*
 * One page of OrderDetailinfo records under result, with the page count as a string in totalpage.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MsgTransBean {

    private List<OrderDetailinfo> result;
    private String totalpage;

    public List<OrderDetailinfo> getResult() {
        return result;
    }

    public String getTotalpage() {
        return totalpage;
    }
}
