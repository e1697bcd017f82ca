/*
 * Drives the shopper app's wallet, recharge, withdraw, statement, coupon, red-packet, earnings,
 * message and web screens under Robolectric against the server from ApiServer.start(), seeding
 * rows in its Store and checking both the views and the Store afterwards. Each test logs in by
 * writing a row's token under USER_TOKEN2, starts activities through start, and blocks in
 * Replies.await until an asynchronous outcome (a toast, a row count, a finishing screen) appears.
 * Rows returned by store.insert are the live rows, so server changes show up in them and test puts
 * reach the server.
 */
package com.hl.yingtongquan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.hl.stub.server.*;
import com.hl.yingtongquan.Adapter.RedAdapter;
import com.hl.yingtongquan.Bean.*;
import com.hl.yingtongquan.Dialog.RedReceiveDialog;
import com.hl.yingtongquan.UI.*;
import com.hl.yingtongquan.wolf.*;
import com.hl.yingtongquan.wxapi.WXPayEntryActivity;
import com.hy.frame.util.MyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

/** Issue 8: wallet, recharge, withdraw, statement, coupons, red packets, earnings, messages, web pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Every test instance takes the store of the server from ApiServer.start(); tests seed it and
     * later read back what the screens' requests changed.
     */
    private final Store store = ApiServer.start().store;

    /**
     * Replies.settle runs after every test, whether its assertions passed or threw.
     */
    @After
    public void settle() {
        Replies.settle();
    }

    /** A fresh logged-in shopper with this balance. */
    private Map<String, Object> user(String money) {
        // The returned map is the live row: the withdraw test later reads the balance the server
        // wrote into it, and puts a weixin account into it for the next screen to load.
        Map<String, Object> u = store.insert("users", row("form", "1", "user_name", "新", "user_money", money, "token", Store.newToken()));
        // The shopper screens read the session from USER_TOKEN2; the stale-token tests rely on
        // that same key.
        new MyShare(RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", (String) u.get("token"));
        return u;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Keys and values alternate; an odd-length array reaches past its end on the last key and
        // throws.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Each extra value is cast to Serializable, so ints (boxed to Integer), strings and the
        // Welcome object at the web test all qualify.
        for (int k = 0; k < extras.length; k += 2) i.putExtra((String) extras[k], (java.io.Serializable) extras[k + 1]);
        // setup() drives the activity to resumed, so requests it makes while being created are
        // already in flight when this returns.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Until every request made with a loading dialog has been answered. */
    private static void replied() {
        Replies.await(Replies::answered);
    }

    private static String t(Object root, int id) {
        // Appending the empty string turns the CharSequence into a String, giving "null" rather
        // than throwing when the text is null.
        return ((TextView) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id))).getText() + "";
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static RecyclerView list(Activity a) {
        ViewGroup g = a.findViewById(R.id.recycle_refresh);
        // The list id is either the RecyclerView itself or a wrapper whose list is child 0 when
        // that child is a RecyclerView, otherwise child 1.
        return (RecyclerView) (g instanceof RecyclerView ? g : g.getChildAt(g.getChildAt(0) instanceof RecyclerView ? 0 : 1));
    }

    private static String toast() {
        // With no toast shown the text is null; the append makes it "null", so equals checks
        // inside awaits never throw.
        return ShadowToast.getTextOfLatestToast() + "";
    }

    private static String next(Activity a) {
        // Consumes the intent, so a second call returns the following started activity, not the
        // same one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void walletFromMeTabThenRechargeStaysUnpaid() {
        Map<String, Object> u = user("66.00");
        // Extra C_FLAG2 is 4; the clicked nav_mymoneybag must be among the views this screen has
        // after setup.
        Activity main = start(MainActivity.class, "C_FLAG2", 4);
        click(main, R.id.nav_mymoneybag);
        assertEquals(MywalltActivity.class.getName(), next(main));
        // Robolectric only records the started intent, so the wallet screen is built here by hand.
        Activity w = start(MywalltActivity.class);
        // The home tab's requests, still running, show loading dialogs of their own.
        Replies.await(() -> t(w, R.id.txt_money).equals("66.00"));
        assertEquals("66.00", t(w, R.id.txt_money));
        Activity r = start(RechargeActivity.class, "C_FLAG", "66.00");
        click(r, R.id.recharge_editMoneyenter);
        // With no amount typed, confirming must toast a prompt before any order row appears.
        click(r, R.id.pay_way_btnConfirm);
        assertEquals("请输入或者选择金额", toast());
        List<Map<String, Object>> orders = store.table("recharges");
        // Each pair is amount and pay type: "2" clicks wx_pay, "1" ali_pay. n is the order count
        // before the click, so orders.get(n) is the new row; the first pass expects "80" + "2" =
        // "802".
        for (String[] pay : new String[][]{{"80", "2"}, {"90", "1"}}) {
            int n = orders.size();
            set(r, R.id.recharge_editMoneyenter, pay[0]);
            click(r, R.id.pay_way_btnConfirm);
            ShadowDialog.getLatestDialog().findViewById(pay[1].equals("2") ? R.id.wx_pay : R.id.ali_pay).performClick();
            Replies.await(() -> orders.size() > n);
            assertEquals(pay[0] + pay[1], "" + orders.get(n).get("price") + orders.get(n).get("type"));
        }
        // The recharge screen must show 充值失败 before the started payment activity is handled.
        Replies.await(() -> toast().equals("充值失败"));
        // The WeChat stand-in's answer (unpaid) reaches the recharge screen.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The payment step starts an activity on the application; building WXPayEntryActivity from
        // that intent delivers its answer back.
        Replies.await(() -> app.peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, app.getNextStartedActivity()).setup();
        Replies.await(() -> toast().equals("取消支付"));
        assertEquals("取消支付", toast());
        // Neither payment completed, so the live balance is still the seeded 66.00.
        assertEquals("66.00", u.get("user_money"));
    }

    @Test
    public void withdrawNeedsAnAccountAndFiftyThenTakesTheBalance() {
        // A stale session: the detail fails and sends the user to log in; the account row has nothing to offer.
        new MyShare(RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", "stale");
        // C_FLAG carries the balance string shown on the withdraw screen.
        Activity e = start(FiniaceActivity.class, "C_FLAG", "120.00");
        // Waits for the login redirect that the failing detail request starts.
        Replies.await(() -> shadowOf(e).peekNextStartedActivity() != null);
        click(e, R.id.bankcard);
        assertEquals(com.hl.yingtongquan.Pwd.LoginActivity.class.getName(), next(e));
        Map<String, Object> u = user("120.00");
        Activity f = start(FiniaceActivity.class, "C_FLAG", "120.00");
        replied();
        set(f, R.id.edit_money, "60");
        click(f, R.id.btn_Commit);
        assertEquals("请选择提现方式", toast());
        // Writing weixin into the live row lets screen g, started next, load a WeChat account.
        u.put("weixin", "wx_new");
        Activity g = start(FiniaceActivity.class, "C_FLAG", "120.00");
        replied();
        set(g, R.id.edit_money, ".");
        click(g, R.id.btn_Commit);
        assertEquals("请输入提现金额", toast());
        set(g, R.id.edit_money, "40");
        click(g, R.id.btn_Commit);
        // 40 is under the minimum of 50, refused on the client without waiting.
        assertEquals("提现金额必须大于50", toast());
        set(g, R.id.edit_money, "500");
        click(g, R.id.btn_Commit);
        // 500 exceeds the 120.00 balance; the refusal comes back from the server, hence the await.
        Replies.await(() -> toast().equals("余额不足"));
        // After btn_finiance the commit withdraws the whole 120.00: the balance becomes 0.00 and
        // an accounts line of -120.00 is written.
        click(g, R.id.btn_finiance);
        click(g, R.id.btn_Commit);
        Replies.await(g::isFinishing);
        assertEquals("0.00", u.get("user_money"));
        Map<String, Object> line = store.find("accounts", "user_id", u.get("id"));
        assertEquals("提现到微信 wx_new -120.00", line.get("content") + " " + line.get("price"));
    }

    @Test
    public void statementListsTheUsersLines() {
        Session.shopper();
        RecyclerView rv = list(start(MoneyDetailActivity.class));
        replied();
        // Counts the statement lines stored for user 1; the adapter must show exactly that many.
        int n = store.where("accounts", "user_id", 1).size();
        assertEquals(n, rv.getAdapter().getItemCount());
        // Assumes all n rows are laid out, so child index n - 2 is the second-to-last line.
        assertEquals("购物消费-20.00", t(rv.getChildAt(n - 2), R.id.txt_name) + t(rv.getChildAt(n - 2), R.id.txt_money));
    }

    @Test
    public void couponTabsListTheUsersCouponsByStatus() {
        Map<String, Object> u = user("0");
        // Pairs are type_id and used flag: three unused coupons and one used, spread across the
        // three tabs.
        for (Object[] c : new Object[][]{{1, "0"}, {2, "0"}, {4, "1"}, {3, "0"}}) {
            store.insert("user_coupons", row("user_id", u.get("id"), "type_id", c[0], "used", c[1]));
        }
        Activity a = start(MyyouhuiActivity.class);
        replied();
        RecyclerView rv = list(a);
        assertEquals("满200减30", t(rv.getChildAt(0), R.id.youhuiquan1));
        click(a, R.id.lly_Importe);
        // Switching tabs reloads the list, so the first row's text is awaited rather than read at
        // once.
        Replies.await(() -> t(rv.getChildAt(0), R.id.youhuiquan1).equals("满50减5"));
        click(a, R.id.lly_Purchasing);
        Replies.await(() -> t(rv.getChildAt(0), R.id.youhuiquan1).equals("新店九五折"));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void redPacketCodeThenGrabOnce() {
        Map<String, Object> u = user("1.00");
        Object shop = store.insert("shops", row("shopname", "红包店")).get("id");
        // The type-2 packet worth 2.00 is the one grabbed later; the type-1 packet only adds to
        // the shop's count.
        Object fixed = store.insert("redpackets", row("shop_id", shop, "type", "2", "money", "2.00")).get("id");
        store.insert("redpackets", row("shop_id", shop, "type", "1", "money", "3.00"));
        Activity h = start(HongbaoActivity.class);
        replied();
        click(h, R.id.edit_shop);
        // The shop picker is a dialog list whose items are RedBagShopBean rows.
        AdapterView<?> shops = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < shops.getCount(); i++) {
            if (((RedBagShopBean) shops.getItemAtPosition(i)).getShopname().equals("红包店")) {
                // A freshly built row view is clicked; its txt_shopname listener is what selects
                // the shop.
                shops.getAdapter().getView(i, null, shops).findViewById(R.id.txt_shopname).performClick();
            }
        }
        set(h, R.id.edit_code, "SN1");
        set(h, R.id.edit_shouhuoyuan, "小王");
        click(h, R.id.regist_btnGetCode);
        Replies.await(() -> toast().equals("获取成功"));
        // The newest redbag_buys row is the purchase this click just recorded.
        Map<String, Object> buy = store.table("redbag_buys").get(store.table("redbag_buys").size() - 1);
        assertEquals("SN1小王" + shop, "" + buy.get("goods_sn") + buy.get("name") + buy.get("shop_id"));
        String code = (String) buy.get("code");
        set(h, R.id.edit_pwd, (code.startsWith("1") ? "2" : "1") + code.substring(1));
        click(h, R.id.btn_Commit);
        assertEquals("请输入正确的核销密码", toast());
        set(h, R.id.edit_pwd, code);
        click(h, R.id.btn_Commit);

        // The right password starts HongbaoListActivity; it is built from that recorded intent.
        RecyclerView rv = list(Robolectric.buildActivity(HongbaoListActivity.class, shadowOf(h).getNextStartedActivity()).setup().get());
        replied();
        RedAdapter packets = (RedAdapter) rv.getAdapter();
        assertEquals(store.where("redpackets", "shop_id", shop).size(), packets.getItemCount());
        int at = 0;
        while (!packets.getItem(at).getId().equals(fixed + "")) at++;
        rv.scrollToPosition(at);
        // Idling the main looper lays out the scrolled-to row so its view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        View item = rv.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("固定红包", t(item, R.id.txt_type));
        // Two clicks: the first grabs the packet, the second must answer that it was already
        // taken.
        for (int k = 0; k < 2; k++) item.findViewById(R.id.lly_click).performClick();
        Replies.await(() -> toast().equals("您已经领取过这个红包了") && ShadowDialog.getLatestDialog() instanceof RedReceiveDialog);
        assertEquals("2.00", t(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_money));
        // Balance 1.00 plus the single 2.00 credit gives 3.00, so the second click paid nothing.
        assertEquals("3.00", u.get("user_money"));
    }

    @Test
    public void earningsInvitesApplyAndShare() {
        // A stale session: the earnings fail, and the header button has no invite code to pass on.
        new MyShare(RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", "stale");
        MyProfitActivity s = start(MyProfitActivity.class);
        replied();
        // With the earnings request failed there is no invite code, so the header button starts
        // nothing.
        s.onRightClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        Map<String, Object> u = user("0");
        store.insert("invites", row("user_id", u.get("id"), "user_name", "甲", "total", "5.00"));
        store.insert("invites", row("user_id", u.get("id"), "user_name", "乙", "total", "8.50"));
        MyProfitActivity p = start(MyProfitActivity.class);
        replied();
        // Two invites totalling 5.00 + 8.50 = 13.50.
        assertEquals("共邀请2个共赚取13.50元", t(p, R.id.txt_invitenum) + t(p, R.id.txt_totalmoney));
        click(p, R.id.invite);
        assertEquals(InviteMoreActivity.class.getName(), next(p));
        Activity more = start(InviteMoreActivity.class);
        click(more, R.id.btnCommit);
        Replies.await(more::isFinishing);
        assertNotNull(store.find("vip_applies", "user_id", u.get("id")));
        p.onRightClick();
        Activity i = Robolectric.buildActivity(InviteActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        click(i, R.id.btn_invite);
        Intent share = shadowOf(i).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the user's invite code, YT followed by the row id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("invitation?code=YT" + u.get("id")));
    }

    @Test
    public void systemAndPagedOrderMessages() {
        Map<String, Object> u = user("0");
        store.insert("messages", row("type", "1", "user_id", u.get("id"), "content", "已到账"));
        // Eleven order messages, SN1 to SN11, beside one system message.
        for (int k = 1; k <= 11; k++) store.insert("messages", row("type", "2", "user_id", u.get("id"), "order_sn", "SN" + k));
        RecyclerView os = list(start(MsgOsActivity.class));
        replied();
        assertEquals("已到账", t(os.getChildAt(0), R.id.txt_content));
        // The system list holds every message stored under user_id 0 plus this user's one type-1
        // message.
        assertEquals(store.where("messages", "user_id", 0).size() + 1, os.getAdapter().getItemCount());
        RecyclerView rv = list(start(MstransActivity.class));
        replied();
        // Order messages come newest first, so SN11 is on top.
        assertEquals("SN11", t(rv.getChildAt(0), R.id.txt_ordersn));
        rv.scrollBy(0, 100000);
        // Scrolling to the end loads the next page until all 11 are listed.
        Replies.await(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void webPagesLoadTheirUrlsAndMarkShowsItsGrid() {
        Activity w = start(WebActivity.class, "C_FLAG_TITLE", "活动", "C_FLAG", "http://h.example/a");
        WebView wv = w.findViewById(R.id.web_wvView);
        assertEquals("http://h.example/a", shadowOf(wv).getLastLoadedUrl());
        // Overriding this URL makes the page evaluate JavaScript; its callback gets a quoted
        // "title+image+link" string.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.qwert.com");
        shadowOf(wv).getLastEvaluatedJavascriptCallback().onReceiveValue("\"童装+http://h.example/i.png+http://h.example/p\"");
        Intent send = shadowOf(w).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text keeps the title and link, separated by a space, and drops the image.
        assertEquals("童装 http://h.example/p", send.getStringExtra(Intent.EXTRA_TEXT));
        Welcome.DataBean d = new Welcome.DataBean();
        d.setHome_url("http://h.example/");
        // The &amp; in the service URL must reach the WebView as a plain &.
        d.setService_url("http://s.example/?a=1&amp;b=2");
        Welcome data = new Welcome();
        data.setData(d);
        Activity s = start(SpecialActivity.class, "data", data);
        ViewGroup root = s.findViewById(R.id.rl_root);
        WebView home = (WebView) root.getChildAt(0);
        assertEquals("http://h.example/", shadowOf(home).getLastLoadedUrl());
        // ll3 swaps the home WebView for the service one: the old view is destroyed and removed,
        // leaving one child.
        click(s, R.id.ll3);
        assertEquals(1, root.getChildCount());
        assertTrue(shadowOf(home).wasDestroyCalled());
        assertEquals("http://s.example/?a=1&b=2", shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        AdapterView<?> grid = start(MarkActivity.class).findViewById(R.id.grid_mark);
        assertEquals(6, grid.getCount());
    }
}
