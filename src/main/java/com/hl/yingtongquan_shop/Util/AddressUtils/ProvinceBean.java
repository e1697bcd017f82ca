/*
 * Keeps one name, fixed at construction, with no way to change it afterward.
 */
package com.hl.yingtongquan_shop.Util.AddressUtils;

/**
 * One province of the address picker. getPickerViewText is its label.
 */
public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
