/*
 * Shows one category page of the shop: a banner carousel, a row of sub-category tabs and a paged
 * grid of goods. Start-up and pull-to-refresh post the LZINDEX request with the pid from the
 * bundle. Its reply rebuilds the tabs and the banner, then loads goods for the first tab. Goods
 * pages come from GOODSINDEX, keyed by the selected tab's id and PAGE_INDEX; page 1 replaces the
 * grid and later pages append to it. Tapping a good opens its detail screen, and a 666 result from
 * there closes this screen too.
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
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Adapter.MainGoodAdapter;
import com.hl.yingtongquan_shop.Bean.Main.MainBannerBean;
import com.hl.yingtongquan_shop.Bean.Main.MainBean;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Bean.Main.MainTypeBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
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

@SuppressLint("Registered")
public class MainMainItemActivity extends BaseActivity implements IAdapterListener, OnRefreshLoadmoreListener {

    /**
     * Screen width in pixels, used to size the banner as a box whose height is half its width.
     */
    private int width;

    private MyScrollView my_scroll;
    private TabLayout tab2;
    private GridView grid;
    private TextView txt_nodata;
    private SmartRefreshLayout refreshLayout;

    private String title = "";
    private List<MainBannerBean> bannerdatas = new ArrayList<>();
    private List<MainTypeBean> typedatas = new ArrayList<>();
    /**
     * Goods shown in the grid. Page 1 replaces the list and later pages append to it, and the
     * adapter is refreshed from it after each change.
     */
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();

    private MainGoodAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_main_item;
    }

    @Override
    public void initView() {
        // C_FLAG carries the parent id sent as pid, and C_FLAG2 carries the title. A missing key
        // keeps the default, which is a null pid or an empty title.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            pid = getBundle().getString("C_FLAG");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            title = getBundle().getString("C_FLAG2");
        }
        setTitle(title);

        width = getResources().getDisplayMetrics().widthPixels;

        setHeaderLeft(R.mipmap.ico_back_white);
        my_scroll = getView(R.id.my_scroll);
        my_scroll.getLayoutParams().width = width;
        // Banner height is half the screen width, so a screen 1080 px wide gives a banner of 1080
        // by 540.
        my_scroll.getLayoutParams().height = width / 2;

        tab2 = getView(R.id.tab2);
        grid = getView(R.id.grid);
        txt_nodata = getView(R.id.txt_nodata);
        refreshLayout = getView(R.id.refresh);
        // This activity handles both pull-to-refresh, which reloads categories and banner, and
        // load-more, which fetches the next goods page.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    private String pid;

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // The category request runs without a loading dialog; requestList turns the dialog back on
        // for goods.
        getClient().setShowDialog(false);
        params.put("pid", pid);
        getClient().post(R.string.LZINDEX, params, MainBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // Both indicators are stopped first, whatever the response, so the refresh layout does not
        // stay spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.GOODSINDEX:
                if (result.getObj() != null) {
                    MainGoodBean bean = (MainGoodBean) result.getObj();
                    totalpage = bean.getTotalpage();
                    // A null result list is treated as empty, so a first page with no results
                    // still clears the grid and shows the no-data text.
                    List<MainGoodBean.ResultBean> beans = new ArrayList<>();
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Load-more stays on only while pages remain. With totalpage 3, page 2 enables
                    // it and page 3 disables it.
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateList();
                }
                break;
            case R.string.LZINDEX:
                if (result.getObj() != null) {
                    MainBean bean = (MainBean) result.getObj();
                    if (bean.getCates() != null) {
                        typedatas = bean.getCates();
                        updateTab();
                        // Each category load selects the first category. After a pull-to-refresh
                        // this restarts goods at the first tab, with PAGE_INDEX already reset to 1
                        // by onRefresh.
                        if (!typedatas.isEmpty()) {
                            id = typedatas.get(0).getId();
                            requestList();
                        }
                    }
                    if (bean.getBanner() != null) {
                        bannerdatas = bean.getBanner();
                        updateBanner();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.GOODSINDEX:
                // A failed first goods page empties the grid so the no-data text shows. Failures
                // of other requests leave the views unchanged. A failed load-more keeps the grid
                // and goes back to the page last loaded, so the next load-more asks for the failed
                // page again.
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                    break;
                }
                datas = new ArrayList<>();
                updateList();
                break;
        }
    }

    /**
     * Rebuilds the tabs from typedatas, then wires each tab's view so that a tap reloads goods for
     * that tab's category from page 1.
     */
    private void updateTab() {
        tab2.removeAllTabs();
        for (int i = 0; i < typedatas.size(); i++) {
            tab2.addTab(tab2.newTab().setText(typedatas.get(i).getName()));
        }

        for (int i = 0; i < tab2.getTabCount(); i++) {
            TabLayout.Tab tab = tab2.getTabAt(i);
            if (tab == null) {
                break;
            }
            Class c = tab.getClass();
            try {
                // the tab's view is only reachable through its private field
                Field field = c.getDeclaredField("mView");
                field.setAccessible(true);
                final View view = (View) field.get(tab);
                // A tab without a view ends the whole method, so later tabs get no click listener.
                if (view == null) {
                    return;
                }
                // The tag holds the tab's index into typedatas, which the click handler reads
                // back.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) view.getTag();
                        id = typedatas.get(position).getId();
                        PAGE_INDEX = 1;
                        requestList();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the no-data text when datas has no items and hides it otherwise. It creates the
     * adapter on the first call and refreshes it on later ones.
     */
    private void updateList() {
        if (HyUtil.isNoEmpty(datas)) {
            txt_nodata.setVisibility(View.GONE);
        } else {
            txt_nodata.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new MainGoodAdapter(context, datas);
            adapter.setListener(this);
            grid.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    /**
     * Fetches one goods page for category id at PAGE_INDEX, sending the user token and showing a
     * loading dialog.
     */
    private void requestList() {
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(true);
        params.put("tid", id);
        params.put("p", PAGE_INDEX);
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().get(R.string.GOODSINDEX, params, MainGoodBean.class);
    }

    private void updateBanner() {
        // Clearing first keeps a refresh from adding the same images a second time.
        my_scroll.clear();
        for (MainBannerBean bean : bannerdatas) {
            my_scroll.addImage(bean.getImage());
            my_scroll.startAuto();
            my_scroll.show();
        }
    }

    @Override
    public void updateUI() {

    }


    /**
     * Selected category id, set from the first category after each category load or from a tapped
     * tab.
     */
    private String id = "";
    private int totalpage;
    /**
     * 1-based goods page. onLoadmore increments it, tab clicks and onRefresh reset it to 1, and a
     * failed load-more steps it back.
     */
    private int PAGE_INDEX = 1;

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id) {
            case R.id.lly_click:
                Bundle bundle = new Bundle();
                // Passes the tapped good's id and name under the same keys this screen reads.
                // Request code 999 is matched in onActivityResult.
                bundle.putString("C_FLAG", datas.get(position).getGoods_id());
                bundle.putString("C_FLAG2", datas.get(position).getGoods_name());
                startActForResult(GoodDetailActivity.class, bundle, 999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen ends with 666, this screen reports 666 to its own caller and
        // closes, so the close passes further up.
        if (requestCode == 999 && resultCode == 666) {
            setResult(666);
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances to the next page. onRequestSuccess then appends the result because PAGE_INDEX
        // is above 1.
        PAGE_INDEX++;
        requestList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh reloads categories and banner, not just the goods, and the category reply then
        // restarts goods at page 1 of the first tab.
        PAGE_INDEX = 1;
        requestData();
    }
}
