/*
 * Shows OrderCommentBean goods in item_ordercomment rows of a RecyclerView: picture, name,
 * attribute text and price. There are two click paths. ItemHolder sends taps on txt_grab to the
 * base adapter's listener with the view id, item and position. bindViewData gives lly_click its
 * own listener, which calls the adapter's ListItemListener with the view and the bound item.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.OrderCommentBean;
import com.hl.yingtongquan.Interface.ListItemListener;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class OrderCommentAdapter extends BaseRecyclerAdapter<OrderCommentBean>{

    /**
     * Receives taps on lly_click. It must be set before a row is tapped, because the click
     * listener calls it without a null check.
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
        return new ItemHolder(inflate(parent, R.layout.item_ordercomment));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h= (ItemHolder) holder;
       // item is final so the anonymous listener can capture it. Each bind captures the item of
       // that row, so a recycled row reports the item it currently shows.
       final OrderCommentBean item=getItem(position);
        ComUtil_user.displayImage(getContext(),h.imgpic,item.getDefault_image());
        h.txtname.setText(HyUtil.isNoEmpty(item.getGoods_name())?item.getGoods_name():"--");
        // txt_status shows the goods attribute text, not an order status.
        h.txt_status.setText(HyUtil.isNoEmpty(item.getGoods_attr())?item.getGoods_attr():"--");
        h.txt_price.setText(HyUtil.isNoEmpty(item.getGoods_price())?item.getGoods_price():"--");

        // This replaces the holder that the ItemHolder constructor set on lly_click, so taps there
        // reach listItemListener instead of the base listener.
        h.lly_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getListItemListener().clickitem(v,item);
            }
        });
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener{

        private ImageView imgpic;
        private TextView txtname,txt_status,txt_price,txt_grab;
        private LinearLayout lly_click;


        public ItemHolder(View v){
            super(v);
            imgpic=getView(v,R.id.img_pic);
            txtname=getView(v,R.id.txt_name);
            txt_status=getView(v,R.id.txt_status);
            txt_price=getView(v,R.id.txt_price);
            // Taps on txt_grab go through onClick below to the base adapter's listener, with
            // R.id.txt_grab as the id.
            txt_grab=getView(v,R.id.txt_grab);
            txt_grab.setOnClickListener(this);

            lly_click=getView(v,R.id.lly_click);
            lly_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(getListener()!=null){
                getListener().onViewClick(v.getId(),getItem(getAdapterPosition()),getAdapterPosition());
            }
        }
    }
}
