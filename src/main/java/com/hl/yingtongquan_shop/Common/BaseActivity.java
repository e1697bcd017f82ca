/*
 * Gives the mall's activities shared header setup, a login test based on the stored token, a
 * lazily built HTTP client and common handling of failed requests. isLogin reads the USER_TOKEN
 * key that ComUtil.login writes and ComUtil.loginOut clears. onRequestError calls loginOut before
 * opening LoginActivity, so the next isLogin answers false.
 */
package com.hl.yingtongquan_shop.Common;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.hl.yingtongquan.R;
import com.hl.yingtongquan_shop.Activity.Login.LoginActivity;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.http.IMyHttpListener;

/**
 * Base for the mall's activities, the twin of BaseFragment. It is also the listener for their HTTP
 * requests.
 */
public abstract class BaseActivity extends com.hy.frame.common.BaseActivity implements IMyHttpListener {

    /**
     * Both header helpers put the back icon on the left and set the title; this one takes a
     * drawable for the right side, the next takes text.
     */
    protected void initHeaderBack(@StringRes int title, @DrawableRes int right) {
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRight(right);
        setTitle(title);
    }

    protected void initHeaderBackTxt(@StringRes int title, @StringRes int right) {
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(right);
        setTitle(title);
    }

    public boolean isNoLogin() {
        return !isLogin();
    }

    /**
     * Logged in means some USER_TOKEN value is stored. Its content is not checked.
     */
    public boolean isLogin() {
        MyShare share = new MyShare(context);
        String user = share.getString("USER_TOKEN");
        if (user == null) {
            return false;
        }
        return true;
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // The client is created on first use and then reused.
        if (super.getClient() == null) {
            // The client is built with this activity as its second argument, and this activity
            // implements IMyHttpListener.
            setClient(new MyHttpClient(context, this));
        }
        return super.getClient();
    }

    /**
     * Empty here, so a successful reply has no effect unless a subclass overrides this method.
     */
    @Override
    public void onRequestSuccess(ResultInfo result) {

    }

    @Override
    public void onRequestError(ResultInfo result) {
        // These exact server messages mean the session is no longer valid. The user is logged out
        // and sent to LoginActivity. Any other message is shown as a toast.
        if (result.getMsg().equals("用户信息异常") || result.getMsg().equals("登录信息异常") || result.getMsg().equals("令牌错误") || result.getMsg().equals("帐号不存在")) {
            MyToast.show(context, "您还未登录");
            ComUtil.loginOut(getApp());
            startAct(LoginActivity.class);
        } else {
            MyToast.show(context, result.getMsg());
        }
    }
}
