/*
 * Shows second-level categories in a list-style view, each with a name and a background image from
 * a MainTypeBean. ViewCache finds the row's children once and stores itself in the view's tag. The
 * click area lly_click is registered with the current position on every call, so a recycled row
 * reports the right index.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MainTypeBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class SecondTypeAdapter extends MyBaseAdapter<MainTypeBean> {

    /**
     * Field initialisers run after super(context, datas) returns, so getContext() is called only
     * once the base constructor has run.
     */
    private int width = getContext().getResources().getDisplayMetrics().widthPixels;

    public SecondTypeAdapter(Context context, List<MainTypeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {

        if (v == null) {
            v = inflate(R.layout.item_scondtype);
            new ViewCache(v);
        }

        ViewCache h = (ViewCache) v.getTag();

        MainTypeBean item = getItem(position);
        // An empty or missing name shows "--".
        h.txt_name.setText(HyUtil.isNoEmpty(item.getName()) ? item.getName() : "--");
        ComUtil_user.displayImage(getContext(), h.img_back, item.getImage());

        setOnClickListener(h.lly_click, position);


        return v;
    }

    class ViewCache {
        private ImageView img_back;
        private TextView txt_name;
        private LinearLayout lly_click;

        public ViewCache(View v) {
            v.setTag(this);

            img_back = getView(v, R.id.img_back);
            txt_name = getView(v, R.id.txt_name);
            lly_click = getView(v, R.id.lly_click);
        }

    }

}
