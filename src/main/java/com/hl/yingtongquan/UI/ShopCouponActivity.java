/*
 * Lists a shop's coupons with pull-to-refresh and lets the user claim ones not yet received.
 * requestData posts the shop id and user token. The list response replaces datas, and updateUI
 * binds it. Tapping the claim view of an unreceived coupon posts a RECEIVECOUPON request, and its
 * success reloads the list so the received state comes from the server. Both success and error end
 * the refresh animation.
 */
package com.hl.yingtongquan.UI;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hl.yingtongquan.Adapter.ShopCouponAdapter;
import com.hl.yingtongquan.Bean.ShopCouponBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.Utils.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//商家优惠券界面
public class ShopCouponActivity extends BaseActivity implements OnRefreshListener, IAdapterListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ShopCouponAdapter adapter;
    private List<ShopCouponBean>datas=new ArrayList<>();
    private String shop_id="";
    @Override
    public int initLayoutId() {
        return R.layout.act_shopcoupon;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_youhui, 0);
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            shop_id = getBundle().getString("C_FLAG");
        }
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(ShopCouponActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration(ShopCouponActivity.this, LinearLayoutManager.VERTICAL));
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; the whole list comes in one request, with no paging.
        refreshLayout.setEnableLoadmore(false);

    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        params.put("token", ComUtil_user.getUserToken(context));
        params.put("shop_id",shop_id);
        getClient().setShowDialog(true);
        // The true flag pairs with a list result, which onRequestSuccess casts to
        // List<ShopCouponBean>.
        getClient().post(R.string.SHOPCOUPON,params,ShopCouponBean.class,true);
    }

    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        super.onRequestSuccess(resultInfo);
        // Runs for every request code, including the claim, so a running refresh ends on any
        // response.
        refreshLayout.finishRefresh();
        switch (resultInfo.getRequestCode()){
            case R.string.RECEIVECOUPON:
                requestData();
                break;
            case R.string.SHOPCOUPON:
                // A null payload leaves the previous list and views unchanged.
                if(resultInfo.getObj()!=null){
                    datas=(List<ShopCouponBean>)resultInfo.getObj();
                    updateUI();
                }
                break;



        }


    }

    @Override
    public void onRequestError(ResultInfo resultInfo) {
        super.onRequestError(resultInfo);
        refreshLayout.finishRefresh();
    }

    @Override
    public void updateUI() {
        // The current list and both views are passed to NodataUtil on every update, not just the
        // first, before the adapter is bound or refreshed.
        NodataUtil.nodata(datas,recyclerView,(LinearLayout) getView(R.id.lly_nodata));
        if (adapter == null) {
            adapter = new ShopCouponAdapter(context,datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public void onViewClick(int viewId, Object obj, int position) {
        switch (viewId) {
            case R.id.txt_min:
                // A coupon whose is_receive is "1" is ignored, while any other value, such as "0",
                // sends a claim; a null is_receive throws NullPointerException here.
                if(!datas.get(position).getIs_receive().equals("1")){
                    lingquRequest(position);
                }
                break;
        }
    }

    private void lingquRequest(int position) {
        AjaxParams params=new AjaxParams();
        params.put("token",ComUtil_user.getUserToken(context));
        params.put("type_id",datas.get(position).getType_id());
        // No dialog is shown for the claim itself; the reload after its success shows one, since
        // requestData sets the dialog flag to true.
        getClient().setShowDialog(false);
        getClient().post(R.string.RECEIVECOUPON,params,String.class);
    }
}
