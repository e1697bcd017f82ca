/*
 * Lists red packets in a RecyclerView and labels each by its type code. Taps on a row or its inner
 * click area go to the adapter's listener with the tapped view's id, the item and its position.
 * createView builds an ItemHolder that looks up its children once, and bindViewData only sets the
 * label.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.RedResultBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class RedAdapter extends BaseRecyclerAdapter<RedResultBean> {

    public RedAdapter(Context context, List<RedResultBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_red));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        RedResultBean item = getItem(position);

        // Type "1" is labelled a random packet, "2" a fixed one, and any other code an unknown
        // packet; equals is called on the type itself, so the type must be non-null.
        if (item.getType().equals("1")) {
            h.txt_red.setText("随机红包");
        } else if (item.getType().equals("2")) {
            h.txt_red.setText("固定红包");
        } else {
            h.txt_red.setText("未知红包");
        }

    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_red;
        private ImageView img_red;
        private LinearLayout lly_click;

        public ItemHolder(View v) {
            super(v);
            // Both the whole row and lly_click use this holder as their listener, and onClick
            // passes v.getId() so the listener can tell which one was tapped.
            v.setOnClickListener(this);

            txt_red = getView(v, R.id.txt_type);
            img_red = getView(v, R.id.img_red);


            lly_click = getView(v, R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
