/*
 * Fills item_transmsg rows of a RecyclerView from OrderDetailinfo records, one row per order.
 * createView inflates the row and wraps it in an ItemHolder, which looks up its views once.
 * bindViewData then writes the time, the first goods entry's name and image, the shipping name,
 * the order number and a content line for the item at that position. Blank or absent text fields
 * are shown as "--".
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MyOrderGoodListBean;
import com.hl.yingtongquan.Bean.OrderDetailinfo;
import com.hl.yingtongquan.Bean.OrderdetailLog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.List;

public class MsgTransAdapter extends BaseRecyclerAdapter<OrderDetailinfo>{

    public MsgTransAdapter(Context context, List<OrderDetailinfo> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        // Each row view is created once and kept in an ItemHolder, so bindViewData only sets
        // values on views that have already been found.
        return new ItemHolder(inflate(parent, R.layout.item_transmsg));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h= (ItemHolder) holder;
       OrderDetailinfo item=getItem(position);
        h.txt_time.setText(HyUtil.isNoEmpty(item.getPay_time())?item.getPay_time():"--");
        // The text set just above is replaced here in both branches. The cell ends up with
        // getShipping_time formatted by ComUtil_user.getDateToString, or "--" when that value is
        // empty.
        if(HyUtil.isNoEmpty(item.getShipping_time())){
            h.txt_time.setText(ComUtil_user.getDateToString(item.getShipping_time()));
        }else {
            h.txt_time.setText("--");
        }

        // Only the first entry of the goods list is shown. A null list gives "--", while a
        // non-null list is read at index 0 and so must hold at least one entry.
        if (item.get_goods()!=null){
            h.txt_name.setText(HyUtil.isNoEmpty(item.get_goods().get(0).getGoods_name())?item.get_goods().get(0).getGoods_name():"--");
        }else {
            h.txt_name.setText("--");
        }

        h.txt_orderpayway.setText(HyUtil.isNoEmpty(item.getShipping_name())?item.getShipping_name():"--");
        h.txt_ordersn.setText(HyUtil.isNoEmpty(item.getOrder_sn())?item.getOrder_sn():"--");
        // The picture is loaded by ComUtil_user.displayImage from the same first goods entry, so
        // the same at-least-one-entry rule applies here.
        if (item.get_goods()!=null){
            ComUtil_user.displayImage(getContext(),h.img_pic,item.get_goods().get(0).getImage());
        }

        // The content line shows the last log entry; for example, a log of three entries shows
        // get(2). Without a log it falls back to getStatus, or "--" when that is empty. A non-null
        // log must not be empty.
        if (item.getOrder_log()!=null){
            h.txt_content.setText(HyUtil.isNoEmpty(item.getOrder_log().get(item.getOrder_log().size()-1).getContent())?item.getOrder_log().get(item.getOrder_log().size()-1).getContent():"--");
        }else {
            h.txt_content.setText(HyUtil.isNoEmpty(item.getStatus())?item.getStatus():"--");
        }

    }

    /**
     * Holds the row's views, found by id in the constructor. onClick passes the clicked view's id,
     * the item and its adapter position to the base adapter's listener when one is set.
     */
    class ItemHolder extends BaseHolder implements View.OnClickListener{


        private TextView txt_time,txt_content,txt_name,txt_orderpayway,txt_ordersn;
        private ImageView img_pic;


        public ItemHolder(View v){
            super(v);
            txt_time=getView(v,R.id.txt_time);
            txt_content=getView(v,R.id.txt_content);
            txt_name=getView(v,R.id.txt_name);
            txt_orderpayway=getView(v,R.id.txt_orderpayway);
            txt_ordersn=getView(v,R.id.txt_ordersn);
            img_pic=getView(v,R.id.img_pic);
        }

        @Override
        public void onClick(View v) {
            if(getListener()!=null){
                getListener().onViewClick(v.getId(),getItem(getAdapterPosition()),getAdapterPosition());
            }
        }
    }
}
