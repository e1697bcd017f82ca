/*
 * Resets a login password by phone. RequestGetcode builds a six-digit code with SecureRandom and
 * posts it with the phone number to GETCODE; on success it starts a 60-second countdown on the
 * button. requestData compares the typed code with that stored code, then checks phone, password
 * and confirmation through ComUtil_user before posting to FINDPWD. On FINDPWD success the server
 * message is shown and the screen closes. Because the comparison uses the field code, a code must
 * be requested before submitting can pass.
 */
package com.hl.yingtongquan.Pwd;

import android.view.View;
import android.widget.EditText;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;

import java.security.SecureRandom;

public class FindPwdActivity extends BaseActivity {

    private EditText editcode;
    private EditText editphone, editpwd, editensurepwd;
    private TimerButton timebtn;

    @Override
    public int initLayoutId() {
        return R.layout.act_find_pwd;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.findpwd, 0);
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
            // Clearing the field forces the user to retype the whole code.
            editcode.setText("");

        } else {
            String phone = editphone.getText().toString();
            // Checks run in the order phone, password, confirmation, and any false result stops
            // the post.
            if (ComUtil_user.checkPhone(context, phone)) {
                String password = editpwd.getText().toString();
                if (ComUtil_user.checkUserPwd(context, password)) {
                    String ensure = editensurepwd.getText().toString();
                    if (ComUtil_user.checkNewandold(context, ensure, password)) {
                        getClient().setShowDialog(true);
                        AjaxParams params = new AjaxParams();
                        params.put("tel", phone);
                        params.put("code", ecode);
                        params.put("password", password);
                        getClient().post(R.string.FINDPWD, params, String.class);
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
            case R.string.FINDPWD:
                MyToast.show(context, result.getMsg());
                finish();
                break;
            case R.string.GETCODE:
                MyToast.show(context, "获取成功");
                // The countdown starts only after the server accepts the code request.
                timebtn.start(60);
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    /**
     * Filled by RequestGetcode and read by requestData; it is never cleared, so later requests
     * resend the same six digits.
     */
    private String code = "";

    private void RequestGetcode() {
        SecureRandom random = new SecureRandom();
        // Appends one random digit 0-9 per pass until the string is six long, e.g. draws
        // 4,0,7,1,9,2 give "407192".
        while (code.length() < 6) {
            code += random.nextInt(10);
        }
        String phone = editphone.getText().toString();
        // The code is built before this phone check, so a retry after a bad number reuses it.
        if (ComUtil_user.checkPhone(context, phone)) {
            getClient().setShowDialog(true);
            AjaxParams params = new AjaxParams();
            params.put("type", "1");
            params.put("tel", phone);
            params.put("code", code);
            getClient().post(R.string.GETCODE, params, String.class);
        }
    }
}
