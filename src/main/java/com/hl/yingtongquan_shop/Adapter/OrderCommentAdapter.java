/*
 * Binds order comment beans into RecyclerView rows that show the goods image, name, attributes and
 * price, with "--" shown when HyUtil.isNoEmpty rejects a text value. createView inflates a row and
 * wraps it in an ItemHolder, which looks up the views once, and bindViewData fills them for each
 * position. Clicks on the grab text go through the holder to the base adapter's listener with view
 * id, item and position. Clicks on the row container go instead to the separate ListItemListener
 * with the view and the bound item.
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
import com.hl.yingtongquan_shop.Bean.Order.OrderCommentBean;
import com.hl.yingtongquan_shop.Interface.ListItemListener;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class OrderCommentAdapter extends BaseRecyclerAdapter<OrderCommentBean> {
    /**
     * Receives container clicks; it must be set before any row is tapped, since the handler set in
     * bindViewData calls it directly.
     */
    private ListItemListener listItemListener;

    public ListItemListener getListItemListener() {
        return listItemListener;
    }

    public void setListItemListener(ListItemListener listItemListener) {
        this.listItemListener = listItemListener;
    }
    public OrderCommentAdapter(Context context, List<OrderCommentBean> datas) {
        super(context, datas);
    }
    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        // Each new holder inflates item_ordercomment into the parent without attaching it; the
        // view lookups then happen once in ItemHolder.
        return new ItemHolder(inflate(parent, R.layout.item_ordercomment));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        // Declared final so the anonymous click handler below can capture the item bound at this
        // position.
        final OrderCommentBean item = this.getItem(position);
        ComUtil.displayImage(getContext(),h.imgpic,item.getDefault_image());
        h.txtname.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
        h.txt_status.setText(HyUtil.isNoEmpty(item.getGoods_attr())?item.getGoods_attr():"--");
        h.txt_price.setText(HyUtil.isNoEmpty(item.getGoods_price())?item.getGoods_price():"--");
        // This replaces the holder's own listener on the container, so container taps reach
        // ListItemListener, while txt_grab still reports through ItemHolder.onClick.
        h.lly_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListItemListener().clickitem(v,item);
            }
        });
    }


    /**
     * Caches the row's views; onClick passes the clicked view's id so a handler can tell the grab
     * text from other views.
     */
    class ItemHolder extends BaseHolder implements  View.OnClickListener{
        private ImageView imgpic;
        private TextView txtname ,txt_status,txt_price,txt_grab;
        private LinearLayout lly_click;
        public ItemHolder(View v) {
            super(v);
            imgpic= getView(v, R.id.img_pic);
            txtname= getView(v, R.id.txt_name);
            txt_status= getView(v, R.id.txt_status);
            txt_price= getView(v, R.id.txt_price);
            txt_grab= getView(v, R.id.txt_grab);
            txt_grab.setOnClickListener(this);
            lly_click= getView(v, R.id.lly_click);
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
