/*
 * Robolectric tests for the mall buying flow: goods, flash-sale and group-buy details, spec
 * dialogs, cart, checkout with coupon and pickup shop, payment by balance and the other ways,
 * order lists and detail, comments and sharing. Every test works against the ApiServer store held
 * in the store field, and me is the signed-in user's row, which tests change and read back. The
 * helpers line, lines and qty read and write that user's cart lines by flow type. The order helper
 * seeds new orders copied from seeded ones, and payer gives the user a pay password, a balance and
 * one default address. Actions on screen are followed by Replies.await, and the results are
 * checked both in views and in store rows.
 */
package com.hl.yingtongquan_shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.hl.stub.server.*;
import com.hl.yingtongquan.*;
import com.hl.yingtongquan.Bean.MyCommentResultBean;
import com.hl.yingtongquan_shop.Activity.*;
import com.hl.yingtongquan_shop.Activity.MainActivity;
import com.hl.yingtongquan_shop.Activity.GoodDetail.GoodDetailActivity;
import com.hl.yingtongquan_shop.Activity.MiaoshaGood.MiaoshaGooddetailActivity;
import com.hl.yingtongquan_shop.Activity.Order.*;
import com.hl.yingtongquan_shop.Activity.TuangouGood.TuangouGoodActivity;
import com.hl.yingtongquan_shop.Activity.TuangouGood.TuangouListActivity;
import com.hl.yingtongquan_shop.Adapter.*;
import com.hl.yingtongquan_shop.Bean.Orderdetail.OrderdetailLog;
import com.hl.yingtongquan_shop.Fragment.BuyCartFragment;
import com.hy.frame.view.KeyValueView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

/** Issue 10: mall goods pages, cart, checkout, pay, orders, comments, share. */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {
    /**
     * This is ApiServer's store. Tests change its rows directly, and some put them back
     * afterwards.
     */
    private final Store store = ApiServer.start().store;
    /**
     * The user row is found once per test instance. Changes made through this map show in what the
     * tests read back.
     */
    private final Map<String, Object> me = store.where("users", "tel", "13800000002").get(0);

    @After
    public void settle() {
        Replies.settle();
    }

    /**
     * Extras come in key/value pairs and each value must be Serializable. An odd count throws when
     * k + 1 is read.
     */
    private static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra((String) extras[k], (java.io.Serializable) extras[k + 1]);
        return open(cls, i);
    }

    /**
     * Session.mall runs before the build, so the activity's first requests are sent as the mall
     * user.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent i) {
        Session.mall();
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static String t(Object root, int id) {
        // Reads the value of a KeyValueView, or else the text of a TextView. The + "" turns a null
        // value into the text null, and any other view type throws ClassCastException.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return v instanceof KeyValueView ? ((KeyValueView) v).getValue() + "" : ((TextView) v).getText() + "";
    }

    /** Waits for a toast of text since the last one checked (another reply's toast may come after it). */
    private static void toast(String text) {
        // Reset after each check, so a later toast call cannot be satisfied by a toast already
        // checked.
        Replies.await(() -> ShadowToast.showedToast(text));
        assertTrue(text, ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Clicks the first view showing text (pay password keys, header buttons). */
    private static boolean tap(View v, String text) {
        // A matching view with no click listener makes performClick answer false, and the search
        // then goes on through its siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText() + "")) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Clicks v and answers the dialog the click opened. */
    private static Dialog opens(View v) {
        // If the click opens no dialog, getLatestDialog still answers the last dialog shown before
        // it.
        v.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks id in dialog d and answers the dialog that click opened (else d), then runs the main looper. */
    private static Dialog dlg(Dialog d, int id) {
        // The looper is idled after the click, so that click's posted work has run before the
        // caller reads the dialog or the screen.
        Dialog opened = opens(d.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /**
     * Each digit is tapped on whichever dialog is newest, that is, on the pay password keypad.
     */
    private static void password(String pwd) {
        for (char c : pwd.toCharArray()) tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c + "");
    }

    /**
     * The list is child 1 of the refresh layout, as on the home pages.
     */
    private static RecyclerView rows(View refresh) {
        return (RecyclerView) ((ViewGroup) refresh).getChildAt(1);
    }

    /**
     * Waits until some activity start is queued, then takes it off the queue. A later call sees
     * only starts made after this one.
     */
    private static Intent next(Activity a) {
        Replies.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Keys at even positions must be Strings. An odd length throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Puts a checked line of spec in the user's flow; a buying flow (not "0") holds only that line. */
    private void line(String flow, String spec, int q) {
        // For flow "5", for example, every existing flow-5 line of the user is removed first, so
        // checkout sees just the new one. Flow "0" adds beside the lines already there.
        if (!flow.equals("0")) store.table("mall_carts").removeAll(lines(flow));
        store.insert("mall_carts", row("user_id", me.get("id"), "flow_type", flow, "spec_id", spec,
                "goods_id", store.find("mall_specs", "spec_id", spec).get("goods_id"), "quantity", q, "checked", "1"));
    }

    private List<Map<String, Object>> lines(String flow) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Flow types are compared as Strings, so a line stored with a number in flow_type would
        // not match.
        for (Map<String, Object> l : store.where("mall_carts", "user_id", me.get("id"))) if (flow.equals(l.get("flow_type"))) out.add(l);
        return out;
    }

    private int qty(String spec) {
        int q = 0;
        // Quantities may be stored as numbers or as strings, so both spec_id and quantity go
        // through String. Lines of 1 and 2 of the same spec answer 3.
        for (Map<String, Object> l : lines("0")) if (spec.equals(l.get("spec_id") + "")) q += Integer.parseInt(l.get("quantity") + "");
        return q;
    }

    private Map<String, Object> lastOrder() {
        List<Map<String, Object>> all = store.where("orders", "user_id", me.get("id"));
        // Takes the last row in store order as the newest order. Throws if the user has no orders.
        return all.get(all.size() - 1);
    }

    /** A new mall order of the user in that status with one goods, copied from seeded order 2. */
    private Map<String, Object> order(String status) {
        // The copies are new maps, so seeded order 2 and order_goods 3 stay as they were.
        Map<String, Object> o = new HashMap<>(store.find("orders", "id", 2)), g = new HashMap<>(store.find("order_goods", "id", 3));
        o.put("order_status", status);
        o.put("order_log", new ArrayList<>(Collections.singletonList(row("content", "状态" + status, "add_time", "2024-05-06"))));
        // The goods row is tied to the id that insert gave the new order.
        g.put("order_id", store.insert("orders", o).get("id"));
        // commented is reset to "0", so the goods counts as not yet commented.
        g.put("commented", "0");
        store.insert("order_goods", g);
        return o;
    }

    private void payer() {
        me.put("pay_password", "123456");
        me.put("user_money", "1000.00");
        // Removes all of the user's addresses before adding one default address, so checkout picks
        // that address.
        store.table("addresses").removeAll(store.where("addresses", "user_id", me.get("id")));
        store.insert("addresses", row("user_id", me.get("id"), "consignee", "小红", "tel", "13800000002", "address", "深圳市", "is_default", "1"));
    }

    @Test
    public void goodsDetailShowsGoodsChoosesSpecAddsToCartAndBuysNow() {
        // The cart count of spec 2042 is read first, so the check after adding needs no clean
        // cart.
        int before = qty("2042");
        Activity a = open(GoodDetailActivity.class, "C_FLAG", "204", "C_FLAG2", "纸尿裤");
        // The detail fragment is added once the reply has arrived.
        Replies.await(() -> a.findViewById(R.id.lly_nodata) != null && a.findViewById(R.id.lly_nodata).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("会员价79.00", "库存60"), Arrays.asList(t(a, R.id.txt_huiyuan), t(a, R.id.kv_price)));
        assertTrue(t(a, R.id.txt_shopname).endsWith("店"));
        assertEquals(2, ((ViewPager) ((ViewGroup) a.findViewById(R.id.my_scroll)).getChildAt(0)).getAdapter().getCount());
        assertEquals("http://127.0.0.1:18080/api/goods/goods_detail/goods_id/204", shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        Dialog spec = opens(a.findViewById(R.id.txt_addcart));
        ViewGroup sizes = spec.findViewById(R.id.anl_tags), packs = spec.findViewById(R.id.anl_tags2);
        // Size 1 with pack 1 matches no spec, so confirming only raises the toast and adds
        // nothing.
        sizes.getChildAt(1).performClick();
        packs.getChildAt(1).performClick();
        dlg(spec, R.id.btn_ensure);
        assertEquals("此规格下没有商品，请重新选择", ShadowToast.getTextOfLatestToast());
        sizes.getChildAt(0).performClick();
        // One tap on add makes the quantity 2, and with size 0 and pack 0 the dialog shows 299.00.
        // Confirming adds those 2 to the cart line of spec 2042.
        dlg(spec, R.id.txt_add);
        assertEquals("299.00", t(spec.getWindow().getDecorView(), R.id.txt_money));
        dlg(spec, R.id.btn_ensure);
        toast("加入购物车成功");
        assertEquals(before + 2, qty("2042"));
        // Buy now confirms a fresh spec dialog, and the checkout it starts totals 79.00.
        dlg(opens(a.findViewById(R.id.txt_buynow)), R.id.btn_ensure);
        Activity e = open(EnsureOrderActivity.class, next(a));
        Replies.await(() -> t(e, R.id.kv_total).equals("￥79.00"));
        assertEquals("￥79.00", t(e, R.id.kv_total));
        // One spec group: the dialog shows the chosen spec's price and stock, the page the chosen quantity.
        Activity one = open(GoodDetailActivity.class, "C_FLAG", "201", "C_FLAG2", "奶粉");
        Replies.await(() -> one.findViewById(R.id.txt_guige) != null);
        // With one spec group, the dialog shows the chosen spec's price and stock. The quantity is
        // raised to 2 here, and it shows on the page after confirming.
        Dialog oneSpec = opens(one.findViewById(R.id.txt_guige));
        ((ViewGroup) oneSpec.findViewById(R.id.anl_tags)).getChildAt(1).performClick();
        dlg(oneSpec, R.id.txt_add);
        View d = oneSpec.getWindow().getDecorView();
        assertEquals("358.00 库存20件", t(d, R.id.txt_money) + " " + t(d, R.id.txt_num));
        dlg(oneSpec, R.id.btn_ensure);
        assertEquals("2", t(one, R.id.txt_buynum));
    }

    @Test
    public void flashSaleAndGroupBuyBuyAndAddToCartAtTheirPriceEndedOrUnknownRefused() {
        int spike = qty("2011"), group = qty("2031");
        // Flash-sale detail 1 sells goods 201 at 168.00. Add to cart adds 1 of spec 2011, and buy
        // now leads to a checkout of 168.00.
        Activity m = open(MiaoshaGooddetailActivity.class, "C_FLAG", "1", "C_FLAG2", "秒杀");
        Replies.await(() -> t(m, R.id.kv_shop).length() > 0);
        assertEquals("现价:￥168.00元", t(m, R.id.kv_price));
        assertTrue(shadowOf((WebView) m.findViewById(R.id.web)).getLastLoadedUrl().endsWith("goods_id/201"));
        m.findViewById(R.id.txt_addcart).performClick();
        Replies.await(() -> qty("2011") == spike + 1);
        m.findViewById(R.id.txt_buynow).performClick();
        Activity e = open(EnsureOrderActivity.class, next(m));
        Replies.await(() -> t(e, R.id.kv_total).equals("￥168.00"));
        Activity g = open(TuangouGoodActivity.class, "C_FLAG", "1", "C_FLAG2", "团购");
        Replies.await(() -> t(g, R.id.kv_shop).length() > 0);
        assertEquals(Arrays.asList("现价:￥69.00元", "已购:7/20"), Arrays.asList(t(g, R.id.kv_price), t(g, R.id.txt_person)));
        g.findViewById(R.id.txt_addcart).performClick();
        Replies.await(() -> qty("2031") == group + 1);
        g.findViewById(R.id.txt_buynow).performClick();
        // The group buy passes FLAG_TYPE 1 to the next screen.
        assertEquals("1", next(g).getStringExtra("FLAG_TYPE"));
        // Flash sale 3 has ended, so buy now is refused with a toast. Group buy 99 does not exist,
        // so opening it alone raises a toast.
        Activity ended = open(MiaoshaGooddetailActivity.class, "C_FLAG", "3", "C_FLAG2", "口红秒杀");
        Replies.await(() -> t(ended, R.id.kv_shop).length() > 0);
        ended.findViewById(R.id.txt_buynow).performClick();
        toast("活动已结束");
        open(TuangouGoodActivity.class, "C_FLAG", "99", "C_FLAG2", "团购");
        toast("活动不存在");
    }

    @Test
    public void cartTotalFollowsCheckedLinesAndQuantitiesAndDeletesChecked() {
        // The user's plain cart is emptied, then filled with 1 of spec 2031 and 2 of spec 2041.
        // This makes the totals below exact: 227.00 for 3 items.
        store.table("mall_carts").removeAll(lines("0"));
        line("0", "2031", 1);
        line("0", "2041", 2);
        MainActivity a = open(MainActivity.class);
        ((ViewGroup) a.findViewById(R.id.main_groupFooter)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cart = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BuyCartFragment).findFirst().get().getView();
        RecyclerView list = cart.findViewById(R.id.recycle_refresh);
        Replies.await(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("227.00", "结算(3)"), Arrays.asList(t(cart, R.id.kv_price), t(cart, R.id.txt_jiesuan)));
        // Unchecking row 0 (spec 2031, 69.00) leaves 2 × 79.00 = 158.00. Adding one to row 1 gives
        // 3 × 79.00 = 237.00, and checking all gives 237.00 + 69.00 = 306.00.
        list.getChildAt(0).performClick();
        Replies.await(() -> t(cart, R.id.kv_price).equals("158.00"));
        list.getChildAt(1).findViewById(R.id.img_add).performClick();
        Replies.await(() -> t(cart, R.id.kv_price).equals("237.00"));
        cart.findViewById(R.id.nav_all).performClick();
        Replies.await(() -> t(cart, R.id.kv_price).equals("306.00"));
        // The adapter item is kept to see when the reply replaces it. A minus tap at quantity 1
        // leaves 1.
        Object shown = ((ShopcartAdapter) list.getAdapter()).getItem(0);
        list.getChildAt(0).findViewById(R.id.img_jian).performClick();
        Replies.await(() -> ((ShopcartAdapter) list.getAdapter()).getItem(0) != shown);
        assertEquals("1", t(list.getChildAt(0), R.id.txt_num));
        // Unchecking row 1 leaves only row 0 checked, at 69.00. Deleting the checked lines then
        // removes spec 2031 and keeps 2041.
        list.getChildAt(1).performClick();
        Replies.await(() -> t(cart, R.id.kv_price).equals("69.00"));
        dlg(opens(cart.findViewById(R.id.txt_del)), R.id.txt_ensure);
        Replies.await(() -> list.getChildCount() == 1);
        assertEquals("2041", lines("0").get(0).get("spec_id"));
    }

    @Test
    public void checkoutRefusesNoAddressThenTakesCouponAndPickupShopAndPaysFromBalance() throws Exception {
        // With no address and coupon 101 unused, a flow-5 line of one 2012 at 358.00 goes to
        // checkout.
        store.table("addresses").removeAll(store.where("addresses", "user_id", me.get("id")));
        store.find("user_coupons", "id", 101).put("used", "0");
        line("5", "2012", 1);
        Activity e = open(EnsureOrderActivity.class, "FLAG_TYPE", "5");
        Replies.await(() -> t(e, R.id.kv_total).equals("￥358.00"));
        assertEquals(View.VISIBLE, e.findViewById(R.id.txt_noaddr).getVisibility());
        e.findViewById(R.id.txt_commit).performClick();
        // Commit still opens the pay screen, but paying from balance is refused until an address
        // exists.
        Activity p0 = open(PayActivity.class, next(e));
        assertEquals("358.00", t(p0, R.id.txt_paymoney));
        p0.findViewById(R.id.lly_yue).performClick();
        toast("请选择收货地址");
        payer();
        EnsureOrderActivity e2 = open(EnsureOrderActivity.class, "FLAG_TYPE", "5");
        // shopinfo is private, so it is read by reflection. The test waits for it to become true,
        // which shows the shop list has arrived, before opening the delivery way dialog.
        java.lang.reflect.Field shops = EnsureOrderActivity.class.getDeclaredField("shopinfo");
        shops.setAccessible(true);
        Replies.await(() -> t(e2, R.id.txt_ifyouhui).equals("有1张优惠券可用"));
        assertEquals("小红", ((KeyValueView) e2.findViewById(R.id.kv_name)).getTxtKey().getText() + "");
        e2.findViewById(R.id.txt_ifyouhui).performClick();
        Intent pick = next(e2);
        Activity s = open(SelectBoundActivity.class, pick);
        RecyclerView coupons = rows(s.findViewById(R.id.recycle_refresh));
        Replies.await(() -> coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        // The chosen coupon's result is handed back to checkout. It takes 20.00 off, so 358.00
        // becomes 338.00.
        shadowOf(e2).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("338.00", t(e2, R.id.kv_commitprice));
        Replies.await(() -> { try { return shops.getBoolean(e2); } catch (IllegalAccessException x) { throw new AssertionError(x); } });
        // Two confirms in the delivery dialogs pick the pickup shop, whose name then shows in
        // txt_selectway.
        dlg(dlg(opens(e2.findViewById(R.id.txt_selectway)), R.id.txt_ensure), R.id.txt_ensure);
        assertTrue(t(e2, R.id.txt_selectway).endsWith("店"));
        e2.findViewById(R.id.txt_commit).performClick();
        Intent pay = next(e2);
        // The pay intent carries is_diy 1 for pickup and bonus 101 for the coupon.
        assertEquals(Arrays.asList("1", "101"), Arrays.asList(pay.getStringExtra("is_diy"), pay.getStringExtra("bonus")));
        Activity p = open(PayActivity.class, pay);
        p.findViewById(R.id.lly_yue).performClick();
        toast("订单创建成功");
        password("123456");
        toast("支付成功");
        assertEquals(2, next(p).getIntExtra("C_FLAG", 0));
        Map<String, Object> o = lastOrder();
        // After paying 338.00 from 1000.00, the order is in status 20, the balance is 662.00 and
        // coupon 101 is marked used.
        assertEquals(Arrays.asList("20", "338.00", "1", "662.00", "1"), Arrays.asList(o.get("order_status"), o.get("order_amount"), o.get("is_diy"),
                me.get("user_money"), store.find("user_coupons", "id", 101).get("used")));
    }

    @Test
    public void wrongPasswordAlipayAndWechatLeaveOrdersUnpaidWhichPayFromTheList() {
        payer();
        Object addr = store.where("addresses", "user_id", me.get("id")).get(0).get("id");
        // Each pay way gets a fresh flow-5 line of spec 2081 at 68.00. None of them pays, so every
        // new order stays in status 11.
        for (int way : new int[]{R.id.lly_yue, R.id.lly_ali, R.id.lly_wx}) {
            line("5", "2081", 1);
            Activity p = open(PayActivity.class, "C_FLAG", addr + "", "C_FLAG3", "68.00", "FLAG_TYPE", "5");
            p.findViewById(way).performClick();
            if (way == R.id.lly_yue) {
                toast("订单创建成功");
                password("111111");
                toast("支付密码错误");
            } else if (way == R.id.lly_ali) {
                toast("支付失败");
                assertEquals(1, next(p).getIntExtra("C_FLAG", 0));
            } else {
                assertTrue(next(p).getComponent().getClassName().endsWith("wxapi.WXPayEntryActivity"));
            }
            assertEquals("11", lastOrder().get("order_status"));
        }
        Map<String, Object> o = lastOrder();
        Activity p = open(PayOrderActivity.class, "C_FLAG", "68.00", "C_FLAG2", o.get("id") + "", "C_FLAG3", "102");
        // The Alipay tap comes before the reply to the pay screen's first request, so it has
        // nothing to pay with yet. The balance tap that follows pays the last order.
        p.findViewById(R.id.lly_ali).performClick(); // before TOPAY's reply: nothing to pay with yet
        p.findViewById(R.id.lly_yue).performClick();
        password("123456");
        toast("支付成功");
        // The order moves to status 20, and 1000.00 less 68.00 leaves 932.00.
        assertEquals(Arrays.asList("20", "932.00"), Arrays.asList(o.get("order_status"), me.get("user_money")));
    }

    @Test
    public void myOrdersTabsByStatusDetailReceiveUrgeAndCancel() {
        // Three new orders, in statuses 30, 20 and 11, give each status tab at least one row.
        Map<String, Object> toReceive = order("30"), toShip = order("20"), toPay = order("11");
        MyOrderActivity a = open(MyOrderActivity.class, "C_FLAG", 0);
        RecyclerView list = rows(a.findViewById(R.id.refresh_cycle));
        String all = store.where("orders", "user_id", me.get("id")).size() + "";
        // txt1 must show the count of all the user's orders, read from the store before the list
        // loads.
        Replies.await(() -> list.getChildCount() > 0 && t(a, R.id.txt1).equals(all));
        assertEquals(all, t(a, R.id.txt1));
        // Row 0 is the newest order, the status-11 one, whose detail log shows its single seeded
        // entry.
        list.getChildAt(0).findViewById(R.id.btn).performClick();
        Activity d = open(OrderdetailActivity.class, next(a));
        ListView log = d.findViewById(R.id.my_statuslist);
        Replies.await(() -> log.getAdapter() != null);
        assertEquals("状态11", ((OrderdetailLog) log.getItemAtPosition(0)).getContent());
        assertEquals(1, ((ListView) d.findViewById(R.id.my_listgoods)).getCount());
        // An empty order_log must hide the status list on the detail page.
        toShip.put("order_log", new ArrayList<>()); // as a new order has
        Activity noLog = open(OrderdetailActivity.class, "C_FLAG", toShip.get("id") + "");
        Replies.await(() -> t(noLog, R.id.txt_order).startsWith("订单编号:"));
        assertEquals(View.GONE, noLog.findViewById(R.id.my_statuslist).getVisibility());
        String[][] tabs = {{"待收货", "接收成功"}, {"待发货", "平台收到您的建议，将尽快为您安排发货"}, {"待付款", "取消成功"}};
        int[] tabIds = {R.id.lly_willreceive, R.id.lly_willsend, R.id.lly_willpay};
        for (int i = 0; i < 3; i++) {
            String status = tabs[i][0];
            a.findViewById(tabIds[i]).performClick();
            Replies.await(() -> list.getChildCount() > 0 && t(list.getChildAt(0), R.id.txt_status).equals(status));
            // In each status tab row 0 is acted on: txt_comment confirms receipt or urges
            // shipping, and txt_deleteorder cancels. Cancelling is refused until a reason is
            // chosen, and txt3 is the reason checked below.
            Dialog confirm = opens(list.getChildAt(0).findViewById(i < 2 ? R.id.txt_comment : R.id.txt_deleteorder));
            if (i == 1) dlg(confirm, R.id.txt_ensure);
            if (i == 2) {
                dlg(confirm, R.id.txt_ensure);
                assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
                dlg(confirm, R.id.txt3);
                dlg(confirm, R.id.txt_ensure);
            }
            toast(tabs[i][1]);
            // Waits until every reply is handled before the next tab is clicked.
            Replies.await(Replies::answered);
        }
        // Receipt moves the order to 40, and cancelling sets 0 with the chosen reason. Urging only
        // adds a log entry.
        assertEquals(Arrays.asList("40", "0", "卖家缺货"), Arrays.asList(toReceive.get("order_status"), toPay.get("order_status"), toPay.get("reason")));
        assertTrue(toShip.get("order_log").toString().contains("买家催促发货"));
    }

    @Test
    public void commentOnReceivedGoodsShowsInItsComments() {
        // An order in status 40 adds a goods waiting for comment to tab 4.
        order("40");
        List<Map<String, Object>> goods = store.table("order_goods");
        MyOrderActivity a = open(MyOrderActivity.class, "C_FLAG", 4);
        RecyclerView list = rows(a.findViewById(R.id.refresh_cycle));
        Replies.await(() -> list.getChildCount() > 0);
        int waiting = list.getAdapter().getItemCount();
        list.getChildAt(0).findViewById(R.id.txt_grab).performClick();
        Intent ci = next(a);
        // The comment screen gets the id of the order_goods row that order() just inserted.
        assertEquals(goods.get(goods.size() - 1).get("id") + "", ci.getStringExtra("C_FLAG2"));
        Activity c = open(CommentActivity.class, ci);
        // Submitting with empty text is refused. The rating child at index 3 gives a score of 4.0.
        tap(c.getWindow().getDecorView(), "提交");
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.edit_content)).setText("面膜很好用");
        ((ViewGroup) c.findViewById(R.id.rb)).getChildAt(3).performClick();
        tap(c.getWindow().getDecorView(), "提交");
        toast("评价成功,谢谢您的评价");
        shadowOf(a).receiveResult(ci, Activity.RESULT_OK, null);
        // After the result, the list either shrinks by one or is hidden, since a hidden list is
        // also a valid outcome.
        Replies.await(() -> !list.isShown() || list.getAdapter().getItemCount() == waiting - 1);
        assertTrue(!list.isShown() || list.getAdapter().getItemCount() == waiting - 1);
        Activity g = open(GoodDetailActivity.class, "C_FLAG", "206", "C_FLAG2", "面膜");
        // The detail fragment, and with it the comment list, is added once the reply has arrived.
        Replies.await(() -> g.findViewById(R.id.my_list) != null && ((ListView) g.findViewById(R.id.my_list)).getAdapter() != null);
        ListView comments = g.findViewById(R.id.my_list);
        MyCommentResultBean first = (MyCommentResultBean) comments.getItemAtPosition(0);
        assertEquals(Arrays.asList("面膜很好用", "4.0", "小红"), Arrays.asList(first.getComment(), first.getScore(), first.getUser_name()));
    }

    @Test
    public void shareFromDetailPagesHandsTheLinkToTheShareStandIn() {
        Activity a = open(GoodDetailActivity.class, "C_FLAG", "201", "C_FLAG2", "奶粉");
        Activity m = open(MiaoshaGooddetailActivity.class, "C_FLAG", "2", "C_FLAG2", "面霜秒杀");
        // Both pages must have their detail before share is tapped, since share needs it.
        Replies.await(() -> a.findViewById(R.id.txt_name) != null && t(a, R.id.txt_name).length() > 0 && t(m, R.id.kv_shop).length() > 0);
        String[] goods = {"201", "205"};
        Activity[] pages = {a, m};
        for (int i = 0; i < 2; i++) {
            pages[i].findViewById(R.id.txt_share).performClick();
            // The started intent wraps the send intent in EXTRA_INTENT, and its text ends with the
            // goods id.
            Intent send = next(pages[i]).getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("good_id=" + goods[i]));
            toast("分享成功");
        }
    }

    /** With page 2 shown, paying or urging reloads page 1; the comment tab appends its own page 2. */
    @Test
    public void myOrdersReloadPageOneAfterPayOrUrgeAndCommentTabPages() {
        List<Map<String, Object>> received = new ArrayList<>();
        // 11 received orders, one to ship and one to pay fill more than one page of 10 in every
        // tab, including the comment tab.
        for (int k = 0; k < 11; k++) received.add(order("40"));
        order("20");
        String newest = order("11").get("id") + "";
        MyOrderActivity a = open(MyOrderActivity.class, "C_FLAG", 0);
        RecyclerView list = rows(a.findViewById(R.id.refresh_cycle));
        // Waits for page 1 of 10, scrolls to the end to trigger load-more, then waits until page 2
        // rows exist.
        Runnable page2 = () -> {
            Replies.await(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 10);
            list.scrollBy(0, 100000);
            Replies.await(() -> list.getAdapter().getItemCount() > 10 && list.findViewHolderForAdapterPosition(1) != null);
        };
        page2.run();
        // Row 0 is the newest order, status 11, so txt_comment here pays it. A RESULT_OK from the
        // pay screen reloads page 1 only.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_comment).performClick();
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, null);
        Replies.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(newest, ((MyOrderAdapter) list.getAdapter()).getItem(0).getOrder_id());
        page2.run();
        // Row 1 is the status-20 order, and urging it also reloads page 1 only.
        dlg(opens(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_comment)), R.id.txt_ensure);
        toast("平台收到您的建议，将尽快为您安排发货");
        Replies.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        a.findViewById(R.id.lly_willcommon).performClick();
        Replies.await(() -> list.getAdapter() instanceof OrderCommentAdapter);
        page2.run();
        assertTrue(list.getAdapter().getItemCount() > 10);
        // The received orders are set to status 0 when done, so later tests do not see them in the
        // comment tab.
        for (Map<String, Object> o : received) o.put("order_status", "0"); // leaves the comment list as it was
    }

    @Test
    public void groupBuySharesNothingBeforeItsDetail() {
        Activity g = open(TuangouGoodActivity.class, "C_FLAG", "99", "C_FLAG2", "团购");
        toast("活动不存在");
        // With no detail loaded, the share tap must start nothing.
        g.findViewById(R.id.txt_share).performClick();
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void groupBuyQuantityStartsAtOneOnTheNextPage() {
        int group = qty("2031");
        // The first page only raises its quantity. The second page starts at 1, so its add to cart
        // adds exactly 1.
        for (int i = 0; i < 2; i++) {
            Activity g = open(TuangouGoodActivity.class, "C_FLAG", "1", "C_FLAG2", "团购");
            Replies.await(() -> t(g, R.id.kv_shop).length() > 0);
            g.findViewById(i == 0 ? R.id.txt_add : R.id.txt_addcart).performClick();
        }
        Replies.await(() -> qty("2031") != group);
        assertEquals(group + 1, qty("2031"));
    }

    @Test
    public void groupBuyOfNoGroupSizeShowsNoProgress() {
        Map<String, Object> act = store.find("mall_groupbuys", "act_id", 2);
        // With a group size of 0, the list row and the detail show a progress of 0 and 2/0. The
        // finally block puts the size back to 10 for later tests.
        act.put("number", "0");
        try {
            Activity l = open(TuangouListActivity.class);
            ListView list = l.findViewById(R.id.my_list);
            Replies.await(() -> list.getAdapter() != null);
            assertEquals(0, ((ProgressBar) list.getAdapter().getView(1, null, list).findViewById(R.id.progressBar)).getProgress());
            Activity g = open(TuangouGoodActivity.class, "C_FLAG", "2", "C_FLAG2", "团购");
            Replies.await(() -> t(g, R.id.kv_shop).length() > 0);
            assertEquals("已购:2/0", t(g, R.id.txt_person));
            assertEquals(0, ((ProgressBar) g.findViewById(R.id.progressBar)).getProgress());
        } finally {
            act.put("number", "10");
        }
    }
}
