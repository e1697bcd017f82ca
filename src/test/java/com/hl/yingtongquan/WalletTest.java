package com.hl.yingtongquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.hl.stub.server.ApiServer;
import com.hl.stub.server.Store;
import com.hl.yingtongquan.Bean.RedBagShopBean;
import com.hl.yingtongquan.UI.*;
import com.hl.yingtongquan.wolf.SpecialActivity;
import com.hl.yingtongquan.wolf.Welcome;
import com.hy.frame.util.MyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 8: wallet, recharge, withdraw, statement, coupons, red packets, earnings, messages, web pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private Store store;

    @Before
    public void setUp() {
        store = ApiServer.start().store;
    }

    /** A fresh shopper with this balance, logged in. */
    private Map<String, Object> user(String money) {
        Map<String, Object> u = row("form", "1", "user_name", "新用户", "user_money", money, "token", Store.newToken());
        store.insert("users", u);
        new MyShare(RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", (String) u.get("token"));
        return u;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Until the request's loading dialog has closed. */
    private static void replied() {
        Replies.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static RecyclerView list(Activity a) {
        ViewGroup g = a.findViewById(R.id.recycle_refresh);
        for (int i = 0; !(g instanceof RecyclerView); i++) {
            if (g.getChildAt(i) instanceof RecyclerView) g = (ViewGroup) g.getChildAt(i);
        }
        return (RecyclerView) g;
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletFromMeTabThenRechargeStaysUnpaid() {
        Map<String, Object> u = user("66.00");
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("C_FLAG2", 4)).setup().get();
        main.findViewById(R.id.nav_mymoneybag).performClick();
        assertEquals(MywalltActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity w = start(MywalltActivity.class);
        replied();
        assertEquals("66.00", text(w, R.id.txt_money));

        Activity r = start(RechargeActivity.class, "C_FLAG", "66.00");
        r.findViewById(R.id.recharge_editMoneyenter).performClick();
        r.findViewById(R.id.pay_way_btnConfirm).performClick();
        assertEquals("请输入或者选择金额", toast());
        int before = store.table("recharges").size();
        for (String[] pay : new String[][]{{"80", "2"}, {"90", "1"}}) {
            type(r, R.id.recharge_editMoneyenter, pay[0]);
            r.findViewById(R.id.pay_way_btnConfirm).performClick();
            ShadowDialog.getLatestDialog().findViewById("2".equals(pay[1]) ? R.id.wx_pay : R.id.ali_pay).performClick();
            Replies.await(() -> store.table("recharges").size() > before + ("2".equals(pay[1]) ? 0 : 1));
            Map<String, Object> order = store.table("recharges").get(store.table("recharges").size() - 1);
            assertEquals(pay[0], order.get("price"));
            assertEquals(pay[1], order.get("type"));
        }
        Replies.await(() -> toast().equals("充值失败"));
        assertEquals("66.00", u.get("user_money"));
    }

    @Test
    public void withdrawNeedsAnAccountAndFiftyThenTakesTheBalance() {
        Map<String, Object> u = user("120.00");
        Activity f = start(FiniaceActivity.class, "C_FLAG", "120.00");
        replied();
        type(f, R.id.edit_money, "60");
        f.findViewById(R.id.btn_Commit).performClick();
        assertEquals("请选择提现方式", toast());
        f.findViewById(R.id.bankcard).performClick();
        assertEquals("请至个人界面添加支付宝或者微信账号", toast());

        u.put("weixin", "wx_new");
        Activity g = start(FiniaceActivity.class, "C_FLAG", "120.00");
        replied();
        assertEquals("微信", text(g, R.id.bankcard));
        type(g, R.id.edit_money, "40");
        g.findViewById(R.id.btn_Commit).performClick();
        assertEquals("提现金额必须大于50", toast());
        type(g, R.id.edit_money, "500");
        g.findViewById(R.id.btn_Commit).performClick();
        Replies.await(() -> toast().equals("余额不足"));
        g.findViewById(R.id.btn_finiance).performClick();
        g.findViewById(R.id.btn_Commit).performClick();
        Replies.await(g::isFinishing);
        assertEquals("0.00", u.get("user_money"));
        List<Map<String, Object>> lines = store.where("accounts", "user_id", u.get("id"));
        assertEquals("-120.00", lines.get(0).get("price"));
        assertEquals("提现到微信 wx_new", lines.get(0).get("content"));
    }

    @Test
    public void statementListsTheUsersLines() {
        Session.shopper();
        Activity a = start(MoneyDetailActivity.class);
        replied();
        RecyclerView rv = list(a);
        int n = store.where("accounts", "user_id", 1).size();
        assertTrue(n >= 2);
        assertEquals(n, rv.getAdapter().getItemCount());
        assertEquals("购物消费", text(rv.getChildAt(n - 2), R.id.txt_name));
        assertEquals("-20.00", text(rv.getChildAt(n - 2), R.id.txt_money));
    }
}
