/*
 * Shows a grid of goods categories, each cell with a name and an image loaded through
 * ComUtil_user. A tap on the cell's click area is reported to the base adapter with the cell
 * position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodTypeListBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.MyLog;

import java.util.List;

public class TabTypeContentAdapter extends MyBaseAdapter<GoodTypeListBean> {
    /**
     * Screen width in pixels, read once when the adapter is created.
     */
    private int width;

    public TabTypeContentAdapter(Context context, List<GoodTypeListBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_tabtype_gird);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        GoodTypeListBean p = getItem(position);
        // Only null falls back to --; an empty name shows as an empty title.
        h.txt_grid_title.setText(p.getName()!=null?p.getName():"--");
        ComUtil_user.displayImage(getContext(), h.imggrid, p.getImage());
        // Logs the image view's layout-param width and height on every bind; these can be
        // constants such as match_parent rather than pixel sizes.
        MyLog.e("width="+h.imggrid.getLayoutParams().width);
        MyLog.e("height="+h.imggrid.getLayoutParams().height);
        setOnClickListener(h.lly_click, position);
        return v;
    }

    class ViewCache {
        private ImageView imggrid;
        private TextView txt_grid_title;
        private LinearLayout lly_click;

        /**
         * Tags the view first so recycled cells can hand their cached children back to getView.
         */
        public ViewCache(View v) {
            v.setTag(this);
            imggrid = getView(v, R.id.img_grid);
            txt_grid_title = getView(v, R.id.txt_grid_title);
            lly_click = getView(v, R.id.lly_click);
        }
    }
}
