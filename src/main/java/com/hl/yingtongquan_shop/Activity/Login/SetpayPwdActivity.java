/*
 * Sets a new payment password after a verification code is sent to the account's stored phone, not
 * a typed number. RequestGetcode generates a six-digit code on the device and posts it with
 * ComUtil.getUserPhone to GETCODE, starting a 60-second countdown on success. requestData requires
 * the typed code to match, runs the ComUtil password checks and enforces exactly six characters.
 * It then posts the user token and password to PAYPWD with no old password, and on success shows
 * the server message and closes the screen.
 */
package com.hl.yingtongquan_shop.Activity.Login;

import android.view.View;
import android.widget.EditText;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

import java.security.SecureRandom;

/**
 * 忘记支付密码
 */

public class SetpayPwdActivity extends BaseActivity {
    private EditText editphone, editcode, editpwd, editensurepwd;
    private TimerButton timebtn;

    @Override
    public int initLayoutId() {
        return R.layout.act_setpay_pwd;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_findpwd, 0);
        editphone = getView(R.id.edit_account);
        editcode = getView(R.id.regist_editCode);
        editpwd = getView(R.id.edit_password);
        editensurepwd = getView(R.id.edit_Ensurepassword);
        timebtn = getViewAndClick(R.id.regist_btnGetCode);
        setOnClickListener(R.id.settings_btnLogin);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        String ecode = editcode.getText().toString();
        if (HyUtil.isEmpty(ecode)) {
            MyToast.show(context, "请输入验证码");
        } else if (!ecode.equals(code)) {
            MyToast.show(context, "验证码错误，请重新输入");
            editcode.setText("");
        } else {
            String password = editpwd.getText().toString();
            if (ComUtil.checkUserPwd(context, password)) {
                String ensure = editensurepwd.getText().toString();
                // The ComUtil password check, then the ComUtil confirmation check, then the
                // six-character rule run in that order. A password that passes both ComUtil checks
                // is still rejected here unless it is exactly six long.
                if (ComUtil.checkNewandold(context, ensure, password)) {
                    if (ensure.length() != 6) {
                        MyToast.show(context, "请输入六位数的密码");
                    } else if (HyUtil.isEmpty(ensure)) {
                        MyToast.show(context, "请输入新密码");
                    } else if (!ensure.equals(password)) {
                        MyToast.show(context, "两次输入的密码不一致，请重新输入");
                    } else {
                        getClient().setShowDialog(true);
                        AjaxParams params = new AjaxParams();
                        // The token is read through NoHttp's context rather than the activity's
                        // context.
                        params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
                        params.put("password", password);
                        getClient().setShowDialog(true);
                        getClient().post(R.string.PAYPWD, params, String.class);
                    }
                }
            }
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.regist_btnGetCode:
                RequestGetcode();
                break;
            case R.id.settings_btnLogin:
                requestData();
                break;
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.GETCODE:
                MyToast.show(context, "获取成功");
                timebtn.start(60);
                break;
            case R.string.PAYPWD:
                MyToast.show(context, result.getMsg());
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    private String code = "";

    /**
     * No phone validation runs before sending, because the number comes from ComUtil.getUserPhone
     * rather than an input field. The six digits are built once and reused on later taps.
     */
    private void RequestGetcode() {
        while (code.length() < 6) {
            code += new SecureRandom().nextInt(10);
        }
        getClient().setShowDialog(true);
        AjaxParams params = new AjaxParams();
        params.put("type", "1");
        params.put("tel", ComUtil.getUserPhone(context));
        params.put("code", code);
        getClient().post(R.string.GETCODE, params, String.class);
    }
}
