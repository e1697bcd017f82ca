/*
 * Offers the shopper side's password pad dialog under this package, forwarding the context
 * unchanged.
 */
package com.hl.yingtongquan_shop.Util.PwdUtil;

import android.content.Context;

/** The mall side's name for the shopper side's password pad dialog. */
public class MyInputPwdUtil extends com.hl.yingtongquan.Utils.PwdUtil.MyInputPwdUtil {
    public MyInputPwdUtil(Context context) {
        super(context);
    }
}
