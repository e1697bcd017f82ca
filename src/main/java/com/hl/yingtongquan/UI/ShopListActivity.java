/*
 * Fetches a paged list of shops near a coordinate from the SHOPCATEGROY request and shows it in a
 * ListView with pull-to-refresh and load-more. initView takes the coordinates, a shop id and a
 * mode flag from the launching bundle, and falls back to coordinates saved in MyShare. initData
 * starts the first request. Each success either replaces the list (page 1) or appends to it, then
 * sets load-more from the total page count and calls updateUI, which builds the adapter once and
 * refreshes it after that. Tapping a row opens ShopDetailGoodActivity for that row's shop.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hl.yingtongquan.Adapter.MainNearShopAdapter;
import com.hl.yingtongquan.Bean.MainNearShop;
import com.hl.yingtongquan.Bean.MainNearShopList;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Interface.ShopdetailListner;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function 店铺列表页面
 **/
public class ShopListActivity extends BaseActivity implements IAdapterListener, OnRefreshListener,OnLoadmoreListener,ShopdetailListner {

    private ListView my_list;
    //底部无数据的显示
    private LinearLayout lly_nodata;

    private MainNearShopAdapter adapter;

    private List<MainNearShopList> datas = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    /**
     * PAGE_INDEX is 1-based. Refresh resets it to 1 and load-more increments it; a failed
     * load-more takes it back. Page 1 replaces the list and later pages append to it.
     */
    private int PAGE_INDEX = 1;
    /**
     * Taken from each successful response; load-more stays enabled only while PAGE_INDEX is below
     * it.
     */
    private int totalpage = 1;
    private double latitude;
    private double longtitude;
    /**
     * When this equals "main", shop_id is sent as the "content" parameter instead of as "shop_id".
     */
    private String flag;
    private String shop_id = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_shoplist;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_shoplist,0);

        if(getBundle() != null) {
            this.latitude = getBundle().getDouble("C_FLAG");
            this.longtitude = getBundle().getDouble("C_FLAG2");
        }
        // A zero coordinate counts as missing, which is also what the bundle gives when the key is
        // absent. The fallback runs only when both saved strings are non-empty, and
        // Double.parseDouble throws NumberFormatException if either is not numeric.
        if(latitude == 0 || longtitude == 0){
            if(HyUtil.isNoEmpty(new MyShare(context).getString("LATITUDE"))&&
                    HyUtil.isNoEmpty(new MyShare(context).getString("LONGITUDE"))) {
                latitude = Double.parseDouble(new MyShare(context).getString("LATITUDE"));
                longtitude = Double.parseDouble(new MyShare(context).getString("LONGITUDE"));
            }
        }

        if(getBundle() != null &&getBundle().getString("C_FLAG3") != null) {
            this.shop_id  = getBundle().getString("C_FLAG3");
        }

        if(getBundle() != null &&getBundle().getString("C_FLAG_ID") != null) {
            this.flag  = getBundle().getString("C_FLAG_ID");
        }

        my_list = getView(R.id.recycle_refresh);

        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        lly_nodata = getView(R.id.lly_nodata);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil_user.getUserToken(context));

        // Coordinates go out as decimal strings, for example "0.0" when neither source supplied a
        // value.
        params.put("lng",longtitude+"");
        params.put("lat",latitude+"");
        params.put("p", PAGE_INDEX);
        if(HyUtil.isNoEmpty(flag)&&flag.equals("main")){
            params.put("content",shop_id);
        }else {
            params.put("shop_id", shop_id);
        }

        getClient().setShowDialog(true);
        getClient().post(R.string.SHOPCATEGROY, params, MainNearShop.class);

    }

    @Override
    public void onRequestError(ResultInfo result){
        super.onRequestError(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Undoes onLoadmore's increment so the next load-more asks for the same page again; page 1
        // is never decremented.
        if (PAGE_INDEX > 1) PAGE_INDEX--;
    }
    @Override
    public void onRequestSuccess(ResultInfo result){
        super.onRequestSuccess(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()){
            case R.string.SHOPCATEGROY:
                // A null result object leaves the list and the load-more state as they were; the
                // spinners were already stopped above.
                if(result.getObj() != null) {
                    MainNearShop shop = (MainNearShop) result.getObj();
                    totalpage = shop.getTotalpage();

                    List<MainNearShopList> beans = new ArrayList<>();
                    if (shop.getResult() != null) {
                        // A null result becomes an empty list, so a page-1 response with no
                        // results clears the list.
                        beans = shop.getResult();
                    }
                    if (PAGE_INDEX == 1) {
                        // Page 1 swaps the list reference; updateUI then passes the new list to
                        // the adapter through refresh.
                        datas = beans;
                    } else {
                        datas.addAll(beans);
                    }

                    // Example: totalpage 3 and PAGE_INDEX 3 disables load-more, while PAGE_INDEX 2
                    // keeps it on.
                    if (PAGE_INDEX < totalpage) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void updateUI() {

        // Only a null list shows the no-data view; an empty list still shows the ListView, just
        // with no rows.
        if(datas == null)  {
            lly_nodata.setVisibility(View.VISIBLE);
            my_list.setVisibility(View.GONE);
        }else{
            lly_nodata.setVisibility(View.GONE);
            my_list.setVisibility(View.VISIBLE);
        }
        // The adapter is created on the first updateUI only; later calls hand it the current list.
        if(adapter==null){
            adapter = new MainNearShopAdapter(context,datas);
            adapter.setListener(this);
            adapter.setShopdetailListner(this);
            my_list.setAdapter(adapter);
        }else{
            adapter.refresh(datas);
        }

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch(id) {
            case R.id.lly_clicks:
                Bundle bundle = new Bundle();
                // position indexes datas, the same list the adapter was last given; the shop id
                // goes to the detail screen under C_FLAG.
                bundle.putString("C_FLAG", datas.get(position).getShop_id());
                startAct(ShopDetailGoodActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1, so the success handler replaces the list instead of
        // appending.
        PAGE_INDEX = 1;
        requestData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        PAGE_INDEX++;
        requestData();
    }

    @Override
    public void getposition(int oneposition, int twoposition) {

    }
}
