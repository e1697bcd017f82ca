/*
 * Shows the user's orders in five tabs and lets the user act on a single order: pay, cancel,
 * confirm receipt, send a reminder or open a comment screen. A tab click or the incoming bundle
 * sets flag and order_status. selectColor then highlights that tab and sends either the order-list
 * request or, for the fifth tab, the goods-to-comment request. Replies come back through
 * onRequestSuccess and onRequestError, which merge each page into orderListBeen or datas and pass
 * it to updateUI or updateComment. PAGE_INDEX and refresh are the state shared between requests
 * and their replies.
 */
package com.hl.yingtongquan.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.MyOrderAdapter;
import com.hl.yingtongquan.Adapter.OrderCommentAdapter;
import com.hl.yingtongquan.Bean.MyOrderListBean;
import com.hl.yingtongquan.Bean.MyOrderbean;
import com.hl.yingtongquan.Bean.OrderCommentBean;
import com.hl.yingtongquan.Bean.OrderCommentInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.CancleDialog;
import com.hl.yingtongquan.Dialog.WarnDialog;
import com.hl.yingtongquan.Interface.ListItemListener;
import com.hl.yingtongquan.MainActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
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
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements IAdapterListener, SwipeRefreshLayout.OnRefreshListener, RefreshRecyclerView.ILoadMoreListener, ListItemListener {
    private TextView txt_total, txt_willpay, txt_willsend, txt_willcommon, txt_willreceive, txt_nodata;
    /**
     * These five counters are filled from the getA through getE values of each order or comment
     * reply, in that order.
     */
    private TextView txt1, txt2, txt3, txt4, txt5;
    private View View_total, View_willpay, View_willsend, View_willcommon, View_willreceive;
    private RefreshRecyclerView recyclerView;
    /**
     * Created only when refresh is false and a non-empty order page arrives; later refreshes reuse
     * it through adapter.refresh.
     */
    private MyOrderAdapter adapter;
    /**
     * Built the same way as adapter, but only for the comment tab's replies.
     */
    private OrderCommentAdapter commentAdapter;
    /**
     * Backs MyOrderAdapter, so every position handed to onViewClick and the request helpers is an
     * index into this list.
     */
    private List<MyOrderListBean> orderListBeen;
    /**
     * Backs OrderCommentAdapter and is indexed by txt_grab clicks. The MYORDER reply cases declare
     * a local list with the same name that hides this field.
     */
    private List<OrderCommentBean> datas;
    private MyOrderbean orderbean;
    private OrderCommentInfo info;
    /**
     * Tab number from 1 to 5, as set in onViewClick: 1 is all orders ("0"), then "11", "20", "30"
     * and "40". selectColor uses it both for the highlight and to pick the request.
     */
    private int flag = 1;
    /**
     * Page numbers start at 1. PAGE_INDEX <= 1 means a response replaces the list, and a higher
     * value means it is appended. Tab clicks, pull-to-refresh, pay, cancel, receive and remind all
     * reset it to 1.
     */
    private int PAGE_INDEX = 1;
    /**
     * Passed only to setLoadMoreListener; it is not sent as a request parameter.
     */
    private int PAGE_SIZE = 10;
    /**
     * Sent as order_status with every order-list request. When it equals "40", refresh and
     * load-more go to the comment request instead.
     */
    private String order_status = "0";
    /**
     * "MAINFRAGMENT" makes the back and left buttons only finish; any other value also starts
     * MainActivity.
     */
    private String intentflag = "";
    /**
     * False makes the next reply build a new adapter. True makes the reply push data into the
     * existing adapter. Tab clicks clear it; refresh and load-more set it.
     */
    private boolean refresh = false;

    @Override
    public int initLayoutId() {
        return R.layout.act_myorder;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.my_order, 0);
        // flag and order_status are read separately. selectColor picks the request by flag, but
        // refresh and load-more pick it by order_status == "40", so a caller passing C_FLAG 5
        // needs C_FLAG2 "40" to stay on the comment request. A missing or zero C_FLAG keeps tab 1.
        if (getBundle() != null && getBundle().getInt("C_FLAG") != 0) {
            flag = getBundle().getInt("C_FLAG");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            order_status = getBundle().getString("C_FLAG2");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG3") != null) {
            intentflag = getBundle().getString("C_FLAG3");
        }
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
    }

    @Override
    public void initData() {
        orderListBeen = new ArrayList<>();
        datas = new ArrayList<>();
        // The lists are created before selectColor because that call sends the first request, and
        // its reply reads and fills these fields.
        selectColor(flag);
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        if (intentflag.equals("MAINFRAGMENT")) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            // Only this path passes C_FLAG2 = 3 to MainActivity; onBackPressed starts it with no
            // bundle.
            bundle.putInt("C_FLAG2", 3);
            startAct(MainActivity.class, bundle);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (intentflag.equals("MAINFRAGMENT")) {
            finish();
        } else {
            startAct(MainActivity.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestError(ResultInfo result) {
        // Stops the pull-to-refresh spinner for every failed reply, whatever the request.
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            case R.string.BALANCEPAY:
            case R.string.CANCLEORDER:
            case R.string.RECEIVEGOOD:
            case R.string.REMINDER:
                super.onRequestError(result);
                // After a failed pay, cancel, receive or remind call, the list is emptied, so
                // updateUI shows the no-data text until the next load.
                orderListBeen = new ArrayList<>();
                updateUI();
                break;
            case R.string.MYORDER:
                // A MYORDER error reply that still carries an object is merged exactly as on
                // success, so any page and counters it holds are shown.
                if (result.getObj() != null) {
                    orderbean = (MyOrderbean) result.getObj();
                    recyclerView.closeLoadMore();
                    List<MyOrderListBean> datas = new ArrayList<>();
                    int totalpage = Integer.parseInt(orderbean.getTotalpage());
                    if (orderbean.getResult() != null) {
                        datas = orderbean.getResult();
                        // Example: the first reply (PAGE_INDEX 1) replaces the list. After
                        // onLoadMore raises it to 2, the next page's items are appended.
                        if (PAGE_INDEX <= 1) {
                            orderListBeen = datas;
                        } else if (datas != null) {
                            orderListBeen.addAll(datas);
                        }
                        // Example with totalpage "3": page 1 and page 2 reopen load-more, and page
                        // 3 closes it because 3 < 3 is false.
                        if (PAGE_INDEX < totalpage) {
                            recyclerView.openLoadMore();
                        } else {
                            recyclerView.closeLoadMore();
                        }
                        updateText();
                    }
                }

                updateUI();
                break;
            case R.string.ORDERGOODS:
                if (result.getObj() != null) {
                    info = (OrderCommentInfo) result.getObj();
                    // On error the comment list is replaced whatever the page: it gets the reply's
                    // items, or an empty list if there are none.
                    if (info.getResult() != null) {
                        datas = info.getResult();
                    } else {
                        datas = new ArrayList<>();
                    }
                    updateComment();
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            case R.string.BALANCEPAY:
                // Resetting to page 1 makes the reload replace the list rather than append to it.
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
                    recyclerView.closeLoadMore();
                    List<MyOrderListBean> datas;
                    datas = new ArrayList<>();
                    int totalpage = Integer.parseInt(orderbean.getTotalpage());
                    if (orderbean.getResult() != null) {
                        datas = orderbean.getResult();
                        if (PAGE_INDEX <= 1) {
                            orderListBeen = datas;
                        } else if (datas != null) {
                            orderListBeen.addAll(datas);
                        }
                        if (PAGE_INDEX < totalpage) {
                            recyclerView.openLoadMore();
                        } else {
                            recyclerView.closeLoadMore();
                        }
                        updateText();
                    }
                }
                updateUI();
                break;

            case R.string.ORDERGOODS:
                if (result.getObj() != null) {
                    info = (OrderCommentInfo) result.getObj();
                    if (info.getResult() != null) {
                        // Page 1 replaces the comment list and later pages append. A null result
                        // on a later page keeps the items already shown.
                        if (PAGE_INDEX <= 1) {
                            datas = info.getResult();
                        } else {
                            datas.addAll(info.getResult());
                        }
                    } else if (PAGE_INDEX <= 1) {
                        datas = new ArrayList<>();
                    }
                }
                // Called even when the reply has no object, so the list or no-data text is redrawn
                // from the current datas.
                updateComment();
                break;
            case R.string.RECEIVEGOOD:
                PAGE_INDEX = 1;
                MyToast.show(context, "接收成功");
                requestData();
                break;
            case R.string.REMINDER:
                // Like pay, cancel and receive, the reload starts again from page 1.
                PAGE_INDEX = 1;
                MyToast.show(context, "平台收到您的建议，将尽快为您安排发货");
                requestData();
                break;

        }

    }

    /**
     * Shows the comment list, or the no-data text when it is empty. It refreshes the five counters
     * from info, once a reply has carried one, falling back to "0".
     */
    private void updateComment() {
        if (datas.size() != 0 && datas != null) {
            txt_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // When refresh is true, this assumes commentAdapter was already built by an earlier
            // non-refresh reply.
            if (refresh) {
                commentAdapter.refresh(datas);
            } else {
                commentAdapter = new OrderCommentAdapter(context, datas);
                commentAdapter.setListener(this);
                commentAdapter.setListItemListener(this);
                commentAdapter.setDividerSize(10);
                recyclerView.setAdapter(commentAdapter);
            }
        } else {
            txt_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // info stays null until the first comment reply. Before that, the counters keep the values
        // last set by updateText.
        if (info == null) return;
        txt1.setText(HyUtil.isNoEmpty(info.getA()) ? info.getA() : "0");
        txt2.setText(HyUtil.isNoEmpty(info.getB()) ? info.getB() : "0");
        txt3.setText(HyUtil.isNoEmpty(info.getC()) ? info.getC() : "0");
        txt4.setText(HyUtil.isNoEmpty(info.getD()) ? info.getD() : "0");
        txt5.setText(HyUtil.isNoEmpty(info.getE()) ? info.getE() : "0");
    }

    @Override
    public void updateUI() {
        // An empty list swaps the recycler view for txt_nodata. In the refresh branch, visibility
        // is left as it was.
        if (orderListBeen.size() != 0 && orderListBeen != null) {
            if (refresh) {
                adapter.refresh(orderListBeen);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                txt_nodata.setVisibility(View.GONE);
                adapter = new MyOrderAdapter(context, orderListBeen);
                adapter.setListener(this);
                adapter.setDividerSize(10);
                recyclerView.setAdapter(adapter);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only when the order reply has a non-null result list; an empty string maps to "0".
     */
    private void updateText() {
        txt1.setText(HyUtil.isNoEmpty(orderbean.getA()) ? orderbean.getA() : "0");
        txt2.setText(HyUtil.isNoEmpty(orderbean.getB()) ? orderbean.getB() : "0");
        txt3.setText(HyUtil.isNoEmpty(orderbean.getC()) ? orderbean.getC() : "0");
        txt4.setText(HyUtil.isNoEmpty(orderbean.getD()) ? orderbean.getD() : "0");
        txt5.setText(HyUtil.isNoEmpty(orderbean.getE()) ? orderbean.getE() : "0");
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The token is added only when one is stored, and the request is sent either way.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }
        // PAGE_INDEX must be set before this call; the reply handler reads it again to decide
        // between replace and append.
        params.put("p", PAGE_INDEX);
        params.put("order_status", order_status);
        getClient().setShowDialog(true);
        getClient().get(R.string.MYORDER, params, MyOrderbean.class);
    }

    @Override
    public void onViewClick(View v) {
        // A tab click always starts from page 1 with a fresh adapter, whichever tab was active
        // before.
        refresh = false;
        PAGE_INDEX = 1;
        switch (v.getId()) {
            case R.id.lly_total:
                orderListBeen = new ArrayList<>();
                flag = 1;
                order_status = "0";
                break;
            case R.id.lly_willpay:
                orderListBeen = new ArrayList<>();
                order_status = "11";
                flag = 2;
                break;
            case R.id.lly_willsend:
                orderListBeen = new ArrayList<>();
                order_status = "20";
                flag = 3;
                break;
            case R.id.lly_willreceive:
                orderListBeen = new ArrayList<>();
                order_status = "30";
                flag = 4;
                break;
            // Unlike the other tabs, this one does not clear orderListBeen here; selectColor
            // clears it just after.
            case R.id.lly_willcommon:
                order_status = "40";
                flag = 5;
                break;

        }
        selectColor(flag);
    }

    public void selectColor(int index) {
        ViewInit();
        // Every tab switch empties the order list before its request, so order rows are cleared
        // even on the comment tab.
        orderListBeen = new ArrayList<>();
        switch (index) {
            case 1:
                txt_total.setTextColor(Color.RED);
                View_total.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 2:
                txt_willpay.setTextColor(Color.RED);
                View_willpay.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 3:
                txt_willsend.setTextColor(Color.RED);
                View_willsend.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 4:
                txt_willreceive.setTextColor(Color.RED);
                View_willreceive.setBackgroundColor(Color.RED);
                requestData();
                break;
            case 5:
                txt_willcommon.setTextColor(Color.RED);
                View_willcommon.setBackgroundColor(Color.RED);
                // The comment tab sends no order_status; its reply goes to updateComment instead
                // of updateUI.
                requestCommentData();
                break;

        }

    }

    private void requestCommentData() {
        AjaxParams params = new AjaxParams();
        // Reads the token through the activity context, while the other requests use
        // NoHttp.getContext().
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }
        params.put("p", PAGE_INDEX);
        getClient().setShowDialog(true);
        getClient().get(R.string.ORDERGOODS, params, OrderCommentInfo.class);
    }

    /**
     * Resets all five tab labels and underlines, so that selectColor leaves only the chosen tab
     * red.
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
        refresh = true;
        getClient().setShowDialog(false);
        PAGE_INDEX = 1;
        // The active list is cleared before the request so that the page-1 reply replaces it.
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
        refresh = true;
        getClient().setShowDialog(false);
        // The page number goes up before the request, so the response handler sees PAGE_INDEX > 1
        // and appends that page.
        PAGE_INDEX += 1;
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
                // The order status decides the action: "11" opens payment, "30" confirms receipt
                // at once and "20" asks about sending a reminder. Other statuses do nothing.
                if (orderListBeen.get(position).getOrder_status().equals("11")) {// 去支付
                    bundle.putString("C_FLAG", orderListBeen.get(position).getOrder_amount());
                    bundle.putString("C_FLAG2", "paymoney");
                    bundle.putString("C_FLAG3", orderListBeen.get(position).getOrder_id());
                    // Request code 999 is shared with CommentActivity. onActivityResult reloads
                    // the current tab's data for any OK result with 999.
                    startActForResult(PayActivity.class, bundle, 999);
                } else if (orderListBeen.get(position).getOrder_status().equals("30")) {//确认收货
                    // Unlike the reminder, confirming receipt sends its request without a
                    // confirmation dialog.
                    ensureRequest(position);
                } else if (orderListBeen.get(position).getOrder_status().equals("20")) {//催单
                    quickRequest(position);
                }
                break;
            case R.id.lly_shop:
                if (HyUtil.isNoEmpty(orderListBeen.get(position).getShop_id())) {
                    bundle.putString("C_FLAG", orderListBeen.get(position).getShop_id());
                    startAct(ShopDetailGoodActivity.class, bundle);
                }
                break;
            case R.id.btn:
                bundle.putString("C_FLAG", orderListBeen.get(position).getOrder_id());
                bundle.putString("C_FLAG2", orderListBeen.get(position).getStatus());
                startAct(OrderDetailActivity.class, bundle);
                break;
            case R.id.txt_deleteorder://取消订单
                // Cancelling is offered only for statuses "11", "20" and "30". The request is sent
                // only once the dialog returns a reason text.
                if (orderListBeen.get(position).getOrder_status().equals("11") || orderListBeen.get(position).getOrder_status().equals("20")
                        || orderListBeen.get(position).getOrder_status().equals("30")) {
                    CancleDialog dialog = new CancleDialog(context, new CancleDialog.Contentlistener() {
                        @Override
                        public void getContent(String content) {
                            deleteRequest(position, content);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.txt_grab:
                // txt_grab reads datas, so it indexes the comment list shown on the fifth tab, not
                // orderListBeen.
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
                if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
                    params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
                }
                // position is read when the user confirms, against whatever orderListBeen holds at
                // that moment.
                params.put("order_id", orderListBeen.get(position).getOrder_id());
                getClient().setShowDialog(false);
                getClient().get(R.string.REMINDER, params, String.class);
            }
        });
        dialog.show();

    }


    private void ensureRequest(int position) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }
        params.put("order_id", orderListBeen.get(position).getOrder_id());
        getClient().setShowDialog(false);
        getClient().get(R.string.RECEIVEGOOD, params, String.class);
    }

    private void deleteRequest(int postion, String content) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
            params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        }
        // The reason typed in CancleDialog is sent as "reason" along with the order id.
        params.put("order_id", orderListBeen.get(postion).getOrder_id());
        params.put("reason", content);
        getClient().setShowDialog(false);
        getClient().get(R.string.CANCLEORDER, params, String.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result for request code 999 reloads the tab named by order_status from page 1
        // through onRefresh.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void clickitem(View v, Object b) {
        // The object comes from OrderCommentAdapter's list-item listener, so it is cast to
        // OrderCommentBean. A rec_id that is null or empty opens nothing.
        OrderCommentBean commentBean = (OrderCommentBean) b;
        Bundle bundle = new Bundle();
        if (HyUtil.isNoEmpty(commentBean.getRec_id())) {
            bundle.putString("C_FLAG", commentBean.getDefault_image());
            bundle.putString("C_FLAG2", commentBean.getRec_id());
            startActForResult(CommentActivity.class, bundle, 999);
        }
    }
}
