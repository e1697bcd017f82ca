/*
 * Shows the user's coupons in a paged list split by three status tabs, sending status "1", "2" or
 * "3" with the COUPON request. Tapping a tab recolours the tab strip, resets to page 1 and reloads
 * through initData. Swipe-to-refresh restarts at page 1, and load-more fetches the next page.
 * Replies replace the list on page 1 or append to it on later pages, and updateUI switches between
 * the list and the no-data text.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.CouponAdapter;
import com.hl.yingtongquan_shop.Bean.CouponBean;
import com.hl.yingtongquan_shop.Bean.CouponInfo;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠
 */
@SuppressLint("Registered")
public class MyyouhuiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IAdapterListener, RefreshRecyclerView.ILoadMoreListener {

    private RefreshRecyclerView recyclerView;
    private CouponAdapter adapter;
    private TextView txt_nodata;

    /**
     * Coupons shown. initData and failed requests reset it to an empty list, and page-1 results
     * replace it.
     */
    private List<CouponBean> datas;

    private TextView txt_Unuse;
    private TextView txt_Importe;
    private TextView txt_Purchasing;
    private View view_Unuse;
    private View view_Importe;
    private View view_Purchasing;

    @Override
    public int initLayoutId() {
        return R.layout.shop_act_myyouhui;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_youhui, 0);
        setOnClickListener(R.id.lly_Unuse);
        setOnClickListener(R.id.lly_Importe);
        setOnClickListener(R.id.lly_Purchasing);

        txt_Unuse = getView(R.id.txt_Unuse);
        txt_Importe = getView(R.id.txt_Importe);
        txt_Purchasing = getView(R.id.txt_Purchasing);

        view_Unuse = getView(R.id.view_Unuse);
        view_Importe = getView(R.id.view_Importe);
        view_Purchasing = getView(R.id.view_Purchasing);

        txt_nodata = getView(R.id.txt_nodata);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
        // PAGE_SIZE is already 10 here, because field initialisers run when the activity object is
        // built, before initView.
        recyclerView.setLoadMoreListener(this, PAGE_SIZE);
    }

    @Override
    public void initData() {
        // Runs at start-up and on every tab change. Each tab switch therefore starts from an empty
        // list at the page colorSelect has just set to 1.
        datas = new ArrayList<>();
        requestData();
    }

    /**
     * Coupon status filter sent with each request: "1", "2" or "3" for the three tabs, starting at
     * "1".
     */
    private String status = "1";
    private int PAGE_SIZE = 10;
    private int PAGE_INDEX = 1;

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The token is sent only when one is stored; otherwise the request goes out without it.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.put("token", ComUtil.getUserToken(context));
        }
        params.put("p", PAGE_INDEX);
        params.put("status", status);
        getClient().setShowDialog(true);
        getClient().get(R.string.COUPON, params, CouponInfo.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            case R.string.COUPON:
                if (result.getObj() != null) {
                    CouponInfo info = (CouponInfo) result.getObj();
                    // totalpage arrives as text and is parsed here, so a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int totalpage = Integer.parseInt(info.getTotalpage());
                    List<CouponBean> beans = new ArrayList<>();
                    // A null result list leaves datas, the load-more state and the screen
                    // unchanged.
                    if (info.getResult() != null) {
                        beans = info.getResult();
                        if (PAGE_INDEX <= 1) {
                            datas = beans;
                        } else {
                            if (beans != null) {
                                datas.addAll(beans);
                            }
                        }
                        // Load-more opens only while pages remain: page 1 of 2 opens it, and page
                        // 2 of 2 closes it.
                        if (PAGE_INDEX < totalpage) {
                            recyclerView.openLoadMore();
                        } else {
                            recyclerView.closeLoadMore();
                        }
                        updateUI();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        recyclerView.setRefreshing(false);
        // Every failure, whatever page was requested, clears the list and shows the no-data text.
        datas = new ArrayList<>();
        updateUI();
    }

    @Override
    public void updateUI() {
        if (datas == null || datas.size() == 0) {
            txt_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txt_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new CouponAdapter(context, datas);
            // Adapter setup happens once. Later calls only refresh the adapter with the current
            // datas, which may be a new list.
            adapter.setDividerSize(30);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_Unuse:
                colorSelect(0);
                break;
            case R.id.lly_Importe:
                colorSelect(1);
                break;
            case R.id.lly_Purchasing:
                colorSelect(2);
                break;
        }
    }

    /**
     * Highlights the chosen tab in red after initAll resets all three, so only one tab shows as
     * selected, then reloads coupons for the new status from page 1. An index outside 0 to 2 only
     * resets the colours and reloads with the previous status and page.
     */
    public void colorSelect(int index) {
        initAll();
        switch (index) {
            case 0:
                txt_Unuse.setTextColor(getResources().getColor(R.color.red));
                view_Unuse.setBackgroundColor(getResources().getColor(R.color.red));
                status = "1";
                PAGE_INDEX = 1;
                break;
            case 1:
                txt_Importe.setTextColor(getResources().getColor(R.color.red));
                view_Importe.setBackgroundColor(getResources().getColor(R.color.red));
                status = "2";
                PAGE_INDEX = 1;
                break;
            case 2:
                txt_Purchasing.setTextColor(getResources().getColor(R.color.red));
                view_Purchasing.setBackgroundColor(getResources().getColor(R.color.red));
                status = "3";
                PAGE_INDEX = 1;
                break;
        }
        initData();
    }


    /**
     * Resets every tab label to black and every underline to white.
     */
    public void initAll() {
        txt_Unuse.setTextColor(getResources().getColor(com.hy.frame.R.color.black));
        txt_Importe.setTextColor(getResources().getColor(com.hy.frame.R.color.black));
        txt_Purchasing.setTextColor(getResources().getColor(com.hy.frame.R.color.black));
        view_Unuse.setBackgroundColor(getResources().getColor(com.hy.frame.R.color.white));
        view_Importe.setBackgroundColor(getResources().getColor(com.hy.frame.R.color.white));
        view_Purchasing.setBackgroundColor(getResources().getColor(com.hy.frame.R.color.white));
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onRefresh() {
        // Swipe refresh restarts at page 1 with the current status, so the reply replaces the
        // list.
        PAGE_INDEX = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        getClient().setShowDialog(false);
        // The page is advanced before the request, so onRequestSuccess sees PAGE_INDEX above 1 and
        // appends the reply.
        PAGE_INDEX++;
        requestData();
    }
}
