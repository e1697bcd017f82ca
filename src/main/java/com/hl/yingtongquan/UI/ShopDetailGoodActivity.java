/*
 * Shows a shop's goods as a two-level category tree on the left and a goods grid on the right,
 * with a cart summary and checkout. initData loads the shop header (SHOPDETAIL). Only after that
 * succeeds does requestType load the category tree and cart (GOODSSHOPCATEGRAY). That reply
 * refills onedatas, threedatas and cartBean and redraws both lists through updateCate. Quantity
 * buttons, the spec dialog and any child screen returning RESULT_OK for request 999 all reload the
 * category data, so counts and totals come from the server again. oneposition and twoposition
 * carry the selected subcategory across these reloads.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hl.yingtongquan.Adapter.ShopdetailThreeAdapter;
import com.hl.yingtongquan.Adapter.TypeAdapter;
import com.hl.yingtongquan.Bean.ShopDetailBean;
import com.hl.yingtongquan.Bean.ShopdetailCartBean;
import com.hl.yingtongquan.Bean.ShopdetailCartegeraBean;
import com.hl.yingtongquan.Bean.ShopdetailOneBean;
import com.hl.yingtongquan.Bean.ShopdetailThreeBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.SpecDialog;
import com.hl.yingtongquan.Pwd.LoginActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailGoodActivity extends BaseActivity implements IAdapterListener,
        ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {


    private String shop_id = "";
    private ImageView img_shophead;
    private TextView txt_shopname;
    private TextView txt_opentime;
    private ExpandableListView list_one;
    private TypeAdapter adapter;
    private GridView list_two;
    private List<ShopdetailOneBean> onedatas = new ArrayList<ShopdetailOneBean>();
    private List<ShopdetailThreeBean> threedatas = new ArrayList<ShopdetailThreeBean>();//填充右边数据
    private ShopdetailCartegeraBean cartegeraBean;
    private TextView txt_price;
    private ShopdetailCartBean cartBean;
    private ShopDetailBean bean;
    private ShopdetailThreeAdapter threeAdapter;
    private TextView txt_nodata;
    private TextView txtno_data;
    /**
     * Group and child index of the selected subcategory. Both start at 0, are changed by
     * onChildClick, and are reused after each reload to pick the goods to show.
     */
    private int oneposition;
    private int twoposition;
    private LinearLayout lly_view;
    private TextView txt_getbounds;
    private ScrollView scrollView;
    /**
     * Taken from the "C_FLAG2" extra and controls whether the coupon entry is visible;
     * Bundle.getBoolean gives false when the extra is absent.
     */
    private boolean bouns = false;
    private SpecDialog dialog;
    @Override
    public int initLayoutId() {
        return R.layout.dlg_shopgoods;
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_shopdetail);
        setHeaderLeft(R.mipmap.ico_back_white);
        // The shop id is required; without it the screen closes and returns before any view is
        // bound.
        if(getBundle() != null && getBundle().getString("C_FLAG") != null){

        }else {
            finish();
            return;
        }
        bouns = getBundle().getBoolean("C_FLAG2");
        shop_id = getBundle().getString("C_FLAG");
        img_shophead = getViewAndClick(R.id.img_shophead);
        txt_shopname = getView(R.id.txt_shopname);
        txt_opentime = getView(R.id.txt_opentime);
        list_one = getView(R.id.list_one);
        // Passing null removes the default group arrow.
        list_one.setGroupIndicator(null);
        list_one.setOnGroupClickListener(this);
        list_one.setOnChildClickListener(this);
        list_one.setOnGroupExpandListener(this);
        list_two = getView(R.id.list_two);
        setOnClickListener(R.id.txt_search);
        setOnClickListener(R.id.txt_commit);
        txt_price = getView(R.id.txt_price);
        setOnClickListener(R.id.lly_shopcar);
        txtno_data = getView(R.id.txtno_data);
        txt_nodata = getView(R.id.txt_nodata);
        lly_view = getView(R.id.lly_view);
        txt_getbounds = getViewAndClick(R.id.txt_getbounds);
        scrollView = getView(R.id.scrollView);
        if(bouns){
            txt_getbounds.setVisibility(View.VISIBLE);
        }else {
            txt_getbounds.setVisibility(View.GONE);
        }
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
        params.put("shop_id", shop_id);
        // The header loads without a progress dialog, while requestType turns the dialog on for
        // the category load.
        getClient().setShowDialog(false);
        getClient().post(R.string.SHOPDETAIL, params, ShopDetailBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch(result.getRequestCode()){
            case R.string.SHOPDETAIL:
                if(result.getObj() != null){
                    bean = (ShopDetailBean) result.getObj();
                    updateUI();
                    // Categories load only after a header reply with an object. onRequestError has
                    // no SHOPDETAIL case, so a failed header leaves the goods area empty.
                    requestType();
                }
                break;
            case R.string.GOODSSHOPCATEGRAY:
                if(result.getObj() != null){
                    lly_view.setVisibility(View.VISIBLE);
                    txt_nodata.setVisibility(View.GONE);
                    cartegeraBean = (ShopdetailCartegeraBean) result.getObj();
                    // A shop without categories changes nothing.
                    if(HyUtil.isNoEmpty(cartegeraBean.getResult())){
                        onedatas = cartegeraBean.getResult();

                        // After a reload this reopens the same subcategory, e.g. group 2 child 1.
                        // It assumes the reloaded tree still has those positions, and a selected
                        // group with no subcategories gives an empty grid.
                        if(HyUtil.isNoEmpty(onedatas.get(oneposition).getNext())){
                            threedatas = onedatas.get(oneposition).getNext().get(twoposition).getGoods();
                        }else {
                            threedatas = new ArrayList<ShopdetailThreeBean>();
                        }
                        // When the reply has no cart object, the previous cartBean is kept.
                        if(cartegeraBean.getCart() != null){
                            cartBean = cartegeraBean.getCart();
                        }
                        updateCate();
                    }
                }
                break;
            // Sent by the plus and minus buttons; the reload refreshes the quantities and totals
            // shown.
            case R.string.ADDCART:
                requestType();
                break;
            case R.string.ADDCARTS:
                requestType();
                // ADDCARTS comes from the spec dialog, which is also told to refresh itself while
                // it is open.
                if(dialog != null){
                    dialog.notifys();
                }
                break;
        }
    }
    /**
     * Updates the summary text, then the category list, then the goods grid, all from the fields
     * set by the last category reply.
     */
    private void updateCate() {

        // Missing counts, or no cart yet, show as 0, e.g. "已购买0件商品;共0元".
        txt_price.setText(String.format("已购买%1$s件商品;共%2$s元",
                cartBean != null && HyUtil.isNoEmpty(cartBean.getQuantity()) ? cartBean.getQuantity() : "0",
                cartBean != null && HyUtil.isNoEmpty(cartBean.getAmount()) ? cartBean.getAmount() : "0"));

        updateOne();
        updateTwo();
    }
    private void requestType(){
        AjaxParams params = new AjaxParams();
        params.put("shop_id", shop_id);
        // The user token is sent so the reply includes this user's cart for the shop.
        params.put("token", ComUtil_user.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.GOODSSHOPCATEGRAY, params, ShopdetailCartegeraBean.class);
    }
    @Override
    public void onRequestError(ResultInfo result) {
        // Only ADDCART errors go to the base handler. A category failure hides the lists and shows
        // the no-data text. Errors for SHOPDETAIL, ADDCARTS or any other code are ignored.
        switch (result.getRequestCode()){
            case R.string.ADDCART:
                super.onRequestError(result);
                break;
            case R.string.GOODSSHOPCATEGRAY:
                lly_view.setVisibility(View.GONE);
                txt_nodata.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void updateUI() {
        if(HyUtil.isNoEmpty(bean.getShopname())){
            setTitle(bean.getShopname());
        }

        // Fills the header only; the goods lists are drawn by updateCate.
        ComUtil_user.displayImage(context, img_shophead, bean.getLogo());
        txt_shopname.setText(HyUtil.isNoEmpty(bean.getShopname()) ? bean.getShopname() : "--");
        txt_opentime.setText(String.format("开店时间:%1$s", HyUtil.isNoEmpty(bean.getRuntime()) ? bean.getRuntime() : "--"));
    }

    @Override
    public void onViewClick(View v) {
        // Each click gets a new Bundle, so extras never carry over between actions.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.txt_commit:
                // Logged-out users get a toast and the login screen, and this screen is closed.
                if(ComUtil_user.isNoLogin(context)){
                    MyToast.show(context, "未登录，请先登录");
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    // Checkout opens only for a non-empty quantity other than the literal string
                    // "0". For example "3" proceeds, while a null cart or "0" shows the toast.
                    if(cartBean != null && HyUtil.isNoEmpty(cartBean.getQuantity()) && !cartBean.getQuantity().equals("0")){
                        bundle.putString("C_FLAG", shop_id);
                        // Request code 999 is shared with the cart and goods-detail screens, and
                        // onActivityResult reloads for any of them.
                        startActForResult(EnsureOrderActivity.class, bundle, 999);
                    }else {
                        MyToast.show(context, "请至少选择一件商品");
                    }
                }
                break;
            case R.id.txt_search:
                startAct(SearchActivity.class);
                break;
            case R.id.img_shophead:
                bundle.putString("C_FLAG", shop_id);
                startAct(ShopDetailActivity.class, bundle);
                break;
            case R.id.txt_getbounds:
                if(ComUtil_user.isNoLogin(context)){
                    MyToast.show(context, "未登录，请先登录");
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    bundle.putString("C_FLAG", shop_id);
                    startAct(ShopCouponActivity.class, bundle);
                }
                break;
            case R.id.lly_shopcar:
                if(ComUtil_user.isNoLogin(context)){
                    MyToast.show(context, "未登录，请先登录");
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    bundle.putString("C_FLAG", shop_id);
                    // The shop name is null when the header has not loaded yet.
                    bundle.putString("C_FLAG2", bean != null ? bean.getShopname() : null);
                    startActForResult(ShopCarActivity.class, bundle, 999);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled, or that use other codes, keep the current data without a
        // reload.
        if(requestCode ==999 && resultCode == RESULT_OK){
            requestType();
        }
    }

    private void updateOne() {
        // The first call creates the adapter and expands group 0, which in turn collapses all
        // other groups through onGroupExpand. Later calls only ask the adapter to redraw.
        if(adapter == null){
            adapter = new TypeAdapter(context);
            adapter.setGroupdatas(onedatas);
            list_one.setAdapter(adapter);
            list_one.expandGroup(0);
        }else {
            adapter.notifyDataSetChanged();
        }
    }
    private void updateTwo() {
        // An empty goods list swaps the grid for the no-data text.
        if(HyUtil.isEmpty(threedatas)){
            list_two.setVisibility(View.GONE);
            txtno_data.setVisibility(View.VISIBLE);
        }
        else {
            list_two.setVisibility(View.VISIBLE);

            txtno_data.setVisibility(View.GONE);
        }
        // The grid adapter is created once with this screen as its click listener; later calls
        // pass the current threedatas to refresh.
        if(threeAdapter == null){
            threeAdapter = new ShopdetailThreeAdapter(context, threedatas);
            threeAdapter.setListener(this);
            list_two.setAdapter(threeAdapter);
        }else {
            threeAdapter.refresh(threedatas);
        }
    }
    @Override
    public void onViewClick(int id, Object obj, final int position) {
        Bundle bundle = new Bundle();
        AjaxParams params = new AjaxParams();
        final ShopdetailThreeBean bean = (ShopdetailThreeBean) obj;
        switch (id){
            case R.id.lly_click:
                if(ComUtil_user.isNoLogin(context)){
                    MyToast.show(context, "未登录，请先登录");
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    if(bean != null && bean.getGoods_id() != null){
                        bundle.putString("C_FLAG", bean.getGoods_id());
                        // The detail screen gets the goods id, its default spec and the shop id.
                        bundle.putString("C_FLAG2", bean.getDefault_spec());
                        bundle.putString("C_FLAG3", shop_id);
                        startActForResult(GooddetailActivity.class, bundle, 999);
                    }else {
                        MyToast.show(context, "订单id异常");
                    }

                }
                break;
            case R.id.txt_select:
                // A new dialog is built on each tap and kept in the field so that an ADDCARTS
                // success can notify it.
                dialog = new SpecDialog(context);
                dialog.setBean(threedatas.get(position));
                dialog.setListener(new SpecDialog.EnsureListener() {
                    @Override
                    public void jianshao(int num, String id) {

                        AjaxParams params = new AjaxParams();
                        params.put("spec_id", id);
                        params.put("quantity", num);
                        params.put("shop_id", shop_id);
                        params.put("token", ComUtil_user.getUserToken(context));
                        getClient().setShowDialog(false);
                        getClient().post(R.string.ADDCARTS, params, String.class);
                    }

                    @Override
                    public void add(int num, String id) {
                        AjaxParams params = new AjaxParams();
                        params.put("spec_id", id);
                        params.put("quantity", num);
                        params.put("shop_id", shop_id);
                        params.put("token", ComUtil_user.getUserToken(context));
                        getClient().setShowDialog(false);
                        getClient().post(R.string.ADDCARTS, params, String.class);
                    }
                });
                dialog.show();

                break;
            case R.id.lly_left:
                if(ComUtil_user.isNoLogin(context)){
                    MyToast.show(context, "未登录，请先登录");
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    params.put("spec_id", bean.getDefault_spec());
                    // An empty count is read as 1. Count "3" sends quantity 2, and an empty count
                    // sends 0. Count "0" gives -1, which shows the toast and returns before
                    // anything is posted.
                    int nums = Integer.parseInt(HyUtil.isNoEmpty(bean.getNumber()) ? bean.getNumber() : "1");
                    params.put("quantity", nums - 1);
                    if(nums - 1 < 0){
                        MyToast.show(context, "商品已经是0个");
                        return;
                    }
                    params.put("shop_id", shop_id);
                    params.put("token", ComUtil_user.getUserToken(context));

                    getClient().setShowDialog(false);
                    getClient().post(R.string.ADDCART, params, String.class);
                }
                break;
            case R.id.lly_right:
                if(ComUtil_user.isNoLogin(context)){
                    MyToast.show(context, "未登录，请先登录");
                    startAct(LoginActivity.class);
                    finish();
                }else {
                    params.put("spec_id", bean.getDefault_spec());
                    // The quantity sent is the current count plus one: "2" sends 3, and an empty
                    // count, read as 1, sends 2.
                    params.put("quantity", Integer.parseInt(HyUtil.isNoEmpty(bean.getNumber()) ? bean.getNumber() : "1") + 1);
                    params.put("shop_id", shop_id);
                    params.put("token", ComUtil_user.getUserToken(context));

                    getClient().setShowDialog(false);
                    getClient().post(R.string.ADDCART, params, String.class);
                }
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Only a group with subcategories moves the highlight, stores the positions and scrolls
        // back to the top.
        if(onedatas.get(groupPosition).getNext() != null){
            adapter.setGroupposition(groupPosition);
            adapter.setChildposition(childPosition);
            adapter.notifyDataSetChanged();
            oneposition = groupPosition;
            twoposition = childPosition;
            scrollView.scrollTo(0,0);
        }else {
            MyToast.show(context, "当前分类没有商品");
        }
        // A child whose goods list is null leaves the grid showing the previous goods.
        if(onedatas.get(groupPosition).getNext() != null){
            if(onedatas.get(groupPosition).getNext().get(childPosition).getGoods() != null){
                threedatas = onedatas.get(groupPosition).getNext().get(childPosition).getGoods();
                updateTwo();
            }
        }
        // Returning true marks the click as handled.
        return true;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group itself.
        return false;
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps at most one group open by collapsing every group except the one just expanded.
        int count = list_one.getExpandableListAdapter().getGroupCount();
        for (int j = 0; j < count; j++){
            if (j != groupPosition){//将其它的组都合起来
                list_one.collapseGroup(j);
            }

        }
    }
}
