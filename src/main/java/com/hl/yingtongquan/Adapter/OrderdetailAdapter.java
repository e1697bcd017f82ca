/*
 * Shows one row per ordered good from a list of MyOrderGoodListBean, with picture, name,
 * attributes, price and quantity. getView inflates item_orderdetailgoods only when no recycled
 * view is passed. The ViewCache built in that branch keeps the looked-up children for later calls.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MyOrderGoodListBean;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.HyUtil;

import java.util.List;

public class OrderdetailAdapter extends MyBaseAdapter<MyOrderGoodListBean> {
    public OrderdetailAdapter(Context context, List<MyOrderGoodListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View v, ViewGroup group) {

        if (v == null) {
            v = inflate(R.layout.item_orderdetailgoods);
            // The instance need not be kept: its constructor stores itself as the view's tag,
            // which the cast below reads back, so without that setTag the cast would yield null.
            new ViewCache(v);
        }

        ViewCache h = (ViewCache) v.getTag();

        MyOrderGoodListBean item = getItem(position);
        ComUtil_user.displayImage(getContext(),h.img_goodspic,item.getDefault_image());
        // Each text falls back to "--" when HyUtil.isNoEmpty rejects the value, so every field is
        // set on every call and a recycled row never keeps a previous good's text.
        h.txt_goodsname.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
        h.txt_goodsdesc.setText(HyUtil.isNoEmpty(item.getGoods_attr())?item.getGoods_attr():"--");
        h.txt_goodsprice.setText(HyUtil.isNoEmpty(item.getGoods_price())?item.getGoods_price():"--");
        // The count is prefixed, so a quantity of "3" shows as "X3".
        h.txt_goodsnum.setText(HyUtil.isNoEmpty(item.getGoods_numbers())?"X"+item.getGoods_numbers():"--");


        return v;
    }

    class ViewCache {
        private ImageView img_goodspic;
        private TextView txt_goodsname;
        private TextView txt_goodsdesc;
        private TextView txt_goodsprice;
        private TextView txt_goodsnum;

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
