/*
 * Shows the signed-in user's cart in a pull-to-refresh list and routes every cart change through a
 * server request. requestData posts the token to SHOPPINGCAR. onRequestSuccess then replaces
 * datas, redraws it through updateUI, and sets the totals and the select-all box in updatePrice.
 * Item taps (select, minus, plus), select-all and delete each post one request. Each of those
 * replies only calls requestData again, so the list is rebuilt from the server's cart rather than
 * edited locally. hasselect, computed in updatePrice, decides whether delete may proceed.
 */
package com.hl.yingtongquan_shop.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.EnsureOrderActivity;
import com.hl.yingtongquan_shop.Adapter.ShopcartAdapter;
import com.hl.yingtongquan_shop.Bean.ShopCar.ShopCarBean;
import com.hl.yingtongquan_shop.Common.BaseFragment;
import com.hl.yingtongquan_shop.Dialog.WarnDialog;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.KeyValueView;
import com.hy.frame.view.NavView;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class BuyCartFragment extends BaseFragment implements OnRefreshLoadmoreListener, IAdapterListener {


    private RecyclerView recyclerView;
    private KeyValueView kv_price;
    private TextView txt_jiesuan;

    /**
     * Shared by updateUI, updatePrice and the item click handler; it is replaced whole on each
     * cart reply, and the positions passed to onViewClick index into it.
     */
    private List<ShopCarBean.GoodsBean> datas = new ArrayList<>();

    private ShopcartAdapter adapter;
    /**
     * True when at least one item has is_shipping "1"; recomputed on each cart reply and read by
     * the delete button.
     */
    private boolean hasselect;
    private TextView txt_del;
    private LinearLayout lly_total;
    private NavView nav_all;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int initLayoutId() {
        return R.layout.shop_fragment_buy_cart;
    }

    @Override
    public void initView() {
        setTitle("购物车");
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        // The whole cart arrives in one request, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadmore(false);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        kv_price = getView(R.id.kv_price);
        txt_jiesuan = getViewAndClick(R.id.txt_jiesuan);
        txt_del = getViewAndClick(R.id.txt_del);
        lly_total = getView(R.id.lly_total);
        nav_all = getViewAndClick(R.id.nav_all);
        setOnClickListener(R.id.txt_del);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(getContext()));
        // Cart reloads run without the progress dialog, unlike the check requests.
        getClient().setShowDialog(false);
        getClient().post(R.string.SHOPPINGCAR, params, ShopCarBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Both finish calls run on every reply, so a spinner stops whichever gesture started it
        // and whatever the request code.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.SHOPPINGCAR:
                if (result.getObj() != null) {
                    ShopCarBean bean = (ShopCarBean) result.getObj();
                    // With no goods list in the reply, datas keeps its previous contents, but the
                    // totals are still updated from the bean.
                    if (bean.getGoods() != null) {
                        datas = bean.getGoods();
                        updateUI();
                    }
                    // Runs after datas is assigned, so the select-all box reflects the new list.
                    updatePrice(bean);
                }
                break;
            // These replies are parsed as String and carry no cart, so each one triggers a fresh
            // cart fetch.
            case R.string.SINGLECHECK:
                requestData();
                break;
            case R.string.ADDCART:
                requestData();
                break;
            case R.string.ALLCHECK:
                requestData();
                break;
            case R.string.ALLDROP:
                requestData();
                break;
        }
    }

    /**
     * Example: is_shipping values "1","0","1" give allcheck false and hasselect true. An empty
     * list leaves allcheck true and hasselect false.
     */
    private void updatePrice(ShopCarBean bean) {
        txt_jiesuan.setText(String.format("结算(%1$s)", bean.getQuantity()));
        kv_price.getTxtValue().setText(bean.getAmount());
        boolean allcheck = true;
        hasselect = false;
        for (int i = 0; i < datas.size(); i++) {
            if (!datas.get(i).getIs_shipping().equals("1")) {
                allcheck = false;
            }
            if (datas.get(i).getIs_shipping().equals("1")) {
                hasselect = true;
            }
        }
        nav_all.setChecked(allcheck);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Emptying the list on error shows the no-data view and hides the totals bar.
        datas = new ArrayList<>();
        updateUI();
    }

    @Override
    public void updateUI() {
        // The totals bar with price and checkout is shown only when there are items.
        if(HyUtil.isNoEmpty(datas)){
            lly_total.setVisibility(View.VISIBLE);
        }else{
            lly_total.setVisibility(View.GONE);
        }
        NodataUtil.nodata(datas, recyclerView, getView(R.id.lly_nodata));
        // The adapter is created once with this fragment as its listener; later calls hand the new
        // list to refresh.
        if (adapter == null) {
            adapter = new ShopcartAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_jiesuan:
                // Request code 999 is matched in onActivityResult to reload the cart after a
                // successful order confirmation.
                startActForResult(EnsureOrderActivity.class, new Bundle(), 999);
                break;
            case R.id.nav_all:
                AllCheckRequest();
                break;
            case R.id.txt_del:
                // Deletion needs at least one selected item; otherwise only a toast is shown.
                if (hasselect) {
                    WarnDialog dialog = new WarnDialog(context, "是否删除购物车数据", new WarnDialog.EnsureListener() {
                        @Override
                        public void ensure() {
                            delCart();
                        }
                    });
                    dialog.show();
                } else {
                    MyToast.show(context, "请选中商品再提交");
                }

                break;
        }
    }

    private void delCart() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // status comes from nav_all's checked state: checked sends "0", unchecked sends "1", the
        // same mapping AllCheckRequest uses.
        params.put("status", nav_all.isChecked() ? "0" : "1");
        getClient().post(R.string.ALLDROP, params, String.class);
    }

    private void AllCheckRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("status", nav_all.isChecked() ? "0" : "1");
        getClient().setShowDialog(true);
        getClient().post(R.string.ALLCHECK, params, String.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            // RESULT_OK is the Activity constant, reached here through the instance.
            if (resultCode == getActivity().RESULT_OK) {
                requestData();
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    private int clickpostion;

    @Override
    public void onViewClick(int id, Object obj, int position) {
        // Parsed before the switch, so a non-numeric quantity throws for any item click, including
        // the select toggle.
        int number = Integer.parseInt(datas.get(position).getQuantity());
        clickpostion = position;
        switch (id) {
            case R.id.lly_click:
                SingleCheckRequest(datas.get(position));
                break;
            case R.id.img_jian:
                // A quantity of 1 stays 1.
                number = Math.max(1, number - 1);
                ChangenumberRequest(number, position);
                break;
            case R.id.img_add:
                // Example: quantity "3" sends 4 here, and 2 from the minus branch.
                number++;
                ChangenumberRequest(number, position);
                break;

        }
    }

    private void SingleCheckRequest(ShopCarBean.GoodsBean bean) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("rec_id", bean.getRec_id());
        // Sends the flipped state: a selected item ("1") asks for "0", anything else for "1".
        params.put("status", bean.getIs_shipping().equals("1") ? "0" : "1");
        getClient().setShowDialog(true);
        getClient().post(R.string.SINGLECHECK, params, String.class);
    }

    /**
     * Posts the absolute new quantity under ADDCART, keyed by the item's spec_id and shop id.
     */
    private void ChangenumberRequest(int number, int position) {
        AjaxParams params = new AjaxParams();
        params.put("spec_id", datas.get(position).getSpec_id()); //商品规格
        params.put("quantity", number);//商品数量
        params.put("shop_id", datas.get(position).getSid());
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.ADDCART, params, String.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment becomes visible again, so cart changes made on other
        // screens appear.
        if (!hidden) {
            requestData();
        }
    }
}
