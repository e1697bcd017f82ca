/*
 * Holds the cart reply: the cart-wide quantity and amount plus a list of lines, each with its ids,
 * name, image, price, quantity and is_shipping flag.
 */
package com.hl.yingtongquan_shop.Bean.ShopCar;

import java.util.List;

/**
 * The cart: its goods, the checked quantity and the amount. is_shipping "1" marks a checked
 * line; quantity is a number as text.
 */
public class ShopCarBean {

    /**
     * The top-level quantity and each line's quantity are separate fields; nothing here sums the
     * lines into the total.
     */
    private String quantity;
    /**
     * amount is text; any arithmetic on it parses it first.
     */
    private String amount;
    private List<GoodsBean> goods;

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * One cart line. sid is its shop id.
     */
    public static class GoodsBean {

        private String rec_id;
        private String spec_id;
        private String sid;
        private String goods_name;
        private String goods_image;
        private String price;
        private String quantity;
        /**
         * Test it with equals on the string, since it is not a boolean.
         */
        private String is_shipping;

        public String getRec_id() {
            return rec_id;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getSid() {
            return sid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getIs_shipping() {
            return is_shipping;
        }
    }
}
