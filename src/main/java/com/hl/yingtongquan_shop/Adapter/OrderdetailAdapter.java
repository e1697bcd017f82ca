/*
 * ListView adapter for the goods in an order detail, showing image, name, attributes, price and
 * quantity. View lookups happen once per inflated row in ViewCache, which is kept in the view's
 * tag. Each getView call rebinds all five views from the item at that position. Text falls back to
 * "--" when HyUtil.isNoEmpty rejects it, and quantity is shown as "X" followed by the number.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Orderdetail.MyOrderGoodListBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

/**
 * 订单详情商品列表适配器
 */

public class OrderdetailAdapter extends MyBaseAdapter<MyOrderGoodListBean> {
    public OrderdetailAdapter(Context context, List<MyOrderGoodListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_orderdetailgoods);
            new ViewCache(v);
        }
        ViewCache h = (ViewCache) v.getTag();
        MyOrderGoodListBean item = getItem(position);
        // The picture comes from the item's default image and is loaded through ComUtil.
        ComUtil.displayImage(getContext(), h.img_goodspic, item.getDefault_image());
        h.txt_goodsname.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
        h.txt_goodsdesc.setText(HyUtil.isNoEmpty(item.getGoods_attr())?item.getGoods_attr():"--");
        h.txt_goodsprice.setText(HyUtil.isNoEmpty(item.getGoods_price())?item.getGoods_price():"--");
        // Example: "3" becomes "X3", with no space, unlike the order list adapter.
        h.txt_goodsnum.setText(HyUtil.isNoEmpty(item.getGoods_numbers())?"X"+item.getGoods_numbers():"--");

        return v;
    }
    /**
     * Holds the five views looked up once per inflated row; no click targets are registered for
     * this layout.
     */
    class ViewCache {
        private TextView txt_goodsname,txt_goodsdesc,txt_goodsprice,txt_goodsnum;
        private ImageView img_goodspic;
        public ViewCache(View v) {
            v.setTag(this);
            txt_goodsname = getView(v, R.id.txt_goodsname);
            txt_goodsdesc = getView(v, R.id.txt_goodsdesc);
            txt_goodsprice = getView(v, R.id.txt_goodsprice);
            txt_goodsnum = getView(v, R.id.txt_goodsnum);
            img_goodspic = getView(v, R.id.img_goodspic);
        }
    }
}
