/*
 * Paged list of transaction reminders. PAGE_INDEX is the shared page counter: onRefresh resets it
 * to 1, onLoadMore increments it, and requestData sends it as "p" with the stored token. A
 * successful reply replaces datas for page 1 and appends later pages. It then opens or closes
 * load-more by comparing the page just loaded with the server's total page count.
 */
package com.hl.yingtongquan.UI;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hl.yingtongquan.Adapter.MsgTransAdapter;
import com.hl.yingtongquan.Bean.MsgTransBean;
import com.hl.yingtongquan.Bean.OrderDetailinfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易提醒
 */
public class MstransActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,IAdapterListener,RefreshRecyclerView.ILoadMoreListener{

    private MsgTransAdapter  adapter;
    private List<OrderDetailinfo> datas;
    private RefreshRecyclerView recyclerView;
    /**
     * Given to the recycler as its load-more page size; the request itself carries only the token
     * and "p".
     */
    private int PAGE_SIZE = 10;
    private int PAGE_INDEX = 1;

    @Override
    public int initLayoutId() {
        return R.layout.act_mstrans;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_transmsg, 0);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this, PAGE_SIZE);
    }

    @Override
    public void initData() {
        // Page 1 replies replace datas anyway, so the empty list set here only matters until the
        // first success.
        requestData();
        datas = new ArrayList<>();
    }

    @Override
    public void requestData() {
        AjaxParams ajaxParams = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context)))
            ajaxParams.put("token",ComUtil_user.getUserToken(context));
        // "p" is the 1-based page number being requested.
        ajaxParams.put("p", PAGE_INDEX);
        getClient().setShowDialog(true);
        getClient().post(R.string.SYSTEMINDEX, ajaxParams, MsgTransBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            case R.string.SYSTEMINDEX:
                if (result.getObj()!=null){
                    MsgTransBean infos=(MsgTransBean)result.getObj();
                    // totalpage arrives as a string; a value that is not a number makes parseInt
                    // throw NumberFormatException.
                    int totalpage = Integer.parseInt(infos.getTotalpage());
                    if (infos.getResult()!=null){
                        List<OrderDetailinfo> beans=infos.getResult();
                        // With totalpage 3: page 1 replaces the list and keeps load-more open,
                        // page 2 appends and keeps it open, and page 3 appends and closes it.
                        if (PAGE_INDEX <= 1) {
                            datas=beans;
                        } else {
                            if (beans!=null)
                                datas.addAll(beans);
                        }
                        // Load-more stays open while pages remain.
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
        recyclerView.setRefreshing(false);
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        if (adapter == null) {
            adapter = new MsgTransAdapter(context, datas);
            adapter.setDividerSize(10);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }


    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Refresh always starts again from page 1, so its reply replaces the list instead of
        // appending.
        PAGE_INDEX=1;
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onLoadMore() {
        getClient().setShowDialog(false);
        // The counter is advanced before requesting, so requestData asks for the next page.
        ++PAGE_INDEX;
        requestData();
    }
}
