/*
 * Selectable list of HangYeBean names: a row is inflated once and ViewCache keeps the name text,
 * check image and row container in the row tag. Each bind shows the item's name and shows the
 * check image only when the bean reports isSelect. The selection state lives in the beans, so code
 * that toggles it must refresh the adapter before rows show the change.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.HangYeBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class GoodSelectAdapter extends MyBaseAdapter<HangYeBean> {
    public GoodSelectAdapter(Context context, List<HangYeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflate(R.layout.item_goodselect);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        HangYeBean item = getItem(position);
        // When HyUtil.isNoEmpty rejects the name, an empty string is shown instead of the "--"
        // used elsewhere.
        h.txt_goodname.setText(HyUtil.isNoEmpty(item.getName()) ? item.getName() : "");
        // Both branches set visibility because a recycled row still carries the previous item's
        // check state.
        if (item.isSelect()) {
            h.img_gouxuan.setVisibility(View.VISIBLE);
        } else {
            h.img_gouxuan.setVisibility(View.GONE);
        }
        // Passed on every bind so the container is paired with the row's current position.
        setOnClickListener(h.lly_gouxuan, position);
        return v;
    }
    class ViewCache {
        private TextView txt_goodname;
        private ImageView img_gouxuan;
        private LinearLayout lly_gouxuan;
        public ViewCache(View v) {
            v.setTag(this);
            txt_goodname = getView(v, R.id.txt_goodname);
            img_gouxuan = getView(v, R.id.img_gouxuan);
            lly_gouxuan = getView(v, R.id.lly_gouxuan);
        }
    }
}
