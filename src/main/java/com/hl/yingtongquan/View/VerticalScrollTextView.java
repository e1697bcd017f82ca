/*
 * updateUI shows the first record's name and, when there are more, schedules next. next moves
 * index on with wraparound, shows that name and schedules itself again every INTERVAL ms.
 * removeCallbacks in updateUI and onDetachedFromWindow keeps a single chain running and stops it
 * when the view leaves its window.
 */
package com.hl.yingtongquan.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.RedRecodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows the records one after another, moving on every three seconds.
 */
public class VerticalScrollTextView extends TextView {
    private static final long INTERVAL = 3000;
    private List<RedRecodBean> list = new ArrayList<>();
    private int index;
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with three records the names go 0, 1, 2, 0.
            index = (index + 1) % list.size();
            setText(list.get(index).getName());
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrollTextView(Context context) {
        super(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<RedRecodBean> list) {
        // Does not restart the ticker; updateUI does that.
        this.list = list;
    }

    /**
     * Starts again from the first record.
     */
    public void updateUI() {
        removeCallbacks(next);
        index = 0;
        if (list == null || list.isEmpty()) {
            setText("");
            return;
        }
        setText(list.get(0).getName());
        if (list.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
