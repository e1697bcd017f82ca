/*
 * RecyclerView adapter that shows system messages with their creation time and content. createView
 * inflates item_osmsg into an ItemHolder, whose two text views are looked up once. bindViewData
 * writes the item at a position into them. ItemHolder's onClick forwards the clicked view's id,
 * the item and the adapter position to the base adapter's listener when one is set.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MsgOsBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgOsAdapter extends BaseRecyclerAdapter<MsgOsBean> {


    public MsgOsAdapter(Context context, List<MsgOsBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_osmsg));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MsgOsBean item = getItem(position);
        // An empty creation time or content shows "--", and both fields are rewritten on each bind
        // so reused holders show no stale text.
        h.txttime.setText(HyUtil.isNoEmpty(item.getCreated()) ? item.getCreated() : "--");
        h.txtcontnet.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "--");
    }


    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txttime, txtcontnet;

        public ItemHolder(View v) {
            super(v);
            // The outer adapter's getView is named explicitly so this inner class calls the
            // adapter's view lookup.
            txttime = MsgOsAdapter.this.getView(v, R.id.txt_time);
            txtcontnet = MsgOsAdapter.this.getView(v, R.id.txt_content);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time through getAdapterPosition, so it reflects the
            // holder's current slot; nothing happens if no listener is set.
            if (getListener() != null)
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
        }
    }
}
