/*
 * ListView adapter for cart rows inflated from shop_item_shopcar_yuyue, with the same recycling
 * scheme as the purchase cart: a ViewCache is stored as the view tag and reused. On each getView
 * call the minus, plus, delete and container views are registered with the base adapter's click
 * handling for the current position. This layout has no check view, so four click targets are
 * wired, not five.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.ShopCar.ShopCarBean;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class ShopCarYuyueAdapter extends MyBaseAdapter<ShopCarBean> {
    /**
     * Runs after super(context, datas), so getContext() is already set; the value holds the screen
     * width in pixels.
     */
    int width = getContext().getResources().getDisplayMetrics().widthPixels;
    private boolean select;
    public void setSelect(boolean select){
        this.select = select;
    }
    public ShopCarYuyueAdapter(Context context, List<ShopCarBean> datas) {
        super(context, datas);
    }
    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.shop_item_shopcar_yuyue);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();

        ShopCarBean item = getItem(position);
        // The four targets are re-bound to the current position every time, because convertViews
        // are reused across positions.
        setOnClickListener(h.img_jian, position);
        setOnClickListener(h.img_add, position);
        setOnClickListener(h.img_del, position);
        setOnClickListener(h.lly_click, position);
        return v;
    }

    class ViewCache {
        private ImageView img_back,img_jian,img_add,img_del;
        private TextView txt_sign,txt_name,txt_guige,txt_price,txt_num,txt_yure,txt_yuretime;
        private LinearLayout lly_click;
        /**
         * Tags the row with this cache first, so the cast on getTag in getView finds it on
         * recycled rows.
         */
        public ViewCache(View v) {
            v.setTag(this);
            img_back = getView(v, R.id.img_back);
            img_jian = getView(v, R.id.img_jian);
            img_add = getView(v, R.id.img_add);
            img_del = getView(v, R.id.img_del);
            txt_sign = getView(v, R.id.txt_sign);
            txt_name = getView(v, R.id.txt_name);
            txt_guige = getView(v, R.id.txt_guige);
            txt_price = getView(v, R.id.txt_price);
            txt_num = getView(v, R.id.txt_num);
            lly_click = getView(v, R.id.lly_click);
        }
    }
}
