/*
 * Shows one row per spec of a product in the item_spec layout: the two spec labels, market price,
 * stock and chosen quantity. Minus and plus taps are handed to the base adapter with the row
 * position, which is all a click handler gets to find the spec to change.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopdetailThreeBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class SpecAdapter extends MyBaseAdapter<ShopdetailThreeBean.SpecBean> {

    public SpecAdapter(Context context, List<ShopdetailThreeBean.SpecBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_spec);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        ShopdetailThreeBean.SpecBean p = getItem(position);
        // Only the first label gets a visible placeholder; a missing second label leaves its view
        // empty, while a missing market price or stock shows 0.
        h.txt_color.setText(HyUtil.isNoEmpty(p.getSpec_1())?p.getSpec_1():"--");
        h.txt_rongliang.setText(HyUtil.isNoEmpty(p.getSpec_2())?p.getSpec_2():"");
        h.txt_jiage.setText(HyUtil.isNoEmpty(p.getMarket_price())?p.getMarket_price():"0");
        h.txt_kucun.setText(HyUtil.isNoEmpty(p.getSku())?p.getSku():"0");
        // Prefixing an empty string turns the quantity into text whatever its type, so it is never
        // handed to setText as a number.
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
         * Stores itself as the tag first, so getView can read it back when the row is recycled.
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
