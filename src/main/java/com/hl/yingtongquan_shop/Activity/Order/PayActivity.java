/*
 * Checks out a new order and pays for it. initView reads the order inputs from the launch bundle
 * and wires up three payment options. A tap records the option in payindex and posts ORDERDONE
 * with it. The response stores creatBean and orderid, then branches on payindex. The balance
 * option opens a password dialog whose entry posts BALANCEPAY with orderid, while the Alipay and
 * WeChat options pass creatBean's fields to PayUtil or PayUtils. Order-list screens opened with
 * request code 999 return RESULT_OK through onActivityResult, which then closes this screen too.
 */
package com.hl.yingtongquan_shop.Activity.Order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.PayUtils;
import com.hl.yingtongquan.Utils.pay.PayUtil;
import com.hl.yingtongquan_shop.Bean.OrderCreatBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hl.yingtongquan_shop.Util.PwdUtil.InputPwdView;
import com.hl.yingtongquan_shop.Util.PwdUtil.MyInputPwdUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

@SuppressLint("Registered")
public class PayActivity extends BaseActivity {
    /**
     * Order inputs copied from the launch bundle in initView; each stays null when its key is
     * absent. total is only displayed, the others go into the ORDERDONE request, and type is also
     * passed to balance payment and to the order list.
     */
    private String total, addrid, is_diy;
    private String beizhu, type, bonus;
    private TextView txt_paymoney;
    private OrderCreatBean creatBean;
    /**
     * Taken from the ORDERDONE response and sent as order_id by balanceRequest; it stays null if
     * that response had no object or no order_sn.
     */
    private String orderid;
    /**
     * Set just before ORDERDONE is posted so that onRequestSuccess knows which payment path to
     * follow once the order exists.
     */
    private String payindex;
    private MyInputPwdUtil myInputPwdUtil;

    @Override
    public int initLayoutId() {
        return R.layout.act_shop_pay;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_pay, 0);
        if (getBundle() != null) {
            if (getBundle().getString("C_FLAG3") != null) {
                total = getBundle().getString("C_FLAG3");
            }
            if (getBundle().getString("C_FLAG") != null) {
                addrid = getBundle().getString("C_FLAG");
            }
            if (getBundle().getString("C_FLAG2") != null) {
                beizhu = getBundle().getString("C_FLAG2");
            }

            if (getBundle().getString("FLAG_TYPE") != null) {
                type = getBundle().getString("FLAG_TYPE");
            }
            if (getBundle().getString("bonus") != null) {
                bonus = getBundle().getString("bonus");
            }
            if (getBundle().getString("is_diy") != null) {
                is_diy = getBundle().getString("is_diy");
            }
        }
        txt_paymoney = getView(R.id.txt_paymoney);
        // Falls back to "0" when C_FLAG3 was missing or empty.
        txt_paymoney.setText(HyUtil.isNoEmpty(total) ? total : "0");
        setOnClickListener(R.id.lly_yue);
        setOnClickListener(R.id.lly_wx);
        setOnClickListener(R.id.lly_ali);

        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        // Closing the dialog without a password opens the order list on its to-pay tab (C_FLAG 1)
        // under request code 999, so a later RESULT_OK from there also closes this screen.
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG", 1);
                bundle.putString("FLAG_TYPE", type);
                startActForResult(MyOrderActivity.class, bundle, 999);
                myInputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() { }

            @Override
            public void finishPwd(String pwd) {
                myInputPwdUtil.hide();
                balanceRequest(pwd);
            }
        });
    }

    /**
     * Pays from the balance for the order created by ORDERDONE, so it must run only after that
     * response has set orderid; the String reply is handled under BALANCEPAY in onRequestSuccess.
     */
    private void balanceRequest(String password) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        params.put("flow_type", type);
        params.put("order_id", orderid);
        params.put("payword", password);
        getClient().setShowDialog(true);
        getClient().post(R.string.BALANCEPAY, params, String.class);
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
        // Each option stores its payment code and then posts ORDERDONE with the same code, so
        // every tap sends its own order-creation request. For example, tapping lly_yue sets
        // payindex to "3" and posts payment "3".
        switch (v.getId()) {
            case R.id.lly_wx:
                payindex = "4";
                orderCreatResult("4");
                break;
            case R.id.lly_yue:
                payindex = "3";
                orderCreatResult("3");
                break;
            case R.id.lly_ali:
                payindex = "1";
                orderCreatResult("1");
                break;
        }
    }

    /**
     * Builds the order-creation request. token, desc, bonus and is_diy are added only when
     * non-empty, while flow_type, address_id and payment are always put, even when null.
     */
    private void orderCreatResult(String payway) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            params.put("token", ComUtil.getUserToken(context));
        }
        params.put("shipping", "14");
        params.put("flow_type", type);
        params.put("address_id", addrid);
        params.put("payment", payway);
        if (HyUtil.isNoEmpty(beizhu)) {
            params.put("desc", beizhu);
        }

        if (bonus != null && !bonus.equals("")) {
            params.put("bonus", bonus);
        }

        if (HyUtil.isNoEmpty(is_diy)) {
            params.put("is_diy", is_diy);
        }

        getClient().setShowDialog(true);
        getClient().post(R.string.ORDERDONE, params, OrderCreatBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.ORDERDONE:
                // orderid is read only when order_sn is present. A null object leaves creatBean at
                // its earlier value, which is null on first use and makes payRequest and
                // WxpayRequest return without paying.
                if (result.getObj() != null) {
                    creatBean = (OrderCreatBean) result.getObj();
                    if (creatBean.getOrder_sn() != null) {
                        orderid = creatBean.getOrder_id();
                    }
                }

                // payindex was set in onViewClick before this request was posted: "3" prompts for
                // the balance password, "1" starts Alipay and "4" starts WeChat Pay.
                if (payindex.equals("3")) {
                    MyToast.show(context, "订单创建成功");
                    myInputPwdUtil.show();
                } else if (payindex.equals("1")) {
                    payRequest();
                } else if (payindex.equals("4")) {
                    WxpayRequest();
                }
                break;

            // A successful balance payment closes this screen and opens the order list on its to-ship
            // tab (C_FLAG 2).
            case R.string.BALANCEPAY:
                finish();
                MyToast.show(context, "支付成功");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG", 2);
                bundle.putString("FLAG_TYPE", type);
                startActForResult(MyOrderActivity.class, bundle, 999);

                break;
        }
    }

    /**
     * Reads creatBean from the ORDERDONE response. The listener is set after the payment call.
     * Success opens the order list on its to-ship tab (C_FLAG 2), failure on its to-pay tab
     * (C_FLAG 1). Both close this screen.
     */
    private void payRequest() {
        if (creatBean == null) return;
        PayUtil.ALiPayRequest(this, creatBean.getAlipay_notify_url(), creatBean.getPrice(), creatBean.getOrder_sn(), "订单支付");
        PayUtil.setListner(new PayUtil.ResuiltListner() {
            @Override
            public void success() {
                finish();
                MyToast.show(context, "支付成功");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG",2);
                bundle.putString("C_FLAG2", "11");
                startAct(MyOrderActivity.class, bundle);
            }

            @Override
            public void failed() {
                finish();
                MyToast.show(context, "支付失败");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG",1);
                bundle.putString("C_FLAG2","20");
                startAct(MyOrderActivity.class, bundle);
            }
        });
    }

    /**
     * Runs on the thread started by WxpayRequest rather than the UI thread, reading creatBean's
     * order_sn, its WeChat price turned into a String, and its notify URL.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            PayUtils.getWXHttp(getApplicationContext(), creatBean.getOrder_sn(), creatBean.getWxprice()+"",
                    creatBean.getWx_notify_url(), "支付");
        }
    };

    /**
     * The null check runs here on the UI thread, before the background task dereferences
     * creatBean.
     */
    private void WxpayRequest() {
        if (creatBean == null) return;
        new Thread(networkTask).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code used for order-list launches in this class, so a RESULT_OK from
        // there is passed on to whatever started this screen before it closes.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }
}
