/*
 * Lists system messages. requestData POSTs the stored token to SYSTEMMSG, and a non-null MsgOsInfo
 * result replaces datas before updateUI either fills the adapter or calls showNoData.
 * Pull-to-refresh repeats the request, and both reply paths stop the spinner.
 */
package com.hl.yingtongquan.UI;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hl.yingtongquan.Adapter.MsgOsAdapter;
import com.hl.yingtongquan.Bean.MsgOsBean;
import com.hl.yingtongquan.Bean.MsgOsInfo;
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
 * 系统消息
 */
public class MsgOsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RefreshRecyclerView recyclerView;

    private List<MsgOsBean> datas;
    private MsgOsAdapter adapter;


    @Override
    public int initLayoutId() {
        return R.layout.act_msgos;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_osmsg, 0);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams ajaxParams = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context)))
            ajaxParams.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.SYSTEMMSG, ajaxParams, MsgOsInfo.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        recyclerView.setRefreshing(false);
        super.onRequestSuccess(result);
        // No request-code check: the cast assumes the reply came from SYSTEMMSG, the only request
        // this activity sends.
        if (result.getObj() != null) {
            MsgOsInfo info = (MsgOsInfo) result.getObj();
            if (info.getResult() != null) {
                datas = info.getResult();
                updateUI();
            }
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // The spinner is stopped before the base class handles the error.
        recyclerView.setRefreshing(false);
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // A null or empty list calls showNoData and leaves the adapter untouched.
        if (HyUtil.isEmpty(datas)){
            showNoData();
        }else{
            if (adapter == null) {
                adapter = new MsgOsAdapter(context, datas);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.refresh(datas);
            }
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
