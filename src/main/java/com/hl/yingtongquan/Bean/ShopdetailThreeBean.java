/*
 * Goods at the bottom of the ShopdetailOneBean, ShopdetailTwoBean, ShopdetailThreeBean nesting. It
 * holds ids, name, image, price, default spec and two spec names as strings, totalspec as an int,
 * and a list of SpecBean options.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class ShopdetailThreeBean {

    private String goods_id;
    private String goods_name;
    private String default_image;
    private String price;
    private String number;
    private String default_spec;
    private String spec_name_1;
    private String spec_name_2;
    private int totalspec;
    /**
     * The leading underscore is part of the field name; get_spec is its getter.
     */
    private List<SpecBean> _spec;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getDefault_image() {
        return default_image;
    }

    public String getPrice() {
        return price;
    }

    public String getNumber() {
        return number;
    }

    public String getDefault_spec() {
        return default_spec;
    }

    public String getSpec_name_1() {
        return spec_name_1;
    }

    public String getSpec_name_2() {
        return spec_name_2;
    }

    public int getTotalspec() {
        return totalspec;
    }

    public List<SpecBean> get_spec() {
        return _spec;
    }

    /**
     * One spec option. It is static, so it can be built without a ShopdetailThreeBean instance.
     * quantity is its only field with a setter and starts at 0.
     */
    public static class SpecBean {

        private String spec_id;
        private String spec_1;
        private String spec_2;
        private String market_price;
        private String sku;
        private int quantity;

        public String getSpec_id() {
            return spec_id;
        }

        public String getSpec_1() {
            return spec_1;
        }

        public String getSpec_2() {
            return spec_2;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getSku() {
            return sku;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Stores the value with no range check, so negative or very large counts are kept as
         * given.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
