/*
 * A getter-only tree of nested static classes: a consignee object, a goods_list object that wraps
 * the items list, a totals object and the coupon list. Every amount and count inside is a string,
 * and any object or list may be null when it was not filled.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Order summary for checkout: default consignee, goods, totals and the usable coupons.
 */
public class EnsureGoodBean {

    private ConsigneeBean consignee_default;
    private GoodsListBean goods_list;
    private TotalBean total;
    /**
     * Typed as ArrayList of the Parcelable CouponBean rather than List, the type
     * Intent.putParcelableArrayListExtra takes.
     */
    private ArrayList<CouponBean> bonus_list;

    public ConsigneeBean getConsignee_default() {
        return consignee_default;
    }

    public GoodsListBean getGoods_list() {
        return goods_list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public ArrayList<CouponBean> getBonus_list() {
        return bonus_list;
    }

    /**
     * The default receiving address. Null when the user has none.
     */
    public static class ConsigneeBean {

        /**
         * Same five fields as AddressBean, but a separate class that is not Parcelable.
         */
        private String address_id;
        private String consignee;
        private String tel;
        private String address;
        private String address_name;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress_name() {
            return address_name;
        }
    }

    /**
     * Wraps the goods items.
     */
    public static class GoodsListBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One goods line of the order.
         */
        public static class ItemsBean {

            private String goods_image;
            private String goods_name;
            private String specification;
            /**
             * price and quantity are text, so a line total needs both parsed, e.g. "12.50" and "2"
             * give 25.00.
             */
            private String price;
            private String quantity;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpecification() {
                return specification;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }

    /**
     * Totals. goods_price is a number as text, callers parse it.
     */
    public static class TotalBean {

        private String goods_price;
        private String goods_price_formated;

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_price_formated() {
            return goods_price_formated;
        }
    }
}
