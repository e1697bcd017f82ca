/*
 * Subclasses the shopper side's star bar under the mall package, with both constructors passing
 * straight through, so mall layouts can name it from here.
 */
package com.hl.yingtongquan_shop.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mall side's name for the shopper side's five-star bar, so one layout serves both sides' screens.
 */
public class RatingBar extends com.hl.yingtongquan.View.RatingBar {
    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
