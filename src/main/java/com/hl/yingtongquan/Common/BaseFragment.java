/*
 * Fragment base that adds back-arrow header setup, a login check read from shared preferences, a
 * lazily created app-specific HTTP client, and shared error handling for requests. getClient
 * builds the client with this fragment as its listener. Responses therefore return to
 * onRequestSuccess, which does nothing here, or to onRequestError, which either logs the user out
 * and opens the login screen or shows the server message as a toast.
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

public abstract class BaseFragment extends com.hy.frame.common.BaseFragment implements IMyHttpListener {
    public int getTitle() {
        return 0;
    }


    /**
     * 返回
     */
    protected void initHeaderBack(@StringRes int title, @DrawableRes int right) {
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRight(right);
        setTitle(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        //检测网络
        if (ComUtil_user.isNetworkConnected(context)) {
            ComUtil_user.setNetStatus(context, 1);
        }


    }

    protected void initHeaderBackTxt(@StringRes int title, @StringRes int right) {
        setHeaderLeft(R.mipmap.ico_back_white);
        setHeaderRightTxt(right);
        setTitle(title);
    }

    //判断是否登录
    public boolean isNoLogin() {
        return !isLogin();
    }

    public boolean isLogin() {

        // Any stored value under this key counts as logged in; isNoLogin is just the negation.
        return new MyShare(context).getString("USER_TOKEN2") != null;
    }

    public void onStartData() {
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // The client is created on first use, and later calls reuse the one the base class stores.
        if (super.getClient() == null) {

            setClient(new MyHttpClient(context, this));
        }
        return super.getClient();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {

    }

    @Override
    public void onRequestError(ResultInfo result) {
        // These three fixed server messages count as a session failure, so the stored user is
        // cleared before the login screen opens. Any other message is shown as a toast.
        if (result.getMsg().equals("用户信息异常") || result.getMsg().equals("登录信息异常") || result.getMsg().equals("令牌错误")) {
            ComUtil_user.loginOut(getApp());
            startAct(LoginActivity.class);
        } else {
            MyToast.show(context, result.getMsg());
        }

    }
}
