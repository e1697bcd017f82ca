/*
 * Sends the same login post through the shopper side's and the mall side's MyHttpClient, with this
 * test as the listener. It checks how each side hands the reply back: empty head fields, data that
 * cannot be parsed, and error statuses. The form value is picked from the phone's last digit, so
 * one helper serves both sides.
 */
package com.hl.yingtongquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.hl.stub.server.ApiServer;
import com.hl.yingtongquan.Bean.UserInfo;
import com.hl.yingtongquan_shop.Bean.UserBean;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.AjaxParams;
import com.hy.http.IMyHttpListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The envelope rules of both sides' Common.MyHttpClient, through the real client and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientRulesTest implements IMyHttpListener {
    /**
     * Each send clears both fields, and its wait ends as soon as either listener method sets one.
     */
    private ResultInfo success, error;
    private Activity activity;

    @After
    public void settle() {
        Replies.settle();
    }

    @Before
    public void setUp() {
        ApiServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        success = result;
    }

    @Override
    public void onRequestError(ResultInfo result) {
        error = result;
    }

    private static AjaxParams login(String tel) {
        AjaxParams params = new AjaxParams();
        params.put("tel", tel);
        params.put("password", "123456");
        // Phones ending in 2 are sent with form 2 and all others with form 1; the tests use
        // ...0001 on the shopper side and ...0002 on the mall side.
        params.put("form", tel.endsWith("2") ? 2 : 1);
        return params;
    }

    private void send(com.hy.http.MyHttpClient client, String tel, Class<?> cls, boolean list) {
        success = error = null;
        client.setShowDialog(false);
        // The last flag is the one the parse-failure test sets to true, which turns the same login
        // data into an analysis error.
        client.post(R.string.LOGIN, login(tel), cls, list);
        Replies.await(() -> success != null || error != null);
    }

    @Test
    public void emptyStringsAndArraysBecomeNullOnTheShopperSideOnly() {
        send(new com.hl.yingtongquan.Common.MyHttpClient(activity, this), "13800000001", UserInfo.class, false);
        assertNull(((UserInfo) success.getObj()).getHead());
        // The mall client keeps the empty head as an empty string, whereas the shopper client
        // above gives null.
        send(new com.hl.yingtongquan_shop.Common.MyHttpClient(activity, this), "13800000002", UserBean.class, false);
        assertEquals("", ((UserBean) success.getObj()).getHead());
    }

    @Test
    public void dataThatCannotBeParsedGivesTheAnalysisError() {
        send(new com.hl.yingtongquan.Common.MyHttpClient(activity, this), "13800000001", UserInfo.class, true);
        // Both clients report the parse failure as -252, and the shopper side uses the
        // API_FLAG_ANALYSIS_ERROR text as its message.
        assertEquals(-252, error.getErrorCode());
        assertEquals(activity.getString(R.string.API_FLAG_ANALYSIS_ERROR), error.getMsg());
        send(new com.hl.yingtongquan_shop.Common.MyHttpClient(activity, this), "13800000002", UserBean.class, true);
        assertEquals(-252, error.getErrorCode());
    }

    @Test
    public void errorStatusGoesToOnRequestErrorWithTheServerMessage() {
        // An unknown phone gets status 300, which reaches only onRequestError and carries the
        // server's message.
        send(new com.hl.yingtongquan.Common.MyHttpClient(activity, this), "13900000000", UserInfo.class, false);
        assertNull(success);
        assertEquals(300, error.getErrorCode());
        assertEquals("该手机号未注册", error.getMsg());
        send(new com.hl.yingtongquan_shop.Common.MyHttpClient(activity, this), "13900000002", UserBean.class, false);
        assertEquals("该手机号未注册", error.getMsg());
    }
}
