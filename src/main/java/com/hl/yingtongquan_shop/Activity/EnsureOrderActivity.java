/*
 * Builds the order confirmation screen. It posts ORDERINDEX with the user token and flow type,
 * then fills the default consignee, goods list, totals and coupon count from the EnsureGoodBean.
 * It also fires GETSELLER to load a shop list for the pick-up choice. The address, coupon and
 * payment pages are opened for a result, and their answers update addr_id, bouns and the price
 * shown in kv_commitprice. On commit, the chosen shop's user id or else the address id, the
 * remark, the shown price, the flow type and the coupon id are bundled to PayActivity, and an OK
 * result from it closes this screen with OK as well.
 */
package com.hl.yingtongquan_shop.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.Address.AddressManagerActivity;
import com.hl.yingtongquan_shop.Activity.Order.PayActivity;
import com.hl.yingtongquan_shop.Adapter.EnsureGoodAdapter;
import com.hl.yingtongquan_shop.Bean.Address.AddressBean;
import com.hl.yingtongquan_shop.Bean.CouponBean;
import com.hl.yingtongquan_shop.Bean.EnsureGoodBean;
import com.hl.yingtongquan_shop.Bean.ShopBean;
import com.hl.yingtongquan_shop.Bean.ShopSellerBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Dialog.SelectDialog;
import com.hl.yingtongquan_shop.Dialog.SelectPeisongDialog;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.KeyValueView;
import com.hy.http.AjaxParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the BaseActivity cycle: initView binds views, initData seeds the way list and calls
 * requestData, and each server answer arrives in onRequestSuccess or onRequestError, keyed by its
 * request code string id.
 */
@SuppressLint("Registered")
public class EnsureOrderActivity extends BaseActivity implements IAdapterListener {

    private TextView txt_address, txt_noaddr, txt_youhui, txt_ifyouhui, txt_youhuimore, txt_selectway;
    /**
     * Flow type from the FLAG_TYPE extra, "0" when absent. It is sent as flow_type to ORDERINDEX
     * and passed on to PayActivity under the same key.
     */
    private String type = "0";
    private KeyValueView kv_name, kv_total, kv_commitprice;
    private ListView my_list;
    private EnsureGoodAdapter adapter;
    /**
     * Goods rows of the current order. They are replaced wholesale on each ORDERINDEX answer and
     * handed to the adapter.
     */
    private List<EnsureGoodBean.GoodsListBean.ItemsBean> datas = new ArrayList<>();
    private EnsureGoodBean bean;
    private EditText edit_beizhu;
    private EnsureGoodBean.ConsigneeBean consigBean;
    /**
     * addr_id is the address sent to payment when no shop is chosen. It is empty when the default
     * consignee has no id and null when there is no consignee at all. money holds the last coupon
     * amount text.
     */
    private String addr_id, money;
    /**
     * Coupons returned with the order, forwarded as a parcelable list to the coupon picker; stays
     * empty when the server sends none.
     */
    private ArrayList<CouponBean> bounsLists = new ArrayList<>();
    /**
     * Fixed labels for the way dialog, added once in initData.
     */
    private List<String> waydatas = new ArrayList<>();
    /**
     * Display names parallel to shopbeandatas, index for index, so a position picked in
     * SelectDialog maps straight to the shop entry.
     */
    private List<String> shopdatas = new ArrayList<>();
    private TextView txt_moneyprice;
    /**
     * Goods price before any coupon. Each coupon pick subtracts from this base, so choosing a
     * second coupon replaces the first rather than stacking.
     */
    private double youhuiyouprice;
    /**
     * User id of the shop picked for pick-up. When set, it takes the place of addr_id in the
     * payment bundle and adds is_diy.
     */
    private String isdiyid;
    private List<ShopBean> shopbeandatas = new ArrayList<>();
    /**
     * True only after GETSELLER returned at least one shop with a non-null first entry. It tells
     * the way dialog whether a shop list is available.
     */
    private boolean shopinfo;

    @Override
    public int initLayoutId() {
        return R.layout.act_ensure_order;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_ensureorder, 0);
        // Both checks keep the default "0" when the screen is opened without a bundle or without
        // FLAG_TYPE.
        if (getBundle() != null && getBundle().getString("FLAG_TYPE") != null) {
            type = getBundle().getString("FLAG_TYPE");
        }
        txt_address = getViewAndClick(R.id.txt_address);
        txt_noaddr = getViewAndClick(R.id.txt_noaddr);
        kv_name = getViewAndClick(R.id.kv_name);
        my_list = getView(R.id.my_list);
        kv_total = getView(R.id.kv_total);
        kv_commitprice = getView(R.id.kv_commitprice);
        setOnClickListener(R.id.txt_commit);
        edit_beizhu = getView(R.id.edit_beizhu);
        txt_youhui = getView(R.id.txt_youhui);
        txt_ifyouhui = getViewAndClick(R.id.txt_ifyouhui);
        txt_moneyprice = getView(R.id.txt_moneyprice);
        txt_selectway = getViewAndClick(R.id.txt_selectway);
        txt_youhuimore = getView(R.id.txt_youhuimore);
    }

    @Override
    public void initData() {
        // The way dialog receives these two labels in this order.
        waydatas.add("门店取货");
        waydatas.add("物流包邮");
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("flow_type", type);
        // The main order load shows the blocking progress dialog, unlike the background seller
        // request.
        getClient().setShowDialog(true);
        getClient().post(R.string.ORDERINDEX, params, EnsureGoodBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.GETSELLER:
                // Starts from an empty list so a repeated seller answer does not append
                // duplicates.
                shopdatas = new ArrayList<>();
                if (result.getObj() != null) {
                    ShopSellerBean shopbean = (ShopSellerBean) result.getObj();
                    if (shopbean.getSeller() != null) {
                        shopbeandatas = shopbean.getSeller();
                        // With an empty list or a null first entry, shopinfo is left unchanged and
                        // shopdatas stays empty.
                        if (shopbeandatas.size() > 0 && shopbeandatas.get(0) != null) {
                            shopinfo = true;
                            for (int i = 0; i < shopbeandatas.size(); i++) {
                                // Shops without a name get a fixed placeholder label, so positions
                                // stay aligned with shopbeandatas.
                                shopdatas.add(HyUtil.isNoEmpty(shopbeandatas.get(i).getShopname()) ? shopbeandatas.get(i) .getShopname() : "未知店铺");
                            }
                        }
                    }
                }
                break;
            case R.string.ORDERINDEX:
                // Fires the seller request in the background while this answer is still being
                // handled; it is sent again at the end of this case.
                getShopdetail();
                bean = (EnsureGoodBean) result.getObj();
                // A null default consignee switches the header to the no-address prompt in
                // updateAddress.
                consigBean = bean.getConsignee_default();
                updateAddress();
                datas = bean.getGoods_list().getItems();
                updateUI();
                // Shows the server's formatted goods price, or "0" if that text is empty.
                kv_total.getTxtValue().setText(HyUtil.isNoEmpty(bean.getTotal().getGoods_price_formated()) ? bean.getTotal().getGoods_price_formated() : "0");

                // The discount line is 5% of the raw goods price, e.g. "200" gives 10.0 and the
                // text shows 10.00. The price string must be numeric or parseDouble throws.
                double youhui_5 = Double.parseDouble(bean.getTotal().getGoods_price())*0.05;
                String youhuistr = totalMoney(youhui_5);
                txt_youhuimore.setText(String.format("优惠金额：%s", youhuistr));

                // The paid amount starts at the full goods price with no coupon taken off.
                // kv_commitprice's text is what is later sent to payment as C_FLAG3.
                youhuiyouprice = Double.parseDouble(bean.getTotal().getGoods_price());
                txt_moneyprice.setText("实付款" + totalMoney(youhuiyouprice));
                kv_commitprice.getTxtValue().setText(totalMoney(youhuiyouprice));
                // With no coupons the row is made unclickable and keeps its layout text.
                if (bean.getBonus_list() != null && bean.getBonus_list().size() != 0) {
                    bounsLists = bean.getBonus_list();
                    txt_ifyouhui.setText("有" + bean.getBonus_list().size() + "张优惠券可用");
                    txt_ifyouhui.setClickable(true);
                } else {
                    txt_ifyouhui.setClickable(false);
                }
                getShopdetail();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // A failed seller lookup is silent: it only marks shop info as unavailable and skips the
        // base error handling that other requests get.
        switch (result.getRequestCode()) {
            case R.string.GETSELLER:
                shopinfo = false;
                break;
            default:
                super.onRequestError(result);
                break;
        }
    }

    private void updateAddress() {
        // Without a consignee, only the no-address prompt shows and addr_id is left as it was.
        if (consigBean == null) {
            txt_address.setVisibility(View.GONE);
            kv_name.setVisibility(View.GONE);
            txt_noaddr.setVisibility(View.VISIBLE);
        } else {
            txt_address.setVisibility(View.VISIBLE);
            kv_name.setVisibility(View.VISIBLE);
            txt_noaddr.setVisibility(View.GONE);
            // A missing name or phone shows "--".
            kv_name.getTxtKey().setText(consigBean.getConsignee() != null ? consigBean.getConsignee() : "--");
            kv_name.getTxtValue().setText(consigBean.getTel() != null ? consigBean.getTel() : "--");
            // The address line is the address text followed by the address name, each added only
            // when non-empty, with no separator.
            String address = "";
            if (HyUtil.isNoEmpty(consigBean.getAddress())) {
                address += consigBean.getAddress();
            }
            if (HyUtil.isNoEmpty(consigBean.getAddress_name())) {
                address += consigBean.getAddress_name();
            }
            txt_address.setText(address);
            addr_id = consigBean.getAddress_id() != null ? consigBean.getAddress_id() : "";
        }
    }

    @Override
    public void updateUI() {
        // The first call creates and attaches the adapter; later calls reuse it with the new list.
        if (adapter == null) {
            adapter = new EnsureGoodAdapter(context, datas);
            adapter.setListener(this);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Tapping the name, the address or the no-address prompt opens the address manager
            // with C_FLAG "1" and request code 666.
            case R.id.kv_name:
            case R.id.txt_address:
                bundle.putString("C_FLAG", "1");
                startActForResult(AddressManagerActivity.class, bundle, 666);
                break;
            case R.id.txt_noaddr:
                bundle.putString("C_FLAG", "1");
                startActForResult(AddressManagerActivity.class, bundle, 666);
                break;
            case R.id.txt_ifyouhui:
                // The coupon list goes under C_FLAG; the picker answers on request code 609.
                bundle.putParcelableArrayList("C_FLAG", bounsLists);
                startActForResult(SelectBoundActivity.class, bundle, 609);
                break;
            case R.id.txt_selectway:
                SelectPeisongDialog dialog = new SelectPeisongDialog(context);
                dialog.setDatas(waydatas);
                // The dialog is told whether a shop list is loaded; ShopEnsure is its path to the
                // shop picker.
                dialog.setShopinfo(shopinfo);
                dialog.setShoplistener(new SelectPeisongDialog.Shoplistener() {
                    @Override
                    public void ShopEnsure() {
                        SelectDialog shopdialog = new SelectDialog(context);
                        shopdialog.setDatas(shopdatas);
                        shopdialog.setListener(new SelectDialog.EnsureListener() {
                            @Override
                            public void Ensure(int position) {
                                // The picked shop name replaces the way text, and its user id
                                // becomes the destination sent to payment.
                                txt_selectway.setText(shopdatas.get(position));
                                isdiyid = shopbeandatas.get(position).getUser_id();
                            }
                        });
                        shopdialog.show();
                    }
                });
                dialog.setListener(new SelectPeisongDialog.EnsureListener() {
                    @Override
                    public void Ensure(String way) {
                        txt_selectway.setText(way);
                        // Choosing a plain way clears any earlier shop, so the address id is used
                        // again.
                        isdiyid = null;
                    }
                });
                dialog.show();
                break;
            case R.id.txt_commit:
                String beizhu = edit_beizhu.getText().toString();
                // The shop user id wins over the address id when a shop was picked; otherwise
                // addr_id may be null or empty if no address was ever set.
                bundle.putString("C_FLAG", HyUtil.isNoEmpty(isdiyid) ? isdiyid : addr_id);
                // An empty remark is left out of the bundle rather than sent as empty text.
                if (HyUtil.isNoEmpty(beizhu)) {
                    bundle.putString("C_FLAG2", beizhu);
                }
                // The price is taken from the displayed text, so it already reflects any coupon
                // subtraction.
                bundle.putString("C_FLAG3", kv_commitprice.getTxtValue().getText().toString());
                bundle.putString("FLAG_TYPE",type);
                // Coupon id, or an empty string when no coupon was picked.
                bundle.putString("bonus", bouns);
                if (HyUtil.isNoEmpty(isdiyid)) {
                    bundle.putString("is_diy", "1");
                }
                startActForResult(PayActivity.class, bundle, 999);
                break;
        }
    }

    /**
     * Item callbacks from EnsureGoodAdapter are received but not acted on.
     */
    @Override
    public  void onViewClick(int id,Object obj,int position){

    }

    /**
     * Coupon id chosen in the picker; it is only overwritten when the picker returns a non-empty
     * C_FLAG.
     */
    private String bouns = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment closes this screen and reports OK to its own caller.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // A picked address replaces the shown consignee and addr_id. Unlike updateAddress, it
        // shows only the address text, not the address name.
        if (requestCode == 666 && resultCode == RESULT_OK && data.getParcelableExtra("C_FLAG") != null) {
            AddressBean bean = data.getParcelableExtra("C_FLAG");
            txt_address.setVisibility(View.VISIBLE);
            kv_name.setVisibility(View.VISIBLE);
            txt_noaddr.setVisibility(View.GONE);
            kv_name.getTxtKey().setText(bean.getConsignee());
            kv_name.getTxtValue().setText(bean.getTel());
            addr_id = bean.getAddress_id();
            txt_address.setText(bean.getAddress());
        }
        if (requestCode == 609 && resultCode == RESULT_OK) {
            // Each extra is applied only when non-empty, so a result carrying only an amount keeps
            // the earlier coupon id.
            if (HyUtil.isNoEmpty(data.getStringExtra("C_FLAG"))) {
                bouns = data.getStringExtra("C_FLAG");
            }
            if (HyUtil.isNoEmpty(data.getStringExtra("C_FLAG2"))) {
                money = data.getStringExtra("C_FLAG2");
                txt_ifyouhui.setText("已选择优惠券");
                double youhuimoney = Double.parseDouble(money);
                // The new total is the base price minus the coupon amount, e.g. 200 - 15 = 185,
                // shown as 185.00; a coupon larger than the price gives a negative figure.
                double newmoney = youhuiyouprice - youhuimoney;
                txt_moneyprice.setText("实付款" + totalMoney(newmoney));
                kv_commitprice.getTxtValue().setText(totalMoney(newmoney));
                txt_youhui.setText("￥"+money);
            }
        }
    }

    private void getShopdetail() {
        AjaxParams params = new AjaxParams();
        params.put("token",ComUtil.getUserToken(context));
        // Runs without the progress dialog; its errors are handled quietly in onRequestError.
        getClient().setShowDialog(false);
        getClient().post(R.string.GETSELLER, params, ShopSellerBean.class);
    }

    /**
     * Rounds to two decimals with ROUND_HALF_UP and always prints two places, e.g. 10
     * gives "10.00". new BigDecimal(double) keeps the exact binary value, so 2.675 is stored as
     * 2.67499… and gives "2.67".
     */
    public static String totalMoney(double money) {
        BigDecimal bd = new BigDecimal(money);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

        double total = bd.doubleValue();
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(total);
    }

}
