/*
 * ListView adapter for main-page type entries; each row shows an image and a name from a
 * MainTypeBean. Rows are recycled through a ViewCache kept in the view tag. Every bind
 * re-registers the lly container with the base adapter's click handling for the current position,
 * loads the image through ComUtil, and shows "--" for an empty name.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Main.MainTypeBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class TypeAdapter extends MyBaseAdapter<MainTypeBean> {
    /**
     * Initialized after super(context, datas), so getContext() is available; this is the screen
     * width in pixels.
     */
    int width = getContext().getResources().getDisplayMetrics().widthPixels;
    public TypeAdapter(Context context, List<MainTypeBean> datas) {
        super(context, datas);
    }
    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.shop_item_mainsign);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MainTypeBean mainTypeBean = getItem(position);
        // Re-bound on every call so a recycled row reports its new position, not the one it showed
        // before.
        setOnClickListener(h.lly, position);
        ComUtil.displayImage(getContext(),h.img_type,mainTypeBean.getImage());
        h.txt_type.setText(HyUtil.isNoEmpty(mainTypeBean.getName())?mainTypeBean.getName():"--");

        return v;
    }

    class ViewCache {

        private ImageView img_type;
        private TextView txt_type;
        private LinearLayout lly;
        /**
         * Tags the row with this cache, so getView can cast getTag back to it on recycled views.
         */
        public ViewCache(View v) {
            v.setTag(this);
            img_type = getView(v, R.id.img_type);
            lly = getView(v, R.id.lly);
            txt_type = getView(v, R.id.txt_type);
        }
    }
}
