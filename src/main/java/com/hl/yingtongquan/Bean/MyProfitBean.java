/*
 * Combines one MyProfitUserBean with a list of MyProfitResultBean entries; both start null, and
 * the getters return the stored objects themselves.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class MyProfitBean {

    private MyProfitUserBean user;
    private List<MyProfitResultBean> result;

    public MyProfitUserBean getUser() {
        return user;
    }

    public void setUser(MyProfitUserBean user) {
        this.user = user;
    }

    public List<MyProfitResultBean> getResult() {
        return result;
    }

    public void setResult(List<MyProfitResultBean> result) {
        this.result = result;
    }


}
