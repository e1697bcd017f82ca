/*
 * Shows one category page. It loads a banner strip and a row of category tabs for the parent id
 * pid (LZINDEX), then loads pages of goods for the selected tab id (GOODSINDEX) into a grid.
 * PAGE_INDEX is shared by pull-to-refresh, load-more and tab clicks: refresh and tab clicks reset
 * it to 1, load-more increments it, and a failed load-more steps it back. Tapping a goods item or
 * a qualifying banner opens GoodDetailActivity with request code 999, and a 666 result from it is
 * passed up before this screen closes.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Adapter.MainGoodAdapter;
import com.hl.yingtongquan_shop.Bean.Main.MainBannerBean;
import com.hl.yingtongquan_shop.Bean.Main.MainBean;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Bean.Main.MainTypeBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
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
 * Acts as its own listener for goods grid item clicks and for the refresh layout's refresh and
 * load-more events.
 */
@SuppressLint("Registered")
public class MainItemActivity extends BaseActivity implements IAdapterListener, OnRefreshLoadmoreListener {

    private TabLayout tab2;
    private GridView grid;
    /**
     * Title, pid and id come from the C_FLAG2, C_FLAG and C_FLAG3 extras. Title and id fall back
     * to empty strings; pid stays null.
     */
    private String title = "";
    private int width;
    /**
     * Id of the selected category. It picks the initially selected tab and is sent as tid, and a
     * tab click overwrites it.
     */
    private String id = "";
    private String pid;
    private MyScrollView my_scroll;
    private List<MainBannerBean> bannerdatas = new ArrayList<>();
    private List<MainTypeBean> typedatas = new ArrayList<>();
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();
    private TextView txt_nodata;
    private MainGoodAdapter adapter;
    /**
     * PAGE_INDEX is the page last requested, starting at 1. totalpage is taken from each goods
     * answer and decides whether load-more stays enabled.
     */
    private int PAGE_INDEX = 1, totalpage;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int initLayoutId() {
        return R.layout.act_main_item;
    }

    @Override
    public void initView() {
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            pid = getBundle().getString("C_FLAG");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            title = getBundle().getString("C_FLAG2");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG3") != null) {
            id = getBundle().getString("C_FLAG3");
        }
        setTitle(title);
        width = getResources().getDisplayMetrics().widthPixels;
        setHeaderLeft(R.mipmap.ico_back_white);
        my_scroll= getView(R.id.my_scroll);
        // The banner is as wide as the screen and half as tall, e.g. 1080 px wide gives 540 px.
        my_scroll.getLayoutParams().width=width;
        my_scroll.getLayoutParams().height=width/2;

        my_scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = my_scroll.getPostion();
                // Only banners whose shop_id is numeric and above 200 open a detail page; with no
                // banners the tap opens nothing.
                if (position < bannerdatas.size() && String.valueOf(bannerdatas.get(position).getShop_id()).matches("\\d+")
                        && Integer.parseInt(bannerdatas.get(position).getShop_id()) > 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("C_FLAG", bannerdatas.get(position).getShop_id());
                    bundle.putString("C_FLAG2", bannerdatas.get(position).getName());
                    startActForResult(GoodDetailActivity.class, bundle, 999);
                }
            }
        });
        tab2 = getView(R.id.tab2);
        grid = getView(R.id.grid);
        txt_nodata = getView(R.id.txt_nodata);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshLoadmoreListener(this);

    }


    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The category load runs without the progress dialog; pid goes out as it is, even when
        // null.
        getClient().setShowDialog(false);
        params.put("pid", pid);
        getClient().post(R.string.LZINDEX, params, MainBean.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id,Object obj,int position){
        switch (id) {
            case R.id.lly_click:
                Bundle bundle = new Bundle();
                // position indexes datas, the same list the adapter was last given.
                bundle.putString("C_FLAG", datas.get(position).getGoods_id());
                bundle.putString("C_FLAG2", datas.get(position).getGoods_name());
                startActForResult(GoodDetailActivity.class, bundle, 999);
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both indicators are stopped on every answer, including the category load, so whichever
        // gesture started the request ends.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.LZINDEX:
                if (result.getObj() != null) {
                    MainBean bean = (MainBean) result.getObj();
                    // Goods are requested only after the tabs are rebuilt, and only when
                    // categories came back; a refresh with no categories leaves the old grid as it
                    // is.
                    if (bean.getCates() != null) {
                        typedatas = bean.getCates();
                        updateTab();
                        requestList();
                    }
                    if (bean.getBanner() != null) {
                        bannerdatas = bean.getBanner();
                        updateBanner();
                    }
                }
                break;
            case R.string.GOODSINDEX:
                if (result.getObj() != null) {
                    MainGoodBean bean = (MainGoodBean) result.getObj();
                    // totalpage is overwritten by every page answer.
                    totalpage = bean.getTotalpage();
                    List<MainGoodBean.ResultBean> beans = new ArrayList<>();
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    // Later pages append; page 1 replaces the list, so a refresh or tab switch
                    // drops old items. A null result counts as an empty page.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Load-more stays on while pages remain: page 2 of 3 keeps it, page 3 of 3
                    // turns it off.
                    if (PAGE_INDEX < totalpage ) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateList();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.GOODSINDEX:
                // A failed first page empties the grid so the no-data text shows. A failed
                // load-more keeps the grid and goes back to the page last loaded, so the next
                // load-more asks for the failed page again.
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                    break;
                }
                datas = new ArrayList<>();
                updateList();
                break;
        }
    }

    private void updateTab() {
        // drop tabs from an earlier load so a refresh does not duplicate them
        tab2.removeAllTabs();
        for (int i = 0; i < typedatas.size(); i++) {
            // The tab whose id equals the current id is added selected; if none match, this call
            // selects none. getId() must not be null.
            if (typedatas.get(i).getId().equals(id)) {
                tab2.addTab(tab2.newTab().setText(typedatas.get(i).getName()), i, true);
            } else {
                tab2.addTab(tab2.newTab().setText(typedatas.get(i).getName()), i, false);
            }
        }
        // This second pass attaches click handlers to the tab views.
        for (int i = 0; i < tab2.getTabCount(); i++) {
            //自定义tab的点击事件
            TabLayout.Tab tab = tab2.getTabAt(i);
            if (tab == null) {
                break;
            }
            // Reads the Tab's private mView field by reflection to reach its view. If the field is
            // absent, the exception is printed and that tab keeps its default behaviour.
            Class c = tab.getClass();
            try {
                Field field = c.getDeclaredField("mView");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) {
                    // A null view ends the whole method, so later tabs get no handler.
                    return;
                }
                // The tag stores the tab's index, read back on click to look up its category id in
                // typedatas.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) view.getTag();
                        id = typedatas.get(position).getId();
                        // Switching category restarts at page 1, so the answer replaces the grid.
                        PAGE_INDEX = 1;
                        requestList();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateList() {
        // An empty or null list swaps the grid for the no-data text.
        if (HyUtil.isNoEmpty(datas)) {
            txt_nodata.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
        } else {
            txt_nodata.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new MainGoodAdapter(context, datas);
            adapter.setListener(this);
            grid.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    private void requestList() {
        AjaxParams params = new AjaxParams();
        // Goods pages are fetched by GET with the progress dialog; tid is the current category id
        // and p the page number.
        getClient().setShowDialog(true);
        params.put("tid", id);
        params.put("p", PAGE_INDEX);
        params.put("token", ComUtil.getUserToken(context));
        getClient().get(R.string.GOODSINDEX, params, MainGoodBean.class);
    }

    private void updateBanner() {
        // Old images are cleared first, so a refresh does not add the banners again.
        my_scroll.clear();
        for (MainBannerBean bean : bannerdatas) {
            my_scroll.addImage(bean.getImage());
            // Auto-play and show are called again for each image added; with no banners, neither
            // is called.
            my_scroll.startAuto();
            my_scroll.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 666 result from the detail page is passed up, after which this screen closes.
        if (requestCode == 999 && resultCode == 666) {
            setResult(666);
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; onRequestError steps it back if that page
        // fails.
        PAGE_INDEX++;
        requestList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh reloads banners and tabs too; the goods list is then reloaded from page 1 for
        // the current id once the categories arrive.
        PAGE_INDEX = 1;
        requestData();
    }
}
