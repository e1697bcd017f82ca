package com.hl.yingtongquan_shop.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Five stars in a row. Tapping the n-th star sets the score to n and tells the listener. It is the
 * shopper's RatingBar, so the comment layout both sides share (act_comment) fits both casts.
 */
public class RatingBar extends com.hl.yingtongquan.View.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener onRatingChangeListener) {
        super.setOnRatingChangeListener(onRatingChangeListener == null ? null : onRatingChangeListener::onRatingChange);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
