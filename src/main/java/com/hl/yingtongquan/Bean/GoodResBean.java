/*
 * A product row with ids, name, image, prices and sales held as strings. It also carries a local
 * select flag, the only field that can change after the object is filled.
 */
package com.hl.yingtongquan.Bean;

public class GoodResBean {

    private String rec_id;
    private String goods_id;
    private String goods_name;
    private String default_image;
    private String price;
    private String market_price;
    private String sales;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public String getRec_id() {
        return rec_id;
    }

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

    public String getMarket_price() {
        return market_price;
    }

    public String getSales() {
        return sales;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
