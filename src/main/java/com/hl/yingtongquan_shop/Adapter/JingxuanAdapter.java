/*
 * Binds featured goods to RecyclerView rows, each showing a large image plus a key-value view
 * holding the goods name and market price. The screen width read in the constructor sets every
 * image to full width and two thirds of that as height. A tap anywhere on a row goes to the base
 * adapter listener with the row view id, the bean and the current position.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 描述：
 * 精选的适配器
 */
public class JingxuanAdapter extends BaseRecyclerAdapter<MainGoodBean.ResultBean> {
    private int width;
    public JingxuanAdapter(Context context, List<MainGoodBean.ResultBean> datas) {
        super(context, datas);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.shop_item_jingxuan));
    }
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        MainGoodBean.ResultBean bean = getItem(position);
        itemHolder.img_pic.getLayoutParams().width= width;
        // Division comes before the multiply: 1080 px gives 360 * 2 = 720, and 1000 px gives 333 *
        // 2 = 666.
        itemHolder.img_pic.getLayoutParams().height=(width/3)*2;
        ComUtil.displayImage(getContext(),itemHolder.img_pic,bean.getDefault_image());
        // An empty or null goods name shows "未知"; an empty or null market price shows "0".
        itemHolder.kv_good.getTxtKey().setText((HyUtil.isNoEmpty(bean.getGoods_name())?bean.getGoods_name():"未知"));
        itemHolder.kv_good.getTxtValue().setText((HyUtil.isNoEmpty(bean.getMarket_price())?bean.getMarket_price():"0"));
    }

    //点击事件ViewHolder
    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private ImageView img_pic;
        private KeyValueView kv_good;

        public ItemHolder(View v) {
            super(v);
            // The row root is the only click target; img_pic and kv_good report nothing on their
            // own.
            v.setOnClickListener(this);
            img_pic = getView(v, R.id.img_pic);
            kv_good = getView(v, R.id.kv_good);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
