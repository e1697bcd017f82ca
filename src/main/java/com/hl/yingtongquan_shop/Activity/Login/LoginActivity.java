/*
 * Phone-and-password login screen that also routes to password recovery, registration and the
 * agreement page. initData skips the screen when a stored user token already exists. Otherwise
 * requestData validates the inputs and posts them to LOGIN expecting a UserBean, which
 * onRequestSuccess hands to ComUtil.login before opening MainActivity. Back presses go through
 * exit, which needs two presses within two seconds; mHandler resets the isExit flag between them.
 */
package com.hl.yingtongquan_shop.Activity.Login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.MainActivity;
import com.hl.yingtongquan_shop.Bean.UserBean;
import com.hl.yingtongquan_shop.Common.BaseActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.http.AjaxParams;

@SuppressLint("Registered")
public class LoginActivity extends BaseActivity {
    private EditText edit_account, edit_pwd;
    private ResultInfo result;
    private UserBean userBean;
    private String logintype = "";
    private boolean isExit;
    private Toast toast;

    @Override
    public int initLayoutId() {
        return R.layout.act_login;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        initHeaderBack(R.string.login, 0);
        setOnClickListener(R.id.settings_btnFindPassword);
        setOnClickListener(R.id.settings_btnLogin);
        setOnClickListener(R.id.settings_btnRegister);
        setOnClickListener(R.id.txt_private);
        edit_account = getView(R.id.edit_account);
        edit_pwd = getView(R.id.edit_pwd);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void initData() {
        // A non-empty token from ComUtil counts as logged in, so MainActivity opens and this
        // screen finishes before any input is taken.
        if (HyUtil.isNoEmpty(ComUtil.getUserToken(context))) {
            startAct(MainActivity.class);
            finish();
        }
    }

    @Override
    public void requestData() {
        String phone = edit_account.getText().toString();
        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, "请输入手机号");
        } else if (!HyUtil.isMobile(phone)) {
            MyToast.show(context, "请输入正确的手机号");
        } else {
            String password = edit_pwd.getText().toString();
            if (HyUtil.isEmpty(password)) {
                MyToast.show(context, "请输入密码");
            } else if (password.length() < 6 || password.length() > 20) {
                MyToast.show(context, "密码长度必须大于6位且小于20位");
            } else {
                AjaxParams params = new AjaxParams();
                params.put("tel", phone);
                params.put("password", password);
                params.put("form", 2);
                getClient().setShowDialog(true);
                getClient().post(R.string.LOGIN, params, UserBean.class);
            }
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.LOGIN:
                // With a null object the user stays on this screen, and this method shows no
                // message.
                if (result.getObj() != null) {
                    userBean = (UserBean) result.getObj();
                    ComUtil.login(getApp(), userBean);
                    startAct(MainActivity.class);
                }
                break;
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.settings_btnLogin:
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

    /**
     * Any message, whatever its what value, clears isExit; exit posts one with a 2000 ms delay.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The first press sets isExit and shows a toast, and a second press before the delayed message
     * arrives calls getApp().exit(). For example, presses at 0 s and 1.5 s exit the app, while
     * presses at 0 s and 2.5 s show the toast twice.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            getApp().exit();
        }
    }

    /**
     * Asks for location, external storage write, audio recording and contacts together under
     * request code 1, the same code onRequestPermissionsResult passes to PermissionUtils.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS
        };
        PermissionUtils.requestPermission(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The results go to PermissionUtils with the fixed code 1 before the superclass sees them.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
