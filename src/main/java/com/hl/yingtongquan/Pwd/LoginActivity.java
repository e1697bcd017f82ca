/*
 * Logs a user in by phone and password. requestData validates both through ComUtil_user and posts
 * to LOGIN, expecting a UserInfo. onRequestSuccess passes that object to ComUtil_user.login and
 * opens MainActivity. The other buttons open password recovery, registration or the agreement
 * screen. The C_FLAG extra read in initView decides where the back button leads, and exit together
 * with mHandler forms a press-twice-to-quit window.
 */
package com.hl.yingtongquan.Pwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.Dialog.LoginDialog;
import com.hl.yingtongquan.MainActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.UI.XieYiActivity;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

public class LoginActivity extends BaseActivity {
    private boolean flag = false;
    private EditText editaccount, editpwd;//定义帐户、密码输入框
    private LoginDialog dialog;
    /**
     * Stays empty unless the launching bundle carries C_FLAG; onLeftClick calls equals on it, so
     * it must never be null.
     */
    private String loginout = "";
    private String registrationId;
    private String logintype;
    private boolean weixin = false;

    @Override
    public int initLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {

        // A stored token opens MainActivity at once, but this activity isn't finished and keeps
        // initializing.
        if (ComUtil_user.getUserToken(getApp()) != null) {
            startAct(MainActivity.class);
        }

        // getBundle is checked first, so a launch without extras leaves loginout empty.
        if (getBundle() != null && getBundle().getString("C_FLAG") != null) {
            loginout = getBundle().getString("C_FLAG");
        }


        setTitle("登录");
        setHeaderLeft(R.mipmap.ico_back_white);
        editaccount = getView(R.id.edit_account);
        editpwd = getView(R.id.edit_pwd);
        setOnClickListener(R.id.settings_btnLogin);
        setOnClickListener(R.id.settings_btnFindPassword);
        setOnClickListener(R.id.settings_btnRegister);
        setOnClickListener(R.id.txt_private);

        dialog = new LoginDialog(context);
    }

    @Override
    public void initData() {
        // The push registration ID is kept in a field; the login request here doesn't send it.
        registrationId = JPushInterface.getRegistrationID(this);
    }

    @Override
    public void requestData() {
        String phone = editaccount.getText().toString();
        if (ComUtil_user.checkPhone(context, phone)) {
            String pwd = editpwd.getText().toString();
            if (ComUtil_user.checkUserPwd(context, pwd)) {
                AjaxParams params = new AjaxParams();
                params.put("tel", phone);
                params.put("password", pwd);
                getClient().setShowDialog(true);
                getClient().post(R.string.LOGIN, params, UserInfo.class);
            }
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        result.getRequestCode();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.LOGIN:
                // dialog is created in initView, so it already exists when a response arrives.
                dialog.dismiss();
                // A null result object leaves the user on this screen with nothing saved.
                if (result.getObj() != null) {
                    UserInfo info = (UserInfo) result.getObj();
                    ComUtil_user.login(getApp(), info);
                    startAct(MainActivity.class);
                }
                break;
        }
    }

    private void AppkeyRequest(String id) {
        AjaxParams params = new AjaxParams();
        if (HyUtil.isNoEmpty(ComUtil_user.getUserToken(context))) {
            params.put("token", ComUtil_user.getUserToken(context));
        }

        params.put("appkey", id);
        getClient().setShowDialog(false);
        getClient().get(R.string.APPKEY, params, String.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.settings_btnLogin:
                weixin = false;
                requestData();
                break;
            case R.id.settings_btnFindPassword:
                startAct(FindPwdActivity.class);
                break;
            case R.id.settings_btnRegister:
                startAct(RegisterActivity.class);
                break;

            case R.id.txt_private:
                startAct(XieYiActivity.class);
                break;
        }

    }

    @Override
    public void onLeftClick() {
        // When started with C_FLAG "loginout", back goes to MainActivity; otherwise the caller
        // gets RESULT_OK and this screen closes.
        if (loginout.equals("loginout")) {
            startAct(MainActivity.class);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * True for two seconds after the first exit call; mHandler resets it.
     */
    private boolean isExit;

    /**
     * A second call within 2000 ms opens the home screen and calls getApp().exit(); a first call
     * only arms the window and shows a toast.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            MyToast.show(context, "再按一次退出程序");
            // This delayed empty message closes the window, because handleMessage sets isExit back
            // to false.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            getApp().exit();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
}
