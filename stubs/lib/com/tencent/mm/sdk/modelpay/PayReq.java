// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry): only the members this
// project calls.
// The fields of a WeChat pay order; the stand-in API does not read them, it never reaches WeChat.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
