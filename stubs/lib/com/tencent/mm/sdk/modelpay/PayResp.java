// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk, not served by any registry): only the members this
// project calls.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
