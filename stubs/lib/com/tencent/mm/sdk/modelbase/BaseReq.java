// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry): only the members this
// project calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
