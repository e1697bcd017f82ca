/*
 * Fills the same item_spec row as SpecAdapter, but from GoodSpecListBean items and with their
 * price instead of a market price. Each row shows spec labels, price, stock and chosen quantity.
 * Its minus and plus views report taps to the base adapter with the row position.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.GoodSpecListBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class Spec_GoodAdapter extends MyBaseAdapter<GoodSpecListBean> {

    public Spec_GoodAdapter(Context context, List<GoodSpecListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_spec);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();

        GoodSpecListBean p = getItem(position);
        h.txt_color.setText(HyUtil.isNoEmpty(p.getSpec_1())?p.getSpec_1():"--");
        h.txt_rongliang.setText(HyUtil.isNoEmpty(p.getSpec_2())?p.getSpec_2():"");
        // A missing price or stock shows 0, a missing first label shows --, and a missing second
        // label shows nothing.
        h.txt_jiage.setText(HyUtil.isNoEmpty(p.getPrice())?p.getPrice():"0");
        h.txt_kucun.setText(HyUtil.isNoEmpty(p.getSku())?p.getSku():"0");
        // The empty-string prefix converts the quantity to text, so setText receives a string and
        // not a number.
        h.txt_buynum.setText(""+p.getQuantity());
        setOnClickListener(h.txt_jianshao, position);
        setOnClickListener(h.txt_add, position);
        return v;
    }

    class ViewCache {
        private TextView txt_color;
        private TextView txt_rongliang;
        private TextView txt_jiage;
        private TextView txt_kucun;
        private TextView txt_buynum;
        private TextView txt_jianshao;
        private TextView txt_add;

        /**
         * Sets itself as the tag before the lookups, which the cast in getView relies on for
         * recycled rows.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_color = getView(v, R.id.txt_color);
            txt_rongliang = getView(v, R.id.txt_rongliang);
            txt_jiage = getView(v, R.id.txt_jiage);
            txt_kucun = getView(v, R.id.txt_kucun);
            txt_buynum = getView(v, R.id.txt_buynum);
            txt_jianshao = getView(v, R.id.txt_jianshao);
            txt_add = getView(v, R.id.txt_add);
        }
    }
}
