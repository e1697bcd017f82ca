/*
 * Tests checkout, paying, the order list's actions, order detail with tracking, and comments
 * against ApiServer's store. Helpers seed a user with its own token, a two-spec cart of shop 1, a
 * default address, and orders with two log entries and one goods row. Tests then read those same
 * maps to see the server's changes, such as a lowered balance. The class runs at 1600dp high so
 * lists lay out every row; one test overrides this.
 */
package com.hl.yingtongquan;

import static com.hl.yingtongquan.ShopperGoodsTest.*;
import static com.hl.yingtongquan.ShopperHomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.hl.stub.server.*;
import com.hl.yingtongquan.Bean.*;
import com.hl.yingtongquan.UI.*;
import com.hl.yingtongquan.wxapi.WXPayEntryActivity;
import com.hy.frame.util.MyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** Issue 6: confirm order, pay, my orders, order detail and tracking, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShopperOrdersTest {
    private final Store store = ApiServer.start().store;

    @After
    public void settle() {
        Replies.settle();
    }

    /** A logged-in shopper with a balance and the pay password 123456. */
    Map<String, Object> user(String money) {
        // Store.newToken gives each user its own token, saved under USER_TOKEN2 like a logged-in
        // shopper's.
        String tok = Store.newToken();
        new MyShare(RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", tok);
        return store.insert("users", new HashMap<>(Map.of("token", tok, "user_money", money, "pay_password", "123456")));
    }

    /** Cart of shop 1: spec 3 x1 + spec 4 x2 (168.80). */
    Map<String, Object> cart(Map<String, Object> u) {
        // spec − 2 gives spec 3 quantity 1 and spec 4 quantity 2, that is 129.00 + 2 × 19.90.
        for (int spec = 3; spec <= 4; spec++) {
            store.insert("carts", new HashMap<>(Map.of("user_id", u.get("id"), "shop_id", 1, "spec_id", spec, "quantity", spec - 2)));
        }
        return u;
    }

    Map<String, Object> address(Map<String, Object> u) {
        store.insert("addresses", new HashMap<>(Map.of("user_id", u.get("id"), "address", "深圳", "address_name", "科技园 1号", "is_default", "1")));
        return u;
    }

    /**
     * order_sn is T plus the status, so a status 40 order reads T40 on its detail. The log is an
     * ArrayList so it can grow when the server appends an entry. The goods row has goods_id 10.
     */
    Map<String, Object> order(Object u, String status, String shipping) {
        Map<String, Object> o = store.insert("orders", new HashMap<>(Map.of("side", "shopper", "user_id", u, "shop_id", "1", "order_status", status,
                "order_sn", "T" + status, "order_amount", "10.00", "shipping_id", shipping,
                "order_log", new ArrayList<>(List.of(Map.of("content", "订单已提交"), Map.of("content", "商家已发货"))))));
        store.insert("order_goods", new HashMap<>(Map.of("order_id", o.get("id"), "goods_id", 10, "goods_name", "月卡", "goods_numbers", "1")));
        return o;
    }

    static Intent in(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static <T extends Activity> T from(Activity a, Class<T> c) {
        Intent i = next(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    static View row(Activity a, int n, int i) {
        // MyOrderActivity keeps its list under refresh_cycle and the others under recycle_refresh.
        // The wait wants exactly n rows and no pending layout.
        RecyclerView rv = (RecyclerView) ((ViewGroup) a.findViewById(a instanceof MyOrderActivity ? R.id.refresh_cycle : R.id.recycle_refresh)).getChildAt(1);
        Replies.await(() -> rv.getChildCount() == n && !rv.isLayoutRequested());
        assertEquals(n, rv.getChildCount());
        return rv.getChildAt(i);
    }

    /** Types on the pay password pad: its rows of keys 1-9, then "", 0, delete. */
    static void typePwd(String pwd) {
        // The key rows begin at child 3 of the pad's layout.
        ViewGroup pad = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (char c : pwd.toCharArray()) {
            // Digits 1 to 9 map to k 0 to 8, and 0 maps to k 10. For example, 5 gives row child 3
            // + 4/3 = 4, column 1, and 0 gives row child 6, column 1.
            int k = c == '0' ? 10 : c - '1';
            ((ViewGroup) pad.getChildAt(3 + k / 3)).getChildAt(k % 3).performClick();
        }
    }

    static void dialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Needs a seeded cart and address. Opens shop 1's confirm order, commits it, and follows the
     * intent to PayActivity.
     */
    static PayActivity pay() {
        EnsureOrderActivity e = at(EnsureOrderActivity.class, "1");
        list(e, R.id.my_list, 2);
        click(e, R.id.txt_commit);
        return from(e, PayActivity.class);
    }

    /** On a German phone: its decimal comma must not break the prices. */
    @Test
    @Config(qualifiers = "+de")
    public void confirmOrderAddressCouponSeller() {
        // The total reads 160.36 with one coupon available, and committing without an address is
        // refused. Coming back from the address list shows the default address. The 10.00 coupon
        // brings the total to 160.36 − 10.00 = 150.36. Coming back from the addresses again
        // restores 160.36, so the committed order carries an empty bonus.
        Map<String, Object> u = cart(user("0"));
        store.insert("user_coupons", new HashMap<>(Map.of("user_id", u.get("id"), "type_id", 1, "used", "0")));
        EnsureOrderActivity e = at(EnsureOrderActivity.class, "1");
        list(e, R.id.my_list, 2);
        assertEquals("￥160.36 实付款160.36 有1张优惠券可用", t(e, R.id.txt_money) + " " + t(e, R.id.txt_moneyprice) + " " + t(e, R.id.txt_ifyouhui));
        assertTrue(e.findViewById(R.id.txt_noaddr).isShown());
        click(e, R.id.txt_commit);
        assertEquals("请选择地址", toast());
        click(e, R.id.txt_noaddr);
        Intent pick = next(e);
        assertEquals(AddressManagerActivity.class.getName() + "1", pick.getComponent().getClassName() + pick.getStringExtra("C_FLAG"));
        address(u);
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, null);
        await(e, R.id.txt_address, "深圳科技园 1号");
        click(e, R.id.txt_ifyouhui);
        // peek leaves the intent queued, so from() still finds it.
        Intent coupons = shadowOf(e).peekNextStartedActivity();
        SelectBoundActivity sb = from(e, SelectBoundActivity.class);
        row(sb, 1, 0).performClick();
        shadowOf(e).receiveResult(coupons, Activity.RESULT_OK, shadowOf(sb).getResultIntent());
        assertEquals("￥150.36 ￥10.00", t(e, R.id.txt_money) + " " + t(e, R.id.txt_youhui));
        // Back from the addresses, the reload drops the coupon with its discount.
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, null);
        await(e, R.id.txt_money, "￥160.36");
        click(e, R.id.txt_commit);
        assertEquals("", next(e).getStringExtra("bonus"));
        click(e, R.id.lly_shoppingname);
        assertEquals("贝贝母婴生活馆", t(from(e, LocationActivity.class), R.id.txt_name));
    }

    @Test
    public void payWithBalanceThenToShip() {
        Map<String, Object> u = address(cart(user("500")));
        PayActivity p = pay();
        click(p, R.id.lly_yue);
        Replies.await(() -> "订单创建成功".equals(toast()));
        typePwd("123456");
        Replies.await(() -> "支付成功".equals(toast()));
        View r = row(from(p, MyOrderActivity.class), 1, 0);
        assertEquals("339.64 待发货 0", u.get("user_money") + " " + text(r, R.id.txt_status) + " " + store.where("carts", "user_id", u.get("id")).size());
    }

    @Test
    public void balanceRefusedOnWrongPasswordOrShortBalance() {
        Map<String, Object> u = user("5");
        Map<String, Object> o = order(u.get("id"), "11", "25");
        PayActivity p = open(PayActivity.class, in(PayActivity.class).putExtra("C_FLAG", "10.00").putExtra("C_FLAG2", "paymoney")
                .putExtra("C_FLAG3", "" + o.get("id")));
        for (String[] c : new String[][]{{"111111", "支付密码错误"}, {"123456", "余额不足"}}) {
            click(p, R.id.lly_yue);
            typePwd(c[0]);
            Replies.await(() -> c[1].equals(toast()));
            assertEquals(c[1] + " 11 5", toast() + " " + o.get("order_status") + " " + u.get("user_money"));
        }
        // Cancelled meanwhile: no pay data comes, and Alipay has nothing to pay.
        o.put("order_status", "0");
        PayActivity q = open(PayActivity.class, in(PayActivity.class).putExtra("C_FLAG3", "" + o.get("id")));
        Replies.await(() -> "订单状态已改变，请刷新".equals(toast()));
        click(q, R.id.lly_ali);
        assertNull(next(q));
    }

    @Test
    public void alipayAndWechatAnswerUnpaid() {
        Map<String, Object> u = address(cart(user("0")));
        PayActivity p = pay();
        click(p, R.id.lly_ali);
        Replies.await(() -> "支付失败".equals(toast()));
        Intent list = next(p);
        assertEquals("2 11", list.getIntExtra("C_FLAG", 0) + " " + list.getStringExtra("C_FLAG2"));
        cart(u);
        click(p, R.id.lly_wx);
        Intent[] wx = new Intent[1];
        Replies.await(() -> (wx[0] = next(p)) != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        Replies.await(() -> "取消支付".equals(toast()));
        List<Map<String, Object>> orders = store.where("orders", "user_id", u.get("id"));
        assertEquals("取消支付 2 11 11", toast() + " " + orders.size() + " " + orders.get(0).get("order_status") + " " + orders.get(1).get("order_status"));
    }

    /**
     * The five counters are joined without separators, so single-digit counts read like 41111.
     */
    static String counters(Activity m) {
        return t(m, R.id.txt1) + t(m, R.id.txt2) + t(m, R.id.txt3) + t(m, R.id.txt4) + t(m, R.id.txt5);
    }

    @Test
    public void myOrdersTabsCancelUrgeReceive() {
        Object u = user("0").get("id");
        Map<String, Object> got = order(u, "40", "25"), sent = order(u, "30", "25"), paid = order(u, "20", "25"), unpaid = order(u, "11", "25");
        MyOrderActivity m = open(MyOrderActivity.class, in(MyOrderActivity.class).putExtra("C_FLAG", 1).putExtra("C_FLAG2", "0"));
        row(m, 4, 0).findViewById(R.id.txt_deleteorder).performClick();
        assertEquals("41111", counters(m));
        dialog(R.id.txt3);
        dialog(R.id.txt_ensure);
        Replies.await(() -> "取消成功".equals(toast()));
        assertEquals("0 卖家缺货", unpaid.get("order_status") + " " + unpaid.get("reason"));
        row(m, 4, 1).findViewById(R.id.txt_comment).performClick();
        dialog(R.id.txt_ensure);
        Replies.await(() -> ((List<?>) paid.get("order_log")).size() == 3);
        row(m, 4, 2).findViewById(R.id.txt_comment).performClick();
        // Each action's reply reloads the list under the client's loading dialog: let every reload land before switching tabs.
        Replies.await(() -> ShadowToast.showedToast("接收成功") && Replies.answered());
        assertEquals("40", sent.get("order_status"));
        click(m, R.id.lly_willsend);
        row(m, 1, 0);
        assertEquals("40102", counters(m));
    }

    /** On a phone's height, where ten goods to comment fill more than the list. */
    @Test
    @Config(qualifiers = "h470dp")
    public void remindOnPageTwoThenCommentPageTwo() {
        // There are eleven orders in each of status 20 and 40, and page 1 holds 10, so scrolling
        // to the end loads the eleventh. After a reminder on the last row, the reload from page 1
        // gives 10 orders, not 21.
        Object u = user("0").get("id");
        for (int k = 0; k < 11; k++) {
            order(u, "20", "25");
            order(u, "40", "25");
        }
        MyOrderActivity m = open(MyOrderActivity.class, in(MyOrderActivity.class).putExtra("C_FLAG", 3).putExtra("C_FLAG2", "20"));
        RecyclerView rv = (RecyclerView) ((ViewGroup) m.findViewById(R.id.refresh_cycle)).getChildAt(1);
        Runnable pageTwo = () -> {
            Replies.await(() -> Replies.answered() && !rv.isLayoutRequested());
            rv.scrollBy(0, 100000);
            Replies.await(() -> rv.getAdapter().getItemCount() == 11);
            assertEquals(11, rv.getAdapter().getItemCount());
        };
        pageTwo.run();
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.txt_comment).performClick();
        dialog(R.id.txt_ensure);
        // The reminder's reload starts again from page 1: no order twice.
        Replies.await(() -> ShadowToast.showedToast("平台收到您的建议，将尽快为您安排发货") && Replies.answered());
        assertEquals(10, rv.getAdapter().getItemCount());
        // The goods to comment: page 2 comes after page 1.
        click(m, R.id.lly_willcommon);
        pageTwo.run();
    }

    @Test
    public void orderDetailAndTracking() {
        Object u = user("0").get("id");
        Map<String, Object> courier = order(u, "40", "14");
        courier.putAll(Map.of("shipping_name", "shunfeng", "invoice_no", "SF1"));
        for (Map<String, Object> o : List.of(order(u, "30", "25"), courier)) {
            OrderDetailActivity d = open(OrderDetailActivity.class, in(OrderDetailActivity.class).putExtra("C_FLAG", "" + o.get("id")));
            await(d, R.id.txt_order, "订单编号:T" + o.get("order_status"));
            assertEquals("商家已发货 月卡", ((OrderdetailLog) list(d, R.id.my_statuslist, 1).getItemAtPosition(0)).getContent() + " "
                    + ((MyOrderGoodListBean) list(d, R.id.my_listgoods, 1).getItemAtPosition(0)).getGoods_name());
            click(d, R.id.lly_trans);
            if (o != courier) {
                assertEquals(2, list(from(d, CheckTransActivity.class), R.id.list, 2).getCount());
            } else {
                android.webkit.WebView web = from(d, X5WebActivity.class).findViewById(R.id.x5_webview);
                assertEquals("https://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1", shadowOf(web).getLastLoadedUrl());
            }
        }
        // An order that is gone shows nothing, and its rows open nothing.
        OrderDetailActivity gone = open(OrderDetailActivity.class, in(OrderDetailActivity.class).putExtra("C_FLAG", "0"));
        Replies.await(() -> "订单不存在".equals(toast()));
        click(gone, R.id.lly_trans);
        click(gone, R.id.lly_shopname);
        assertNull(next(gone));
    }

    @Test
    public void commentReceivedGoods() {
        Object u = user("0").get("id");
        order(u, "40", "25");
        MyOrderActivity m = open(MyOrderActivity.class, in(MyOrderActivity.class).putExtra("C_FLAG", 5).putExtra("C_FLAG2", "40"));
        row(m, 1, 0).findViewById(R.id.txt_grab).performClick();
        CommentActivity c = from(m, CommentActivity.class);
        header(c, 3).performClick();
        assertEquals("请输入您的评价", toast());
        ((TextView) c.findViewById(R.id.edit_content)).setText("好用");
        ((ViewGroup) c.findViewById(R.id.rb)).getChildAt(3).performClick();
        header(c, 3).performClick();
        Replies.await(c::isFinishing);
        Map<String, Object> r = store.where("comments", "user_id", u).get(0);
        assertEquals("10 4.0 好用 评价成功,谢谢您的评价", r.get("goods_id") + " " + r.get("score") + " " + r.get("comment") + " " + toast());
    }
}
