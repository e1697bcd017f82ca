// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry): only the members this
// project calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
