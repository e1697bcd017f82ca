/*
 * Draws an order's tracking log as a vertical timeline, one entry per OrderdetailLog with its time
 * and content. The connector lines above and below each entry are shown or hidden by the entry's
 * position. The adapter keeps its own reference to the list so it can tell which entry is last.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.OrderdetailLog;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class TransAdapter extends MyBaseAdapter<OrderdetailLog> {
    /**
     * The same list handed to the base adapter; only its size is used here, to find the last row.
     */
    private List<OrderdetailLog> datas;

    public TransAdapter(Context context, List<OrderdetailLog> datas) {
        super(context, datas);
        this.datas = datas;
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_trans);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        OrderdetailLog b = getItem(position);
        // Every space becomes a line break, so a stamp with a date part and a time part shows them
        // on two lines.
        if (b.getAdd_time() != null) {
            String time = b.getAdd_time();
            if (time.contains(" ")) {
                time = time.replace(" ", "\n");
            }
            h.txt_time.setText(time);
        }
        // Content falls back to -- so a recycled row never shows the previous entry's text.
        h.txt_status.setText(HyUtil.isNoEmpty(b.getContent()) ? b.getContent() : "--");
        // the timeline line is hidden above the first entry and below the last one
        if (position == 0) {
            h.viewtop.setVisibility(View.INVISIBLE);
        } else {
            h.viewtop.setVisibility(View.VISIBLE);
        }
        // With one entry, position 0 is both first and last, so both lines hide; with three, row 0
        // hides its top line, row 2 its bottom line, and row 1 shows both.
        if (position == datas.size() - 1) {
            h.viewbottom.setVisibility(View.INVISIBLE);
        } else {
            h.viewbottom.setVisibility(View.VISIBLE);
        }
        return v;
    }

    class ViewCache {
        private TextView txt_status;
        private TextView txt_time;
        private View viewtop;
        private View viewbottom;

        /**
         * Stores itself as the tag, then looks up the two text views and the two connector lines.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_status = getView(v, R.id.txt_status);
            txt_time = getView(v, R.id.txt_time);
            viewtop = getView(v, R.id.view_top);
            viewbottom = getView(v, R.id.view_bottom);
        }
    }
}
