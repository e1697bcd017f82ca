/*
 * RecyclerView adapter listing XiaxianBean.ResultBean entries, each with a user name and a money
 * value. createView inflates item_xiaxian into an ItemHolder, and the holder makes the whole row
 * view clickable. bindViewData fills the name and money text for the position. On a click the
 * holder forwards the root view's id, the item and the current adapter position to the base
 * adapter's listener, but only when a listener is set.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.XiaxianBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

/**
 * 下线列表适配器
 */

public class XiaxianAdapter extends BaseRecyclerAdapter<XiaxianBean.ResultBean> {
    public XiaxianAdapter(Context context, List<XiaxianBean.ResultBean> datas) {
        super(context, datas);
    }
    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_xiaxian));
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        XiaxianBean.ResultBean resultBean = this.getItem(position);
        // A null name is shown blank, not as "--".
        h.txt_name.setText(resultBean.getUser_name()!=null?resultBean.getUser_name():"");
        // Concatenating with "" turns the money value into text whatever its type; for example
        // 12.5 shows "12.5", and null shows "0".
        h.txt_money.setText(resultBean.getMoney()!=null?""+resultBean.getMoney():"0");

    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_name,txt_time,txt_money;
        private ImageView img_head;
        public ItemHolder(View v) {
            super(v);
            // The listener sits on the root view, so onClick reports the root layout's id rather
            // than a child's.
            v.setOnClickListener(this);
            txt_name = getView(v, R.id.txt_name);
            txt_time = getView(v, R.id.txt_time);
            txt_money = getView(v, R.id.txt_money);
            img_head = getView(v, R.id.img_head);
        }
        @Override
        public void onClick(View v) {
            // Position is read when the click happens, so the item sent matches the row's current
            // place in the list.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
