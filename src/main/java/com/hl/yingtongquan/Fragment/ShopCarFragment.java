/*
 * Lists the user's shopping-cart entries and opens a shop's page when an entry is tapped.
 * requestData posts the token through the shared framework client, and the result comes back
 * through onRequestSuccess or onRequestError. Both callbacks end the refresh indicators, replace
 * datas (or keep it when the result object is null) and call updateUI. updateUI toggles the
 * empty-state layout and feeds the RecyclerView adapter. Pull-to-refresh and every time the
 * fragment is shown again trigger a new request.
 */
package com.hl.yingtongquan.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hl.yingtongquan.Adapter.ShopCarAdapter;
import com.hl.yingtongquan.Bean.ShopcarBean;
import com.hl.yingtongquan.Common.BaseFragment;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.ShopDetailGoodActivity;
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

public class ShopCarFragment extends BaseFragment implements OnRefreshListener,IAdapterListener{
    private RecyclerView recyclerView;
    private ShopCarAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts empty and is replaced whole by each response. Item clicks index into it.
     */
    private List<ShopcarBean> datas=new ArrayList<>();
    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_shopcar;
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_buycar);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        // Called before any request, so the empty-state view and the adapter exist from the start.
        updateUI();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params=new AjaxParams();
        // The token is added unconditionally, unlike MeFragment, which skips an empty one.
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.MAINCART, params, ShopcarBean.class, true);
    }
    @Override
    public void onRequestSuccess(ResultInfo result) {
        // Indicators are ended first so the spinner stops whatever the request code is.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.MAINCART:
                // A null result object leaves the previous list and views untouched.
                if (result.getObj()!=null) {
                    // The result object is treated as a list of ShopcarBean.
                    datas = (List<ShopcarBean>) result.getObj();
                    updateUI();
                }
                break;
        }
    }
    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        // On error the list is cleared, so the empty-state layout shows instead of stale entries.
        datas=new ArrayList<>();
        updateUI();
    }
    @Override
    public void updateUI() {
        // NodataUtil receives the list, the RecyclerView and the lly_nodata layout on every
        // update, before the adapter sees the new list.
        NodataUtil.nodata(datas,recyclerView, (LinearLayout) getView(R.id.lly_nodata));
        // The first call creates the adapter and registers this fragment for item clicks, and
        // later calls only refresh it.
        if (adapter == null) {
            adapter = new ShopCarAdapter(context,datas);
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
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.lly_click:
                Bundle bundle=new Bundle();
                // Passes the shop id of the tapped entry under C_FLAG.
                bundle.putString("C_FLAG",datas.get(position).getShop_id());
                startAct(ShopDetailGoodActivity.class, bundle);
                break;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refetches the cart each time the fragment goes from hidden to shown.
            requestData();
        }
    }
}
