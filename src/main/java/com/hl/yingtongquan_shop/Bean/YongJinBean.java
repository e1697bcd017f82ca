/*
 * Holds one page of commission records with the page count and a balance; each record has an order
 * id, a time and content.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * One page of commission records plus the balance (money). totalpage is an int.
 */
public class YongJinBean {

    /**
     * Reads 0 when never filled, unlike money and result, which are null then.
     */
    private int totalpage;
    private String money;
    private List<ResultBean> result;

    public int getTotalpage() {
        return totalpage;
    }

    public String getMoney() {
        return money;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One commission record.
     */
    public static class ResultBean {

        private String order_id;
        private String add_time;
        private String content;

        public String getOrder_id() {
            return order_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }
    }
}
