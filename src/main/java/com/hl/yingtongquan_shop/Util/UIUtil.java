/*
 * Converts dp to pixels by the display density, rounded to nearest: 10dp at density 1.5 gives
 * 15.5, cast to 15.
 */
package com.hl.yingtongquan_shop.Util;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class UIUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
