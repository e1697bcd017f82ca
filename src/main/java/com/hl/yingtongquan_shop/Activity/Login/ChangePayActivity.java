/*
 * Lets the user set or change a six-digit payment password. initView reads a locally stored
 * "payword" flag and shows the old-password field only when it is true. The confirm button runs
 * requestData, which validates the inputs and posts the user token and new password to PAYPWD,
 * adding oldpwd when the flag is set. On success the flag is stored as true and the screen closes,
 * so the next visit asks for the old password.
 */
package com.hl.yingtongquan_shop.Activity.Login;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;

import com.hl.yingtongquan.Common.BaseActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.NoHttp;

/**
 * 更改支付密码界面
 */
@SuppressLint("Registered")
public class ChangePayActivity extends BaseActivity {

    private EditText editoldpwd, newpwd, ensurepwd;
    /**
     * Mirrors the stored "payword" flag. It is read once in initView, and requestData uses it to
     * decide whether oldpwd is required.
     */
    private boolean haspayword = false;

    @Override
    public int initLayoutId() {
        return R.layout.act_change_pay;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_changepwd, 0);
        setOnClickListener(R.id.btn_findpwd);
        editoldpwd = getView(R.id.edit_Oldpassword);
        haspayword = new MyShare(context).getBoolean("payword");//获取支付密码的标志
        if (haspayword) {
            editoldpwd.setVisibility(View.VISIBLE);
        } else {
            editoldpwd.setVisibility(View.GONE);
        }
        newpwd = getView(R.id.edit_Newpassword);
        ensurepwd = getView(R.id.edit_EnsureNewpassword);
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // Params are created before validation so the old password can be added first; the early
        // return or any failed check below drops them without sending a request.
        AjaxParams params = new AjaxParams();
        if (haspayword) {
            String oldwpassword = editoldpwd.getText().toString();
            if (HyUtil.isEmpty(oldwpassword)) {
                MyToast.show(context, "请输入旧密码");
                return;
            }
            params.put("oldpwd", oldwpassword);
        }
        String newpassword = newpwd.getText().toString();
        String ensurepassword = ensurepwd.getText().toString();
        // Only an entry of exactly six characters passes; for example "12345" and "1234567" both
        // stop here with the six-digit message.
        if (newpassword.length() != 6) {
            MyToast.show(context, "请输入六位数的密码");
        } else if (HyUtil.isEmpty(newpassword)) {
            MyToast.show(context, "请输入新密码");
        } else if (!ensurepassword.equals(newpassword)) {
            MyToast.show(context, "两次输入的密码不一致，请重新输入");
        } else {
            params.put("token", ComUtil.getUserToken(NoHttp.getContext()));
            params.put("password", newpassword);
            getClient().setShowDialog(true);
            getClient().post(R.string.PAYPWD, params, String.class);
        }
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.PAYPWD:
                MyToast.show(context, "修改成功");
                // Setting the flag here makes initView show the old-password field on later
                // visits.
                new MyShare(context).putBoolean("payword", true);
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findpwd:
                requestData();
                break;
        }
    }

}
