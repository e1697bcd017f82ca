/*
 * Builds a shop home screen that loads its content through a chain of requests, each started from
 * the previous one's success or error handler: the index (categories and banners), then one page
 * of goods, then spike items, then group-buy items. onRequestSuccess stores each response list in
 * a field and hands it to an adapter that is created on first use and refreshed afterwards. Row
 * taps come back through onViewClick(int, Object, int), which reads the same lists by position to
 * open detail screens. Pull-to-refresh restarts the chain from the index, while load-more asks
 * only for the next goods page.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Activity.MainMainItemActivity;
import com.hl.yingtongquan_shop.Activity.MiaoshaGood.MiaoshaGooddetailActivity;
import com.hl.yingtongquan_shop.Activity.MiaoshaGood.MiaoshaListActivity;
import com.hl.yingtongquan_shop.Activity.TuangouGood.TuangouGoodActivity;
import com.hl.yingtongquan_shop.Activity.TuangouGood.TuangouListActivity;
import com.hl.yingtongquan_shop.Adapter.MainGoodOneAdapter;
import com.hl.yingtongquan_shop.Adapter.MainTuangouGoodAdapter;
import com.hl.yingtongquan_shop.Adapter.MainmiaoshaGoodAdapter;
import com.hl.yingtongquan_shop.Adapter.TypeAdapter;
import com.hl.yingtongquan_shop.Bean.Main.MainBannerBean;
import com.hl.yingtongquan_shop.Bean.Main.MainBean;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Bean.Main.MainTypeBean;
import com.hl.yingtongquan_shop.Bean.MainGoodMiiaoshaBean;
import com.hl.yingtongquan_shop.Bean.MainGoodTuangouBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the scroll listener, the pull-to-refresh and load-more listener, and the row-click
 * listener for all four adapters.
 */
public class Main_OneFragment extends BaseFragment implements MyScrollViewTop.OnScrollListener, OnRefreshLoadmoreListener, IAdapterListener {
    private String[] tabtimetitle = new String[]{"进行中", "预告", "已过期"};//秒杀
    private List<MainTypeBean> typedatas = new ArrayList<>();
    private List<MainBannerBean> bannerdatas = new ArrayList<>();
    private List<MainGoodMiiaoshaBean.ResultBean> miaoshadatas = new ArrayList<>();
    private TabLayout tabLayout2;
    private GridView grid_type;
    private GridView grid;
    private ListView my_list;
    private MyScrollView my_scoll;//轮播图
    private MyScrollViewTop scrollView;
    private ListView list_miaosha;
    private TypeAdapter typeAdapter;
    private int width;
    private LinearLayout lly_top, lly_tab, lly_tab2;
    private ImageView img1, img2, img3, img4;
    private MainGoodOneAdapter adapter;
    private MainTuangouGoodAdapter tuangouadapter;
    private MainmiaoshaGoodAdapter miaoshaadapter;
    private TextView txt_nodata;
    /**
     * Sent as the group-buy request's type parameter; nothing in this class changes it from 0.
     */
    private int type = 0;
    private ImageView img_wenzi;
    private List<MainGoodTuangouBean.ResultBean> tuangoudatas = new ArrayList<>();
    /**
     * Holds the most recent index response, replaced on each successful index request.
     */
    private MainBean bean;

    public static Main_OneFragment newInstance() {
        return new Main_OneFragment();
    }

    @Override
    public void sendMsg(int what, Object value) {

    }


    @Override
    public int initLayoutId() {
        return R.layout.shop_fragment_shop;
    }

    @Override
    public void initView() {
        hideHeader();
        width = getResources().getDisplayMetrics().widthPixels;
        img_wenzi = getView(R.id.img_wenzi);
        img1 = getViewAndClick(R.id.img1);
        img2 = getViewAndClick(R.id.img2);
        img3 = getViewAndClick(R.id.img3);
        img4 = getViewAndClick(R.id.img4);
        tabLayout2 = getView(R.id.tab2);
        my_list = getView(R.id.my_list);
        my_scoll = getView(R.id.my_scroll);
        // The banner is as wide as the screen and half as tall, so a 1080 px wide screen gives a
        // 1080 x 540 banner.
        my_scoll.getLayoutParams().width = width;
        my_scoll.getLayoutParams().height = width / 2;
        scrollView = getView(com.hy.frame.R.id.scrollView);
        scrollView.setOnScrollListener(this);
        lly_top = getView(R.id.lly_top);
        lly_tab = getView(R.id.lly_tab);
        lly_tab2 = getView(R.id.lly_tab2);
        grid_type = getView(R.id.grid_type);
        grid = getView(R.id.grid);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        list_miaosha = getView(R.id.list_miaosha);
        txt_nodata = getView(R.id.txt_nodata);
        img_wenzi = getView(R.id.img_wenzi);
        my_scoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //轮播图跳转

                int position = my_scoll.getPostion();
                // Only numeric shop ids above 200 open the detail screen; with no banners the tap
                // opens nothing.
                if (position < bannerdatas.size() && String.valueOf(bannerdatas.get(position).getShop_id()).matches("\\d+")
                        && Integer.parseInt(bannerdatas.get(position).getShop_id()) > 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("C_FLAG", bannerdatas.get(position).getShop_id());
                    bundle.putString("C_FLAG2", bannerdatas.get(position).getName());
                    startActForResult(GoodDetailActivity.class, bundle, 999);
                }
            }
        });

        img_wenzi.getLayoutParams().width = width;
        // Keeps a 1080:79 aspect ratio: on a 1080 px screen the strip is 79 px tall, on a 720 px
        // screen it is 720 * 79 / 1080 = 52 px after integer division.
        img_wenzi.getLayoutParams().height = width * 79 / 1080;

        // img1 and img4 are squares a third of the screen wide; img2 and img3 are half as tall. On
        // a 1080 px screen that is 360 x 360 and 360 x 180, so two short images stack to the
        // height of one square.
        img1.getLayoutParams().width = width / 3;
        img1.getLayoutParams().height = width / 3;

        img2.getLayoutParams().width = width / 3;
        img2.getLayoutParams().height = width / 6;

        img3.getLayoutParams().width = width / 3;
        img3.getLayoutParams().height = width / 6;

        img4.getLayoutParams().width = width / 3;
        img4.getLayoutParams().height = width / 3;

    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        // Only this first request of the chain shows the loading dialog; every later step turns it
        // off.
        getClient().setShowDialog(true);
        getClient().post(R.string.LZINDEX, params, MainBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.LZINDEX:
                // With no index object the category and banner views are left as they were, but
                // the chain still goes on to the goods page.
                if (result.getObj() != null) {
                    bean = (MainBean) result.getObj();
                    // A null list keeps the previous categories or banners, so the update calls
                    // redraw the old items.
                    if (bean.getCates() != null) {
                        typedatas = bean.getCates();
                    }
                    updateType();
                    if (bean.getBanner() != null) {
                        bannerdatas = bean.getBanner();
                    }
                    updateBanner();
                }
                requestList();
                break;
            case R.string.GOODSINDEX:
                if (result.getObj() != null) {
                    MainGoodBean bean = (MainGoodBean) result.getObj();
                    // totalpage comes from each goods response and decides below whether load-more
                    // stays enabled.
                    totalpage = bean.getTotalpage();
                    List<MainGoodBean.ResultBean> beans = new ArrayList<>();
                    if (bean.getResult() != null) {
                        beans = bean.getResult();
                    }
                    // Marks one specific goods name invisible and all others visible; updateList
                    // later removes entries with that name outright, along with three other names.
                    for (MainGoodBean.ResultBean resultBean : beans) {
                        String name = resultBean.getGoods_name();
                        if ("康索超薄婴儿纸尿裤".equals(name)) {
                            resultBean.setVisible(false);
                        } else {
                            resultBean.setVisible(true);
                        }
                    }
                    // Page 1 replaces the list, so a refresh starts clean; later pages are
                    // appended to what is already shown.
                    if (PAGE_INDEX > 1) {
                        datas.addAll(beans);
                    } else {
                        datas = beans;
                    }
                    // Example: loading page 2 of 3 leaves load-more on; loading page 3 of 3 turns
                    // it off, so no request for page 4 is made.
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateList();
                }
                // The spike request follows every goods response, whether or not it carried an
                // object.
                requestMiaosha();
                break;
            case R.string.SPIKE:
                //秒杀
                if (result.getObj() != null) {
                    MainGoodMiiaoshaBean bean = (MainGoodMiiaoshaBean) result.getObj();
                    // A null spike result keeps the previous list and skips the adapter update.
                    if (bean.getResult() != null) {
                        miaoshadatas = bean.getResult();
                        updateSpike();
                    }

                }
                requestGroup();
                break;
            case R.string.GROUPBUY:

                if (result.getObj() != null) {
                    MainGoodTuangouBean bean = (MainGoodTuangouBean) result.getObj();
                    if (bean.getResult() != null) {
                        tuangoudatas = bean.getResult();
                        updateGroup();
                    } else {
                        tuangoudatas = new ArrayList<>();
                    }
                }
                break;
        }
    }

    private int totalpage;
    private int PAGE_INDEX = 1;
    private List<MainGoodBean.ResultBean> datas = new ArrayList<>();

    private void updateList() {
        // Removes four fixed goods names in place. The i-- after each removal re-checks the slot
        // the next item shifted into: for [A, X, B] with X filtered, removing X at i = 1 moves B
        // to index 1, and i goes back to 0 so the loop increments to 1 and checks B.
        for (int i = 0; i < datas.size(); i++) {
            String name = datas.get(i).getGoods_name();
            if (name.equals("康索超薄婴儿纸尿裤") || name.equals("酷琪超级芯极薄超柔尿裤") || name.equals("【小包装】逗逗宝宝小包纸尿裤") || name.equals("【大包装】逗逗宝宝纸尿裤")) {
                datas.remove(i);
                i--;
            }
        }
        // The first call builds the adapter and binds it to the grid; later calls only pass in the
        // new list.
        if (adapter == null) {
            adapter = new MainGoodOneAdapter(context, datas);
            adapter.setListener(this);
            grid.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    private void requestList() {
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(false);
        // The token is sent only when one is stored, so requests made before login go without it.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.put("token", ComUtil.getUserToken(context));
        }
        params.put("p", PAGE_INDEX);
        // The category id is fixed at "1" for every page.
        params.put("tid", "1");
        getClient().get(R.string.GOODSINDEX, params, MainGoodBean.class);
    }

    private void updateGroup() {
        // The empty-state text and the group-buy list are shown one at a time, depending on
        // whether any items came back.
        if (HyUtil.isNoEmpty(tuangoudatas)) {
            txt_nodata.setVisibility(View.GONE);
            my_list.setVisibility(View.VISIBLE);
        } else {
            txt_nodata.setVisibility(View.VISIBLE);
            my_list.setVisibility(View.GONE);
        }
        if (tuangouadapter == null) {
            tuangouadapter = new MainTuangouGoodAdapter(context, tuangoudatas);
            tuangouadapter.setListener(this);
            tuangouadapter.setListener(this);
            my_list.setAdapter(tuangouadapter);
        } else {
            tuangouadapter.refresh(tuangoudatas);
        }
    }

    private void requestGroup() {
        AjaxParams params = new AjaxParams();
        params.put("type", type);
        getClient().setShowDialog(false);
        getClient().post(R.string.GROUPBUY, params, MainGoodTuangouBean.class);
    }

    private void updateSpike() {
        if (miaoshaadapter == null) {
            miaoshaadapter = new MainmiaoshaGoodAdapter(context, miaoshadatas);
            miaoshaadapter.setListener(this);
            list_miaosha.setAdapter(miaoshaadapter);
        } else {
            miaoshaadapter.refresh(miaoshadatas);
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Only spike, group-buy, goods and index failures are handled. An index failure skips the
        // goods page and resumes at the spike request, so the goods grid is only loaded after a
        // successful index.
        switch (result.getRequestCode()) {
            // A failed goods page goes on to the spike request; a failed load-more goes back to the
            // page last loaded, so the next load-more asks for the failed page again.
            case R.string.GOODSINDEX:
                if (PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                }
                requestMiaosha();
                break;
            case R.string.SPIKE:
                //秒杀
                requestGroup();
                break;
            case R.string.GROUPBUY:
                tuangoudatas = new ArrayList<>();
                updateGroup();
                break;
            case R.string.LZINDEX:
                requestMiaosha();
                break;
        }
    }

    private void requestMiaosha() {
        AjaxParams params = new AjaxParams();
        getClient().setShowDialog(false);
        getClient().post(R.string.SPIKE, params, MainGoodMiiaoshaBean.class);
    }

    private void updateBanner() {
        // Clearing first means a refresh re-adds the banner images instead of appending a second
        // copy.
        my_scoll.clear();
        for (MainBannerBean bean : bannerdatas) {
            my_scoll.addImage(bean.getImage());
            //开启轮播
            my_scoll.startAuto();
            my_scoll.show();
        }

    }

    /**
     * Like the other update methods, the adapter is built once and refreshed afterwards.
     */
    private void updateType() {
        if (typeAdapter == null) {
            typeAdapter = new TypeAdapter(context, typedatas);
            typeAdapter.setListener(this);
            grid_type.setAdapter(typeAdapter);
        } else {
            typeAdapter.refresh(typedatas);
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img1:
                startAct(MiaoshaListActivity.class);
                break;
            case R.id.img2:
                startAct(TuangouListActivity.class);
                break;
        }
    }

    private int searchLayoutTop;

    public void setTop(int top) {
        // Stores the bottom edge of the top layout plus the offset passed in.
        searchLayoutTop = lly_top.getBottom() + top;
    }

    //在initView方法中设置监听器 scrollView.setOnScrollListener(this);
    @Override
    public void onScroll(int scrollY) {

    }

    private SmartRefreshLayout refreshLayout;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Both indicators are stopped at once instead of when the response arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // The page is raised before the request; if it fails, onRequestError lowers it again.
        PAGE_INDEX++;
        requestList();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes the coming goods response replace the list rather than append
        // to it, and the whole chain reloads from the index.
        PAGE_INDEX = 1;
        requestData();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onViewClick(int viewId, Object value, int position) {
        Bundle bundle = new Bundle();
        switch (viewId) {
            // Positions index straight into the lists the adapters were built from: goods rows
            // into datas, category cells into typedatas.
            case R.id.lly_click:
                bundle.putString("C_FLAG", datas.get(position).getGoods_id());
                bundle.putString("C_FLAG2", datas.get(position).getGoods_name());
                startActForResult(GoodDetailActivity.class, bundle, 999);
                break;
            case R.id.lly:
                bundle.putString("C_FLAG", typedatas.get(position).getId());
                bundle.putString("C_FLAG2", typedatas.get(position).getName());

                startActForResult(MainMainItemActivity.class, bundle, 999);
                break;
            // The grab button and the spike row both open the same spike detail screen.
            case R.id.txt_btngrab:
            case R.id.lly_miaoshaclick:
                bundle.putString("C_FLAG", miaoshadatas.get(position).getAct_id());
                bundle.putString("C_FLAG2", miaoshadatas.get(position).getAct_name());
                startAct(MiaoshaGooddetailActivity.class, bundle);
                break;
            // Group-buy rows pass their activity id and name the same way spike rows do.
            case R.id.lly_tuangouclick:
                bundle.putString("C_FLAG", tuangoudatas.get(position).getAct_id());
                bundle.putString("C_FLAG2", tuangoudatas.get(position).getAct_name());
                startAct(TuangouGoodActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
