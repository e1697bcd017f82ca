/*
 * RecyclerView adapter for the goods inside a cart entry (ShopCarBean.GoodsBean). createView
 * inflates shop_item_shopcart into an ItemHolder, which looks up the views and registers itself as
 * click listener on the minus, plus, delete and container views. bindViewData fills the image,
 * name, price and quantity and sets the check icon's selected state. Clicks go to the base
 * adapter's listener with view id, item and current adapter position, so the caller tells the
 * actions apart by id.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.ShopCar.ShopCarBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 购物车商品适配器
 */

public class ShopcartAdapter extends BaseRecyclerAdapter<ShopCarBean.GoodsBean> {
    public ShopcartAdapter(Context context, List<ShopCarBean.GoodsBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.shop_item_shopcart));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        ShopCarBean.GoodsBean item = getItem(position);
        // The picture uses goods_image; name and price fall back to "--" and quantity falls back
        // to "0".
        ComUtil.displayImage(getContext(),h.img_back,item.getGoods_image());
        h.txt_name.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
        h.txt_price.setText(HyUtil.isNoEmpty(item.getPrice())?item.getPrice():"--");
        h.txt_num.setText(HyUtil.isNoEmpty(item.getQuantity())?item.getQuantity():"0");
        // Only the exact string "1" in is_shipping selects the check icon; null, "0" or any other
        // value clears it. The else branch is needed because holders are reused, and a reused
        // holder would otherwise keep the previous row's state.
        if ("1".equals(item.getIs_shipping())){
            h.img_check.setSelected(true);
        }else {
            h.img_check.setSelected(false);
        }
    }


    /**
     * Holds the row's views; it is both the view cache and the click listener for the action
     * views.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView img_check,img_back,img_jian,img_add,img_del;
        private TextView txt_sign,txt_name,txt_guige,txt_price,txt_num;
        private LinearLayout lly_click;
        public ItemHolder(View v) {
            super(v);
            img_check = getView(v, R.id.img_check);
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
            img_jian.setOnClickListener(this);
            img_add.setOnClickListener(this);
            img_jian.setOnClickListener(this);
            img_del.setOnClickListener(this);
            lly_click.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the reported item matches the row's
            // current place even after the list has shifted.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
