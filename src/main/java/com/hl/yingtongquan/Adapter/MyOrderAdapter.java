/*
 * Binds MyOrderListBean orders into item_myorder rows: shop name, status text, a goods count and
 * total, at most one goods line in a nested MyListview, and action labels chosen by the order
 * status code. ItemHolder registers itself as click listener on the whole row, the three action
 * views, btn and lly_shop. It reports every click through the base adapter's listener with the
 * view id, the item and the position, so callers tell actions apart by view id.
 */
package com.hl.yingtongquan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.MyOrderGoodListBean;
import com.hl.yingtongquan.Bean.MyOrderListBean;
import com.hl.yingtongquan.Interface.ListItemListener;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.View.MyListview;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseRecyclerAdapter<MyOrderListBean>{

    /**
     * Screen width in pixels, read once when the adapter is built.
     */
    private int width;
    private ListItemListener clickitem;

    /**
     * Overwritten with the position of the most recently bound row on each bindViewData call.
     */
    private int postion;

    /**
     * goodListBeen and adapter are rebuilt on every bind, so they refer to the last row bound
     * rather than to any particular row.
     */
    private List<MyOrderGoodListBean> goodListBeen;
    private OrderListItemAdapter adapter;


    public MyOrderAdapter(Context context, List<MyOrderListBean> datas) {
        super(context, datas);
        width=context.getResources().getDisplayMetrics().widthPixels;

    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup parent) {
        return new ItemHolder(inflate(parent, R.layout.item_myorder));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h= (ItemHolder) holder;
        MyOrderListBean item=getItem(position);

        postion=position;
        // order_status must be non-null. "40" is completed, "11" is cancel/pay, "30" is
        // cancel/confirm receipt, "20" is cancel/urge shipping and "0" is cancelled. Any other
        // code shows no action.
        if (item.getOrder_status().equals("40")){
            // txt_left is hidden in every branch of this chain; only txt_mid and txt_right are
            // ever shown.
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.GONE);
            h.txt_right.setVisibility(View.VISIBLE);
            h.txt_right.setText("交易完成");
        }else if (item.getOrder_status().equals("11")){
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.VISIBLE);
            h.txt_right.setVisibility(View.VISIBLE);
            //取消订单
            h.txt_mid.setText("取消订单");
            //去支付
            h.txt_right.setText("去支付");
        }else if (item.getOrder_status().equals("30")){
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.VISIBLE);
            h.txt_right.setVisibility(View.VISIBLE);
            //取消订单
            h.txt_mid.setText("取消订单");
            //确认收货
            h.txt_right.setText("确认收货");
        }else if (item.getOrder_status().equals("20")){
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.VISIBLE);
            h.txt_right.setVisibility(View.VISIBLE);
            //取消订单
            h.txt_mid.setText("取消订单");
            //催发货
            h.txt_right.setText("催发货");
        }else if (item.getOrder_status().equals("0")){
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.GONE);
            h.txt_right.setVisibility(View.VISIBLE);
            //交易取消
            h.txt_right.setText("交易取消");
        }else {
            // Unknown status codes hide all three action views, so a recycled row does not keep
            // the labels of an earlier order.
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.GONE);
            h.txt_right.setVisibility(View.GONE);
        }

        // Unlike the other fields, status falls back to "--" only when it is null; an empty string
        // is shown as is.
        h.txt_status.setText(item.getStatus()!=null?item.getStatus():"--");
        // For example, goods_num 3 and order_amount 120.00 give "共3件商品:  合计:120.00".
        h.txt_totalmoney.setText("共"+item.getGoods_num()+"件商品"+":  合计:"+item.getOrder_amount());

        // Only the first goods entry is copied into a fresh list and shown in the nested list. A
        // non-null goods list must therefore hold at least one entry.
        goodListBeen=new ArrayList<>();
        if (item.get_goods()!=null){
            goodListBeen.add(item.get_goods().get(0));
            adapter=new OrderListItemAdapter(getContext(),goodListBeen);
            h.my_list.setAdapter(adapter);
        }
        h.txt_shopname.setText(HyUtil.isNoEmpty(item.getShop_name())?item.getShop_name():"店铺名称未知");
    }

    public ListItemListener getClickitem() {
        return clickitem;
    }

    public void setClickitem(ListItemListener clickitem) {
        this.clickitem = clickitem;
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener{


        private TextView txt_shopname,txt_status,txt_totalmoney,txt_mid,txt_right,txt_left;
        private MyListview my_list;
        private Button btn;
        private LinearLayout lly_shop;


        public ItemHolder(View v){
            super(v);
            // The row itself and each action view share this holder as their listener, so onClick
            // receives different view ids, for example R.id.txt_comment for txt_right.
            v.setOnClickListener(this);
            txt_shopname=getView(v,R.id.txt_shopname);
            txt_status=getView(v,R.id.txt_status);
            txt_totalmoney=getView(v,R.id.txt_totalmoney);
            // txt_mid, txt_right and txt_left are the views with ids txt_deleteorder, txt_comment
            // and txt_contactseller. Their visible labels come from bindViewData, not from these
            // ids.
            txt_mid=getView(v,R.id.txt_deleteorder);
            txt_right=getView(v,R.id.txt_comment);
            txt_left=getView(v,R.id.txt_contactseller);
            txt_mid.setOnClickListener(this);
            txt_right.setOnClickListener(this);
            txt_left.setOnClickListener(this);

            my_list=getView(v,R.id.my_list);

            btn=getView(v,R.id.btn);
            btn.setOnClickListener(this);
            lly_shop=getView(v,R.id.lly_shop);
            lly_shop.setOnClickListener(this);


        }

        /**
         * The item and position are read through getAdapterPosition when the click happens, not
         * captured at bind time.
         */
        @Override
        public void onClick(View v) {
            if(getListener()!=null){
                getListener().onViewClick(v.getId(),getItem(getAdapterPosition()),getAdapterPosition());
            }
        }
    }
}
