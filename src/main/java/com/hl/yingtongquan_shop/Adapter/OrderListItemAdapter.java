/*
 * ListView adapter for the goods lines of an order list, using a view holder: a row is inflated
 * only when no view is recycled, and its ViewCache is stored as the tag. Every getView call then
 * refills the cached views from the item at that position. Null strings show "--", and the
 * quantity gets an "X" prefix.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Order.MyOrderGoodListBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 我的订单列表适配器
 */

public class OrderListItemAdapter extends MyBaseAdapter<MyOrderGoodListBean> {
    private int width;
    public OrderListItemAdapter(Context context, List<MyOrderGoodListBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        // Inflates only when there is no view to recycle; the ViewCache constructor tags the view
        // with itself, which the cast below relies on.
        if (v == null) {
            v = inflate(R.layout.shop_item_myorderitem);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MyOrderGoodListBean item = getItem(position);
        ComUtil.displayImage(getContext(), h.img_goodspic, item.getImage());
        // Only null falls back to "--" here; an empty string is set as it is.
        h.txt_goodsname.setText(item.getGoods_name()!=null?item.getGoods_name():"--");
        h.txt_goodsdesc.setText(item.getGoods_attr()!=null?item.getGoods_attr():"--");
        h.txt_goodsprice.setText(item.getGoods_price()!=null?item.getGoods_price():"--");
        // Example: a quantity of "2" is shown as "X   2", with three spaces after the X.
        h.txt_goodsnum.setText(item.getGoods_numbers()!=null?"X   "+item.getGoods_numbers():"--");
        return v;
    }
    /**
     * Tags itself onto the row in its constructor so getView can recover the looked-up views from
     * any recycled row.
     */
    class ViewCache {
        private TextView txt_goodsname,txt_goodsdesc,txt_goodsprice,txt_goodsnum;
        private ImageView img_goodspic;
        public ViewCache(View v) {
            v.setTag(this);
            img_goodspic = getView(v, R.id.img_goodspic);
            txt_goodsname = getView(v, R.id.txt_goodsname);
            txt_goodsdesc = getView(v, R.id.txt_goodsdesc);
            txt_goodsprice = getView(v, R.id.txt_goodsprice);
            txt_goodsnum = getView(v, R.id.txt_goodsnum);
        }
    }
}
