/*
 * Pages through invited users: totalpage counts the pages and result holds this page's entries.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * One page of the users invited by this user. totalpage is an int.
 */
public class XiaxianBean {

    /**
     * Being an int, it reads 0 when never filled, never null.
     */
    private int totalpage;
    private List<ResultBean> result;

    public int getTotalpage() {
        return totalpage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One invited user and the money earned from them.
     */
    public static class ResultBean {

        private String user_name;
        /**
         * money stays text; totals need parsing.
         */
        private String money;

        public String getUser_name() {
            return user_name;
        }

        public String getMoney() {
            return money;
        }
    }
}
