/*
 * Shows a paged list of featured goods, requested with is_best=1, in a refreshable recycler view.
 * requestData asks for page PAGE_INDEX through the framework client: onRefresh resets the page to
 * 1 and onLoadMore moves one page forward. onRequestSuccess then replaces or extends datas, opens
 * or closes load-more against the reported page total, and binds the adapter through updateUI.
 * Tapping an item opens GoodDetailActivity for that goods.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Adapter.JingxuanAdapter;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.recycler.RefreshRecyclerView;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class SelectFragment extends BaseFragment implements IAdapterListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshRecyclerView.ILoadMoreListener {
    private RefreshRecyclerView recyclerView;
    /**
     * Passed to the recycler view's load-more listener; it is not sent to the server.
     */
    private int PAGE_SIZE = 10;
    /**
     * One-based page number sent as p; only onRefresh, onLoadMore and the error path change it.
     */
    private int PAGE_INDEX = 1;
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();
    private JingxuanAdapter adapter;

    public void sendMsg(int flag, Object obj) {
    }

    @Override
    public int initLayoutId() {
        return R.layout.shop_fragment_select;
    }

    @Override
    public void initView() {
        setTitle("精选");
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this, PAGE_SIZE);
    }

    @Override
    public void initData() {
        requestData();
    }

    public void requestData() {
        AjaxParams params = new AjaxParams();
        // Loads run without the client's progress dialog, since the list shows its own refresh
        // indicator.
        getClient().setShowDialog(false);
        params.put("is_best", 1);
        params.put("p", PAGE_INDEX);
        params.put("tid", "10");
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().get(R.string.GOODSINDEX, params, MainGoodBean.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        recyclerView.setRefreshing(false);
        // A failed load-more goes back to the page last loaded, so the next load-more asks for
        // the failed page again.
        if (PAGE_INDEX > 1) {
            PAGE_INDEX--;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        recyclerView.setRefreshing(false);
        switch (result.getRequestCode()) {
            case R.string.GOODSINDEX:
                if (result.getObj() != null) {
                    MainGoodBean goodBean = (MainGoodBean) result.getObj();
                    int totalpage = goodBean.getTotalpage();
                    if (goodBean.getResult() != null) {
                        List<MainGoodBean.ResultBean> user_beans = new ArrayList<>();
                        user_beans = goodBean.getResult();
                        // Page 1 replaces datas with the server's list; later pages append to
                        // datas, so the list keeps growing until the next refresh.
                        if (PAGE_INDEX <= 1) {
                            datas = user_beans;
                        } else {
                            if (user_beans != null) {
                                datas.addAll(user_beans);
                            }
                        }
                        // For example, page 2 of totalpage 3 keeps load-more open, while page 3
                        // closes it.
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
    public void updateUI() {
        // The adapter is built on the first reply; later replies only refresh it with the current
        // list.
        if (adapter == null) {
            adapter = new JingxuanAdapter(context, datas);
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
    public void onViewClick(int id, Object obj, int position) {
        Bundle bundle = new Bundle();
        // position indexes datas; the goods id and name are passed under C_FLAG and C_FLAG2 with
        // request code 999.
        bundle.putString("C_FLAG", datas.get(position).getGoods_id());
        bundle.putString("C_FLAG2", datas.get(position).getGoods_name());
        startActForResult(GoodDetailActivity.class, bundle, 999);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next reply replace the list rather than append to it.
        PAGE_INDEX = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        getClient().setShowDialog(false);
        // The page moves forward before the request; onRequestError steps it back if the load
        // fails.
        PAGE_INDEX = PAGE_INDEX + 1;
        requestData();
    }
}
