/*
 * Lists the items of the MYUSER request in a paged RecyclerView with pull-to-refresh and
 * load-more. requestData fetches page PAGE_INDEX with the user token. onRequestSuccess replaces
 * the list on page 1 or appends later pages, sets whether load-more is allowed, and calls
 * updateUI. updateUI shows the no-data layout or fills the adapter.
 */
package com.hl.yingtongquan_shop.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Adapter.XiaxianAdapter;
import com.hl.yingtongquan_shop.Bean.XiaxianBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.NodataUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyuserActivity extends BaseActivity implements OnRefreshLoadmoreListener {
    private XiaxianAdapter adapter;
    private List<XiaxianBean.ResultBean> datas=new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Last successful MYUSER response, kept for its totalpage and result list.
     */
    private XiaxianBean info;

    @Override
    public int initLayoutId() {
        return R.layout.act_user;
    }
    @Override
    public void initView() {
        initHeaderBack(R.string.tab_kehu,0);
        smartRefreshLayout=getView(R.id.refresh);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView=getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }
    @Override
    public void initData() {
        requestData();
    }
    /**
     * 1-based page number. onRefresh sets it to 1, and onLoadmore adds one before each request.
     */
    private int PAGE_INDEX=1;
    private int totalpage=0;
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("p", PAGE_INDEX);
        params.put("token", ComUtil.getUserToken(context));
        getClient().get(R.string.MYUSER,params, XiaxianBean.class, false);
    }
    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both the refresh and load-more indicators are stopped on every reply, since either one
        // may have started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.MYUSER:
                if (result.getObj() != null) {
                    info=(XiaxianBean) result.getObj();
                    totalpage=info.getTotalpage();
                    List<XiaxianBean.ResultBean> beans=info.getResult();
                    // Page 1 takes the response list as it is, even when it is null; later pages
                    // append only a non-null list.
                    if(PAGE_INDEX==1){
                        datas = beans;
                    }else{
                        if(beans!=null){
                            datas.addAll(beans);
                        }
                    }
                    // Load-more turns off once the current page reaches the total. With totalpage
                    // 2, page 1 enables it and page 2 disables it.
                    if (totalpage <= PAGE_INDEX) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Any failed request, including a load-more, drops every loaded item and shows the no-data
        // layout. PAGE_INDEX keeps its value.
        datas=new ArrayList<>();
        updateUI();
    }

    @Override
    public void updateUI() {
        NodataUtil.nodata(datas,recyclerView,(LinearLayout) getView(R.id.lly_nodata));
        // The adapter is built once with the first list and refreshed afterwards with the current
        // one, because a page-1 reply replaces datas with a new list object.
        if(adapter==null){
            adapter=new XiaxianAdapter(context,datas);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        PAGE_INDEX++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        PAGE_INDEX=1;
        requestData();
    }
}
