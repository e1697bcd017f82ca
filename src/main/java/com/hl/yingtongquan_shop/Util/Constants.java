/*
 * Shared string constants: WeChat Pay credential fields and key names for latitude, longitude,
 * shopping cart and goods detail.
 */
package com.hl.yingtongquan_shop.Util;

public class Constants {
    public static final String WXPAY_APPID = "";//APPID
    public static final String WX_APPSECRECT = "";//密钥
    public static final String API_KEY = "";//商户号支付密钥
    public static final String PARTNER_ID = "";//商户号
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String SHOPCAR = "shopcar";
    public static final String GOODDETAIL = "gooddetail";
}
