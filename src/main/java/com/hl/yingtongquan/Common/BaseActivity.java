/*
 * Shared base for the app's activities. It offers header setup helpers, a login check read from
 * MyShare, an HTTP client created lazily and bound to this activity, and default request
 * callbacks. Subclasses override onRequestSuccess and call super.onRequestError to get the
 * session-expired handling.
 */
package com.hl.yingtongquan.Common;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.hl.yingtongquan.Pwd.LoginActivity;
import com.hl.yingtongquan.R;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.http.IMyHttpListener;

/**
 * Base for the shopper's activities, the twin of BaseFragment. It is also the listener for their
 * HTTP requests.
 */
public abstract class BaseActivity extends com.hy.frame.common.BaseActivity implements IMyHttpListener {

    /**
     * 返回
     */
    protected void initHeaderBack(@StringRes int title, @DrawableRes int right) {
        // Sets the back icon on the left first, then the right icon and the title.
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRight(right);
        setTitle(title);
    }

    /**
     * Same as initHeaderBack, but the right side is a string resource shown as text.
     */
    protected void initHeaderBackTxt(@StringRes int title, @StringRes int right) {
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(right);
        setTitle(title);
    }

    //判断是否登录
    public boolean isNoLogin() {
        // The negation of isLogin, so it follows the same USER_TOKEN2 rule.
        return !isLogin();
    }

    /**
     * Any non-null stored USER_TOKEN2 counts as logged in.
     */
    public boolean isLogin() {
        return new MyShare(context).getString("USER_TOKEN2") != null;
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // Created on first use and then reused, so every request from this screen reports here.
        if (super.getClient() == null) {
            setClient(new MyHttpClient(context, this));
        }
        return super.getClient();
    }

    /**
     * Empty default, so subclasses that only care about errors need not override it.
     */
    @Override
    public void onRequestSuccess(ResultInfo result) {

    }

    @Override
    public void onRequestError(ResultInfo result) {
        // These exact server messages end the session: local login state is cleared and the login
        // screen opens. Any other message is shown as a toast.
        if (result.getMsg().equals("用户信息异常") || result.getMsg().equals("登录信息异常") || result.getMsg().equals("令牌错误")) {
            // Logout runs before the login screen opens, so LoginActivity starts without the
            // stored session.
            ComUtil_user.loginOut(getApp());
            startAct(LoginActivity.class);
        } else {
            MyToast.show(context, result.getMsg());
        }
    }
}
