/*
 * Shows a list of plain strings, one per item_searchgrid row, keeping the row's single text view
 * in its tag so that a recycled row is rebound just by setting new text.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class GridSearchAdapter extends MyBaseAdapter<String> {
    public GridSearchAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflate(R.layout.item_searchgrid);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        String item = getItem(position);
        // The string is shown as given; TextView shows a null string as empty text.
        h.txt_name.setText(item);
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
