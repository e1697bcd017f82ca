/*
 * Holds the list of spike activities, each with its id, name, image, end time as text and an
 * ext_info block carrying the spike price.
 */
package com.hl.yingtongquan_shop.Bean;

import java.util.List;

/**
 * The spike (flash sale) activities.
 */
public class MainGoodMiiaoshaBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One spike activity.
     */
    public static class ResultBean {

        private String act_id;
        private String act_name;
        private String image;
        /**
         * The end time is stored already formatted as text; nothing here parses it into a date.
         */
        private String format_end_time;
        /**
         * ext_info is a separate object that stays null when never filled, so check getExt_info
         * before calling getSpike_price.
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

        public String getFormat_end_time() {
            return format_end_time;
        }

        public ExtInfoBean getExt_info() {
            return ext_info;
        }

        /**
         * Spike terms.
         */
        public static class ExtInfoBean {

            private String spike_price;

            public String getSpike_price() {
                return spike_price;
            }
        }
    }
}
