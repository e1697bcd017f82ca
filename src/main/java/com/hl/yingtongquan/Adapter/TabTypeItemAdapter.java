/*
 * Fills a ListView with one text row per GoodTypeBean and paints exactly one row as selected. The
 * screen holds the adapter and calls setSelectedPosition when the user picks a row. On every draw,
 * getView compares the row's index with that field. Rows are recycled: a new row view gets a
 * ViewCache stored in its tag, and later draws read the TextView back from the tag instead of
 * looking it up again.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodTypeBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * The categories tab's left column: one row per top category, the selected one highlighted.
 */
public class TabTypeItemAdapter extends MyBaseAdapter<GoodTypeBean> {
    /**
     * The setter does not redraw; callers invalidate the list afterwards.
     */
    private int selectedPosition = 0;

    /**
     * Starts with row 0 selected, so the first category shows highlighted before any pick.
     */
    public TabTypeItemAdapter(Context context, List<GoodTypeBean> datas) {
        super(context, datas);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_shopdetailone);
            // The ViewCache constructor stores itself as v's tag, so the getTag cast below works
            // for fresh and recycled rows alike.
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        GoodTypeBean item = getItem(position);
        h.txt_item.setText(HyUtil.isNoEmpty(item.getName()) ? item.getName() : "--");
        // Both branches set selected and colours, so a recycled row never keeps another's highlight.
        if (selectedPosition == position) {
            h.txt_item.setSelected(true);
            h.txt_item.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            h.txt_item.setTextColor(getContext().getResources().getColor(R.color.theme));
        } else {
            h.txt_item.setSelected(false);
            h.txt_item.setBackgroundColor(getContext().getResources().getColor(R.color.item_ed));
            h.txt_item.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        return v;
    }

    class ViewCache {
        private TextView txt_item;

        public ViewCache(View v) {
            v.setTag(this);
            txt_item = getView(v, R.id.txt);
        }
    }
}
