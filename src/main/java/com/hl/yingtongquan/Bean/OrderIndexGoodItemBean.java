/*
 * One goods line: name, image, specification, price and quantity. Price and quantity are kept as
 * strings, so a caller must parse them before doing arithmetic. All fields start null.
 */
package com.hl.yingtongquan.Bean;

public class OrderIndexGoodItemBean {

    private String goods_name;
    private String goods_image;
    private String specification;
    private String price;
    private String quantity;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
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
