/*
 * Gathers the pieces of order index data: the order, goods, seller address and totals as nested
 * beans; lists of payment entries, regions, consignees and CouponBean bonuses; and assorted string
 * and boolean values. Each member is a plain field with a getter and setter. Nothing is validated
 * or derived here, so the code that reads these values decides how to interpret each one.
 */
package com.hl.yingtongquan.Bean;

import java.util.ArrayList;
import java.util.List;

public class OrderIndexBean{

    private OrderIndexorderBean order;
    /**
     * Typed as Object, so callers must check its runtime type before casting; the getter returns
     * whatever was set, including null.
     */
    private Object consignee_default;
    private OrderIndexGoodBean goods_list;
    private OrderIndexSelleraddrBean seller_address;
    private OrderIndexTotalBean total;
    /**
     * These amounts and flags are kept as strings, so any comparison or sum needs parsing first,
     * and a null value must be handled by whoever reads it.
     */
    private String allow_use_surplus;
    private String your_surplus;
    private String allow_use_bonus;
    private String coupon_num;
    private String default_besttime;
    private String shopping_money;
    /**
     * The primitive booleans default to false, so an instance that never had them set reads false
     * for shipping_list, insure_disabled and cod_disabled. cod_disabled is declared further down.
     */
    private boolean shipping_list;
    private boolean insure_disabled;

    /**
     * Returns the same ArrayList held in bonus_list, which is declared below; field position does
     * not matter in Java, so the accessors can sit above the field.
     */
    public ArrayList<CouponBean> getBonus_list() {
        return bonus_list;
    }

    public void setBonus_list(ArrayList<CouponBean> bonus_list) {
        this.bonus_list = bonus_list;
    }

    private boolean cod_disabled;
    /**
     * Like consignee_default, discount is an untyped Object, while your_discount just below holds
     * a separate string value.
     */
    private Object discount;
    private String your_discount;
    /**
     * The collection fields start null, not empty, until a setter runs, so iterating them without
     * a null check throws.
     */
    private List<OrderpaymentList> payment_list;
    private List<OrderIndexregionsBean> regions;
    private List<OrderIndexConsigBean> consignee;
    /**
     * Declared as ArrayList rather than List, so setBonus_list accepts only ArrayList instances.
     */
    private ArrayList<CouponBean> bonus_list;

    public OrderIndexorderBean getOrder() {
        return order;
    }

    public void setOrder(OrderIndexorderBean order) {
        this.order = order;
    }

    public List<OrderIndexregionsBean> getRegions() {
        return regions;
    }

    public void setRegions(List<OrderIndexregionsBean> regions) {
        this.regions = regions;
    }

    public List<OrderIndexConsigBean> getConsignee() {
        return consignee;
    }

    public void setConsignee(List<OrderIndexConsigBean> consignee) {
        this.consignee = consignee;
    }

    public Object getConsignee_default() {
        return consignee_default;
    }

    public void setConsignee_default(Object consignee_default) {
        this.consignee_default = consignee_default;
    }

    public OrderIndexGoodBean getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(OrderIndexGoodBean goods_list) {
        this.goods_list = goods_list;
    }

    public OrderIndexSelleraddrBean getSeller_address() {
        return seller_address;
    }

    public void setSeller_address(OrderIndexSelleraddrBean seller_address) {
        this.seller_address = seller_address;
    }

    public OrderIndexTotalBean getTotal() {
        return total;
    }

    public void setTotal(OrderIndexTotalBean total) {
        this.total = total;
    }

    public List<OrderpaymentList> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<OrderpaymentList> payment_list) {
        this.payment_list = payment_list;
    }

    public String getAllow_use_surplus() {
        return allow_use_surplus;
    }

    public void setAllow_use_surplus(String allow_use_surplus) {
        this.allow_use_surplus = allow_use_surplus;
    }

    public String getYour_surplus() {
        return your_surplus;
    }

    public void setYour_surplus(String your_surplus) {
        this.your_surplus = your_surplus;
    }

    public String getAllow_use_bonus() {
        return allow_use_bonus;
    }

    public void setAllow_use_bonus(String allow_use_bonus) {
        this.allow_use_bonus = allow_use_bonus;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public String getDefault_besttime() {
        return default_besttime;
    }

    public void setDefault_besttime(String default_besttime) {
        this.default_besttime = default_besttime;
    }

    public String getShopping_money() {
        return shopping_money;
    }

    public void setShopping_money(String shopping_money) {
        this.shopping_money = shopping_money;
    }

    public boolean isShipping_list() {
        return shipping_list;
    }

    public void setShipping_list(boolean shipping_list) {
        this.shipping_list = shipping_list;
    }

    public boolean isInsure_disabled() {
        return insure_disabled;
    }

    public void setInsure_disabled(boolean insure_disabled) {
        this.insure_disabled = insure_disabled;
    }

    public boolean isCod_disabled() {
        return cod_disabled;
    }

    public void setCod_disabled(boolean cod_disabled) {
        this.cod_disabled = cod_disabled;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public String getYour_discount() {
        return your_discount;
    }

    public void setYour_discount(String your_discount) {
        this.your_discount = your_discount;
    }

}
