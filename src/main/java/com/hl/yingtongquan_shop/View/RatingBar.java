package com.hl.yingtongquan_shop.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars in a row. Tapping the n-th star sets the score to n and tells the listener.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int COLOR_EMPTY = Color.rgb(0xDD, 0xDD, 0xDD);
    private TextView[] stars = new TextView[STAR_COUNT];
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            stars[i] = new TextView(context);
            stars[i].setText("★");
            stars[i].setTextSize(22);
            stars[i].setPadding(4, 0, 4, 0);
            stars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            addView(stars[i]);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Fills the first stars up to the score, rounded to a whole star.
     */
    public void setStar(float star) {
        int filled = Math.round(star);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < filled ? COLOR_FILL : COLOR_EMPTY);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
