/*
 * Binds order cards for a RecyclerView from MyOrderListBean, each with shop name, status text,
 * goods count and total, a nested list of the order's first good, and up to three action buttons.
 * bindViewData chooses the buttons' visibility and labels from the order_status code, while
 * ItemHolder sends clicks on the card, the buttons, the extra button and the shop row to the base
 * adapter's listener. The adapter-level fields are overwritten on every bind, so they hold only
 * the last bound row's values.
 */
package com.hl.yingtongquan_shop.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Bean.Order.MyOrderGoodListBean;
import com.hl.yingtongquan_shop.Bean.Order.MyOrderListBean;
import com.hl.yingtongquan_shop.Interface.ListItemListener;
import com.hl.yingtongquan_shop.View.MyListview;
import com.hy.frame.adapter.BaseRecyclerAdapter;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 adapter
 */

public class MyOrderAdapter extends BaseRecyclerAdapter<MyOrderListBean> {

    private OrderListItemAdapter adapter;
    private List<MyOrderGoodListBean> goodListBeen;
    private ListItemListener clickitem;

    private int postion;

    private int width;

    public MyOrderAdapter(Context context, List<MyOrderListBean> datas) {
        super(context, datas);
        this.width = (context.getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    protected RecyclerView.ViewHolder createView(ViewGroup viewGroup) {
        return new ItemHolder(inflate(viewGroup, R.layout.shop_item_myorder));
    }

    @Override
    protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        MyOrderListBean item = getItem(position);

        // Overwritten by each bind, so it holds whichever position was bound last, not a row the
        // user touched.
        postion = position;

        // getOrder_status() must be non-null. Codes 40, 11, 30, 20 and 0 each set all three
        // buttons; any other code leaves them as this recycled holder last had them.
        if (item.getOrder_status().equals("40")) {
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.GONE);
            h.txt_right.setVisibility(View.VISIBLE);
            h.txt_right.setText("交易完成");
        } else if (item.getOrder_status().equals("11")) {
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.VISIBLE);
            h.txt_right.setVisibility(View.VISIBLE);
            h.txt_mid.setText("取消订单");
            h.txt_right.setText("去支付");
        } else if (item.getOrder_status().equals("30")) {
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.VISIBLE);
            h.txt_right.setVisibility(View.VISIBLE);
            h.txt_mid.setText("取消订单");
            h.txt_right.setText("确认收货");
        } else if (item.getOrder_status().equals("20")) {
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.VISIBLE);
            h.txt_right.setVisibility(View.VISIBLE);
            h.txt_mid.setText("取消订单");
            h.txt_right.setText("催发货");
        } else if (item.getOrder_status().equals("0")) {
            h.txt_left.setVisibility(View.GONE);
            h.txt_mid.setVisibility(View.GONE);
            h.txt_right.setVisibility(View.VISIBLE);
            h.txt_right.setText("交易取消");
        }
        h.txt_status.setText(item.getStatus() != null ? item.getStatus() : "--");
        // Values are concatenated as returned, e.g. 3 goods totalling 99.00 gives 共3件商品:
        // 合计:99.00.
        h.txt_totalmoney.setText("共" + item.getGoods_num() + "件商品:  合计:" + item.getOrder_amount());
        // A new one-element list and adapter are built per bind, so the nested list shows only the
        // first good even when the order has several; with no goods it keeps whatever adapter it
        // already had.
        goodListBeen = new ArrayList<>();
        if (item.get_goods() != null && !item.get_goods().isEmpty()) {
            goodListBeen.add(item.get_goods().get(0));
            adapter = new OrderListItemAdapter(getContext(), goodListBeen);
            h.my_list.setAdapter(adapter);
        }


        h.txt_shopname.setText(HyUtil.isNoEmpty(item.getShop_name()) ? item.getShop_name() : "店铺名称未知");
    }

    public ListItemListener getClickitem() {
        return clickitem;
    }

    public void setClickitem(ListItemListener clickitem) {
        this.clickitem = clickitem;
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        private TextView txt_shopname, txt_status, txt_totalmoney, txt_mid, txt_right, txt_left;
        private MyListview my_list;
        private Button btn;
        private LinearLayout lly_shop;

        public ItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            txt_shopname = getView(v, R.id.txt_shopname);
            txt_status = getView(v, R.id.txt_status);
            txt_totalmoney = getView(v, R.id.txt_totalmoney);
            // The button fields do not match their ids: clicks report R.id.txt_deleteorder,
            // txt_comment and txt_contactseller, so listeners must switch on those ids.
            txt_mid = getView(v, R.id.txt_deleteorder);
            txt_right = getView(v, R.id.txt_comment);
            txt_left = getView(v, R.id.txt_contactseller);
            txt_mid.setOnClickListener(this);
            txt_right.setOnClickListener(this);
            txt_left.setOnClickListener(this);
            my_list = getView(v, R.id.my_list);
            btn = getView(v, R.id.btn);
            btn.setOnClickListener(this);
            lly_shop = getView(v, R.id.lly_shop);
            lly_shop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getListener() != null) {
                // The position is read at click time, not bind time, so a row shifted by later
                // inserts or removals reports its current index; nothing is reported when no
                // listener is set.
                getListener().onViewClick(v.getId(), getItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
