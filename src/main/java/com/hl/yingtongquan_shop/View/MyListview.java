/*
 * Measures the list with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a
 * MeasureSpec can carry, so ListView measures every row and takes their total height instead of
 * scrolling.
 */
package com.hl.yingtongquan_shop.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the full height of its rows, for use inside another list or scroll view.
 */
public class MyListview extends ListView {

    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
