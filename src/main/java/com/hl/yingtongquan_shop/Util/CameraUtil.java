/*
 * Adds no behaviour; its only constructor hands the activity and listener unchanged to the
 * superclass.
 */
package com.hl.yingtongquan_shop.Util;

import android.app.Activity;

/** The mall side's name for the shopper side's camera/gallery helper. */
public class CameraUtil extends com.hl.yingtongquan.Utils.CameraUtil {
    public CameraUtil(Activity activity, CameraDealListener listener) {
        super(activity, listener);
    }
}
