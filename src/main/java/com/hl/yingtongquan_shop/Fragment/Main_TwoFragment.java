/*
 * Shows one second-level home page: a banner carousel, a category grid and a paged, sortable goods
 * grid for the id passed in as "params". Loading is two-step: requestData posts the LZINDEXTWO
 * request for banners and categories, and its success handler then calls requestList to fetch a
 * GOODSINDEX goods page. PAGE_INDEX, pid and sort are shared state read by requestList, and tab
 * clicks, pull-to-refresh, load-more and sendMsg change them before reloading. Taps on banners,
 * goods and categories open detail or category screens with request code 999.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Activity.MainItemActivity;
import com.hl.yingtongquan_shop.Adapter.MainGoodAdapter;
import com.hl.yingtongquan_shop.Adapter.TypeAdapter;
import com.hl.yingtongquan_shop.Bean.Main.MainBannerBean;
import com.hl.yingtongquan_shop.Bean.Main.MainBean;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Bean.Main.MainTypeBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.View.MyScrollViewTop;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.MyScrollView;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页二级
 */

public class Main_TwoFragment extends BaseFragment implements MyScrollViewTop.OnScrollListener, OnRefreshLoadmoreListener, IAdapterListener {
    private TabLayout tabLayout2;
    private String[] tabtimetitle = {"综合", "上新", "价格"};
    private int width;
    private MyScrollView my_scoll;
    private MyScrollViewTop scrollView;
    private GridView grid;

    private int searchLayoutTop;
    private LinearLayout lly_top;
    private LinearLayout lly_tab;
    private LinearLayout lly_tab2;
    private GridView grid_type;//分类标签
    /**
     * Goods shown in the grid; page 1 replaces this list and later pages are appended to it.
     */
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();
    private List<MainTypeBean> typedatas = new ArrayList<>();
    private List<MainBannerBean> bannerdatas = new ArrayList<>();

    private MainGoodAdapter adapter;
    private TypeAdapter typeAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView txt_nodata;
    /**
     * Sent as pid to LZINDEXTWO and as tid to GOODSINDEX; it starts as params and sendMsg can
     * replace it.
     */
    private String pid;
    private String params;
    /**
     * One-based number of the goods page requested next or last loaded.
     */
    private int PAGE_INDEX = 1;
    /**
     * Page count from the last goods response; load-more stays enabled only while PAGE_INDEX is
     * below it.
     */
    private int totalpage;
    // The order tab chosen: 0 综合, 1 上新 (newest first), 2 价格 (cheapest first).
    private int sort;

    /**
     * Stores the id under "params" in the arguments, which initView reads back, so the fragment
     * should be built through this method.
     */
    public static Main_TwoFragment newInstance(String params) {
        Bundle args = new Bundle();
        args.putString("params", params);
        Main_TwoFragment fragment = new Main_TwoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int initLayoutId() {
        return R.layout.shop_fragment_shopgood;
    }

    @Override
    public void initView() {
        params = getArguments().getString("params");
        Log.i("WOLF", "初始化:" + params);
        hideHeader();
        width = this.getResources().getDisplayMetrics().widthPixels;
        tabLayout2 = getView(R.id.tab2);
        grid = getView(R.id.grid);
        my_scoll = getView(R.id.my_scroll);
        // The banner fills the screen width at half that height, for example 1080 px wide gives
        // 1080 x 540.
        my_scoll.getLayoutParams().width = width;
        my_scoll.getLayoutParams().height = width / 2;
        scrollView = getView(com.hy.frame.R.id.scrollView);
        scrollView.setOnScrollListener(this);
        lly_top = getView(R.id.lly_top);
        lly_tab = getView(R.id.lly_tab);
        lly_tab2 = getView(R.id.lly_tab2);
        grid_type = getView(R.id.grid_type);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        txt_nodata = getView(R.id.txt_nodata);
        my_scoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = my_scoll.getPostion();
                // Only numeric shop ids above 200 open the goods detail screen; with no banners
                // the tap opens nothing.
                if (position < bannerdatas.size() && String.valueOf(bannerdatas.get(position).getShop_id()).matches("\\d+")
                        && Integer.parseInt(bannerdatas.get(position).getShop_id()) > 200) {
                    Bundle args = new Bundle();
                    args.putString("C_FLAG", bannerdatas.get(position).getShop_id());
                    args.putString("C_FLAG2", bannerdatas.get(position).getName());
                    startActForResult(GoodDetailActivity.class, args, 999);
                }
            }
        });
        initTab();
        // The first load starts on goods page 1 for the passed id.
        pid = params;
        PAGE_INDEX = 1;
        requestData();
    }

    /**
     * 初始化tab标签
     */
    private void initTab() {
        // Tab index equals the sort value, so the tabtimetitle order must match the server's sort
        // codes.
        for (int i = 0; i < tabtimetitle.length; i++) {
            tabLayout2.addTab(tabLayout2.newTab().setText(tabtimetitle[i]));
        }
        for (int i = 0; i < tabLayout2.getTabCount(); i++) {
            TabLayout.Tab myTab = tabLayout2.getTabAt(i);
            // A missing tab or tab view ends the loop, so later tabs get no click listener.
            if (myTab == null) {
                return;
            }
            // TabLayout.Tab does not expose its view, so it is read reflectively to attach a click listener
            Class c = myTab.getClass();
            try {
                Field field = c.getDeclaredField("mView");
                field.setAccessible(true);
                final View view = (View) field.get(myTab);
                if (view == null) {
                    return;
                }
                // The stored index is read back as sort in the click handler.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any tab click restarts from page 1 and reloads categories, banner and
                        // goods in the tab's order.
                        sort = (int) view.getTag();
                        PAGE_INDEX = 1;
                        requestData();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void updateUI() {

    }


    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void requestData() {
        // The response arrives in onRequestSuccess under LZINDEXTWO, which then fetches goods, so
        // PAGE_INDEX and sort must be set before calling this.
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(true);
        params.put("pid", pid);
        getClient().post(R.string.LZINDEXTWO, params, MainBean.class);

    }

    public void setTop(int top) {
    }

    @Override
    public void onScroll(int scrollY) {
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.GOODSINDEX:
                // A null body leaves the goods and load-more state unchanged.
                if (result.getObj() != null) {
                    MainGoodBean bean = (MainGoodBean) result.getObj();
                    totalpage = bean.getTotalpage();
                    List<MainGoodBean.ResultBean> list = new ArrayList<>();
                    if (bean.getResult() != null) {
                        list = bean.getResult();
                    }
                    // A tab change or refresh starts at page 1 and so drops earlier pages.
                    // Example: with totalpage 3, load-more stays on after page 2 and turns off
                    // after page 3.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(list);
                    } else {
                        datas = list;
                    }
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateList();
                }
                break;
            case R.string.LZINDEXTWO:
                // A successful header response restores the content that an earlier page-1 failure
                // hid.
                txt_nodata.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                if (result.getObj() != null) {
                    MainBean bean = (MainBean) result.getObj();
                    // Null cates or banner keep the previous lists, but both are still redrawn.
                    if (bean.getCates() != null) {
                        typedatas = bean.getCates();
                    }
                    updateType();
                    if (bean.getBanner() != null) {
                        bannerdatas = bean.getBanner();
                    }
                    updateBanner();
                }
                // Goods are requested even when the body is null, using the current page and sort.
                requestList();
                break;
        }
    }

    private void updateList() {
        // The first call binds the adapter to datas. Later calls pass the current list, which
        // matters because page 1 swaps datas for a new list object.
        if (adapter == null) {
            adapter = new MainGoodAdapter(context, datas);
            adapter.setListener(this);
            grid.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    private void updateType() {
        if (typeAdapter == null) {
            typeAdapter = new TypeAdapter(context, typedatas);
            typeAdapter.setListener(this);
            grid_type.setAdapter(typeAdapter);
        } else {
            typeAdapter.refresh(typedatas);
        }
    }

    private void updateBanner() {
        // Old images are cleared first. startAuto and show run once per image inside the loop, so
        // with no banners the carousel is only cleared.
        my_scoll.clear();
        for (MainBannerBean bean : bannerdatas) {
            my_scoll.addImage(bean.getImage());
            my_scoll.startAuto();
            my_scoll.show();
        }
    }

    private void requestList() {
        // Runs without a dialog because requestData already showed one. The token is added only
        // when the user has one; p, tid and sort come from the shared state.
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(false);
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.put("token", ComUtil.getUserToken(context));
        }
        params.put("p", PAGE_INDEX);
        params.put("tid", pid);
        params.put("sort", sort);
        getClient().get(R.string.GOODSINDEX, params, MainGoodBean.class);
    }


    @Override
    public void onRequestError(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.LZINDEXTWO:
                // Only page-1 failures of the header request swap the content for the no-data
                // text; a failed goods request leaves the screen as it is.
                if (PAGE_INDEX == 1) {
                    txt_nodata.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                break;
        }
        // A failed load-more goes back to the page last loaded, so the next load-more asks for
        // the failed page again.
        if (PAGE_INDEX > 1) {
            PAGE_INDEX--;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Both indicators close at once rather than on response. Load-more goes through
        // requestData, so the banner and categories reload before the next goods page is fetched
        // and appended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        PAGE_INDEX++;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh reloads only goods page 1 with the current pid and sort; the banner and
        // categories stay as they are.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        PAGE_INDEX = 1;
        requestList();
    }

    @Override
    public void sendMsg(int which, Object obj) {
        // obj must be a String id. It becomes pid and resets to page 1, but only which == 1
        // reloads; other values just set state for the next load.
        pid = (String) obj;
        PAGE_INDEX = 1;
        if (which == 1) {
            requestData();
        }
    }

    @Override
    public void onViewClick(int viewId, Object obj, int position) {
        // lly_click comes from goods items and lly from category items; position indexes datas or
        // typedatas for the tapped item.
        Bundle args = new Bundle();
        switch (viewId) {
            case R.id.lly_click:
                // The detail screen receives the goods id and name.
                args.putString("C_FLAG", datas.get(position).getGoods_id());
                args.putString("C_FLAG2", datas.get(position).getGoods_name());
                startActForResult(GoodDetailActivity.class, args, 999);
                break;
            case R.id.lly:
                // The category screen receives the category's pid, name and id.
                args.putString("C_FLAG", typedatas.get(position).getPid());
                args.putString("C_FLAG2", typedatas.get(position).getName());
                args.putString("C_FLAG3", typedatas.get(position).getId());
                startActForResult(MainItemActivity.class, args, 999);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
