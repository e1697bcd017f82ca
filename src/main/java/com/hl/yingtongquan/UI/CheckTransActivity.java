/*
 * Shows the log entries of one order. initData takes the order id from "C_FLAG" and posts it to
 * ORDERDETAIL. The reply is unwrapped from OrderDetail through its order info to its order_log
 * list, which updateUI binds to a TransAdapter. updateUI shows either the list or the no-data
 * text, and a failed request shows the empty state.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.TransAdapter;
import com.hl.yingtongquan.Bean.OrderDetail;
import com.hl.yingtongquan.Bean.OrderDetailinfo;
import com.hl.yingtongquan.Bean.OrderdetailLog;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class CheckTransActivity extends BaseActivity {

    /**
     * Set to an empty list in initData before any request, then replaced by the server list or by
     * a new empty list after the reply.
     */
    private List<OrderdetailLog> datas ;
    private ListView mylist;
    private TextView txt_nodata;
    private TransAdapter adapter;
    private OrderDetail detail;
    private OrderDetailinfo detailinfo;
    @Override
    public int initLayoutId() {
        return R.layout.act_checktrans;    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_transdetail, 0);

        txt_nodata = getView(R.id.txt_nodata);
        mylist = getView(R.id.list);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        // With no "C_FLAG" extra the empty state is shown directly; an id that is present but
        // empty makes no request and leaves the views as laid out.
        if (getBundle() != null && getBundle().getString("C_FLAG")!= null) {

            String Order_id = getBundle().getString("C_FLAG");
            if (HyUtil.isNoEmpty(Order_id)) {
                AjaxParams params = new AjaxParams();
                if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(NoHttp.getContext()))) {
                    params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
                }
                params.put("order_id", Order_id);
                getClient().setShowDialog(true);
                getClient().post(R.string.ORDERDETAIL, params, OrderDetail.class);
            }
        }else{
            txt_nodata.setVisibility(View.VISIBLE);
            mylist.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ORDERDETAIL:
                // updateUI runs only when every level of the reply is non-null; if any level is
                // missing, the screen is left unchanged.
                if (result.getObj() != null){
                    detail = (OrderDetail) result.getObj();
                    if (detail.getOrder_info() != null){
                        detailinfo = detail.getOrder_info();
                        if (detailinfo.getOrder_log() != null){
                            datas = detailinfo.getOrder_log();
                            updateUI();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        // A fresh empty list makes updateUI show the no-data text and hand the adapter an empty
        // list.
        datas = new ArrayList<>();
        updateUI();
    }

    @Override
    public void updateUI() {
        // A null list and an empty list both count as no data.
        if (datas == null || datas.size() == 0 ){
            txt_nodata.setVisibility(View.VISIBLE);
            mylist.setVisibility(View.GONE);
        }else{
            txt_nodata.setVisibility(View.GONE);
            mylist.setVisibility(View.VISIBLE);
        }

        // The adapter is built on the first call and refreshed with the current list after that,
        // so a later reply replaces the rows in the same ListView.
        if (adapter == null) {
            adapter = new TransAdapter(context, datas);
            mylist.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }
}
