/*
 * Subclasses the shopper side's password pad only to offer it under this package; both
 * constructors pass straight through and add no behaviour.
 */
package com.hl.yingtongquan_shop.Util.PwdUtil;

import android.content.Context;
import android.util.AttributeSet;

/** The mall side's name for the shopper side's six-digit password pad. */
public class InputPwdView extends com.hl.yingtongquan.Utils.PwdUtil.InputPwdView {
    public InputPwdView(Context context) {
        super(context);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
