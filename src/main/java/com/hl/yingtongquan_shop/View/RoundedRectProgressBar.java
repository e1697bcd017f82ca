/*
 * Draws a pill-shaped track and, over it, a fill whose right edge follows progress; each
 * setProgress call triggers a redraw.
 */
package com.hl.yingtongquan_shop.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with round ends, filled from the left by progress out of 100.
 */
public class RoundedRectProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    /**
     * Percent of the width to fill; setProgress stores it exactly as given.
     */
    private int progress;

    public RoundedRectProgressBar(Context context) {
        super(context);
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.rgb(0xF8, 0xBB, 0xD0));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reuses the same rect and moves only its right edge: a width of 200 and progress 30 give
        // a fill 60 px wide.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
