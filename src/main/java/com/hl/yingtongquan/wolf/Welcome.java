/*
 * A Serializable holder, so it can travel as an Intent extra, for one nested DataBean of three URL
 * strings; every field starts null and the outer object only gets and sets the bean.
 */
package com.hl.yingtongquan.wolf;

import java.io.Serializable;

/**
 * The three page addresses SpecialActivity's tabs load, passed to it as the "data" extra.
 */
public class Welcome implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must be Serializable as well, since serializing Welcome writes this field too; a
     * non-serializable field type would fail at runtime.
     */
    public static class DataBean implements Serializable {
        private String home_url;
        private String service_url;
        private String kc_url;

        public String getHome_url() {
            return home_url;
        }

        public void setHome_url(String home_url) {
            this.home_url = home_url;
        }

        public String getService_url() {
            return service_url;
        }

        public void setService_url(String service_url) {
            this.service_url = service_url;
        }

        public String getKc_url() {
            return kc_url;
        }

        public void setKc_url(String kc_url) {
            this.kc_url = kc_url;
        }
    }
}
