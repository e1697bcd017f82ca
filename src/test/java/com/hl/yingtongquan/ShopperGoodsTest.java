/*
 * Drives the shopper's storefront, shop, coupon, goods, favourites and cart screens against
 * ApiServer. Each test seeds server.store and opens a screen with at(), passing a shop or goods
 * id. It then taps views and waits with Replies.await for the asynchronous replies. Finally it
 * checks both the text shown and the store rows the server changed. The static helpers are reused
 * by ShopperOrdersTest, and settle() after each test lets pending replies land before the next
 * test starts.
 */
package com.hl.yingtongquan;

import static com.hl.yingtongquan.ShopperHomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.hl.stub.server.ApiServer;
import com.hl.yingtongquan.Bean.ShopdetailThreeBean;
import com.hl.yingtongquan.UI.*;
import com.hy.frame.util.MyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** Issue 5: storefront, shop info, shop coupons, goods detail, favourites, cart tab, per-shop cart, old goods detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopperGoodsTest {
    /**
     * JUnit makes one instance per test, so ApiServer.start() runs before every test body.
     */
    private final ApiServer server = ApiServer.start();

    @After
    public void settle() {
        Replies.settle();
    }

    /**
     * Puts token under USER_TOKEN2 and inserts a user with form 1 that carries it; the returned id
     * is the user_id for seeded rows. The HashMap wraps Map.of because maps from Map.of can't be
     * changed.
     */
    Object user(String token) {
        new MyShare(RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", token);
        return server.store.insert("users", new HashMap<>(Map.of("form", "1", "token", token))).get("id");
    }

    void cart(Object u, int shop, int spec, int qty) {
        server.store.insert("carts", new HashMap<>(Map.of("user_id", u, "shop_id", shop, "spec_id", spec, "quantity", qty)));
    }

    static <T extends Activity> T at(Class<T> c, String id) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("C_FLAG", id).putExtra("C_FLAG2", true));
    }

    static String t(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * After the wait, assertEquals makes a mismatch fail with both texts shown.
     */
    static void await(Activity a, int id, String s) {
        Replies.await(() -> s.equals(t(a, id)));
        assertEquals(s, t(a, id));
    }

    /** The framework header's view i (2 right icon, 3 right text). */
    static View header(Activity a, int i) {
        // Goes from the content view to the activity's root layout, then to its first child, the
        // header bar, then to that bar's child i.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    /**
     * Class name and C_FLAG are compared as one string, e.g. the EnsureOrderActivity name followed
     * by 1. If nothing was started, next() gives null and getComponent throws.
     */
    static void opens(Activity a, Class<?> c, String flag) {
        Intent i = next(a);
        assertEquals(c.getName() + flag, i.getComponent().getClassName() + i.getStringExtra("C_FLAG"));
    }

    /**
     * The first goods of category group 2 costs 129.00. The taps +, +, − give 1, 2, then 1 item,
     * and the store keeps quantity 1. Adding a spec from the dialog to that one item makes 277.00,
     * so that spec costs 277.00 − 129.00 = 148.00. After logging out, a tap is refused and the
     * storefront closes.
     */
    @Test
    public void storefrontCartBarAndSpecs() {
        Object u = user("sf5");
        ShopDetailGoodActivity a = at(ShopDetailGoodActivity.class, "1");
        AdapterView<?> grid = list(a, R.id.list_two, 1);
        assertEquals("飞鹤星飞帆婴儿奶粉3段", ((ShopdetailThreeBean) grid.getItemAtPosition(0)).getGoods_name());
        click(a, R.id.txt_commit);
        assertEquals("请至少选择一件商品", toast());
        ((ExpandableListView) a.findViewById(R.id.list_one)).performItemClick(null, 2, 0);
        assertEquals(2, grid.getCount());
        String[] lines = {"已购买1件商品;共129.00元", "已购买2件商品;共258.00元", "已购买1件商品;共129.00元"};
        int[] taps = {R.id.lly_right, R.id.lly_right, R.id.lly_left};
        for (int i = 0; i < 3; i++) {
            row(grid, 0, taps[i]);
            await(a, R.id.txt_price, lines[i]);
        }
        assertEquals(1L, ((Number) server.store.where("carts", "user_id", u).get(0).get("quantity")).longValue());
        ((ExpandableListView) a.findViewById(R.id.list_one)).performItemClick(null, 1, 0);
        row(grid, 0, R.id.txt_select);
        row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.my_list), 1, R.id.txt_add);
        await(a, R.id.txt_price, "已购买2件商品;共277.00元");
        click(a, R.id.txt_commit);
        opens(a, EnsureOrderActivity.class, "1");
        click(a, R.id.img_shophead);
        opens(a, ShopDetailActivity.class, "1");
        com.hl.yingtongquan.Utils.ComUtil_user.loginOut(a);
        row(grid, 0, R.id.lly_right);
        assertEquals("未登录，请先登录", toast());
        assertTrue(a.isFinishing());
    }

    /**
     * Without extras both detail screens finish at once. With the store held, the cart bar still
     * opens ShopCarActivity for shop 1 without the shop's reply.
     */
    @Test
    public void storefrontWithoutExtrasOrShopYet() {
        assertTrue(open(ShopDetailGoodActivity.class, null).isFinishing() && open(OldGoodDetailActivity.class, null).isFinishing());
        user("sn5");
        synchronized (server.store) { // the cart bar is tapped before the shop has answered
            ShopDetailGoodActivity a = at(ShopDetailGoodActivity.class, "1");
            click(a, R.id.lly_shopcar);
            opens(a, ShopCarActivity.class, "1");
        }
    }

    @Test
    public void shopInfo() {
        ShopDetailActivity a = at(ShopDetailActivity.class, "1");
        await(a, R.id.txt_tel, "0755-83000001");
        assertEquals("贝贝母婴生活馆 开店时间:09:00-21:00 福田区深南大道1001号 4.8分", t(a, R.id.txt_shopname) + " "
                + t(a, R.id.txt_opentime) + " " + t(a, R.id.txt_addr) + " " + t(a, R.id.txt_score));
        // A 4.8 score lights the fifth star of the rating bar.
        ImageView star5 = (ImageView) ((ViewGroup) a.findViewById(R.id.rb)).getChildAt(4);
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star5.getDrawable()).getCreatedFromResId());
    }

    /**
     * Taking the second of two coupons flips only that row's label and stores one user_coupons row
     * with type_id 2.
     */
    @Test
    public void shopCouponTaken() {
        Object u = user("cp5");
        ShopCouponActivity a = at(ShopCouponActivity.class, "1");
        RecyclerView rv = a.findViewById(R.id.recycle_refresh);
        Replies.await(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).findViewById(R.id.txt_min).performClick();
        Replies.await(() -> "已领取".equals(text(rv.getChildAt(1), R.id.txt_min)));
        assertEquals("点击领取 已领取", text(rv.getChildAt(0), R.id.txt_min) + " " + text(rv.getChildAt(1), R.id.txt_min));
        assertEquals(2L, ((Number) server.store.where("user_coupons", "user_id", u).get(0).get("type_id")).longValue());
    }

    /**
     * Buying before choosing any quantity is refused. The favourite button toggles: one favourites
     * row after the first tap, none after the second. After + the quantity is 1, and buying opens
     * EnsureOrderActivity with C_FLAG 1.
     */
    @Test
    public void goodsDetailFollowCartBuy() {
        Object u = user("gd5");
        GooddetailActivity a = at(GooddetailActivity.class, "2");
        list(a, R.id.my_list, 2);
        com.hy.frame.view.KeyValueView kv = a.findViewById(R.id.kv_price);
        assertEquals("帮宝适超薄纸尿裤L码 129.00 库存80 月销量305笔 宝贝评价(2)", t(a, R.id.txt_name) + " " + kv.getTxtKey().getText() + " "
                + kv.getTxtValue().getText() + " " + t(a, R.id.txt_xiaoliang) + " " + t(a, R.id.txt_comment));
        assertEquals(2, ((android.support.v4.view.ViewPager) ((ViewGroup) a.findViewById(R.id.my_scroll)).getChildAt(0)).getAdapter().getCount());
        click(a, R.id.txt_buy);
        assertEquals("还没有加入购物车，请选择加入购物车的数量", toast());
        for (String s : new String[]{"保存成功", "取消成功"}) {
            click(a, R.id.nav_save);
            Replies.await(() -> s.equals(toast()));
            assertEquals(s.equals("保存成功") ? 1 : 0, server.store.where("favourites", "user_id", u).size());
        }
        click(a, R.id.txt_add);
        await(a, R.id.txt_buynum, "1");
        click(a, R.id.txt_buy);
        opens(a, EnsureOrderActivity.class, "1");
    }

    /**
     * A goods with no images still shows and shares. For goods 98, absent from the store, the old
     * detail toasts, and its add and share then start nothing and add no cart row.
     */
    @Test
    public void goodsWithoutPicturesOrDetail() {
        Object u = user("np5");
        Object g = server.store.insert("goods", new HashMap<>(Map.of("shop_id", 99, "goods_name", "无图商品", "images", List.of()))).get("id");
        server.store.insert("specs", new HashMap<>(Map.of("goods_id", g, "price", "1.00")));
        GooddetailActivity a = at(GooddetailActivity.class, "" + g);
        await(a, R.id.txt_name, "无图商品");
        click(a, R.id.txt_share);
        assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());
        OldGoodDetailActivity o = at(OldGoodDetailActivity.class, "98"); // a goods no longer sold
        Replies.await(() -> "商品不存在".equals(toast()));
        click(o, R.id.txt_add);
        click(o, R.id.txt_share);
        assertNull(next(o));
        assertEquals(0, server.store.where("carts", "user_id", u).size());
    }

    /** Ticks favourite row i once the list has been laid out again. */
    static void check(RecyclerView rv, int i) {
        // Waiting for layout makes child i the row bound after the last reload, not a view about
        // to be rebound.
        Replies.await(() -> !rv.isLayoutRequested());
        rv.getChildAt(i).findViewById(R.id.lly_check).performClick();
    }

    /**
     * An empty cart for shop 2 toasts and closes. On goods 1, at quantity 0, confirming the buy
     * dialog is refused.
     */
    @Test
    public void emptyCartAndSpecBuyChecks() {
        user("ec5");
        ShopCarActivity c = at(ShopCarActivity.class, "2");
        Replies.await(c::isFinishing);
        assertEquals("购物车还是空的", toast());
        GooddetailActivity a = at(GooddetailActivity.class, "1");
        await(a, R.id.txt_buynum, "0");
        click(a, R.id.txt_buy);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure).performClick();
        assertEquals("还没有添加商品哦", toast());
    }

    /**
     * Favourites list newest first, so row 0 opens goods 3. The header's right text switches to
     * choosing. Deleting one ticked row leaves two stored, and deleting both empties the store and
     * shows txt_data.
     */
    @Test
    public void favouritesDeleteChosenThenAll() {
        Object u = user("fv5");
        for (int g = 1; g <= 3; g++) {
            server.store.insert("favourites", new HashMap<>(Map.of("user_id", u, "goods_id", g)));
        }
        GoodsSaveActivity a = open(GoodsSaveActivity.class, null);
        RecyclerView rv = (RecyclerView) ((ViewGroup) a.findViewById(R.id.recycle_refresh)).getChildAt(1);
        Replies.await(() -> rv.getChildCount() == 3);
        rv.getChildAt(0).performClick();
        opens(a, GooddetailActivity.class, "3");
        header(a, 3).performClick();
        check(rv, 0);
        click(a, R.id.btn_delete);
        Replies.await(() -> rv.getChildCount() == 2);
        assertEquals(2, server.store.where("favourites", "user_id", u).size());
        check(rv, 0);
        check(rv, 1);
        click(a, R.id.btn_delete);
        Replies.await(() -> a.findViewById(R.id.txt_data).isShown());
        assertEquals(0, server.store.where("favourites", "user_id", u).size());
    }

    /**
     * Two shops give two rows. Once the rows are removed from the store, leaving the tab and
     * coming back reloads it: the empty view shows and the stale list is hidden.
     */
    @Test
    public void cartTabListsShopsThenNothingStale() {
        Object u = user("ct5");
        for (int spec = 1; spec <= 4; spec++) {
            cart(u, 1, spec, 1);
        }
        cart(u, 4, 8, 2);
        MainActivity a = home();
        View tab = tab(a, 3).getView();
        RecyclerView rv = tab.findViewById(R.id.recycle_refresh);
        Replies.await(() -> rv.getChildCount() == 2);
        assertEquals("贝贝母婴生活馆 ￥19.90", text(rv.getChildAt(0), R.id.txt_shopname) + " " + text(rv.getChildAt(0), R.id.txt_price4));
        server.store.table("carts").removeAll(server.store.where("carts", "user_id", u));
        tab(a, 0);
        tab(a, 3);
        Replies.await(() -> tab.findViewById(R.id.lly_nodata).isShown());
        assertFalse(rv.isShown());
    }

    /**
     * Spec 3 ×2 and spec 4 ×1 show 3 items for 277.90. + on row 0 gives 406.90, so spec 3 costs
     * 129.00 and spec 4 costs 277.90 − 258.00 = 19.90. − on row 1 drops spec 4 to zero: 3 × 129.00
     * = 387.00 with one row left. Clearing from the header icon, once confirmed, empties the
     * stored cart and closes the screen.
     */
    @Test
    public void shopCartChangeCheckoutClear() {
        Object u = user("sc5");
        cart(u, 1, 3, 2);
        cart(u, 1, 4, 1);
        ShopCarActivity a = at(ShopCarActivity.class, "1");
        ListView l = list(a, R.id.my_list, 2);
        assertEquals("已选3件,共277.90元", t(a, R.id.txt_num));
        row(l, 0, R.id.tv_add);
        await(a, R.id.txt_num, "已选4件,共406.90元");
        row(l, 1, R.id.tv_reduce);
        await(a, R.id.txt_num, "已选3件,共387.00元");
        assertEquals(1, l.getCount());
        click(a, R.id.txt_commit);
        opens(a, EnsureOrderActivity.class, "1");
        header(a, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ensure).performClick();
        Replies.await(a::isFinishing);
        assertEquals("清理成功", toast());
        assertEquals(0, server.store.where("carts", "user_id", u).size());
    }

    /**
     * The tabs build their views on demand: the first loads goods 1's detail page into a WebView,
     * and the second lists its comments.
     */
    @Test
    public void oldGoodsDetailTabs() {
        user("od5");
        OldGoodDetailActivity a = at(OldGoodDetailActivity.class, "1");
        await(a, R.id.txt_name, "飞鹤星飞帆婴儿奶粉3段");
        click(a, R.id.lly_Importe);
        Replies.await(() -> a.findViewById(R.id.x5_webview) != null);
        assertEquals("http://127.0.0.1:18080/api/goods/goods_detail/goods_id/1", shadowOf((WebView) a.findViewById(R.id.x5_webview)).getLastLoadedUrl());
        click(a, R.id.lly_Purchasing);
        Replies.await(() -> a.findViewById(R.id.my_list) != null);
        ListView l = list(a, R.id.my_list, 2);
        assertEquals("物流很快，日期新鲜", text(l.getAdapter().getView(0, null, l), R.id.txt_content));
    }
}
