/*
 * Wraps the GoodDeailBean records found under result, as a list.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class GoodDetailInfo {

    private List<GoodDeailBean> result;

    public List<GoodDeailBean> getResult() {
        return result;
    }
}
