// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.view.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A pull-to-refresh vertical list. Load-more fires once when scrolled to the last item, until the next open/close. */
public class RefreshRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private ILoadMoreListener loadMoreListener;
    private boolean loadMore;
    private boolean loading;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || !loadMore || loading || loadMoreListener == null) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm.findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    /** pageSize is accepted as callers pass it; the list asks for more only when scrolled to its end. */
    public void setLoadMoreListener(ILoadMoreListener listener, int pageSize) {
        this.loadMoreListener = listener;
    }

    public void openLoadMore() {
        loadMore = true;
        loading = false;
    }

    public void closeLoadMore() {
        loadMore = false;
        loading = false;
    }

    public interface ILoadMoreListener {
        void onLoadMore();
    }
}
