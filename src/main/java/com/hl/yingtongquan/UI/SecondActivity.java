/*
 * Shows a grid of sub-categories under one parent category and opens the shop list for the tapped
 * entry. initView reads the parent id and coordinates from the incoming bundle. initData posts the
 * category request with that id, and onRequestSuccess stores the returned list and binds it to the
 * grid. The coordinates are not used here. They are forwarded unchanged to ShopListActivity,
 * together with the tapped entry's id, under the same bundle keys this screen receives.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.hl.yingtongquan.Adapter.SecondTypeAdapter;
import com.hl.yingtongquan.Bean.MainTypeBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

//商家二级界面
public class SecondActivity extends BaseActivity implements IAdapterListener {
    private GridView grid;
    /**
     * Read only to be forwarded in onViewClick; both stay 0.0 when no bundle arrives.
     */
    private double latitude, longtitude;
    private SecondTypeAdapter adapter;
    private List<MainTypeBean> typedatas = new ArrayList<>();
    /**
     * Stays null if the bundle lacks C_FLAG3; initData sends whatever it holds under pid.
     */
    String pid;

    @Override
    public int initLayoutId() {
        return R.layout.act_second;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_secondtype, 0);
        if (getBundle() != null) {
            if (getBundle().getString("C_FLAG3") != null) {
                pid = getBundle().getString("C_FLAG3");
            }
            latitude = getBundle().getDouble("C_FLAG");
            longtitude = getBundle().getDouble("C_FLAG2");
        }

        grid = getView(R.id.grid);

        requestData();
    }

    @Override
    public void initData() {
        AjaxParams params = new AjaxParams();
        params.put("pid", pid);
        getClient().setShowDialog(true);
        // The trailing true pairs with a list result, which onRequestSuccess casts to
        // List<MainTypeBean>; ShopCouponActivity does the same.
        getClient().post(R.string.USERTYPE, params, MainTypeBean.class, true);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        super.onRequestSuccess(resultInfo);
        if (resultInfo.getObj() != null) {
            // Replaces the list reference rather than filling the old one, so an existing adapter
            // must be handed the new list through refresh.
            typedatas = (List<MainTypeBean>) resultInfo.getObj();
            updateMaintype();
        }
    }

    /**
     * The adapter is created once, on the first response, so the listener and grid binding happen
     * a single time; later responses only refresh it.
     */
    private void updateMaintype() {
        if (adapter == null) {
            adapter = new SecondTypeAdapter(context, typedatas);
            adapter.setListener(this);
            grid.setAdapter(adapter);
        } else {
            adapter.refresh(typedatas);
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onViewClick(int viewId, Object obj, int position) {
        switch (viewId) {
            case R.id.lly_click:
                Bundle bundle = new Bundle();
                bundle.putDouble("C_FLAG", latitude);
                bundle.putDouble("C_FLAG2", longtitude);
                // position indexes typedatas, the same list last given to the adapter, so the id
                // matches the tapped cell.
                bundle.putString("C_FLAG3", typedatas.get(position).getId());
                startAct(ShopListActivity.class, bundle);
                break;
        }
    }

}
