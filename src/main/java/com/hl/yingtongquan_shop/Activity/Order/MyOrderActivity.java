/*
 * Shows the signed-in user's orders under five tabs and lets the user act on them. Each tab sets
 * `order_status` and requests page 1; four tabs fetch orders (`MYORDER`), while the tab with
 * status "40" fetches goods to comment on (`ORDERGOODS`). Responses land in `onRequestSuccess`,
 * which either replaces or extends the shared list depending on `PAGE_INDEX`, and then rebuilds
 * the adapter. Item buttons route back through `onViewClick(int, Object, int)` to start payment,
 * confirm receipt, send a reminder, cancel or comment. Each successful action resets to page 1 and
 * reloads the order list.
 */
package com.hl.yingtongquan_shop.Activity.Order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.CommentActivity;
import com.hl.yingtongquan_shop.Activity.OrderdetailActivity;
import com.hl.yingtongquan_shop.Adapter.MyOrderAdapter;
import com.hl.yingtongquan_shop.Adapter.OrderCommentAdapter;
import com.hl.yingtongquan_shop.Bean.Order.MyOrderListBean;
import com.hl.yingtongquan_shop.Bean.Order.MyOrderbean;
import com.hl.yingtongquan_shop.Bean.Order.OrderCommentBean;
import com.hl.yingtongquan_shop.Bean.Order.OrderCommentInfo;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Dialog.CancleDialog;
import com.hl.yingtongquan_shop.Dialog.WarnDialog;
import com.hl.yingtongquan_shop.Interface.ListItemListener;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and item listener; both adapters are given `this`, so button
 * taps from either list arrive in the same `onViewClick` overload.
 */
public class MyOrderActivity extends BaseActivity implements IAdapterListener, SwipeRefreshLayout
        .OnRefreshListener, RefreshRecyclerView.ILoadMoreListener, ListItemListener {
    private RefreshRecyclerView recyclerView;
    private TextView txt_nodata;
    private TextView txt1, txt2, txt3, txt4, txt5;
    private TextView txt_total, txt_willpay, txt_willsend, txt_willcommon, txt_willreceive;
    private View View_total, View_willpay, View_willsend, View_willcommon, View_willreceive;
    /**
     * Selected tab index, 0 to 4 as handled by `selectColor`; starts from the "C_FLAG" int extra
     * and is replayed after a 999 activity result.
     */
    private int flag = 0;
    private MyOrderAdapter adapter;
    private OrderCommentAdapter commentAdapter;
    /**
     * One-based page number sent as "p"; both lists share it, so every tab switch, refresh or
     * completed action sets it back to 1.
     */
    private int PAGE_INDEX = 1;
    private int PAGE_SIZE = 10;
    /**
     * Orders shown on the order tabs; adapter positions index into it, so it must match what the
     * adapter was built from.
     */
    private List<MyOrderListBean> orderListBeen = new ArrayList<>();
    /**
     * Status filter sent with `MYORDER`; the value "40" also tells `onRefresh` and `onLoadMore` to
     * use the comment endpoint instead.
     */
    private String order_status = "0";
    private OrderCommentInfo info;
    /**
     * Goods list for the comment tab; `txt_grab` clicks index into it by position.
     */
    private List<OrderCommentBean> datas = new ArrayList<>();
    private MyOrderbean orderbean;
    /**
     * Taken from the "FLAG_TYPE" extra; "shopcar" or "gooddetail" make back navigation return
     * `RESULT_OK` to the caller. It stays "" when the extra is absent, so the `equals` checks
     * never see null.
     */
    private String type = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_my_order;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.my_order, 0);
        if (getBundle() != null && getBundle().getString("FLAG_TYPE") != null) {
            type = getBundle().getString("FLAG_TYPE");
        }
        flag = getBundle().getInt("C_FLAG");
        txt_total = getView(R.id.txt_total);
        txt_willpay = getView(R.id.txt_willpay);
        txt_willsend = getView(R.id.txt_willsend);
        txt_willcommon = getView(R.id.txt_willcommon);
        txt_willreceive = getView(R.id.txt_willreceive);

        View_total = getView(R.id.View_total);
        View_willpay = getView(R.id.View_willpay);
        View_willsend = getView(R.id.View_willsend);
        View_willcommon = getView(R.id.View_willcommon);
        View_willreceive = getView(R.id.View_willreceive);
        setOnClickListener(R.id.lly_total);
        setOnClickListener(R.id.lly_willpay);
        setOnClickListener(R.id.lly_willsend);
        setOnClickListener(R.id.lly_willcommon);
        setOnClickListener(R.id.lly_willreceive);
        recyclerView = getView(R.id.refresh_cycle);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this, PAGE_SIZE);
        txt_nodata = getView(R.id.txt_nodata);
        txt1 = getView(R.id.txt1);
        txt2 = getView(R.id.txt2);
        txt3 = getView(R.id.txt3);
        txt4 = getView(R.id.txt4);
        txt5 = getView(R.id.txt5);
        // Highlights the starting tab and sends its first request, which is why `initData` has
        // nothing to do.
        selectColor(flag);
    }

    @Override
    public void onBackPressed() {
        // System back and the header's left button apply the same rule; any other type just goes
        // back normally.
        if (type.equals("shopcar") || type.equals("gooddetail")) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLeftClick() {
        if (type.equals("shopcar") || type.equals("gooddetail")) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestError(ResultInfo result) {
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            // A failed later page keeps the pages shown and steps the page index back.
            case R.string.MYORDER:
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                } else {
                    // A failed first page empties the list, so `updateUI` shows the no-data text
                    // instead of stale orders.
                    orderListBeen = new ArrayList<>();
                }
                updateUI();
                break;
            case R.string.ORDERGOODS:
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                } else {
                    // Same rule for the comment list: failure on page 1 clears it and
                    // `updateComment` shows the no-data text.
                    datas = new ArrayList<>();
                }
                updateComment();
                break;
            case R.string.CANCLEORDER:
            case R.string.RECEIVEGOOD:
            case R.string.REMINDER:
            case R.string.BALANCEPAY:

                // Action requests leave both lists and `PAGE_INDEX` untouched and use the base
                // class's error handling.
                super.onRequestError(result);
                break;
        }

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            case R.string.BALANCEPAY:
                // After any action succeeds, the order list reloads from page 1 with the current
                // `order_status` through `requestData`, not the comment request.
                PAGE_INDEX = 1;
                MyToast.show(context, "支付成功");
                requestData();
                break;
            case R.string.CANCLEORDER:
                PAGE_INDEX = 1;
                MyToast.show(context, "取消成功");
                requestData();
                break;
            case R.string.MYORDER:
                if (result.getObj() != null) {
                    orderbean = (MyOrderbean) result.getObj();
                    // Load-more is closed up front and only reopened below when more pages remain,
                    // or when the response has no result list.
                    recyclerView.closeLoadMore();
                    List<MyOrderListBean> beans = new ArrayList<>();
                    // `totalpage` arrives as a string; a non-numeric value makes `parseInt` throw
                    // `NumberFormatException` before the list is touched.
                    int totalpage = Integer.parseInt(orderbean.getTotalpage());
                    if (orderbean.getResult() != null) {
                        beans = orderbean.getResult();
                        // Page 1 replaces the list with the server's list; later pages append. For
                        // example, after page 2 returns 10 orders on top of 10, the list holds 20.
                        if (PAGE_INDEX <= 1) {
                            orderListBeen = beans;
                        } else {
                            if (beans != null) {
                                orderListBeen.addAll(beans);
                            }
                        }
                        // With `totalpage` "3", pages 1 and 2 reopen load-more and page 3 closes
                        // it.
                        if (PAGE_INDEX < totalpage) {
                            recyclerView.openLoadMore();
                        } else {
                            recyclerView.closeLoadMore();
                        }

                        // The counters are refreshed only when a result list came back; `updateUI`
                        // below runs either way.
                        updateText();
                    }

                }

                updateUI();
                break;
            case R.string.ORDERGOODS:
                // Load-more stays closed unless the page came back full.
                recyclerView.closeLoadMore();
                if (result.getObj() != null) {
                    info = (OrderCommentInfo) result.getObj();
                    if (info.getResult() != null) {
                        if (PAGE_INDEX <= 1) {
                            datas = info.getResult();
                        } else {
                            datas.addAll(info.getResult());
                        }
                        // The page is treated as full by size alone. With `PAGE_SIZE` 10, a page
                        // of 10 reopens load-more, while a page of 7 leaves it closed.
                        if (info.getResult().size() >= PAGE_SIZE) {
                            recyclerView.openLoadMore();
                        }
                    } else {
                        // A null result list empties the comments even when a later page was
                        // requested.
                        datas = new ArrayList<>();
                    }
                }
                updateComment();
                break;
            case R.string.RECEIVEGOOD:
                PAGE_INDEX = 1;
                MyToast.show(context, "接收成功");
                requestData();
                break;
            case R.string.REMINDER:
                PAGE_INDEX = 1;
                MyToast.show(context, "平台收到您的建议，将尽快为您安排发货");
                requestData();
                break;
        }
    }

    private void updateComment() {
        // Builds a new `OrderCommentAdapter` over the whole of `datas` on every response, and
        // wires both listener types so `txt_grab` and item clicks reach this activity.
        if (datas.size() == 0 || datas == null) {
            txt_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txt_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            commentAdapter = new OrderCommentAdapter(context, datas);
            commentAdapter.setListener(this);
            commentAdapter.setListItemListener(this);
            commentAdapter.setDividerSize(10);
            recyclerView.setAdapter(commentAdapter);

        }
    }

    @Override
    public void updateUI() {
        // Builds a new `MyOrderAdapter` over the whole accumulated list each time, rather than
        // notifying the old one of appended rows.
        if (orderListBeen.size() != 0 && orderListBeen != null) {
            recyclerView.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
            adapter = new MyOrderAdapter(context, orderListBeen);
            adapter.setListener(this);
            adapter.setDividerSize(10);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }
    }

    private void updateText() {
        // Fills `txt1`–`txt5` from fields A–E of the latest `MYORDER` response, showing "0"
        // wherever a value is empty.
        txt1.setText(HyUtil.isNoEmpty(orderbean.getA()) ? orderbean.getA() : "0");
        txt2.setText(HyUtil.isNoEmpty(orderbean.getB()) ? orderbean.getB() : "0");
        txt3.setText(HyUtil.isNoEmpty(orderbean.getC()) ? orderbean.getC() : "0");
        txt4.setText(HyUtil.isNoEmpty(orderbean.getD()) ? orderbean.getD() : "0");
        txt5.setText(HyUtil.isNoEmpty(orderbean.getE()) ? orderbean.getE() : "0");
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The token is added only when non-empty; the request is sent without it otherwise.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        }
        // The page and status come from the shared fields, so callers set `PAGE_INDEX` and
        // `order_status` before calling.
        params.put("p", PAGE_INDEX);
        params.put("order_status", order_status);
        getClient().setShowDialog(true);
        getClient().get(R.string.MYORDER,
                params,
                MyOrderbean.class);
    }


    @Override
    public void onViewClick(View v) {
        // Every tab tap restarts paging. `selectColor` clears the order list for every index,
        // including the comment tab, which sets no list here.
        PAGE_INDEX = 1;
        switch (v.getId()) {
            case R.id.lly_total:
                orderListBeen = new ArrayList<>();
                flag = 0;
                break;
            case R.id.lly_willpay:
                orderListBeen = new ArrayList<>();
                flag = 1;
                break;
            case R.id.lly_willsend:
                orderListBeen = new ArrayList<>();
                flag = 2;
                break;
            case R.id.lly_willreceive:
                orderListBeen = new ArrayList<>();
                flag = 3;
                break;
            case R.id.lly_willcommon:
                flag = 4;
                break;
        }
        selectColor(flag);
    }

    /**
     * Resets all tabs to black and white, clears the order list, then maps the index to a status,
     * colors that tab red and sends its request. An index outside 0 to 4 only resets the visuals
     * and the list and sends nothing.
     */
    public void selectColor(int index) {
        ViewInit();
        orderListBeen = new ArrayList<>();
        switch (index) {
            case 0:
                order_status = "0";
                txt_total.setTextColor(Color.RED);
                View_total.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 1:
                order_status = "11";
                txt_willpay.setTextColor(Color.RED);
                View_willpay.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 2:
                order_status = "20";
                txt_willsend.setTextColor(Color.RED);
                View_willsend.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 3:
                order_status = "30";
                txt_willreceive.setTextColor(Color.RED);
                View_willreceive.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 4:
                order_status = "40";
                txt_willcommon.setTextColor(Color.RED);
                View_willcommon.setBackgroundColor(Color.RED);
                requestCommentData();
                break;
        }
    }

    private void requestCommentData() {
        AjaxParams params = new AjaxParams();
        // Unlike `requestData`, this sends no `order_status` and reads the token through the
        // activity's context.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.put("token", ComUtil.getUserToken(context));
        }
        params.put("p", PAGE_INDEX);
        getClient().setShowDialog(true);
        getClient().get(R.string.ORDERGOODS,
                params,
                OrderCommentInfo.class);
    }


    /**
     * Returns every tab label to black and every underline to white, so exactly one tab can then
     * be marked red.
     */
    public void ViewInit() {
        txt_total.setTextColor(Color.BLACK);
        txt_willpay.setTextColor(Color.BLACK);
        txt_willsend.setTextColor(Color.BLACK);
        txt_willreceive.setTextColor(Color.BLACK);
        txt_willcommon.setTextColor(Color.BLACK);
        View_total.setBackgroundColor(Color.WHITE);
        View_willpay.setBackgroundColor(Color.WHITE);
        View_willsend.setBackgroundColor(Color.WHITE);
        View_willreceive.setBackgroundColor(Color.WHITE);
        View_willcommon.setBackgroundColor(Color.WHITE);
    }


    @Override
    public void onRefresh() {
        // The dialog flag is set to false before the request methods run, and `requestData` and
        // `requestCommentData` each set it to true again.
        getClient().setShowDialog(false);
        PAGE_INDEX = 1;
        // Chooses the endpoint from the current tab and clears the matching list before page 1
        // arrives.
        if (order_status.equals("40")) {
            datas = new ArrayList<>();
            requestCommentData();
        } else {
            orderListBeen = new ArrayList<>();
            requestData();
        }

    }

    @Override
    public void onLoadMore() {
        getClient().setShowDialog(false);
        // Incremented before the request; a PAGE_INDEX above 1 makes the response append instead
        // of replace.
        PAGE_INDEX++;
        if (order_status.equals("40")) {
            requestCommentData();
        } else {
            requestData();
        }

    }

    @Override
    public void onViewClick(int id, Object obj, final int position) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.txt_comment:
                // What `txt_comment` does depends on the order's status. "11" opens payment with
                // amount, order id and shop id under request code 999; "30" confirms receipt at
                // once, with no dialog; "20" asks first and then sends a reminder. Any other
                // status does nothing.
                if (orderListBeen.get(position).getOrder_status().equals("11")) {
                    bundle.putString("C_FLAG", orderListBeen.get(position).getOrder_amount());
                    bundle.putString("C_FLAG2", orderListBeen.get(position).getOrder_id());
                    bundle.putString("C_FLAG3", orderListBeen.get(position).getShop_id());
                    startActForResult(PayOrderActivity.class, bundle, 999);
                } else if (orderListBeen.get(position).getOrder_status().equals("30")) {
                    ensureRequest(position);
                } else if (orderListBeen.get(position).getOrder_status().equals("20")) {
                    quickRequest(position);
                }

                break;
            case R.id.btn:
                // Opens the order detail with the order id and the separate `getStatus` value, not
                // `getOrder_status`.
                bundle.putString("C_FLAG", orderListBeen.get(position).getOrder_id());
                bundle.putString("C_FLAG2", orderListBeen.get(position).getStatus());
                startAct(OrderdetailActivity.class, bundle);
                break;
            case R.id.txt_deleteorder:

                // Cancelling is offered only for statuses "11", "20" and "30"; the text entered in
                // the dialog becomes the cancel reason.
                if (orderListBeen.get(position).getOrder_status().equals("11") || orderListBeen.get(position).getOrder_status().equals("20") || orderListBeen.get(position).getOrder_status().equals("30")) {

                    CancleDialog dialog = new CancleDialog(context, new CancleDialog.Contentlistener() {
                        @Override
                        public void getContent(String content) {
                            // `position` is captured when the dialog opens, so it must still index
                            // the same order when the user confirms.
                            deleteRequest(position, content);
                        }

                    });
                    dialog.show();
                }

                break;
            case R.id.txt_grab:
                // The comment screen opens only when the item has a `rec_id`; it uses request code
                // 999, so a `RESULT_OK` return reloads the current tab.
                if (HyUtil.isNoEmpty(datas.get(position).getRec_id())) {
                    bundle.putString("C_FLAG", datas.get(position).getDefault_image());
                    bundle.putString("C_FLAG2", datas.get(position).getRec_id());
                    startActForResult(CommentActivity.class, bundle, 999);
                }


                break;
        }
    }

    private void quickRequest(final int position) {
        WarnDialog dialog = new WarnDialog(context, "是否催促平台尽快发货", new WarnDialog.EnsureListener() {
            @Override
            public void ensure() {
                AjaxParams params = new AjaxParams();
                if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))) {
                    params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
                }
                params.put("order_id", orderListBeen.get(position).getOrder_id());
                getClient().setShowDialog(false);
                getClient().get(R.string.REMINDER,
                        params, String.class);
            }
        });
        dialog.show();
    }

    private void ensureRequest(int position) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        }
        // Reads the order id from `orderListBeen` at the tapped position at the time of sending.
        params.put("order_id", orderListBeen.get(position).getOrder_id());
        getClient().setShowDialog(false);
        getClient().get(R.string.RECEIVEGOOD,
                params, String.class);
    }

    private void deleteRequest(int postion, String content) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        }
        params.put("order_id", orderListBeen.get(postion).getOrder_id());
        // The reason is passed through exactly as typed, including an empty string.
        params.put("reason", content);
        getClient().setShowDialog(false);
        getClient().get(R.string.CANCLEORDER,
                params, String.class);
    }

    /**
     * Reloads from page 1 after the payment or comment screen (request code 999) reports RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both `PayOrderActivity` and `CommentActivity` use 999, so either one returning
        // `RESULT_OK` replays the current tab through `selectColor`.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            PAGE_INDEX = 1;
            selectColor(flag);
        }
    }

    @Override
    public void clickitem(View v, Object b) {
        // Casts the clicked item to `OrderCommentBean`; any other type passed here throws
        // `ClassCastException`.
        OrderCommentBean bean = (OrderCommentBean) b;
        Bundle bundle = new Bundle();
    }
}
