// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** start(seconds): disabled with a per-second countdown ("60s"), then the original text and enabled again. */
public class TimerButton extends Button {
    private CharSequence original;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                setText(original);
                original = null;
                setEnabled(true);
                return;
            }
            setText(left + "s");
            left--;
            postDelayed(this, 1000);
        }
    };

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        removeCallbacks(tick);
        if (original == null) {
            original = getText();
        }
        left = seconds;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
