/*
 * Logs a seeded account in for tests by posting LOGIN through one app side's MyHttpClient, with a
 * fresh Session as the listener. It waits until onRequestSuccess stores the reply, then hands the
 * parsed bean to that side's login utility. An error reply fails the test with the server's
 * message.
 */
package com.hl.yingtongquan;

import android.content.Context;

import com.hl.stub.server.ApiServer;
import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Bean.UserBean;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.robolectric.RuntimeEnvironment;

/** Logs a seeded user in as the login screens do: LOGIN on the server stand-in, then the side's own login(). */
public final class Session implements IMyHttpListener {
    /**
     * Null until the success callback fills it. login() polls it, and each call uses a new
     * Session, so no earlier reply can end the wait.
     */
    private ResultInfo reply;

    private Session() {
    }

    /** The seeded shopper (13800000001); answers the token. */
    public static String shopper() {
        Context app = RuntimeEnvironment.getApplication();
        Session s = new Session();
        UserInfo info = (UserInfo) s.login(new com.hl.yingtongquan.Common.MyHttpClient(app, s), "13800000001", UserInfo.class);
        ComUtil_user.login(app, info);
        return info.getToken();
    }

    /** The seeded mall user (13800000002); answers the token. */
    public static String mall() {
        Context app = RuntimeEnvironment.getApplication();
        Session s = new Session();
        UserBean bean = (UserBean) s.login(new com.hl.yingtongquan_shop.Common.MyHttpClient(app, s), "13800000002", UserBean.class);
        ComUtil.login(app, bean);
        return bean.getToken();
    }

    private Object login(com.hy.http.MyHttpClient client, String tel, Class<?> cls) {
        ApiServer.start();
        AjaxParams params = new AjaxParams();
        params.put("tel", tel);
        params.put("password", "123456");
        // form is 2 for a phone ending in 2, the mall account, and 1 otherwise.
        params.put("form", tel.endsWith("2") ? 2 : 1);
        client.setShowDialog(false);
        client.post(R.string.LOGIN, params, cls);
        Replies.await(() -> reply != null);
        // getObj holds the reply parsed into cls, so each caller's cast matches the class it
        // passed.
        return reply.getObj();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        reply = result;
    }

    @Override
    public void onRequestError(ResultInfo result) {
        throw new AssertionError(result.getMsg());
    }
}
