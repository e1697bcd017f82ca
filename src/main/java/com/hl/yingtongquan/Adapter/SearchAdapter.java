/*
 * Lists goods names from GoodDeailBean items as search results. item_search is inflated only for
 * new rows, and recycled rows reuse the ViewCache stored in their tag. The name text is registered
 * for clicks with its position each time a row is bound.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodDeailBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class SearchAdapter extends MyBaseAdapter<GoodDeailBean> {
    public SearchAdapter(Context context, List<GoodDeailBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {

        if (v == null) {
            v = inflate(R.layout.item_search);
            new ViewCache(v);
        }

        ViewCache h = (ViewCache) v.getTag();

        GoodDeailBean item = getItem(position);
        // There is no "--" fallback here: the name is set as returned, and a null name gives an
        // empty text.
        h.txt_name.setText(item.getGoods_name());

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
