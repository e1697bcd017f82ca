/*
 * Pays for an order that already exists, given its amount, order id and shop id in the launch
 * bundle. initData posts TOPAY with orderid and shop_id, and the response object becomes
 * creatBean, which the WeChat and Alipay options read. The balance option shows the password
 * dialog at once, and a successful BALANCEPAY reply sets RESULT_OK and closes the screen. Unlike
 * PayActivity, no order is created here, and the password dialog's hide only dismisses it.
 */
package com.hl.yingtongquan_shop.Activity.Order;

import android.annotation.SuppressLint;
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

/**
 * 支付界面
 */
@SuppressLint("Registered")
public class PayOrderActivity extends BaseActivity {

    /**
     * Read from C_FLAG and C_FLAG3 in initView; total is only displayed, and shop_id goes into
     * TOPAY.
     */
    private String total, shop_id;
    private TextView txt_paymoney;
    /**
     * Read from C_FLAG2, then sent with both TOPAY and balance payment.
     */
    private String orderid;
    private String payindex;
    private OrderCreatBean creatBean;
    private MyInputPwdUtil myInputPwdUtil;


    @Override
    public int initLayoutId() {
        return R.layout.act_shop_pay;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_pay, 0);
        if (getBundle() != null) {
            if (getBundle().getString("C_FLAG") != null) {
                total = getBundle().getString("C_FLAG");
            }
            if (getBundle().getString("C_FLAG2") != null) {
                orderid = getBundle().getString("C_FLAG2");
            }
            if (getBundle().getString("C_FLAG3") != null) {
                shop_id = getBundle().getString("C_FLAG3");
            }
        }

        txt_paymoney = getView(R.id.txt_paymoney);
        // "0" is shown when C_FLAG is missing or empty.
        txt_paymoney.setText(HyUtil.isNoEmpty(total) ? total : "0");

        setOnClickListener(R.id.lly_yue);
        setOnClickListener(R.id.lly_wx);
        setOnClickListener(R.id.lly_ali);

        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        // Dismissing the dialog only hides it, leaving this screen open so another option can be
        // chosen.
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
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
     * No flow_type is sent here. orderid comes from the bundle, so balance payment works even
     * before TOPAY has returned.
     */
    private void balanceRequest(String password) {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
        params.put("order_id", orderid);
        params.put("payword", password);
        getClient().setShowDialog(true);
        getClient().post(R.string.BALANCEPAY, params, String.class);
    }
    @Override
    public void initData() { requestData();
    }

    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("order_id", orderid);
        params.put("shop_id", shop_id);
        getClient().setShowDialog(true);
        getClient().post(R.string.TOPAY, params, OrderCreatBean.class);
    }

    @Override
    public void updateUI() { }

    @Override
    public void onViewClick(View v) {
        // The WeChat and Alipay options read creatBean, which is set only after TOPAY returns an
        // object; until then they do nothing. Balance payment needs only orderid.
        switch (v.getId()) {
            case R.id.lly_wx:
                payindex = "4";
                WxpayRequest();
                break;

            case R.id.lly_yue:
                payindex = "3";
                myInputPwdUtil.show();

                break;

            case R.id.lly_ali:
                payindex = "1";
                payRequest();
                break;
        }
    }
    /**
     * Returns silently until TOPAY has produced creatBean; the WeChat request itself runs on a new
     * thread through networkTask.
     */
    private void WxpayRequest() {
        if (creatBean == null) return;
        new Thread(networkTask).start();
    }

    /**
     * Success opens the order list on its to-ship tab, failure on its to-pay tab; this screen stays
     * open.
     */
    private void payRequest() {
        if (creatBean == null) return;
        PayUtil.ALiPayRequest(this, creatBean.getAlipay_notify_url(), creatBean.getPrice(), creatBean.getOrder_sn(), "订单支付");
        PayUtil.setListner(new PayUtil.ResuiltListner() {
            @Override
            public void success() {
                MyToast.show(context, "支付成功");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG",2);
                bundle.putString("C_FLAG2", "11");
                startAct(MyOrderActivity.class, bundle);
            }

            @Override
            public void failed() {
                MyToast.show(context, "支付失败");
                Bundle bundle = new Bundle();
                bundle.putInt("C_FLAG",1);
                bundle.putString("C_FLAG2","20");
                startAct(MyOrderActivity.class, bundle);
            }
        });
    }

    /**
     * Runs off the UI thread, reading creatBean's order_sn, its WeChat price turned into a String,
     * and its notify URL.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            PayUtils.getWXHttp(getApplicationContext(), creatBean.getOrder_sn(), creatBean.getWxprice()+"",
                    creatBean.getWx_notify_url(), "支付");
        }
    };
    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.TOPAY:
                // A null object leaves creatBean unchanged, so the WeChat and Alipay options keep
                // doing nothing.
                if (result.getObj() != null) {
                    creatBean = (OrderCreatBean) result.getObj();

                }
                break;
            case R.string.BALANCEPAY:
                // RESULT_OK is set before finish so that the screen that launched this one
                // receives it.
                MyToast.show(context, "支付成功");
                setResult(RESULT_OK);
                finish();

                break;
        }
    }
    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

}
