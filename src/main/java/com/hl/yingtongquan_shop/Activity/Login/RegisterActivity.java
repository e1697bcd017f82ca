/*
 * Registers an account with phone, verification code and password, plus an optional invite code.
 * initView reads optional C_FLAG, openid and nickname extras, and when C_FLAG is present
 * RequestRegister adds them to the REGISTER post. RequestGetcode makes a six-digit code on the
 * device, stores it in code and posts it with the phone to GETCODE; on success a 60-second
 * countdown starts on the button. RequestRegister requires the typed code to equal that stored
 * value before it checks the password and posts. A successful REGISTER shows the server message
 * and closes the screen.
 */
package com.hl.yingtongquan_shop.Activity.Login;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

import java.security.SecureRandom;

@SuppressLint("Registered")
public class RegisterActivity extends BaseActivity {
    private EditText editphone, editcode, editpwd, editinvitecode;
    private TimerButton timebtn;
    private String logintype, openid, nickname;

    @Override
    public int initLayoutId() {
        return R.layout.shop_act_register;
    }

    @Override
    public void initView() {
        // Each extra is copied only when it is non-null, so missing keys leave logintype, openid
        // and nickname null.
        if (getBundle() != null) {
            if (getBundle().getString("C_FLAG") != null) {
                logintype = getBundle().getString("C_FLAG");
            }
            if (getBundle().getString("openid") != null) {
                openid = getBundle().getString("openid");
            }
            if (getBundle().getString("nickname") != null) {
                nickname = getBundle().getString("nickname");
            }
        }
        initHeaderBack(R.string.title_register, 0);
        editphone = getView(R.id.edit_account);
        editcode = getView(R.id.regist_editCode);
        editpwd = getView(R.id.edit_password);
        editinvitecode = getView(R.id.edit_invitecode);
        timebtn = getViewAndClick(R.id.regist_btnGetCode);
        setOnClickListener(R.id.settings_btnLogin);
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
            case R.id.regist_btnGetCode:
                RequestGetcode();
                break;
            case R.id.settings_btnLogin:
                RequestRegister();
                break;
        }
    }

    /**
     * 请求注册
     */
    private void RequestRegister() {
        AjaxParams params = new AjaxParams();
        String phone = editphone.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            String getcode = editcode.getText().toString();
            if (HyUtil.isEmpty(getcode)) {
                MyToast.show(context, "请输入验证码");
            } else if (!getcode.equals(code)) {
                MyToast.show(context, "验证码错误，请重新输入");
                editcode.setText("");
            } else {
                String password = editpwd.getText().toString();
                if (ComUtil.checkUserPwd(context, password)) {
                    // This local code holds the invite code and hides the code field for the rest
                    // of the block; the verification code was already compared above.
                    String code = editinvitecode.getText().toString();
                    // An empty invite code is left out of the request rather than sent blank.
                    if (HyUtil.isNoEmpty(code)) {
                        params.put("code", code);
                    }
                    params.put("tel", phone);
                    params.put("password", password);
                    params.put("form", 2);
                    // Third-party data is sent only when C_FLAG was supplied. openid and nickname
                    // go as they are, and either may be null if that extra was absent.
                    if (HyUtil.isNoEmpty(logintype)) {
                        params.put("openid", openid);
                        params.put("nickname", nickname);
                        params.put("type", logintype);
                    }
                    getClient().setShowDialog(true);
                    getClient().post(R.string.REGISTER, params, String.class);
                }
            }
        }
    }

    /**
     * 获取验证码的code
     */
    private String code = "";

    private void RequestGetcode() {
        // Six random digits are appended once, and later taps reuse the same code because the
        // field is never cleared.
        while (code.length() < 6) {
            code += new SecureRandom().nextInt(10);
        }
        String phone = editphone.getText().toString();
        if (ComUtil.checkPhone(context, phone)) {
            getClient().setShowDialog(true);
            AjaxParams params = new AjaxParams();
            params.put("tel", phone);
            params.put("code", code);
            getClient().post(R.string.GETCODE, params, String.class);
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
            case R.string.REGISTER:
                MyToast.show(context, result.getMsg());
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }
}
