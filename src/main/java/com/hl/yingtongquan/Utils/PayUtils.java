/*
 * getWXHttp builds a WeChat PayReq on the spot, with a fresh random nonce and the current time,
 * and sends it through an IWXAPI registered under APP_ID.
 */
package com.hl.yingtongquan.Utils;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * WeChat pay: hands an order to the WeChat SDK. The answer comes back through
 * wxapi.WXPayEntryActivity.
 */
public class PayUtils {
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Callers run this on a worker thread. orderSn is the order to pay. price, notifyUrl and body
     * belong to WeChat's own order service, which is not part of this app; the request carries the
     * order number as its prepay id.
     */
    public static void getWXHttp(Context context, String orderSn, String price, String notifyUrl, String body) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = "";
        req.prepayId = orderSn;
        // A UUID without its dashes is 32 hex characters and is new for every request.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        req.sign = "";
        api.sendReq(req);
    }
}
