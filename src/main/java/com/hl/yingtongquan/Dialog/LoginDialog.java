/*
 * Dimmed dialog with no click handling of its own. Callers close it through cancleDialog, and back
 * closes it only while it is showing.
 */
package com.hl.yingtongquan.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.hl.yingtongquan.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.MyLog;

public class LoginDialog extends BaseDialog {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_login;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f, -1f, Gravity.CENTER);
        getWindow().setDimAmount(0.8f);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {


    }


    //取消dialog
    public void cancleDialog() {
        dismiss();
    }


    @Override
    public void onBackPressed() {
        if (isShowing()) {
            MyLog.e("dialog显示");
            dismiss();
        }
    }
}
