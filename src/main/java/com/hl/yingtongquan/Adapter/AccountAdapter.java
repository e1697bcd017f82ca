/*
 * Binds a list of account records into RecyclerView rows, showing each record's content, price and
 * time, with "--" in place of missing values. The framework base adapter calls createView to
 * inflate a row and bindViewData to fill it. Each row's holder passes taps on to the adapter's
 * listener.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.AccountBean;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class AccountAdapter extends BaseRecyclerAdapter<AccountBean> {

    public AccountAdapter(Context context, List<AccountBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_account));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        AccountBean item = getItem(position);
        // Each of the three fields falls back to "--" when HyUtil.isNoEmpty rejects it.
        h.txt_name.setText(HyUtil.isNoEmpty(item.getContent()) ? item.getContent() : "--");
        h.txt_money.setText(HyUtil.isNoEmpty(item.getPrice()) ? item.getPrice() : "--");
        h.txt_time.setText(HyUtil.isNoEmpty(item.getAdd_time()) ? item.getAdd_time() : "--");
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_name;
        private TextView txt_money;
        private TextView txt_time;

        public ItemHolder(View v) {
            super(v);
            // The whole row is the click target, so the listener receives the id of the row's root
            // view.
            v.setOnClickListener(this);
            txt_name = getView(v, R.id.txt_name);
            txt_money = getView(v, R.id.txt_money);
            txt_time = getView(v, R.id.txt_time);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener is set; otherwise the item is fetched by the
            // holder's current adapter position rather than the position it was bound at.
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
