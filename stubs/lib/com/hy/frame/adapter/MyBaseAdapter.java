// Stand-in for the hy frame library (com.hy.frame / com.hy.http, not served by any registry), written from this project's calls: only the members it calls.
package com.hy.frame.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class MyBaseAdapter<T> extends android.widget.BaseAdapter {
    private final Context context;
    private List<T> datas;
    private IAdapterListener listener;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflate(@LayoutRes int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    protected <V extends View> V getView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    /** Clicks on v report the item now at position to the listener. */
    protected void setOnClickListener(View v, final int position) {
        v.setOnClickListener(view -> {
            if (listener != null) {
                listener.onViewClick(view.getId(), getItem(position), position);
            }
        });
    }

    public IAdapterListener getListener() {
        return listener;
    }

    public void setListener(IAdapterListener listener) {
        this.listener = listener;
    }

    public void refresh(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
