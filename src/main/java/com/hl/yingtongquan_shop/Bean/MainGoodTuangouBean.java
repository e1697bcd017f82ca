/*
 * Holds the list of group-buy activities, the list counterpart of GroupDetailBean: each entry
 * carries number and onum directly and keeps group_price and restrict inside ext_info.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * The group-buy activities.
 */
public class MainGoodTuangouBean {

    /**
     * getResult returns this list itself, not a copy, and it stays null when never filled.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One group-buy activity. number and onum are counts as text, callers parse them.
     */
    public static class ResultBean {

        private String act_id;
        private String act_name;
        private String image;
        private String number;
        private String onum;
        /**
         * Unlike GroupDetailBean, the price and restrict sit one level down here, so callers go
         * through getExt_info first, which may be null.
         */
        private ExtInfoBean ext_info;

        public String getAct_id() {
            return act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public String getImage() {
            return image;
        }

        public String getNumber() {
            return number;
        }

        public String getOnum() {
            return onum;
        }

        public ExtInfoBean getExt_info() {
            return ext_info;
        }

        /**
         * Group-buy terms.
         */
        public static class ExtInfoBean {

            private String group_price;
            private String restrict;

            public String getGroup_price() {
                return group_price;
            }

            public String getRestrict() {
                return restrict;
            }
        }
    }
}
