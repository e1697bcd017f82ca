/*
 * Drives both sides' login screens against ApiServer. A good login opens that side's main screen
 * and stores the token the server holds for the phone. A wrong password shows the server's toast
 * and starts nothing. A malformed phone is stopped before any request is sent, which shows as the
 * row's token staying the same. submit fills the two fields, clicks, and waits for either a
 * started activity or a toast.
 */
package com.hl.yingtongquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hl.stub.server.ApiServer;
import com.hl.yingtongquan.Utils.ComUtil_user;
import com.hl.yingtongquan_shop.Util.ComUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;

    @After
    public void settle() {
        Replies.settle();
    }

    @Before
    public void setUp() {
        server = ApiServer.start();
    }

    private Map<String, Object> user(String tel) {
        // Reads a row the server already has; get(0) throws if the phone is missing.
        return server.store.where("users", "tel", tel).get(0);
    }

    private static Intent submit(Activity a, String tel, String pwd) {
        ((EditText) a.findViewById(R.id.edit_account)).setText(tel);
        ((EditText) a.findViewById(R.id.edit_pwd)).setText(pwd);
        a.findViewById(R.id.settings_btnLogin).performClick();
        // Either outcome ends the wait. getNextStartedActivity then takes the intent, and returns
        // null when only a toast came.
        Replies.await(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void shopperLogsIn() {
        Activity a = Robolectric.buildActivity(com.hl.yingtongquan.Pwd.LoginActivity.class).setup().get();
        Intent next = submit(a, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user("13800000001").get("token"), ComUtil_user.getUserToken(a));
    }

    @Test
    public void shopperWrongPasswordShowsServerMessage() {
        Activity a = Robolectric.buildActivity(com.hl.yingtongquan.Pwd.LoginActivity.class).setup().get();
        assertNull(submit(a, "13800000001", "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login leaves no token stored on the client.
        assertNull(ComUtil_user.getUserToken(a));
    }

    @Test
    public void shopperMalformedPhoneSendsNothing() {
        Object token = user("13800000001").get("token");
        Activity a = Robolectric.buildActivity(com.hl.yingtongquan.Pwd.LoginActivity.class).setup().get();
        // A seven-digit phone starts nothing. The check relies on the row's token staying as it
        // was, which it would not if a login had reached the server.
        assertNull(submit(a, "1380000", "123456"));
        assertEquals(token, user("13800000001").get("token"));
    }

    @Test
    public void mallLogsIn() {
        Activity a = Robolectric.buildActivity(com.hl.yingtongquan_shop.Activity.Login.LoginActivity.class).setup().get();
        // The privacy link must open the mall XieYiActivity; its intent is taken here, so submit
        // sees only the login's intent.
        a.findViewById(R.id.txt_private).performClick();
        assertEquals(com.hl.yingtongquan_shop.Activity.Login.XieYiActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Intent next = submit(a, "13800000002", "123456");
        assertEquals(com.hl.yingtongquan_shop.Activity.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user("13800000002").get("token"), ComUtil.getUserToken(a));
    }

    @Test
    public void mallChecksPhoneBeforeSending() {
        Object token = user("13800000002").get("token");
        Activity a = Robolectric.buildActivity(com.hl.yingtongquan_shop.Activity.Login.LoginActivity.class).setup().get();
        // An empty phone and a phone starting with 2 each give their own toast; submit returns
        // after the toast because no activity starts.
        submit(a, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(a, "23800000002", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(token, user("13800000002").get("token"));
    }

    @Test
    public void mallWrongPasswordShowsServerMessage() {
        Activity a = Robolectric.buildActivity(com.hl.yingtongquan_shop.Activity.Login.LoginActivity.class).setup().get();
        assertNull(submit(a, "13800000002", "000000"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
