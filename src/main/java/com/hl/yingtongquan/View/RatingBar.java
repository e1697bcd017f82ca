/*
 * The constructor creates five ImageViews. Each has a click listener that checks the bar's
 * clickable flag, sets the score to the star's position (1 to 5) and reports it. setStar stores
 * the score and switches each star between the platform's on and off drawables, and callers also
 * use it to show a score without a report.
 */
package com.hl.yingtongquan.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. A tap on a star sets the score to that star's number and reports it, unless
 * setClickable(false) made the bar display-only.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private ImageView[] stars = new ImageView[STAR_COUNT];
    /**
     * The last value given to setStar, kept unrounded, e.g. 3.4 while three stars show.
     */
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Taps are taken until a caller makes the bar display-only.
        setClickable(true);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            stars[i] = new ImageView(context);
            stars[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable()) {
                        setStar(count);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(star);
                        }
                    }
                }
            });
            addView(stars[i]);
        }
        // Starts with no star lit.
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Lights the first round(starCount) stars.
     */
    public void setStar(float starCount) {
        star = starCount;
        // Math.round rounds halves up, so 2.5 lights three stars and 2.4 lights two; values above
        // 5 light all five, and 0 or less lights none.
        int full = Math.round(starCount);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < full ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
