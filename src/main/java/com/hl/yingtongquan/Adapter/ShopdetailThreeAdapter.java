/*
 * Binds one product cell per ShopdetailThreeBean: image, name, price and chosen count, plus either
 * +/- controls or a spec selector depending on how many specs the product has. getView inflates a
 * cell only when no recycled view is passed in. ViewCache keeps the looked-up child views in the
 * view's tag so later binds skip the lookups. Every bind re-attaches all click handlers, because a
 * recycled cell may now stand for another position and each handler captures the position it was
 * bound with.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopdetailThreeBean;
import com.hl.yingtongquan.Interface.ThreeClickListener;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * Product cells in a grid. Minus/plus taps go to the ThreeClickListener with the cell position,
 * or, when none is set, to the base adapter together with that position, as the cell and the spec
 * selector always do.
 */
public class ShopdetailThreeAdapter extends MyBaseAdapter<ShopdetailThreeBean> {

    /**
     * Read through getClickListener by the anonymous handlers when a tap happens, so a listener
     * set after cells are drawn is still reached by them.
     */
    private ThreeClickListener clickListener;

    public ThreeClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ThreeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ShopdetailThreeAdapter(Context context, List<ShopdetailThreeBean> datas) {
        super(context, datas);
    }

    /**
     * setBackground(Drawable), used below for the selector, exists only from API 16, hence the
     * Jelly Bean mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View v, ViewGroup group) {
        // Recycled cells already carry their ViewCache in the tag, so only a freshly inflated cell
        // needs one; the constructor stores itself there, which the cast below relies on.
        if (v == null) {
            v = inflate(R.layout.item_shopdetailthree);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        ShopdetailThreeBean b = getItem(position);
        ComUtil_user.displayImage(getContext(), h.img_back, b.getDefault_image());
        // Fallback text is always set so a recycled cell never keeps the previous product's name.
        h.txt_goddsname.setText(HyUtil.isNoEmpty(b.getGoods_name()) ? b.getGoods_name() : "--");

        //左减
        h.lly_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClickListener().jianClick(position);
            }
        });

        //右加
        h.lly_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClickListener().jiaClick(position);
            }
        });
        // a single spec shows the +/- controls, several specs show the spec selector
        if (b.getTotalspec() == 1) {
            h.lly_add.setVisibility(View.VISIBLE);
            h.txt_select.setVisibility(View.GONE);
        } else {
            h.txt_select.setVisibility(View.VISIBLE);
            h.lly_add.setVisibility(View.GONE);
        }
        // The count is compared as text. Any value other than exactly "0" counts as chosen, so
        // "00" also shows the gray "已选择" style; a missing or empty count, shown as "0" below,
        // does not.
        if (HyUtil.isNoEmpty(b.getNumber()) && !b.getNumber().equals("0")) {
            h.txt_select.setText("已选择");
            h.txt_select.setBackground(getContext().getResources().getDrawable(R.drawable.ll_cir5_gray));
        } else {
            h.txt_select.setText("选择规格");
            h.txt_select.setBackground(getContext().getResources().getDrawable(R.drawable.ll_cir5_red));
        }
        h.txt_newprice.setText(HyUtil.isNoEmpty(b.getPrice()) ? b.getPrice() : "0.00");
        // Price falls back to 0.00 and the count to 0, again so recycled cells are overwritten on
        // every bind.
        h.txt_num.setText(HyUtil.isNoEmpty(b.getNumber()) ? b.getNumber() : "0");
        // Whole-cell and selector taps go to the base adapter with this position, whatever
        // listener is set.
        setOnClickListener(h.lly_click, position);
        // Runs after the anonymous handlers were attached, so for the minus/plus areas the base
        // adapter's binding is the last one applied.
        if (getClickListener() == null) {
            setOnClickListener(h.lly_left, position);
            setOnClickListener(h.lly_right, position);
        }
        setOnClickListener(h.txt_select, position);
        return v;
    }

    class ViewCache {
        private ImageView img_back;
        private TextView txt_goddsname;
        private TextView txt_newprice;
        private TextView txt_num;
        private LinearLayout lly_click;
        private LinearLayout lly_left;
        private LinearLayout lly_right;
        private LinearLayout lly_add;
        private TextView txt_select;

        /**
         * Tags the view before looking up children; lly_add is the +/- container that is shown or
         * hidden opposite txt_select.
         */
        public ViewCache(View v) {
            v.setTag(this);
            img_back = getView(v, R.id.img_back);
            txt_goddsname = getView(v, R.id.txt_goddsname);
            txt_newprice = getView(v, R.id.txt_newprice);
            txt_num = getView(v, R.id.txt_num);
            lly_left = getView(v, R.id.lly_left);
            lly_right = getView(v, R.id.lly_right);
            lly_click = getView(v, R.id.lly_click);
            lly_add = getView(v, R.id.lly_add);
            txt_select = getView(v, R.id.txt_select);

        }
    }
}
