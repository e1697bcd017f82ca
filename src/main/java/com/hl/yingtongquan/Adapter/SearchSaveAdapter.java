/*
 * Lists saved search terms from SearchBean items using the item_hotsearch layout. Each row's name
 * text is registered for clicks at its position, so a tapped term can be found by index. ViewCache
 * finds the row's children once and stores itself as the view's tag.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.SearchBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class SearchSaveAdapter extends MyBaseAdapter<SearchBean> {
    public SearchSaveAdapter(Context context, List<SearchBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {

        if (v == null) {
            v = inflate(R.layout.item_hotsearch);
            new ViewCache(v);
        }

        ViewCache h = (ViewCache) v.getTag();
        SearchBean item = getItem(position);
        h.txt_name.setText(item.getName());
        // Re-registered on every bind, so a recycled row reports its current position.
        setOnClickListener(h.txt_name, position);

        return v;
    }

    class ViewCache {
        private TextView txt_name;

        public ViewCache(View v) {
            v.setTag(this);

            txt_name = getView(v, R.id.txt_name);

        }

    }
}
