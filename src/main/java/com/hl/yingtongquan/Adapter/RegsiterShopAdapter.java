/*
 * Shows a selectable list of shops in a RecyclerView, each row with a name and a check mark that
 * follows the item's isCheck flag. Taps on the row or its name area go to the adapter's listener
 * with the view id, item and position. The selection state lives in the ShopRegisterBean items,
 * and this adapter only reads isCheck and never changes it.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.ShopRegisterBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class RegsiterShopAdapter extends BaseRecyclerAdapter<ShopRegisterBean> {

    public RegsiterShopAdapter(Context context, List<ShopRegisterBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_register_shop));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        ShopRegisterBean item = getItem(position);

        h.txt_shopname.setText(HyUtil.isNoEmpty(item.getShopname()) ? item.getShopname() : "--");

        // Both branches set the visibility, so a recycled holder never keeps the previous shop's
        // check mark; GONE also frees the mark's space in the layout.
        if (item.isCheck()) {
            h.img_gouxuan.setVisibility(View.VISIBLE);
        } else {
            h.img_gouxuan.setVisibility(View.GONE);
        }

    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_shopname;
        private ImageView img_gouxuan;
        private LinearLayout lly_shopname;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);

            lly_shopname = getView(v, R.id.lly_shopname);
            img_gouxuan = getView(v, R.id.img_gouxuan);
            txt_shopname = getView(v, R.id.txt_shopname);

            // The row and lly_shopname share one handler, and onClick passes v.getId() so the
            // listener can tell them apart.
            lly_shopname.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
