/*
 * Holds one spike detail reply: a top-level goods_id, the goods with its pictures, and the spike
 * block with price and description. The nested classes expose getters only.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * Spike (flash sale) detail: the goods and the spike terms.
 */
public class MiaoshaDetailBean {

    /**
     * goods_id appears both here and inside goods; nothing in this class keeps the two equal.
     */
    private String goods_id;
    private GoodsBean goods;
    private SpikeBean spike;

    public String getGoods_id() {
        return goods_id;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public SpikeBean getSpike() {
        return spike;
    }

    /**
     * The goods on sale.
     */
    public static class GoodsBean {

        private String goods_id;
        private String goods_name;
        /**
         * goods_number is text like the prices. This GoodsBean has it while
         * GroupDetailBean.GoodsBean does not, and the two are distinct types.
         */
        private String goods_number;
        private String market_price;
        private String default_image;
        private String default_spec;
        /**
         * get_images returns this list itself, so changes by a caller show in the bean.
         */
        private List<ImagesBean> _images;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_number() {
            return goods_number;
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
     * Spike terms.
     */
    public static class SpikeBean {

        private String spike_price;
        private String spike_desc;

        public String getSpike_price() {
            return spike_price;
        }

        public String getSpike_desc() {
            return spike_desc;
        }
    }
}
