/*
 * One flash-sale entry: name, image and three count strings (number, spike_number, surplus), plus
 * a nested GoodDeailBean and SeckillBeanExt. The counts stay strings, so any comparison or
 * arithmetic needs parsing first. The nested beans are null when absent.
 */
package com.hl.yingtongquan.Bean;

public class SeckillBeanList {

    private String goods_name;
    private String image;
    private String number;
    private String spike_number;
    private String surplus;
    private GoodDeailBean goods;
    private SeckillBeanExt ext_info;

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public String getSpike_number() {
        return spike_number;
    }

    public String getSurplus() {
        return surplus;
    }

    public GoodDeailBean getGoods() {
        return goods;
    }

    public SeckillBeanExt getExt_info() {
        return ext_info;
    }
}
