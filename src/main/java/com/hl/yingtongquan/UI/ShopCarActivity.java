/*
 * Shows one shop's cart and lets the user change item quantities, clear the cart, and go on to
 * order confirmation. requestData loads the cart for the shop id taken from the bundle. Each
 * successful quantity change triggers a reload, so the list and totals shown come from the
 * server's reply rather than from local edits. A successful clear, a failed cart load, the back
 * key and the left header button all set RESULT_OK and finish. All requests share onRequestSuccess
 * and are told apart by their request code.
 */
package com.hl.yingtongquan.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.ShopcarSelectAdapter;
import com.hl.yingtongquan.Bean.Product;
import com.hl.yingtongquan.Bean.ProductInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.WarnDialog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends BaseActivity implements IAdapterListener {
    private ListView my_list;
    private TextView txt_num, txt_shopname, txt_nodata;
    private ShopcarSelectAdapter adapter;
    private List<ProductInfo> datas = new ArrayList<>();
    /**
     * The last cart response; null until the first successful load. onRightClick uses it to decide
     * whether anything can be cleared.
     */
    private Product bean;
    /**
     * Both default to empty strings, so the request and header text never hold null when the
     * bundle lacks a key.
     */
    private String shop_id = "", shop_name = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_car;
    }

    @Override
    public void initView() {
        // The right header icon is the clear-cart action, handled in onRightClick.
        initHeaderBack(R.string.tab_buycar, R.mipmap.ico_delwhite);
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            shop_id = getBundle().getString("C_FLAG");
        }
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            shop_name = getBundle().getString("C_FLAG2");
        }

        my_list = getView(R.id.my_list);
        txt_num = getView(R.id.txt_num);
        txt_shopname = getView(R.id.txt_shopname);
        txt_nodata = getView(R.id.txt_nodata);
        setOnClickListener(R.id.txt_commit);
        txt_shopname.setText(shop_name);
    }
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onLeftClick() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("shop_id", shop_id);
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(true);
        // There is no list flag here: the response is a single Product holding the totals and the
        // goods list.
        getClient().post(R.string.SHOPPINGCAR, params, Product.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo resultInfo) {
        super.onRequestSuccess(resultInfo);
        switch (resultInfo.getRequestCode()) {
            // A quantity change succeeded, so the whole cart is reloaded to pick up new totals.
            case R.string.ADDCART:
                requestData();
                break;
            case R.string.CARTDROP:
                MyToast.show(context, "清理成功");
                setResult(RESULT_OK);
                finish();
                break;
            case R.string.SHOPPINGCAR:
                txt_nodata.setVisibility(View.GONE);
                my_list.setVisibility(View.VISIBLE);
                if (resultInfo.getObj() != null) {
                    bean = (Product) resultInfo.getObj();
                    // An empty quantity or amount falls back to "0"; for example, quantity "3"
                    // with amount "" gives 已选3件,共0元.
                    txt_num.setText(String.format("已选%1$s件,共%2$s元", HyUtil.isNoEmpty(bean.getQuantity()) ? bean.getQuantity() : "0", HyUtil.isNoEmpty(bean.getAmount()) ? bean.getAmount() : "0"));
                    // datas is replaced by the response's goods list, and positions in later item
                    // clicks index this list.
                    datas = bean.getGoods();
                    updateUI();
                }
                break;
        }
    }



    @Override
    public void onRequestError(ResultInfo resultInfo) {
        super.onRequestError(resultInfo);
        switch (resultInfo.getRequestCode()){
            case R.string.SHOPPINGCAR:
                // The views are reset to the empty state, and the screen then closes with
                // RESULT_OK.
                txt_nodata.setVisibility(View.VISIBLE);
                my_list.setVisibility(View.GONE);
                txt_num.setText("已选0件,共0元");
                setResult(RESULT_OK);
                finish();
                break;

        }

    }

    @Override
    public void updateUI() {
        if (adapter == null) {
            adapter = new ShopcarSelectAdapter(context, datas);
            adapter.setListener(this);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Checkout opens what the lly_click case names: order confirmation for this shop's cart.
        if (v.getId() == R.id.txt_commit) {
            onViewClick(R.id.lly_click, null, 0);
        }
    }
    @Override
    public void onRightClick() {
        super.onRightClick();
        // Clearing is offered only after a load returned a non-empty quantity; otherwise a toast
        // says the cart is empty.
        if (bean != null && HyUtil.isNoEmpty(bean.getQuantity()) && bean.getQuantity() != null) {
            qingkongDialog();
        } else {
            MyToast.show(context, "购物车中没有东西哦");
        }
    }

    private void qingkongDialog() {
        WarnDialog dialog = new WarnDialog(context, "是否清空购物车", new WarnDialog.EnsureListener() {
            @Override
            public void ensure() {
               // The clear request is sent only after the user confirms the dialog.
               cleanReuqest();
            }
        });
        dialog.show();

    }
    private void cleanReuqest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil_user.getUserToken(context));
        params.put("shop_id", shop_id);
        getClient().setShowDialog(true);
        getClient().post(R.string.CARTDROP, params, String.class);
    }

    @Override
    public void onViewClick(int viewId, Object obj, int position) {
        switch (viewId) {
            case R.id.lly_click:
                Bundle bundle = new Bundle();
                bundle.putString("C_FLAG", shop_id);
                // Request code 999 identifies this launch in the result callback.
                startActForResult(EnsureOrderActivity.class, bundle, 999);
                break;
            case R.id.tv_reduce:

                jianClick(position);
                break;
            case R.id.tv_add:
                jiaClick(position);
                break;
        }
    }

    private void jianClick(int position) {
        AjaxParams params = new AjaxParams();
        params.put("spec_id", datas.get(position).getSpec_id());
        // A missing quantity counts as 0; Integer.parseInt throws NumberFormatException on
        // non-numeric text.
        int num = Integer.parseInt(HyUtil.isNoEmpty(datas.get(position).getQuantity()) ? datas.get(position).getQuantity() : "0");
        // The quantity is put before the check, but the params are posted only in the else branch,
        // so a negative value is never sent. For example, "0" gives -1 and shows the toast, while
        // "2" posts 1.
        params.put("quantity", num - 1);
        if (num - 1 < 0) {
            MyToast.show(context, "商品已经是0个");
        } else {
            params.put("shop_id", shop_id);
            params.put("token", ComUtil_user.getUserToken(context));
            // No progress dialog is shown for quantity steps; the ADDCART success then triggers
            // the reload.
            getClient().setShowDialog(false);
            getClient().post(R.string.ADDCART, params, String.class);
        }

    }

    private void jiaClick(int position) {
        AjaxParams params = new AjaxParams();
        params.put("spec_id", datas.get(position).getSpec_id());
        // Sends the absolute new quantity to the same ADDCART call jianClick uses; for example,
        // "2" posts 3. No upper bound is checked.
        params.put("quantity", Integer.parseInt(HyUtil.isNoEmpty(datas.get(position).getQuantity()) ? datas.get(position).getQuantity() : "0") + 1);
        params.put("shop_id", shop_id);
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.ADDCART, params, String.class);

    }
}
