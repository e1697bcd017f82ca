/*
 * Holds two lists, record of RedRecodBean and result of RedResultBean. The fields are
 * package-private, so classes in this package can reach them without the getters.
 */
package com.hl.yingtongquan.Bean;

import java.util.List;

public class RedBean {

    List<RedRecodBean> record;
    List<RedResultBean> result;

    public List<RedRecodBean> getRecord() {
        return record;
    }

    public void setRecord(List<RedRecodBean> record) {
        this.record = record;
    }

    public List<RedResultBean> getResult() {
        return result;
    }

    public void setResult(List<RedResultBean> result) {
        this.result = result;
    }

}
