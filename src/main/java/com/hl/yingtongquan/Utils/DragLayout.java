/*
 * Each child is measured and placed at the layout's full size, stacked vertically, and the layout
 * scrolls by whole heights to show page 0 or 1. onInterceptTouchEvent takes over a vertical drag
 * only when the current page cannot scroll further that way. onTouchEvent then checks on release
 * whether the drag passed the touch slop and calls showPage, which starts the Scroller that
 * computeScroll advances frame by frame. page is the one piece of state that layout, touch
 * handling and scrolling share.
 */
package com.hl.yingtongquan.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two stacked pages, each as tall as the layout: the goods page on top, its description below.
 * Dragging up past the end of the top page shows the second one; dragging down at the top of the
 * second page goes back.
 */
public class DragLayout extends ViewGroup {
    private Scroller scroller;
    private int touchSlop;
    private float downY;
    /**
     * The index of the shown child, 0 or 1. onLayout scrolls to page times height, so the shown
     * page survives a relayout.
     */
    private int page;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY forces every child to this layout's size, and onLayout's stacking by whole
        // heights relies on that.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i*height to (i+1)*height, so in a 1000 px layout the second page sits
            // from 1000 to 2000.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Jumps without animation, so after a size change the current page lines up with the new
        // height.
        scrollTo(0, page * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point, and a negative value means the finger moved
                // up.
                float dy = ev.getY() - downY;
                View current = getChildAt(page);
                // Only a drag the current page cannot scroll itself turns the page.
                if (page == 0 && dy < -touchSlop && !current.canScrollVertically(1) && getChildCount() > 1) {
                    // Returning true hands the rest of the gesture to onTouchEvent, and the child
                    // gets a cancel.
                    return true;
                }
                if (page == 1 && dy > touchSlop && !current.canScrollVertically(-1)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child took the down event, so the up event later
                // arrives here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the total distance at release counts, because the page does not follow the
                // finger during the drag.
                float dy = ev.getY() - downY;
                if (page == 0 && dy < -touchSlop && getChildCount() > 1) {
                    showPage(1);
                } else if (page == 1 && dy > touchSlop) {
                    showPage(0);
                }
                return true;
        }
        return true;
    }

    private void showPage(int index) {
        page = index;
        int target = index * getHeight();
        // Scrolls from the current offset by the remaining distance, e.g. a 1000 px scroll from 0
        // to page 1 in a 1000 px layout.
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until the
        // scroll ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
