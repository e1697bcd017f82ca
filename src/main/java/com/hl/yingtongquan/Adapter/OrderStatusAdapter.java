/*
 * Lists OrderdetailLog entries in item_wuliustatus rows, each showing an entry's add time and
 * content, or "--" when blank. Rows reuse a ViewCache from the view's tag. Each bind passes
 * lly_click and the row position to the inherited setOnClickListener(View, int).
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.OrderdetailLog;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class OrderStatusAdapter extends MyBaseAdapter<OrderdetailLog>{

    public OrderStatusAdapter(Context context, List<OrderdetailLog> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v==null){
            v=inflate(R.layout.item_wuliustatus);
            new ViewCache(v);
        }

        ViewCache h= (ViewCache) v.getTag();

          OrderdetailLog item=getItem(position);


        h.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time())?item.getAdd_time():"--");
        h.txt_status.setText(HyUtil.isNoEmpty(item.getContent())?item.getContent():"--");

        // This is called on every bind, not only when the row is inflated, so the current position
        // is passed each time a row is reused.
        setOnClickListener (h.lly_click,position);
        return v;
    }
    class ViewCache {

        private TextView txt_status,txt_time;
        private LinearLayout lly_click;

        public ViewCache(View v) {
            v.setTag(this);
            txt_status=getView(v,R.id.txt_status);
            txt_time=getView(v,R.id.txt_time);
            lly_click=getView(v,R.id.lly_click);
    
        }
    }
}
