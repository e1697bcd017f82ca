// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Single choice among its NavView children; a tap on a child checks it like setCheckedChildByPosition. */
public class NavGroup extends LinearLayout {
    private OnCheckedChangeListener listener;

    public NavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> setCheckedChildByPosition(index));
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Checks the child at index, unchecks the others, then tells the listener. */
    public void setCheckedChildByPosition(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((NavView) getChildAt(i)).setChecked(i == index);
        }
        NavView nav = (NavView) getChildAt(index);
        if (listener != null) {
            listener.onCheckedChanged(this, nav, nav.getId());
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId);
    }
}
