/*
 * Holds one group-buy detail reply in two parts, the goods and its group-buy terms, each in its
 * own nested class with getters only. There are no setters, so nothing in these classes changes a
 * value once it is filled. Object fields that are never filled stay null, so callers check goods,
 * group_buy and _images before use.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * Group-buy detail: the goods and the group-buy terms. number and onum are counts as text, callers
 * parse them.
 */
public class GroupDetailBean {

    private GoodsBean goods;
    private GroupBuyBean group_buy;

    public GoodsBean getGoods() {
        return goods;
    }

    public GroupBuyBean getGroup_buy() {
        return group_buy;
    }

    /**
     * The goods of the group buy.
     */
    public static class GoodsBean {

        private String goods_id;
        private String goods_name;
        /**
         * Prices are kept as text, so any sum or comparison has to parse them first.
         */
        private String market_price;
        private String default_image;
        private String default_spec;
        /**
         * get_images returns this list itself, not a copy, so a caller that changes it changes the
         * bean.
         */
        private List<ImagesBean> _images;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getDefault_spec() {
            return default_spec;
        }

        public List<ImagesBean> get_images() {
            return _images;
        }

        /**
         * One picture of the goods.
         */
        public static class ImagesBean {

            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }
    }

    /**
     * Group-buy terms.
     */
    public static class GroupBuyBean {

        /**
         * group_price is text like market_price, so comparing the two needs parsing first.
         */
        private String group_price;
        private String restrict;
        private String number;
        private String onum;

        public String getGroup_price() {
            return group_price;
        }

        public String getRestrict() {
            return restrict;
        }

        public String getNumber() {
            return number;
        }

        public String getOnum() {
            return onum;
        }
    }
}
