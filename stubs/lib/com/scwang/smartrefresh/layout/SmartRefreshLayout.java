// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by any registry): only the members this
// project calls. Pull-down refresh is the support library's SwipeRefreshLayout; pulling up when the content (the
// last child) cannot scroll further down starts a load-more. The finish calls may come from any thread.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnLoadmoreListener loadmoreListener;
    /** Set by setEnableLoadmore; then registering a load-more listener no longer switches load-more on. */
    private boolean loadmoreSetByHand;
    private boolean enableLoadmore;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Inside this class the simple name OnRefreshListener means SwipeRefreshLayout's, hence the full name.
    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        if (!loadmoreSetByHand) {
            enableLoadmore = true;
        }
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadmoreListener(listener);
    }

    public void setEnableLoadmore(boolean enable) {
        loadmoreSetByHand = true;
        enableLoadmore = enable;
    }

    public void finishRefresh() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    public void finishLoadmore() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && !getChildAt(getChildCount() - 1).canScrollVertically(1)) {
            startLoadmore();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Load-more only sets the flag and calls the listener; no footer view appears while it runs,
     * unlike SmartRefreshLayout, which shows its footer during a load-more.
     */
    private void startLoadmore() {
        if (enableLoadmore && loadmoreListener != null && !loading && !isRefreshing()) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    private void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
