/*
 * Hosts a flash-sale item's page. The upper container holds a MiaoshaFragment built from the sale
 * id, and the lower holds a MiaoshaWenFragment built from a description URL. The bundle must carry
 * "C_FLAG" (the sale id) and "C_FLAG2" (the title), or the activity closes at once. The bottom
 * buttons work from outside the fragments: buy-now posts SPIKEBUY and, on success, opens order
 * confirmation. Add-to-cart posts ADDCART with the spec, goods id and count the fragment left in
 * its static fields. The cart button returns result code 666.
 */
package com.hl.yingtongquan_shop.Activity.MiaoshaGood;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.DragLayout;
import com.hl.yingtongquan_shop.Activity.EnsureOrderActivity;
import com.hl.yingtongquan_shop.Activity.MiaoshaGood.Fragment.MiaoshaFragment;
import com.hl.yingtongquan_shop.Activity.MiaoshaGood.Fragment.MiaoshaWenFragment;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;

@SuppressLint("Registered")
public class MiaoshaGooddetailActivity extends BaseActivity {
    private MiaoshaFragment gooddetailFragment;
    private MiaoshaWenFragment gooddetailWenFragment;
    private DragLayout draglayout;
    private String goodsid;
    /**
     * Flow type "4" is sent with buy-now and passed on as FLAG_TYPE to the order page.
     */
    private String flow_type="4";
    @Override
    public int initLayoutId() {
        return R.layout.act_miaosha_gooddetail;
    }

    @Override
    public void initView() {
        if (getBundle() != null) {
            // A missing id or title ends the activity before any fragment or request is made.
            if (getBundle().getString("C_FLAG") == null || getBundle().getString("C_FLAG2") == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        setTitle(getBundle().getString("C_FLAG2"));
        setHeaderLeft(R.mipmap.ico_back_white);
        goodsid = getBundle().getString("C_FLAG");
        gooddetailFragment = new MiaoshaFragment();
        Bundle bundles = new Bundle();
        bundles.putString("C_FLAG", goodsid);
        gooddetailFragment.setArguments(bundles);

        gooddetailWenFragment = new MiaoshaWenFragment();
        Bundle bundle = new Bundle();
        // This first URL is built from the sale id; MiaoshaFragment later reloads the same view
        // with the goods id.
        bundle.putString("C_FLAG", getString(R.string.API_HOST) +  "goods/goods_detail/goods_id/" + goodsid);
        gooddetailWenFragment.setArguments(bundle);
        // Both fragments are added in one transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.first, gooddetailFragment).add(R.id.second, gooddetailWenFragment).commit();

        setOnClickListener(R.id.txt_addcart);
        setOnClickListener(R.id.txt_buynow);
       setOnClickListener(R.id.frame_shopcart);
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.frame_shopcart:
                // The cart button ends this page with result 666 and no data, so the caller
                // decides what happens next.
                setResult(666, null);
                finish();
                break;
            case R.id.txt_addcart:
                AddcartRequest();
                break;
            case R.id.txt_buynow:
                BuyRequest();
                break;
            default:
                break;
        }
    }
    private void BuyRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("id", goodsid);
        params.put("flow_type", flow_type);
        getClient().setShowDialog(true);
        getClient().post(R.string.SPIKEBUY, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            //立即购买
            case R.string.SPIKEBUY:
                Bundle bundle = new Bundle();
                bundle.putString("FLAG_TYPE", flow_type);
                // Order confirmation opens with request code 999; onActivityResult only passes
                // results on to the base class.
                startActForResult(EnsureOrderActivity.class, bundle, 999);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {

        super.onRequestError(result);
    }
    private void AddcartRequest() {
        // The request is skipped only when spec and good_id are both empty. If spec is empty but
        // good_id is "12", it is still sent.
        if (!HyUtil.isNoEmpty(gooddetailFragment.spec)) {
            if (!HyUtil.isNoEmpty(gooddetailFragment.good_id)) {
                return;
            }
        }
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(this));
        params.put("spec_id", gooddetailFragment.spec);
        // A count of 0 is sent as 1; any other value of the fragment's static num is sent as it
        // is.
        params.put("quantity", gooddetailFragment.num == 0 ? 1 : gooddetailFragment.num);
        params.put("goodsid", gooddetailFragment.good_id);
        getClient().setShowDialog(true);
        // ADDCART has no case in onRequestSuccess, so its reply gets only the base handling.
        getClient().post(R.string.ADDCART, params, String.class);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
