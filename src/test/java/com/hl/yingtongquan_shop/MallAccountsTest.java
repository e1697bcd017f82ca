/*
 * Drives the mall app's account screens (register, login, passwords, the mine tab, profile,
 * addresses, coupons, customers, commissions and settings) under Robolectric against the server
 * from ApiServer.start(). Tests seed Store rows through add, log in by writing USER_TOKEN and
 * USER_PHONE, and advance with click, which clears the last toast, clicks and waits for a new
 * toast or a finishing screen. Screens started by other screens are rebuilt from the recorded
 * intent via next and go, and results are fed back with receiveResult so the first screen reloads.
 */
package com.hl.yingtongquan_shop;

import static com.hl.yingtongquan.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;

import com.hl.stub.server.*;
import com.hl.yingtongquan.Replies;
import com.hl.yingtongquan.Session;
import com.hl.yingtongquan_shop.Activity.*;
import com.hl.yingtongquan_shop.Activity.Address.*;
import com.hl.yingtongquan_shop.Activity.Login.*;
import com.hl.yingtongquan_shop.Activity.Mine.Setting.*;
import com.hl.yingtongquan_shop.Activity.Mine.User.*;
import com.hl.yingtongquan_shop.Bean.Address.AddressBean;
import com.hl.yingtongquan_shop.Fragment.MineFragment;
import com.hl.yingtongquan_shop.Util.ComUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

/** Issue 11's jobs: the mall's accounts through the real screens, client and server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallAccountsTest {
    /**
     * Each test's store is the one the server reads and writes; inserted maps are the live rows.
     */
    private final Store store = ApiServer.start().store;

    @After
    public void settle() {
        Replies.settle();
    }

    private Map<String, Object> add(String table, Object... kv) {
        // LinkedHashMap keeps the columns in the order given.
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        // The insert holds the store's monitor, so it can't interleave with other code
        // synchronized on the same store.
        synchronized (store) {
            return store.insert(table, row);
        }
    }

    /** A new mall user, logged in. */
    private Map<String, Object> user() {
        // The phone is derived from the user count, so with 5 users it is 13500001005; it stays
        // unique only while no user rows are removed.
        Map<String, Object> u = add("users", "form", "2", "tel", "1350000" + (1000 + store.table("users").size()),
                "user_name", "新店主", "user_money", "12.50", "user_rank", "银牌店主", "token", Store.newToken());
        // The invite code YT plus the id is put on the live row, where the mine tab reads it back.
        u.put("code", "YT" + u.get("id"));
        MyShare share = new MyShare(RuntimeEnvironment.getApplication());
        // The mall screens read the session from USER_TOKEN and the phone from USER_PHONE.
        share.putString("USER_TOKEN", (String) u.get("token"));
        share.putString("USER_PHONE", (String) u.get("tel"));
        return u;
    }

    private static <T extends Activity> T go(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Fills views: id, text, id, text... */
    private static void put(Activity a, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            ((TextView) a.findViewById((int) idText[i])).setText(String.valueOf(idText[i + 1]));
        }
    }

    private static String text(Object in, int id) {
        // KeyValueView rows expose their value through getValue, other views through TextView
        // text.
        View v = (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in).findViewById(id);
        return String.valueOf(v instanceof KeyValueView ? ((KeyValueView) v).getValue() : ((TextView) v).getText());
    }

    private static String click(Activity a, int id) {
        // Clearing toasts first makes the await wait for a fresh one; null is returned when the
        // screen finished without toasting.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Replies.await(() -> ShadowToast.getTextOfLatestToast() != null || a.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private String code(Object tel) {
        List<Map<String, Object>> codes = store.where("sms_codes", "tel", tel);
        // The newest code stored for that phone is the one just sent.
        return (String) codes.get(codes.size() - 1).get("code");
    }

    /** Row i of the screen's list, once it has n rows (n 0: any). */
    private static View row(Activity a, int n, int i) {
        View v = a.findViewById(recycle_refresh);
        // In a wrapper the list is the last child.
        RecyclerView r = v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        // With n of 0 any laid-out row will do; otherwise the list must show exactly n rows.
        Replies.await(() -> n == 0 ? r.getChildCount() > 0 : r.getChildCount() == n);
        return r.getChildAt(i);
    }

    @Test
    public void registerWithAnInviteCodeThenLogIn() {
        // The same count-based phone formula as user(), so it is new to the store.
        String tel = "1350000" + (1000 + store.table("users").size());
        RegisterActivity a = go(RegisterActivity.class, null);
        put(a, edit_account, tel);
        assertEquals("获取成功", click(a, regist_btnGetCode));
        put(a, regist_editCode, "000");
        assertEquals("验证码错误，请重新输入", click(a, settings_btnLogin));
        // YT0 must be refused as an unknown invite code; YT2 then succeeds.
        put(a, regist_editCode, code(tel), edit_password, "abc123", edit_invitecode, "YT0");
        assertEquals("邀请码不存在", click(a, settings_btnLogin));
        put(a, edit_invitecode, "YT2");
        assertEquals("注册成功", click(a, settings_btnLogin));
        LoginActivity login = go(LoginActivity.class, null);
        put(login, edit_account, tel, edit_pwd, "abc123");
        login.findViewById(settings_btnLogin).performClick();
        // Login is done once the token is saved.
        Replies.await(() -> ComUtil.getUserToken(login) != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        Session.mall();
        // The first invited customer listed is the just-registered phone, with earnings 0.
        View invited = row(go(MyuserActivity.class, null), 0, 0);
        assertEquals(tel + "0", text(invited, txt_name) + text(invited, txt_money));
    }

    @Test
    public void findPasswordThenSetAndChangeThePayPassword() {
        Map<String, Object> u = user();
        FindPwdActivity f = go(FindPwdActivity.class, null);
        put(f, edit_account, u.get("tel"));
        click(f, regist_btnGetCode);
        put(f, regist_editCode, code(u.get("tel")), edit_password, "newpass1", edit_Ensurepassword, "newpass1");
        assertEquals("密码修改成功", click(f, settings_btnLogin));
        ChangePwdActivity hub = go(ChangePwdActivity.class, null);
        hub.findViewById(set_pwd).performClick();
        // The hub only starts the pay-password screen; it is rebuilt from the recorded intent.
        SetpayPwdActivity set = go(SetpayPwdActivity.class, next(hub));
        click(set, regist_btnGetCode);
        put(set, regist_editCode, code(u.get("tel")), edit_password, "123456", edit_Ensurepassword, "123456");
        assertEquals("支付密码设置成功", click(set, settings_btnLogin));
        hub.findViewById(change_pwd).performClick();
        ChangePayActivity change = go(ChangePayActivity.class, next(hub));
        put(change, edit_Newpassword, "654321", edit_EnsureNewpassword, "654321");
        assertEquals("修改成功", click(change, btn_findpwd));
        // Both passwords land on the live row as typed: the login one from the find flow and the
        // pay one from the change.
        assertEquals("newpass1654321", "" + u.get("password") + u.get("pay_password"));
    }

    @Test
    public void mineTabShowsTheUserOpensEachRowAndLogsOut() {
        Map<String, Object> u = user();
        MainActivity m = go(MainActivity.class, null);
        ((NavGroup) m.findViewById(main_groupFooter)).setCheckedChildByPosition(4);
        // Idling the looper creates the mine fragment's view after the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        View v = m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get().getView();
        // The invite code is awaited since the user data arrives asynchronously.
        Replies.await(() -> text(v, txt_invitecode).startsWith("YT"));
        assertEquals("新店主" + u.get("tel") + "12.50银牌店主YT" + u.get("id"),
                text(v, txt_name) + text(v, txt_tel) + text(v, txt_money) + text(v, txt_level) + text(v, txt_invitecode));
        // ids[i] must open screens[i]; each next consumes one intent, and opened keeps the last
        // one, the settings screen.
        int[] ids = {lly_userdata, nav6, nav7, lly_coupon, nav_kehu, nav_mingxi, img_setting};
        Class<?>[] screens = {UserdataActivity.class, AddressManagerActivity.class, FeedBackActivity.class,
                MyyouhuiActivity.class, MyuserActivity.class, YongjinlistActivity.class, SettingActivity.class};
        Intent opened = null;
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), (opened = next(m)).getComponent().getClassName());
        }
        SettingActivity s = go(SettingActivity.class, opened);
        s.findViewById(settings_btnLoginOut).performClick();
        // Logging out clears the stored token and sends the user to login.
        assertNull(ComUtil.getUserToken(s));
        assertEquals(LoginActivity.class.getName(), next(s).getComponent().getClassName());
    }

    @Test
    public void profileUploadsTheHeadAndChangesTheNickname() throws Exception {
        Map<String, Object> u = user();
        UserdataActivity a = go(UserdataActivity.class, null);
        Replies.await(() -> text(a, kv_nickname).equals("新店主"));
        a.findViewById(kv_nickname).performClick();
        Intent edit = next(a);
        ChangeUserdataActivity c = go(ChangeUserdataActivity.class, edit);
        put(c, edit_content, "乐乐母婴");
        c.onRightClick();
        Replies.await(c::isFinishing);
        // Feeding RESULT_OK back makes the profile reload and show the new nickname.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        Replies.await(() -> text(a, kv_nickname).equals("乐乐母婴"));
        File file = new File(a.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 1x1 blue PNG in the cache is the picked head image.
            Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(lly_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(pictrue_btnPhoto).performClick();
        // The photo pick result returns the PNG's file URI, which the profile uploads.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The live row's head becomes a URL under the server's uploads path once the upload is
        // stored.
        Replies.await(() -> String.valueOf(u.get("head")).startsWith("http://127.0.0.1:18080/uploads/"));
        assertTrue(((String) u.get("head")).startsWith("http://127.0.0.1:18080/uploads/"));
        ImageView head = go(UserdataActivity.class, null).findViewById(img_head);
        Replies.await(() -> head.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(shown));
        // A fresh profile draws the uploaded image, so its single pixel must be blue.
        assertEquals(Color.BLUE, shown.getPixel(0, 0));
    }

    @Test
    public void addEditPickAndDeleteAnAddress() {
        Map<String, Object> u = user();
        AddressManagerActivity m = go(AddressManagerActivity.class, null);
        m.findViewById(settings_btnAdd).performClick();
        Intent added = next(m);
        AddressAddActivity a = go(AddressAddActivity.class, added);
        put(a, edit_enter, "张三", edit_tel, "13900000000", edit_detail, "长安街1号");
        a.findViewById(txt_area).performClick();
        ViewGroup picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("添加成功", click(a, settings_btnSave));
        // Feeding the result back makes the manager reload its list with the new address.
        shadowOf(m).receiveResult(added, Activity.RESULT_OK, null);
        row(m, 1, 0).findViewById(nav_edit).performClick();
        AddressAddActivity e = go(AddressAddActivity.class, next(m));
        put(e, edit_enter, "李四");
        assertEquals("修改成功", click(e, settings_btnSave));
        Map<String, Object> r = store.find("addresses", "user_id", u.get("id"));
        // consignee, address and address_name concatenated.
        assertEquals("李四北京市东城区长安街1号", "" + r.get("consignee") + r.get("address") + r.get("address_name"));
        // C_FLAG "1" opens the manager for picking: clicking a row finishes it with the
        // AddressBean under C_FLAG.
        AddressManagerActivity pick = go(AddressManagerActivity.class, new Intent().putExtra("C_FLAG", "1"));
        row(pick, 1, 0).findViewById(lly).performClick();
        Replies.await(pick::isFinishing);
        AddressBean bean = shadowOf(pick).getResultIntent().getParcelableExtra("C_FLAG");
        // The only address is also marked is_default "1".
        assertEquals("李四1", bean.getConsignee() + r.get("is_default"));
        assertEquals("删除成功", click(m, nav_del));
        assertNull(store.find("addresses", "user_id", u.get("id")));
    }

    @Test
    public void couponsByStatusCustomersAndCommissionLines() {
        // The customer's inviter is u, so u's customer list shows them.
        Map<String, Object> u = user(), customer = add("users", "form", "2", "tel", "13500009999", "inviter", u.get("id"));
        for (Object type : new Object[]{1, 2, 4}) {
            add("user_coupons", "user_id", u.get("id"), "type_id", type, "used", type.equals(4) ? "1" : "0");
        }
        for (Object money : new Object[]{"5.00", "2.50"}) {
            add("commissions", "user_id", u.get("id"), "from_user_id", customer.get("id"), "money", money, "content", "佣金" + money);
        }
        MyyouhuiActivity c = go(MyyouhuiActivity.class, null);
        // Waits until both unused coupons are listed.
        row(c, 2, 0);
        c.findViewById(lly_Importe).performClick();
        assertEquals("满50减5", text(row(c, 1, 0), youhuiquan1));
        c.findViewById(lly_Purchasing).performClick();
        Replies.await(() -> c.findViewById(txt_nodata).isShown());
        YongjinlistActivity y = go(YongjinlistActivity.class, null);
        // Commission rows come newest first (2.50), and the header total is 5.00 + 2.50 = 7.50.
        assertEquals("佣金2.507.50", text(row(y, 2, 0), txt_content) + text(y, txt_money));
        MyuserActivity my = go(MyuserActivity.class, null);
        // The customer row shows their phone and the 7.50 they earned for u.
        assertEquals("135000099997.50", text(row(my, 1, 0), txt_name) + text(row(my, 1, 0), txt_money));
    }

    @Test
    public void settingsShareCacheAboutFeedbackAndAgreement() throws Exception {
        user();
        SettingActivity s = go(SettingActivity.class, null);
        assertEquals("设置", s.getTitle());
        s.findViewById(settings_kvFriend).performClick();
        Intent share = next(s).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.so.com/detail/index?pname=com.hl.yingtongquan&id=3915643"));
        File cached = new File(s.getCacheDir(), "old.jpg");
        // A file in the cache dir must be deleted by the clean row.
        assertTrue(cached.createNewFile());
        assertEquals("清除成功", click(s, settings_kvClean));
        assertFalse(cached.exists());
        s.findViewById(settings_kvAboutus).performClick();
        AboutUsActivity about = go(AboutUsActivity.class, next(s));
        about.findViewById(user_data_kvphone).performClick();
        assertEquals("tel:000 0000 0000", next(about).getData().toString());
        s.findViewById(settings_kvFeedback).performClick();
        FeedBackActivity f = go(FeedBackActivity.class, next(s));
        f.onRightClick();
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        // hashCode makes the feedback text unique, so the find at the end can't match an older
        // row.
        put(f, edit_enter, "希望多进新货" + f.hashCode(), edit_contactway, "13900000000");
        f.onRightClick();
        Replies.await(f::isFinishing);
        assertNotNull(store.find("feedbacks", "content", "希望多进新货" + f.hashCode()));
        s.findViewById(settings_kvProblem).performClick();
        Intent agreement = next(s);
        assertEquals(XieYiActivity.class.getName(), agreement.getComponent().getClassName());
        XieYiActivity x = go(XieYiActivity.class, agreement);
        // The agreement page is loaded from the app's assets.
        assertEquals("file:///android_asset/page.html", shadowOf((android.webkit.WebView) x.findViewById(web_wvView)).getLastLoadedUrl());
        assertNotNull(x.getAssets().open("page.html"));
    }
}
