/*
 * Shows an order confirmation screen for one shop. It posts the user token and the shop id from
 * the launching bundle, then fills the address block, pickup shop, goods list, price lines and
 * coupon label from the OrderIndexBean reply. The payable starts at 95% of the goods price, and a
 * coupon picked in SelectBoundActivity lowers it. A return from AddressManagerActivity reloads
 * everything. The reply handler, the result handler and the commit click share bean, addr_id,
 * bouns and youhuiyouprice, and the commit click hands all of them to PayActivity.
 */
package com.hl.yingtongquan.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.yingtongquan.Adapter.EnsureOrderAdapter;
import com.hl.yingtongquan.Bean.CouponBean;
import com.hl.yingtongquan.Bean.OrderIndexBean;
import com.hl.yingtongquan.Bean.OrderIndexConsigBean;
import com.hl.yingtongquan.Bean.OrderIndexGoodItemBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnsureOrderActivity extends BaseActivity implements IAdapterListener {

    private TextView txt_money, txt_total;
    private ListView my_list;
    /**
     * Stays empty until a reply carries a default consignee with an id. The commit click stops
     * with a prompt while it is empty.
     */
    private String addr_id = "";
    private TextView txt_youhui, txt_name, txt_phone, txt_address, txt_noaddr;
    private LinearLayout lly_addr;

    private EnsureOrderAdapter ensureadapter;

    private List<OrderIndexGoodItemBean> datas;

    private OrderIndexBean bean;

    private TextView txt_moneyprice;
    private TextView txt_ifyouhui;
    private ArrayList<CouponBean> bounsLists;
    private String money;
    /**
     * Holds the 95% payable rounded by updatemoney. The coupon handler always subtracts from this
     * base, so picking a second coupon replaces the first discount instead of adding to it.
     */
    private double youhuiyouprice;
    /**
     * Coupon value handed to PayActivity as bonus. It is cleared on an address reload and replaced
     * only when SelectBoundActivity returns a non-empty C_FLAG.
     */
    private String bouns = "";
    private OrderIndexConsigBean consigBean;
    private TextView txt_yunfei;

    private TextView txt_shoppingname;

    private TextView txt_shoppingway;

    private ImageView imgshopping;
    private LinearLayout llyshoppingname;

    private EditText edit_beizhu;
    /**
     * Required launch value read from C_FLAG. It is sent with every ORDERINDEX request and
     * forwarded to PayActivity.
     */
    private String shop_id = "";
    private TextView txt_youhuimore;


    @Override
    public int initLayoutId() {
        return R.layout.act_ensureorder;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.ensureOrder, 0);
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            shop_id = getBundle().getString("C_FLAG");

        } else {
            finish();
        }


        setOnClickListener(R.id.txt_commit);
        txt_name = getView(R.id.txt_name);
        txt_phone = getView(R.id.txt_phone);
        txt_address = getView(R.id.txt_address);

        txt_ifyouhui = getViewAndClick(R.id.txt_ifyouhui);
        txt_money = getView(R.id.txt_money);
        txt_total = getView(R.id.txt_total);
        my_list = getView(R.id.my_list);

        txt_youhui = getView(R.id.txt_youhui);

        lly_addr = getViewAndClick(R.id.lly_addr);
        txt_noaddr = getViewAndClick(R.id.txt_noaddr);
        txt_moneyprice = getView(R.id.txt_moneyprice);
        txt_yunfei = getView(R.id.txt_yunfei);

        txt_shoppingname = getViewAndClick(R.id.txt_shoppingname);
        txt_shoppingway = getView(R.id.txt_shoppingway);
        imgshopping = getView(R.id.img_shopping);
        llyshoppingname = getViewAndClick(R.id.lly_shoppingname);

        edit_beizhu = getView(R.id.edit_beizhu);
        txt_youhuimore = getView(R.id.txt_youhuimore);


    }

    /**
     * Formats the value with up to two decimals and parses the text back to a double. Locale.US
     * forces '.' as the separator so that Double.valueOf can read it. For example, 19.999 becomes
     * "20.00" and then 20.0, and 0.5 becomes ".50" and then 0.5.
     */
    public double getTwoDecimal(double num) {
        // 保留两位小数
        DecimalFormat dFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(dFormat.format(num));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the address manager reloads the whole order summary, so the default
        // address, addr_id and prices are rebuilt from the server, and the coupon is dropped with
        // its discount.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            bouns = "";
            requestData();
        }
        // On a coupon return, C_FLAG2 holds the discount amount as text. The payable is recomputed
        // from youhuiyouprice, floored at zero and rounded. For example, a base of 95.0 with a
        // discount of 10 shows 85.0, and a discount of 120 shows 0.0.
        if (requestCode == 609 && resultCode == RESULT_OK) {
            if (HyUtil.isNoEmpty(data.getStringExtra("C_FLAG"))) {
                bouns = data.getStringExtra("C_FLAG");
            }

            if (HyUtil.isNoEmpty(data.getStringExtra("C_FLAG2"))) {
                money = data.getStringExtra("C_FLAG2");
                txt_ifyouhui.setText("\u5df2\u9009\u62e9\u4f18\u60e0\u5238");
                double totalmoney = youhuiyouprice;
                double youhuimoney = Double.parseDouble(money);
                double newmoney = totalmoney - youhuimoney;
                if (newmoney <= 0) {
                    newmoney = 0;
                }
                newmoney = getTwoDecimal(newmoney);
                txt_moneyprice.setText("\u5b9e\u4ed8\u6b3e" + (newmoney));
                txt_money.setText("\uffe5" + (newmoney));
                txt_total.setText("\u5408\u8ba1\u4f18\u60e0" + money + "\u5143");
                txt_youhui.setText("\uffe5" + (money));
            }
        }
    }


    @Override
    public void initData() {
        datas = new ArrayList<>();
        bounsLists = new ArrayList<>();

        // Both lists exist before the first request, so bounsLists can be passed to
        // SelectBoundActivity even when the reply has no coupons.
        requestData();

    }

    @Override
    public void requestData() {
        AjaxParams p = new AjaxParams();

        p.put("token", ComUtil_user.getUserToken(context));

        p.put("shop_id", shop_id);

        // Shows the framework's loading dialog for this call. The reply comes back in
        // onRequestSuccess under the ORDERINDEX request code.
        getClient().setShowDialog(true);
        getClient().post(R.string.ORDERINDEX, p, OrderIndexBean.class);
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ORDERINDEX:
                if (result.getObj() != null) {

                    bean = (OrderIndexBean) result.getObj();
                    // updateUI runs before the goods checks, so the address and pickup shop are
                    // shown even when goods_list is missing.
                    updateUI();
                    if (bean.getGoods_list() != null) {
                        // Only a non-empty item list replaces datas. An empty one leaves the rows
                        // already on screen.
                        if (bean.getGoods_list().getItems() != null && bean.getGoods_list().getItems().size() != 0) {
                            datas = bean.getGoods_list().getItems();
                            updateList();
                        }

                        // Prices are computed only when goods_list and total are both present,
                        // because updatemoney reads total.
                        if (bean.getTotal() != null) {
                            updatemoney();
                        }
                    }

                    // The coupon label is clickable only when the reply lists at least one coupon.
                    // That list is kept for SelectBoundActivity.
                    if (bean.getBonus_list() != null && bean.getBonus_list().size() != 0) {
                        bounsLists = bean.getBonus_list();
                        txt_ifyouhui.setText("\u6709" + bean.getBonus_list().size() + "\u5f20\u4f18\u60e0\u5238\u53ef\u7528");
                        txt_ifyouhui.setClickable(true);
                    } else {
                        txt_ifyouhui.setClickable(false);
                    }
                }


                break;
        }
    }

    private void updatemoney() {

        txt_yunfei.setText(bean.getTotal().getBonus_formated() != null ? bean.getTotal().getBonus_formated() : "");
        // Shows 5% of the goods price as the discount and stores the remaining 95% as the payable.
        // For example, goods_price "100" shows a discount of "5.00" and sets youhuiyouprice to
        // 95.0.
        double youhui_5 = (Double.parseDouble(bean.getTotal().getGoods_price())) * 0.05;
        String youhuistr = totalMoney(getTwoDecimal(youhui_5));
        txt_youhuimore.setText(String.format("\u4f18\u60e0\u91d1\u989d\uff1a%s", youhuistr));
        youhuiyouprice = (Double.parseDouble(bean.getTotal().getGoods_price())) * 0.95;
        youhuiyouprice = getTwoDecimal(youhuiyouprice);
        txt_moneyprice.setText("\u5b9e\u4ed8\u6b3e" + (youhuiyouprice));
        // Until a coupon is chosen, txt_money shows this 95% payable, and that is the amount commit
        // passes on.
        txt_money.setText("\uffe5" + (youhuiyouprice));
        txt_total.setText("\u5b9e\u4ed8\u6b3e" + youhuiyouprice);
    }

    /**
     * Unlike getTwoDecimal, this rounds half-up via BigDecimal and always keeps a
     * leading zero. For example, 0.5 gives "0.50" and 10 gives "10.00".
     */
    public static String totalMoney(double money) {
        double total = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(total);
    }


    /**
     * Builds the adapter once, with this screen as its listener. Later replies only refresh its
     * data.
     */
    private void updateList() {
        if (ensureadapter == null) {
            ensureadapter = new EnsureOrderAdapter(context, datas);
            ensureadapter.setListener(this);
            my_list.setAdapter(ensureadapter);
        } else {
            ensureadapter.refresh(datas);
        }

    }

    @Override
    public void updateUI() {

        // With no default consignee, the address block is hidden and the clickable no-address
        // prompt is shown instead. addr_id keeps whatever value it had.
        if (bean.getConsignee_default() == null) {
            lly_addr.setVisibility(View.GONE);
            txt_noaddr.setVisibility(View.VISIBLE);
        } else {
            lly_addr.setVisibility(View.VISIBLE);
            txt_noaddr.setVisibility(View.GONE);
            Gson gson = new Gson();
            // The consignee object is written back to JSON and mapped onto OrderIndexConsigBean.
            consigBean = gson.fromJson(gson.toJson(bean.getConsignee_default()), OrderIndexConsigBean.class);
            txt_name.setText(consigBean.getConsignee() != null ? consigBean.getConsignee() : "--");
            txt_phone.setText(consigBean.getTel() != null ? consigBean.getTel() : "--");
            String address = "";
            // Address and address_name are joined with no separator, and each is added only when
            // non-empty.
            if (HyUtil.isNoEmpty(consigBean.getAddress())) {
                address += consigBean.getAddress();
            }
            if (HyUtil.isNoEmpty(consigBean.getAddress_name())) {
                address += consigBean.getAddress_name();
            }
            txt_address.setText(address);
            addr_id = (consigBean.getAddress_id() != null ? consigBean.getAddress_id() : "");
        }

        // When a seller address exists, both the pickup name and the shipping-way label show its
        // shop name. The commit click then also picks the other shipping code and passes the
        // seller id.
        if (bean.getSeller_address() != null) {
            llyshoppingname.setVisibility(View.VISIBLE);
            txt_shoppingway.setVisibility(View.VISIBLE);
            txt_shoppingname.setText(bean.getSeller_address().getShopname());
            txt_shoppingway.setText(bean.getSeller_address().getShopname());

        } else {
            llyshoppingname.setVisibility(View.GONE);
            txt_shoppingway.setVisibility(View.GONE);

        }
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The no-address prompt and the address block both open the address manager with
            // request code 999, which onActivityResult answers with a reload.
            case R.id.txt_noaddr:
                bundle.putString("C_FLAG", "1");
                startActForResult(AddressManagerActivity.class, bundle, 999);
                break;
            case R.id.txt_ifyouhui:
                //选择优惠券页面
                bundle.putParcelableArrayList("C_FLAG", bounsLists);
                // Request code 609 routes the returned coupon to onActivityResult.
                startActForResult(SelectBoundActivity.class, bundle, 609);
                break;
            case R.id.txt_commit:
                //提交请求
                if (HyUtil.isEmpty(addr_id)) {
                    MyToast.show(context, "\u8bf7\u9009\u62e9\u5730\u5740");
                    break;
                }
                // The shipping code depends only on whether the reply had a seller address.
                String shipping;
                if (bean.getSeller_address() != null) {
                    shipping = "25";
                } else {
                    shipping = "14";
                }
                String beizhu = edit_beizhu.getText().toString();
                // The remark is added as desc only when it is non-empty.
                if (HyUtil.isNoEmpty(beizhu)) {
                    bundle.putString("desc", beizhu);
                }
                bundle.putString("goodsCreat", "goodsCreat");
                bundle.putString("addr_id", addr_id);//地址id
                bundle.putString("shipping", shipping);//配送方式
                bundle.putString("extension_id", "");
                if (bean.getSeller_address() != null && bean.getSeller_address().getId() != null) {
                    bundle.putString("sid", bean.getSeller_address().getId());
                } else {
                    bundle.putString("sid", "");
                }
                bundle.putString("bonus", bouns);
                // C_FLAG carries the whole text of txt_money, prefix included, so it reflects any
                // coupon already applied.
                bundle.putString("C_FLAG", txt_money.getText().toString());
                bundle.putString("C_FLAG2", "paymoney");
                bundle.putString("shop_id", shop_id);
                startAct(PayActivity.class, bundle);
                break;
            case R.id.lly_addr:
                bundle.putString("C_FLAG", "1");
                startActForResult(AddressManagerActivity.class, bundle, 999);
                break;
            case R.id.lly_shoppingname:
                // Opens LocationActivity with the seller address and its coordinates as strings.
                // Nothing happens when there is no seller address.
                if (bean.getSeller_address() != null) {
                    bundle.putParcelable("C_FLAG", bean.getSeller_address());
                    bundle.putString("C_FLAG2", bean.getSeller_address().getPoint_lng());
                    bundle.putString("C_FLAG3", bean.getSeller_address().getPoint_lat());
                    startAct(LocationActivity.class, bundle);
                }
                break;

        }
    }

    /**
     * Adapter item clicks arrive here and are ignored.
     */
    @Override
    public void onViewClick(int id, Object obj, int position) {

    }
}
