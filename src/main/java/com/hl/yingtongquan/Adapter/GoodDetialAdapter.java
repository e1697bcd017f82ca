/*
 * Adapter for item_gooddetail rows: each new row is inflated once and a ViewCache finds its
 * content, time, size, name and head-image views and stores itself as the row tag. getView reads
 * back that cache and the item for the position but writes nothing into the views, so every row
 * shows the layout's own contents.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 商品评论 的adapter
 */
public class GoodDetialAdapter extends MyBaseAdapter<GoodDeailBean> {
    public GoodDetialAdapter(Context context, List<GoodDeailBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflate(R.layout.item_gooddetail);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        GoodDeailBean item = getItem(position);
        return v;
    }
    class ViewCache {
        private TextView txt_content;
        private TextView txt_time;
        private TextView txt_size;
        private TextView txt_name;
        private ImageView imghead;
        public ViewCache(View v) {
            // Tagging the row first lets getView recover these lookups from a recycled row without
            // searching the view tree again.
            v.setTag(this);
            txt_content = getView(v, R.id.txt_content);
            txt_time = getView(v, R.id.txt_time);
            txt_size = getView(v, R.id.txt_size);
            txt_name = getView(v, R.id.txt_name);
            imghead = getView(v, R.id.imghead);
        }
    }
}
