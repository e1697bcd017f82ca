/*
 * Shows the user's account money records. requestData sends a GET to USERACCOUNT with the stored
 * token, and the AccountInfo result replaces datas before updateUI redraws the list or shows the
 * empty text. Pull-to-refresh simply repeats the request. Success and error both stop the refresh
 * spinner.
 */
package com.hl.yingtongquan.UI;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.AccountAdapter;
import com.hl.yingtongquan.Bean.AccountBean;
import com.hl.yingtongquan.Bean.AccountInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细
 */
public class MoneyDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RefreshRecyclerView recyclerView;

    private List<AccountBean> datas;
    private AccountAdapter adapter;
    private TextView txt_nodata;


    @Override
    public int initLayoutId() {
        return R.layout.act_moneydetail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_moneymingxi, 0);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
        txt_nodata = getView(R.id.txt_nodata);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams ajaxParams = new AjaxParams();
        // The token is added only when one is stored; otherwise the request goes out without it.
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context)))
            ajaxParams.put("token",ComUtil_user.getUserToken(context));
        // The loading dialog is shown on every request, pull-to-refresh included.
        getClient().setShowDialog(true);
        getClient().get(R.string.USERACCOUNT, ajaxParams, AccountInfo.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The spinner stops before the request code is checked, so it stops for any successful
        // reply.
        recyclerView.setRefreshing(false);
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.USERACCOUNT:
                if (result.getObj()!=null){
                   AccountInfo info=(AccountInfo) result.getObj();
                    // A null result leaves the previous list and UI untouched; an empty list still
                    // reaches updateUI and shows txt_nodata.
                    if (info.getResult()!=null){
                          datas=info.getResult();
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
    }

    @Override
    public void updateUI() {
        // Visibility is set before the adapter step, so an empty list hides the recycler, yet the
        // adapter is still built with that list and later refreshes reuse it.
        if (datas==null||datas.size()==0){
            txt_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            txt_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new AccountAdapter(context, datas);
            // Adds a 10-unit gap between rows.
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
        requestData();
    }
}
