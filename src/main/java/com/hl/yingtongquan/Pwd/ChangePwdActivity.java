/*
 * Menu screen with three entries, each opening another activity: pay password change, login
 * password (routed to the find-password screen) and pay password setup. It loads no data and sends
 * no requests.
 */
package com.hl.yingtongquan.Pwd;

import android.view.View;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;

/**
 * 账户安全: the hub for the login and pay passwords, the twin of the mall's ChangePwdActivity.
 */
public class ChangePwdActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_shopchangepwd;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.changepwd, 0);
        // All three ids route to onViewClick, which maps each one to its target activity.
        setOnClickListener(R.id.change_pwd);
        setOnClickListener(R.id.change_login);
        setOnClickListener(R.id.set_pwd);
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
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.change_pwd://修改支付密码
                startAct(ChangePayActivity.class);
                break;
            case R.id.change_login://修改登陆密码，这个直接显示为找回密码界面
                startAct(FindPwdActivity.class);
                break;
            case R.id.set_pwd://设置支付密码
                startAct(SetpayPwdActivity.class);
                break;
        }
    }
}
