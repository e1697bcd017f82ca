/*
 * Lets the user pay an order by balance with a password, by Alipay or by WeChat Pay, in one of two
 * modes chosen by the launching bundle. In pay-existing mode (no goodsCreat), initData posts TOPAY
 * for the given order id and keeps the returned OrderCreatBean for the later pay calls. In create
 * mode, a tap first posts ORDERDONE with the cart fields. Its response stores the new order id and
 * then, according to payindex, opens the password dialog, starts Alipay or starts WeChat Pay. Most
 * outcomes move on to MyOrderActivity with a tab index and a status code.
 */
package com.hl.yingtongquan.UI;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.OrderCreatBean;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan.Utils.PayUtils;
import com.hl.yingtongquan.Utils.PwdUtil.InputPwdView;
import com.hl.yingtongquan.Utils.PwdUtil.MyInputPwdUtil;
import com.hl.yingtongquan.Utils.pay.PayUtil;
import com.hl.yingtongquan.wxapi.WXPayEntryActivity;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

public class PayActivity extends BaseActivity {

    /**
     * Holds the pay parameters (order sn, prices, notify URLs) that payRequest and WxpayRequest
     * read. It is null until TOPAY or ORDERDONE succeeds.
     */
    private OrderCreatBean creatBean;
    private TextView txtmoney, txtname;
    private MyInputPwdUtil myInputPwdUtil;
    /**
     * Set by onViewClick to "3" (password dialog and BALANCEPAY), "1" (Alipay) or "4" (WeChat). It
     * stays null until a method is tapped, which onBackPressed checks.
     */
    private String payindex;
    private String type = "";

    /**
     * Only shop_id starts empty; the other strings stay null unless the bundle supplies them. A
     * non-empty goodsCreat selects create mode throughout.
     */
    private String money, orderid, goodsCreat, shipping, addr_id, shop_id = "";

    private String beizhu = "";

    private String act_id, flow_type, sid, bonus;

    @Override
    public int initLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_pay, 0);
        // money and type are read only together. If either key is missing, both keep their
        // defaults, so type stays empty.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null && getBundle().getString("C_FLAG2") != null) {
            money = getBundle().getString("C_FLAG");
            type = getBundle().getString("C_FLAG2");
        }

        if (getBundle() != null && getBundle().getString("C_FLAG3") != null) {
            orderid = getBundle().getString("C_FLAG3");
        }

        if (getBundle() != null && getBundle().getString("shop_id") != null) {
            shop_id = getBundle().getString("shop_id");
        }

        // The cart fields are read only in create mode. Any of them may still be null, and
        // orderCreatResult drops the optional ones when null or empty.
        if (getBundle() != null && getBundle().getString("goodsCreat") != null) {
            goodsCreat = getBundle().getString("goodsCreat");
            addr_id = getBundle().getString("addr_id");
            shipping = getBundle().getString("shipping");

            act_id = getBundle().getString("extension_id");
            flow_type = getBundle().getString("flow_type");
            sid = getBundle().getString("sid");

            bonus = getBundle().getString("bonus");
            beizhu = getBundle().getString("desc");
        }
        txtmoney = getView(R.id.txt_paymoney);
        txtname = getView(R.id.txt_payname);
        txtmoney.setText(HyUtil.isNoEmpty(money) ? money : "--");

        // Because type defaults to empty rather than null, this comparison is safe from a missing
        // C_FLAG2.
        if (type.equals("paymoney")) {
            txtname.setText("商品购买");
        }


        setOnClickListener(R.id.lly_yue);
        setOnClickListener(R.id.lly_wx);
        setOnClickListener(R.id.lly_ali);
        // WXPayEntryActivity broadcasts the WeChat answer as text.
        registerReceiver(wxReceiver, new IntentFilter(WXPayEntryActivity.ACTION_PUSH_PAY_SUCCESS));


        // Password dialog for balance payment. It opens from onViewClick in pay-existing mode, or
        // after ORDERDONE in create mode.
        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            // Dismissing without a password goes to MyOrderActivity with tab 2 and status "11",
            // the same target used by back navigation and failures in create mode.
            @Override
            public void hide() {
                myInputPwdUtil.hide();
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG", 2);
                bundle.putString("C_FLAG2", "11");
                startAct(MyOrderActivity.class, bundle);
            }

            @Override
            public void forgetPwd() {
            }

            // The dialog is closed before the request so its loading dialog is not covered.
            @Override
            public void finishPwd(String pwd) {
                myInputPwdUtil.hide();
                balanceRequest(pwd);
            }
        });
    }

    /**
     * Uses orderid from the bundle or from ORDERDONE. The response is parsed as a String, and only
     * its request code is used.
     */
    private void balanceRequest(String pwd) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil_user.getUserToken(NoHttp.getContext()));
        params.put("order_id", orderid);
        params.put("payword", pwd);
        params.put("shop_id", shop_id);
        getClient().setShowDialog(true);
        getClient().post(R.string.BALANCEPAY, params, String.class);
    }


    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.BALANCEPAY:
                // Reaching here means BALANCEPAY returned success.
                MyToast.show(context, "支付成功");
                // In create mode this moves on to the to-ship tab. Otherwise the caller
                // receives RESULT_OK and this screen closes.
                if (HyUtil.isNoEmpty(goodsCreat)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("C_FLAG", 3);
                    bundle.putString("C_FLAG2", "20");
                    startAct(MyOrderActivity.class, bundle);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // The new order's id replaces orderid. Then payindex, which was set just before
            // orderCreatResult, chooses the next step.
            case R.string.ORDERDONE:
                if (result.getObj() != null) {
                    creatBean = (OrderCreatBean) result.getObj();
                    if (creatBean.getOrder_sn() != null) {
                        orderid = creatBean.getOrder_id();
                    }
                }
                if (payindex.equals("3")) {
                    MyToast.show(context, "订单创建成功");
                    myInputPwdUtil.show();
                } else if (payindex.equals("1")) {
                    payRequest();
                } else if (payindex.equals("4")) {
                    WxpayRequest();
                }

                break;
            // Only stores the bean for later Alipay or WeChat taps; nothing on screen changes.
            case R.string.TOPAY:
                if (result.getObj() != null) {
                    creatBean = (OrderCreatBean) result.getObj();
                }
                break;


        }
    }


    /**
     * Before any method is tapped, back simply closes the screen. After a tap in create mode, it
     * opens the order list instead.
     */
    @Override
    public void onBackPressed() {
        if (HyUtil.isNoEmpty(payindex)) {
            if (HyUtil.isNoEmpty(goodsCreat)) {
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG", 2);
                bundle.putString("C_FLAG2", "11");
                startAct(MyOrderActivity.class, bundle);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Unlike onBackPressed, this does not check payindex, so create mode always leads to the order
     * list.
     */
    @Override
    public void onLeftClick() {
        if (HyUtil.isNoEmpty(goodsCreat)) {
            Bundle bundle = new Bundle();
            bundle.putInt("C_FLAG", 2);
            bundle.putString("C_FLAG2", "11");
            startAct(MyOrderActivity.class, bundle);
        } else {
            finish();
        }
    }

    /**
     * Only a failed balance payment in create mode navigates. Other errors get only the base
     * handling.
     */
    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        switch (result.getRequestCode()) {
            case R.string.BALANCEPAY:
                if (HyUtil.isNoEmpty(goodsCreat)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("C_FLAG", 2);
                    bundle.putString("C_FLAG2", "11");
                    startAct(MyOrderActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // In create mode TOPAY is skipped, and creatBean comes from the ORDERDONE response
        // instead.
        if (HyUtil.isEmpty(goodsCreat)) {
            requestData();
        }
    }


    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil_user.getUserToken(context));
        params.put("order_id", orderid);
        params.put("shop_id", shop_id);
        getClient().setShowDialog(true);
        getClient().post(R.string.TOPAY, params, OrderCreatBean.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lly_yue:
                // payindex is assigned before either branch so the ORDERDONE handler can read it.
                payindex = "3";
                if (HyUtil.isNoEmpty(goodsCreat)) {
                    orderCreatResult("3");
                } else {
                    myInputPwdUtil.show();
                }

                break;
            case R.id.lly_ali:
                payindex = "1";
                if (HyUtil.isNoEmpty(goodsCreat)) {
                    orderCreatResult("1");
                } else {
                    payRequest();
                }
                break;
            case R.id.lly_wx:
                payindex = "4";
                if (HyUtil.isNoEmpty(goodsCreat)) {
                    orderCreatResult("4");
                } else {
                    WxpayRequest();
                    MyLog.e("直接调取微信支付");
                }
                break;
        }
    }

    private void payRequest() {
        // Requires creatBean from a TOPAY or ORDERDONE response; without one the tap does
        // nothing. The result listener is set after the request is started.
        if (creatBean == null) return;
        // Passes the Alipay notify URL, price and order sn from creatBean, with a fixed subject
        // text.
        PayUtil.ALiPayRequest(this, creatBean.getAlipay_notify_url(), creatBean.getPrice(), creatBean.getOrder_sn(), "订单支付");
        PayUtil.setListner(new PayUtil.ResuiltListner() {
            @Override
            public void success() {
                MyToast.show(context, "支付成功");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG", 3);
                bundle.putString("C_FLAG2", "20");
                startAct(MyOrderActivity.class, bundle);
            }

            @Override
            public void failed() {
                MyToast.show(context, "支付失败");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG", 2);
                bundle.putString("C_FLAG2", "11");
                startAct(MyOrderActivity.class, bundle);
            }
        });
    }

    /**
     * Field initialisers run before initView, so this receiver already exists when it is
     * registered there; it is unregistered in onDestroy.
     */
    private BroadcastReceiver wxReceiver = new WXPayEntryActivity.AnswerReceiver();

    @Override
    protected void onDestroy() {
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    private void WxpayRequest() {
        // getWXHttp is called on a new thread, not the UI thread; every call starts another
        // thread. Without creatBean from a TOPAY or ORDERDONE response the tap does nothing.
        if (creatBean == null) return;
        new Thread(networkTask).start();
    }

    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // Reads creatBean when the thread runs, and turns wxprice into a String by
            // concatenation.
            PayUtils.getWXHttp(getApplicationContext(), creatBean.getOrder_sn(), creatBean.getWxprice() + "", creatBean.getWx_notify_url(), "支付");
        }
    };

    /**
     * shipping, address_id, shop_id and payment are always sent, even when null. token, desc,
     * extension_id, sid, bonus and flow_type are sent only when non-empty. For example, a balance
     * tap sends payment "3".
     */
    private void orderCreatResult(String payway) {
        AjaxParams params = new AjaxParams();

        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }
        params.put("shipping", shipping);
        params.put("address_id", addr_id);
        params.put("shop_id", shop_id);
        params.put("payment", payway);
        if (HyUtil.isNoEmpty(beizhu)) {
            params.put("desc", beizhu);
        }
        if (act_id != null && !act_id.equals("")) {
            params.put("extension_id", act_id);
        }
        if (sid != null && !sid.equals("")) {
            params.put("sid", sid);
        }
        if (bonus != null && !bonus.equals("")) {
            params.put("bonus", bonus);
        }
        if (flow_type != null && !flow_type.equals("")) {
            params.put("flow_type", flow_type);
        }
        getClient().setShowDialog(true);
        getClient().post(R.string.ORDERDONE, params, OrderCreatBean.class);

    }

}
