/*
 * Holds one page of goods for the home list: the page count and that page's entries. totalpage is
 * a primitive, so it reads 0 when never filled, while result stays null.
 */
package com.hl.yingtongquan_shop.Bean.Main;

import java.util.List;

/**
 * One page of goods. totalpage is an int.
 */
public class MainGoodBean {

    private int totalpage;
    /**
     * getResult returns this list itself, so a caller that adds or removes entries changes the
     * bean.
     */
    private List<ResultBean> result;

    public int getTotalpage() {
        return totalpage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One goods entry. visible is only set, by Main_OneFragment.
     */
    public static class ResultBean {

        private String goods_id;
        private String goods_name;
        private String default_image;
        private String market_price;
        /**
         * old_price sits beside market_price as text; any price math parses both.
         */
        private String old_price;
        private boolean visible;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
