/*
 * Runs a withdrawal screen. The available amount arrives under C_FLAG, and the user detail is
 * fetched to learn the linked payout accounts. initPay picks a default account, the account row
 * opens SelectPayDialog to switch it, and the commit button checks the amount and paytype before
 * finianceRequest sends a TIXIAN request. A successful withdrawal returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.hl.yingtongquan.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.SelectPayDialog;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class FiniaceActivity extends BaseActivity {

    private TextView bankcard, bankaccount;
    private TextView textmonmey, txttotal;
    /**
     * Text shown in both amount views and copied into the input by the fill-all button.
     */
    private String money;
    private EditText editmoney;
    /**
     * Parsed amount set by the commit click and read by finianceRequest.
     */
    private Double finiancemoney;
    private UserInfo info;
    /**
     * Stays null until initPay or the dialog sets it. The commit click refuses to send while it is
     * unset.
     */
    private String paytype;//1:支付宝，2：微信


    @Override
    public int initLayoutId() {
        return R.layout.act_finiace;
    }

    @Override
    public void initView() {
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            money = getBundle().getString("C_FLAG");
            initHeaderBack(R.string.tab_finiance, 0);
            textmonmey = getView(R.id.txt_money);
            txttotal = getView(R.id.txttotal);
            textmonmey.setText(money);
            txttotal.setText(money);
            bankcard = getViewAndClick(R.id.bankcard);
            bankaccount = getView(R.id.bankaccount);

            editmoney = getView(R.id.edit_money);
            setOnClickListener(R.id.btn_finiance);
            setOnClickListener(R.id.btn_Commit);
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        // A screen that closed in initView has no views for the reply.
        if (bankcard == null) return;
        requestData();
    }

    @Override
    public void requestData() {
        AjaxParams p = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            p.put("token", ComUtil_user.getUserToken(context));
        }
        getClient().setShowDialog(true);
        getClient().get(R.string.DETAIL, p, UserInfo.class, false);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.DETAIL:
                // The detail reply feeds initPay, which chooses the default payout account.
                info = (UserInfo) result.getObj();
                initPay();
                break;
            case R.string.TIXIAN:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void initPay() {
        // Alipay is chosen when both accounts are set. With neither, paytype stays unset and the
        // commit click asks the user to choose.
        if (HyUtil.isNoEmpty(info.getAlipay())) {
            bankcard.setText("\u652f\u4ed8\u5b9d");
            bankaccount.setText(info.getAlipay());
            paytype = "1";
        } else if (HyUtil.isNoEmpty(info.getWeixin())) {
            bankcard.setText("\u5fae\u4fe1");
            bankaccount.setText(info.getWeixin());
            paytype = "2";
        }

    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        // Nothing to offer before the user detail has arrived.
        if (info == null) return;
        boolean aliisexist = false;
        boolean weixinsexist = false;
        // With no account at all, only a prompt is shown. Otherwise the dialog gets flags for
        // which options exist, and each option rewrites the account row and paytype.
        if (HyUtil.isEmpty(info.getAlipay()) && HyUtil.isEmpty(info.getWeixin())) {
            MyToast.show(context, "\u8bf7\u81f3\u4e2a\u4eba\u754c\u9762\u6dfb\u52a0\u652f\u4ed8\u5b9d\u6216\u8005\u5fae\u4fe1\u8d26\u53f7");
        } else {
            if (HyUtil.isNoEmpty(info.getAlipay())) {
                aliisexist = true;
            }

            if (HyUtil.isNoEmpty(info.getWeixin())) {
                weixinsexist = true;
            }
            SelectPayDialog dialog = new SelectPayDialog(context, new SelectPayDialog.ClickitemListener() {
                @Override
                public void click1() {
                    bankcard.setText("\u652f\u4ed8\u5b9d");
                    bankaccount.setText(info.getAlipay());
                    paytype = "1";
                }

                @Override
                public void click2() {
                    bankcard.setText("\u5fae\u4fe1");
                    bankaccount.setText(info.getWeixin());
                    paytype = "2";
                }
            }, aliisexist, weixinsexist);
            dialog.show();
        }

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bankcard:
                updateUI();
                break;
            case R.id.btn_finiance:
                editmoney.setText(money);
                break;
            case R.id.btn_Commit:
                if (HyUtil.isEmpty(editmoney.getText().toString())) {
                    MyToast.show(context, "\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d");
                } else {
                    String moneys;
                    // Commas are removed before parsing, so "1,200.5" is read as 1200.5.
                    if (editmoney.getText().toString().contains(",")) {
                        moneys = editmoney.getText().toString().replace(",", "");
                    } else {
                        moneys = editmoney.getText().toString();
                    }
                    // Text that is no number, such as a lone ".", is taken as no amount.
                    try {
                        finiancemoney = Double.valueOf(moneys);
                    } catch (NumberFormatException e) {
                        MyToast.show(context, "\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d");
                        break;
                    }
                    // The minimum is inclusive: 50 passes and 49.99 is refused.
                    if (finiancemoney < 50) {
                        MyToast.show(context, "\u63d0\u73b0\u91d1\u989d\u5fc5\u987b\u5927\u4e8e50");
                    } else if (HyUtil.isEmpty(paytype)) {
                        MyToast.show(context, "\u8bf7\u9009\u62e9\u63d0\u73b0\u65b9\u5f0f");
                    } else {
                        //提交请求
                        finianceRequest();
                    }
                }
                break;
        }
    }

    private void finianceRequest() {
        AjaxParams p = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            p.put("token", ComUtil_user.getUserToken(context));
        }
        // The amount is sent as Double text, so 1200.5 goes as "1200.5" and 60 as "60.0".
        p.put("price", finiancemoney + "");
        p.put("type", paytype);
        // The reply comes back in onRequestSuccess under TIXIAN, which sets RESULT_OK and closes
        // the screen.
        getClient().get(R.string.TIXIAN, p, String.class);
    }
}
