/*
 * Shows one product, whose id comes from "C_FLAG" and whose title comes from "C_FLAG2", and lets
 * the user add it to the cart or buy it now. Loading the detail fills bean and the spec option
 * lists, then adds two fragments: one gets the bean and the other gets a detail page URL. A button
 * tap records the action in type. If the detail fragment already holds a spec, it sends the
 * request with that spec and quantity. Otherwise it opens TypeDialog, whose ensuerClick callback
 * sends the request chosen by type. A buy success opens EnsureOrderActivity.
 */
package com.hl.yingtongquan_shop.Activity.GoodDetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.EnsureOrderActivity;
import com.hl.yingtongquan_shop.Activity.GoodDetail.Fragment.GooddetailFragment;
import com.hl.yingtongquan_shop.Activity.GoodDetail.Fragment.GooddetailWenFragment;
import com.hl.yingtongquan_shop.Bean.Gooddetail.GooddetailBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Dialog.TypeDialog;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class GoodDetailActivity extends BaseActivity implements TypeDialog.ClickListener {
    private String goodsid;
    private GooddetailWenFragment gooddetailWenFragment;
    private GooddetailFragment gooddetailFragment;
    private GooddetailBean bean;
    /**
     * Option lists for the dialog, filled by updateSpec from the bean's comma-separated spec
     * strings.
     */
    public List<String> specdatasone = new ArrayList<>();
    public List<String> specdatastwo = new ArrayList<>();
    /**
     * Replaced by the bean's _spec list when the detail response has one, and passed to the dialog
     * as-is.
     */
    public List<GooddetailBean.SpecBean> specdatas = new ArrayList<>();
    /**
     * Either "addcart" or "buy". It is set on each button tap and read later in ensuerClick,
     * because the dialog's own type argument is not used for routing.
     */
    private String type = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_gooddetail;
    }


    @Override
    public void initView() {
        // Both the product id and the title are required. Without either one the screen closes at
        // once, and the return skips the rest of setup.
        if (getBundle() == null || getBundle().getString("C_FLAG") == null||getBundle().getString("C_FLAG2")==null) {
            finish();
            return;
        }
        setTitle(getBundle().getString("C_FLAG2"));
        setHeaderLeft(R.mipmap.ico_back_white);
        goodsid = getBundle().getString("C_FLAG");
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
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("id",goodsid);
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.GOODSDETIL,params,GooddetailBean.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.frame_shopcart:
                // The cart icon closes this screen with result code 666 for the caller to handle.
                setResult(666);
                finish();
                break;
            case R.id.txt_addcart:
                // type is recorded even when the detail has not loaded yet. In that case nothing
                // is sent until bean is set.
                type = "addcart";
                if (bean != null) {
                    // A spec already chosen in the detail fragment skips the dialog and uses the
                    // fragment's quantity.
                    if (gooddetailFragment != null&&HyUtil.isNoEmpty(gooddetailFragment.spec)) {
                        AddcartRequest(gooddetailFragment.spec, gooddetailFragment.num);
                    }else {
                        // The dialog shows spec choices when either spec name is present, and a
                        // quantity-only form when neither is.
                        if (HyUtil.isNoEmpty(bean.getSpec_name_1())||HyUtil.isNoEmpty(bean.getSpec_name_2())) {
                            showDialog(true);
                        }else {
                            showDialog(false);
                        }
                    }
                }
                break;
            case R.id.txt_buynow:
                type = "buy";
                if (bean!=null){
                    if (gooddetailFragment != null&&HyUtil.isNoEmpty(gooddetailFragment.spec)) {
                        BuyRequest(gooddetailFragment.spec, gooddetailFragment.num);
                    }else {
                        if (HyUtil.isNoEmpty(bean.getSpec_name_1())||HyUtil.isNoEmpty(bean.getSpec_name_2())) {
                            showDialog(true);
                        }else {
                            showDialog(false);
                        }
                    }
                }
                break;
        }
    }

    private void showDialog(boolean guige) {
        TypeDialog dialog = new TypeDialog(context);
        dialog.setHasguige(guige);
        dialog.setDatas1(specdatasone);
        dialog.setDatas2(specdatastwo);
        // An empty spec name is passed as null rather than as the empty string.
        if (HyUtil.isNoEmpty(bean.getSpec_name_1())){
            dialog.setTypename1(bean.getSpec_name_1());
        }else {
            dialog.setTypename1(null);
        }
        if (HyUtil.isNoEmpty(bean.getSpec_name_2())){
            dialog.setTypename2(bean.getSpec_name_2());
        }else {
            dialog.setTypename2(null);
        }
        dialog.setImgurl(bean.getDefault_image());
        dialog.setEnsurelistener(this);
        dialog.setSpeclistbean(specdatas);
        dialog.show();
    }

    //立即购买
    private void BuyRequest(String specid, int num) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        // The same value 5 is passed as FLAG_TYPE "5" to EnsureOrderActivity when this request
        // succeeds.
        params.put("flow_type", 5);
        params.put("spec_id", specid);
        params.put("quantity", num);
        getClient().setShowDialog(true);
        getClient().post(R.string.ORDERBUY, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()){
            case R.string.GOODSDETIL:
                // A null result leaves bean unchanged, but the fragments are still built from
                // whatever bean holds.
                if (result.getObj()!=null){
                    bean = (GooddetailBean) result.getObj();
                    if (bean.get_spec()!=null){
                        specdatas = bean.get_spec();
                    }
                    updateSpec();
                }
                // Each detail success creates and adds a new pair of fragments into R.id.first and
                // R.id.second.
                updateFramelayout();
                break;
            case R.string.ADDCART:
                MyToast.show(context,"加入购物车成功");
                break;
            case R.string.ORDERBUY:
                Bundle bundle = new Bundle();
                bundle.putString("FLAG_TYPE","5");
                // Only an ORDERBUY success opens the order screen; this activity does not act on
                // the 999 result it gets back.
                startActForResult(EnsureOrderActivity.class,bundle,999);
                break;
        }
    }

    private void updateFramelayout() {
        Bundle bundle = new Bundle();
        gooddetailFragment = new GooddetailFragment();
        bundle.putParcelable("C_FLAG",bean);
        gooddetailFragment.setArguments(bundle);
        gooddetailWenFragment = new GooddetailWenFragment();
        Bundle bundle1 = new Bundle();
        // The web fragment's URL is the API_HOST string, then "goods/goods_detail/goods_id/", then
        // the product id.
        bundle1.putString("C_FLAG",getString(R.string.API_HOST)+"goods/goods_detail/goods_id/"+goodsid);
        gooddetailWenFragment.setArguments(bundle1);
        getSupportFragmentManager().beginTransaction().add(R.id.first,gooddetailFragment).add(R.id.second,gooddetailWenFragment).commit();
    }

    private void updateSpec() {
        if (HyUtil.isNoEmpty(bean.getSpec_1())){
            // For example "Red,Blue" becomes ["Red", "Blue"]. Entries are appended to the existing
            // lists, which are never cleared.
            String[] arr=bean.getSpec_1().split(",");
            for (int i=0;i<arr.length;i++){
                if (arr[i]!=null){
                    specdatasone.add(arr[i]);
                }
            }
        }
        if (HyUtil.isNoEmpty(bean.getSpec_2())){
            String[] arr=bean.getSpec_2().split(",");
            for (int i=0;i<arr.length;i++){
                if (arr[i]!=null){
                    specdatastwo.add(arr[i]);
                }
            }
        }

    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    private void AddcartRequest(String specid,int num) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(this));
        params.put("spec_id", specid);
        params.put("quantity", num);
        // Unlike the buy request, the cart request also sends the product's goods id.
        params.put("goodsid",bean.getGoods_id());
        getClient().setShowDialog(true);
        getClient().post(R.string.ADDCART, params, String.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ensuerClick(String type,String num,String money, String specid) {
        if (this.type.equals("addcart")){
            // An empty specid falls back to the bean's default spec. num must parse as an int, or
            // Integer.parseInt throws NumberFormatException. For example, num "3" with specid ""
            // sends default_spec with quantity 3.
            AddcartRequest(HyUtil.isNoEmpty(specid)?specid:bean.getDefault_spec(),Integer.parseInt(num));
        }else {
            BuyRequest(HyUtil.isNoEmpty(specid)?specid:bean.getDefault_spec(),Integer.parseInt(num));
        }
    }
}
