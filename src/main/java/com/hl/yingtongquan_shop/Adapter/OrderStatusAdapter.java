/*
 * ListView adapter for order log entries, each row showing a time and a content text, with "--"
 * when HyUtil.isNoEmpty rejects a value. Rows are recycled through a ViewCache kept in the view's
 * tag. Each bind re-registers the row container with the base adapter's click handling for the
 * current position.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Orderdetail.OrderdetailLog;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * 订单状态列表适配器
 */

public class OrderStatusAdapter extends MyBaseAdapter<OrderdetailLog> {
    public OrderStatusAdapter(Context context, List<OrderdetailLog> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.shop_item_wuliustatus);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        OrderdetailLog item = getItem(position);
        h.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time())?item.getAdd_time():"--");
        h.txt_status.setText(HyUtil.isNoEmpty(item.getContent())?item.getContent():"--");
        // Done on every bind, because a recycled row may still carry the position it served
        // before.
        setOnClickListener(h.lly_click, position);
        return v;
    }
    class ViewCache {
        private TextView txt_status,txt_time;
        private LinearLayout lly_click;
        /**
         * Tags the row with this cache first, so getView's cast on getTag works for recycled
         * views.
         */
        public ViewCache(View v) {
            v.setTag(this);
            txt_status = getView(v, R.id.txt_status);
            txt_time = getView(v, R.id.txt_time);
            lly_click = getView(v, R.id.lly_click);
        }
    }
}
