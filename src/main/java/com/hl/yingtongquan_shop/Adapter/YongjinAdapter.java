/*
 * Binds a list of YongJinBean.ResultBean items to rows inflated from item_yongjin. Each row shows
 * an order id, an add time and a content text in three KeyValueView fields. createView builds an
 * ItemHolder, and bindViewData fills it for a given position. The holder forwards row clicks to
 * the adapter's listener, passing the item and its position.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.YongJinBean;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class YongjinAdapter extends BaseRecyclerAdapter<YongJinBean.ResultBean> {
    public YongjinAdapter(Context context, List<YongJinBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_yongjin));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void bindViewData(RecyclerView.ViewHolder h, int position) {
        ItemHolder holder = (ItemHolder) h;
        YongJinBean.ResultBean bean = getItem(position);

        // Each null field is shown as an empty string, so a recycled row never keeps text from the
        // item it was last bound to.
        holder.order_num.getTxtValue().setText(bean.getOrder_id()==null?"":bean.getOrder_id());
        holder.txt_finishtime.getTxtValue().setText(bean.getAdd_time()==null?"":bean.getAdd_time());
        holder.txt_content.getTxtValue().setText(bean.getContent()==null?"":bean.getContent());
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private KeyValueView order_num;
        private KeyValueView txt_finishtime;
        private KeyValueView txt_content;

        public ItemHolder(View v) {
            super(v);
            // The whole row is the click target, so onClick reports the row root's id rather than
            // the id of one field.
            v.setOnClickListener(this);
            order_num = getView(v, R.id.order_num);
            txt_finishtime = getView(v, R.id.txt_finishtime);
            txt_content = getView(v, R.id.txt_content);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
