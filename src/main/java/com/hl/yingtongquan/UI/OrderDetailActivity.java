/*
 * Shows one order's details. initView reads the order id and a status label from the launching
 * bundle. initData calls requestData, which posts the ORDERDETAIL request only when that id is
 * non-empty. onRequestSuccess keeps the parsed OrderDetail and its order_info, then calls updateUI
 * to fill the address, shop, latest log entry, goods list, times, payment method and amounts. The
 * detail and detailinfo fields it leaves behind are what the two clickable rows read later to open
 * in-app tracking, a web tracking page or the shop screen.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.OrderStatusAdapter;
import com.hl.yingtongquan.Adapter.OrderdetailAdapter;
import com.hl.yingtongquan.Bean.MyOrderGoodListBean;
import com.hl.yingtongquan.Bean.OrderDetail;
import com.hl.yingtongquan.Bean.OrderDetailinfo;
import com.hl.yingtongquan.Bean.OrderdetailLog;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IAdapterListener so it can be passed to the status-log adapter as its listener; the
 * item callback it receives is empty.
 */
public class OrderDetailActivity extends BaseActivity implements IAdapterListener {
    private TextView txt_type, txt_time, txtname, txtphone, txtaddress, txt_ordertime,
            txt_orderpaytime, txtstatus, txt_youhui, txt_money, txt_payway, txt_order;
    private ListView mylist, my_listgoods;
    private ImageView img_status, img_ico;
    private TextView txt_shopname;

    /**
     * Both start as empty strings, so the isNoEmpty checks in requestData and updateUI work even
     * when the bundle lacks the keys.
     */
    private String order_sn = "", status = "";
    /**
     * Created empty in initData and replaced by the server's log list in updateUI.
     */
    private List<OrderdetailLog> loglist;
    private List<MyOrderGoodListBean> list;
    private OrderdetailAdapter adapter;
    private OrderStatusAdapter orderStatusAdapter;
    /**
     * detail is the whole response, while detailinfo is its order_info. detailinfo is set only
     * when that part is non-null, and updateUI reads it without a null check, so updateUI must run
     * only after it is set.
     */
    private OrderDetail detail;
    private OrderDetailinfo detailinfo;

    @Override
    public int initLayoutId() {
        return R.layout.act_orderdetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.orderdetail, 0);

        // C_FLAG carries the order id sent as order_id. C_FLAG2 carries a status label that is
        // shown verbatim in txt_status. Either key may be absent, which leaves the empty default.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            order_sn = getBundle().getString("C_FLAG");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            status = getBundle().getString("C_FLAG2");
        }

        txt_type = getView(R.id.txt_type);
        txt_time = getView(R.id.txt_time);
        mylist = getView(R.id.my_statuslist);
        txtname = getView(R.id.txt_name);
        txtphone = getView(R.id.txt_phone);
        txtaddress = getView(R.id.txt_address);

        my_listgoods = getView(R.id.my_listgoods);

        img_status = getView(R.id.img_status);
        img_ico = getView(R.id.img_ico);
        txt_order = getView(R.id.txt_order);
        // lly_trans is the tracking row handled in onViewClick.
        setOnClickListener(R.id.lly_trans);
        txt_ordertime = getView(R.id.txt_ordertime);
        txt_orderpaytime = getView(R.id.txt_orderpaytime);

        txt_payway = getView(R.id.txt_payway);
        txtstatus = getView(R.id.txt_status);

        txt_youhui = getView(R.id.txt_youhui);
        txt_money = getView(R.id.txt_money);


        txt_shopname = getView(R.id.txt_shopname);

        setOnClickListener(R.id.lly_shopname);
    }

    @Override
    public void initData() {
        loglist = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        // Without an order id no request is sent, and the views keep their layout defaults.
        if (HyUtil.isNoEmpty(order_sn)) {
            AjaxParams params = new AjaxParams();
            // The token is added only when one is stored.
            if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
                params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
            }
            params.put("order_id", order_sn);
            getClient().setShowDialog(true);
            // The response is parsed into OrderDetail and comes back to onRequestSuccess with
            // ORDERDETAIL as its request code.
            getClient().post(R.string.ORDERDETAIL, params, OrderDetail.class);
        }

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ORDERDETAIL:
                // A null body skips everything. A body without order_info still replaces detail
                // but leaves detailinfo and the views as they were.
                if (result.getObj() != null) {
                    detail = ((OrderDetail) result.getObj());
                    if (detail.getOrder_info() != null) {
                        detailinfo = detail.getOrder_info();
                        updateUI();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Missing text falls back to "--" or an empty string. The shop name uses isNoEmpty, so an
        // empty name also shows "--".
        txt_type.setText(detailinfo.getStatus() != null ? detailinfo.getStatus() : "--");

        //地址
        txtname.setText(detailinfo.getConsignee() != null ? detailinfo.getConsignee() : "");
        txtphone.setText(detailinfo.getMobile() != null ? detailinfo.getMobile() : "");
        txtaddress.setText(detailinfo.getAddress() != null ? detailinfo.getAddress() : "");

        //店铺名称
        txt_shopname.setText(HyUtil.isNoEmpty(detailinfo.getShopname()) ? detailinfo.getShopname() : "--");

        //订单log
        if (detailinfo.getOrder_log() != null) {
            mylist.setVisibility(View.VISIBLE);
            // Only the newest entry, the last element, is shown, wrapped in a one-item list. For
            // example, a log of three entries shows just the third.
            loglist = detailinfo.getOrder_log();
            if (loglist.get(loglist.size() - 1) != null) {
                List<OrderdetailLog> datas = new ArrayList<>();
                datas.add(loglist.get(loglist.size() - 1));
                // The adapter is built once and refreshed on later loads, so a repeated request
                // reuses the same ListView adapter.
                if (orderStatusAdapter == null) {
                    orderStatusAdapter = new OrderStatusAdapter(context, datas);
                    orderStatusAdapter.setListener(this);
                    mylist.setAdapter(orderStatusAdapter);
                } else {
                    orderStatusAdapter.refresh(datas);
                }
            }
        } else {
            mylist.setVisibility(View.GONE);
        }

        //商品列表
        if (detailinfo.get_goods() != null) {
            // Same create-once-then-refresh pattern. When get_goods is null, the previous list
            // stays on screen.
            list = detailinfo.get_goods();
            if (adapter == null) {
                adapter = new OrderdetailAdapter(context, list);
                my_listgoods.setAdapter(adapter);
            } else {
                adapter.refresh(list);
            }
        }

        // This block overrides the log-list visibility chosen above. Status "11" shows the
        // remaining payment time (0 when shipping_time is empty) and hides the list. Every other
        // status hides the time and shows the list, even if order_log was null.
        if (detailinfo.getOrder_status().equals("11")) {
            txt_time.setText(HyUtil.isNoEmpty(detailinfo.getShipping_time()) ? "剩余支付时间" + detailinfo.getShipping_time() : "剩余支付时间0");
            txt_time.setVisibility(View.VISIBLE);
            mylist.setVisibility(View.GONE);
        } else if (detailinfo.getOrder_status().equals("40")) {
            txt_time.setVisibility(View.GONE);
            mylist.setVisibility(View.VISIBLE);
        } else {
            txt_time.setVisibility(View.GONE);
            mylist.setVisibility(View.VISIBLE);
        }

        //订单编号
        txt_order.setText(HyUtil.isNoEmpty(detailinfo.getOrder_sn()) ? "订单编号:" + detailinfo.getOrder_sn() : "订单编号");


        //下单时间
        if (HyUtil.isNoEmpty(detailinfo.getAdd_time())) {
            txt_ordertime.setText("下单时间:" + detailinfo.getAdd_time());
        } else {
            txt_ordertime.setText("--");
        }

        //支付时间
        if (HyUtil.isNoEmpty(detailinfo.getPay_time())) {
            txt_orderpaytime.setText("支付时间:" + detailinfo.getPay_time());
        } else {
            txt_orderpaytime.setText("--");
        }
        //支付方式
        txt_payway.setText(HyUtil.isNoEmpty(detailinfo.getPay_name()) ? "支付方式:" + detailinfo.getPay_name() : "支付方式");
        //订单状态
        txtstatus.setText(HyUtil.isNoEmpty(status) ? status : "--");

        // Amounts are shown as the server's strings. "0.00" appears only for null, so an empty
        // string displays blank.
        txt_youhui.setText(detailinfo.getBonus() != null ? detailinfo.getBonus() : "0.00");
        txt_money.setText(detailinfo.getOrder_amount() != null ? detailinfo.getOrder_amount() : "0.00");


    }

    @Override
    public void onViewClick(View v) {
        // A fresh bundle is made on each tap and used only by the branch that starts an activity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.lly_trans:
                // Tracking opens only for order status "30" or "40"; taps in any other status, or
                // before the detail has loaded, do nothing.
                if (detail != null && detail.getOrder_info() != null && (detail.getOrder_info().getOrder_status().equals( "30") || detail.getOrder_info().getOrder_status().equals("40"))) {

                    //配送方式25在应用内查看物流
                    if (detail.getOrder_info().getShipping_id().equals("25")) {
                        // Reads detailinfo while the check above reads detail.getOrder_info().
                        // When that check passes, both refer to the object stored by the same
                        // successful load.
                        bundle.putString("C_FLAG", detailinfo.getOrder_id());
                        startAct(CheckTransActivity.class, bundle);
                    } else {
                        // The carrier name and invoice number are built into a tracking-page URL.
                        // X5WebActivity receives it in C_FLAG and the title in C_FLAG_TITLE.
                        String url = "https://m.kuaidi100.com/index_all.html?type=" + detailinfo.getShipping_name() + "&postid=" + detailinfo.getInvoice_no();
                        bundle.putString("C_FLAG_TITLE", "快递详情");
                        bundle.putString("C_FLAG", url);
                        //这里用webview加载页面
                        startAct(X5WebActivity.class, bundle);
                    }


                }

                break;
            case R.id.lly_shopname:
                //商品店铺跳转
                if (detailinfo != null && HyUtil.isNoEmpty(detailinfo.getShop_id())) {
                    bundle.putString("C_FLAG", detailinfo.getShop_id());
                    startAct(ShopDetailGoodActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Item callbacks from OrderStatusAdapter are ignored.
     */
    @Override
    public void onViewClick(int action, Object obj, int position) {

    }
}
