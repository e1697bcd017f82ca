/*
 * Tests the main screen's tabs, home list, map pick, categories, search, cart tab and Me tab
 * against ApiServer, and supplies static helpers that the other test classes import. open builds
 * and resumes an activity, and list waits for an adapter to fill. row inflates a fresh row and
 * clicks inside it. tab switches the footer, runs the main looper and returns the shown fragment.
 * Stopping and starting ApiServer mid-test makes requests fail, so the error paths run.
 */
package com.hl.yingtongquan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.hl.stub.server.ApiServer;
import com.hl.yingtongquan.Bean.*;
import com.hl.yingtongquan.Dialog.SelectAreaDialog;
import com.hl.yingtongquan.Fragment.*;
import com.hl.yingtongquan.UI.*;
import com.hy.frame.util.MyShare;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Issue 4: the tabs, home, map pick, categories, search, cart tab and Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopperHomeTest {
    private final ApiServer server = ApiServer.start();

    @After
    public void settle() {
        Replies.settle();
    }

    /**
     * A null intent becomes an explicit one built from the package and class name. setup() takes
     * the activity through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i != null ? i : new Intent().setClassName("com.hl.yingtongquan", c.getName())).setup().get();
    }

    /**
     * Each call consumes one started intent and gives null once none is left, so tests can assert
     * that nothing was started.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * String.valueOf turns a missing toast into the text null, so equals checks against it never
     * throw.
     */
    static String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The adapter view id under root (an Activity or a View) once it holds at least n rows. */
    static <T extends AdapterView<?>> T list(Object root, int id, int n) {
        T l = (root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root).findViewById(id);
        // The adapter may still be unset here. The assert fails the test if the wait ended with
        // fewer than n rows.
        Replies.await(() -> l.getAdapter() != null && l.getAdapter().getCount() >= n);
        assertTrue(l.getAdapter().getCount() >= n);
        return l;
    }

    static void row(AdapterView<?> l, int i, int id) {
        // getView with no convertView inflates a new row bound to item i, so row i can be clicked
        // even when it is not laid out on screen.
        l.getAdapter().getView(i, null, l).findViewById(id).performClick();
    }

    static String shop(AdapterView<?> l, int i) {
        return ((MainNearShopList) l.getAdapter().getItem(i)).getShopname();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static MainActivity home() {
        MainActivity a = open(MainActivity.class, null);
        list(a, R.id.my_list, 1);
        return a;
    }

    /**
     * Idling the main looper lets the tab switch's fragment transaction run. The first
     * BaseFragment that isn't hidden is the current tab, or null if there is none.
     */
    static Fragment tab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.main_groupFooter)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.hy.frame.common.BaseFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Tab 2 shows the category fragment and also dials a number. Back from another tab returns to
     * the same home fragment. At home, the first back only toasts, and the second starts the
     * launcher's home intent.
     */
    @Test
    public void tabsCallAndBack() {
        Session.shopper();
        MainActivity a = home();
        Fragment home = tab(a, 0);
        assertTrue(tab(a, 1) instanceof TypeFragment);
        assertTrue(tab(a, 2) instanceof TypeFragment);
        assertEquals("tel:000 0000 0000", next(a).getDataString());
        assertTrue(tab(a, 3) instanceof ShopCarFragment);
        assertTrue(tab(a, 4) instanceof MeFragment);
        a.onBackPressed();
        assertSame(home, tab(a, 0));
        a.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        a.onBackPressed();
        assertTrue(next(a).hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Setup asks for coarse location; granting it makes the home locate again and refill the
     * cleared label. After the activity is destroyed with requests in flight, no receiver for
     * MainActivty may remain.
     */
    @Test
    public void mainAsksForLocationLocatesOnceGrantedAndLetsGoOfItsReceiver() {
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        String[] asked = shadowOf(c.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        TextView where = c.get().findViewById(R.id.txt_location);
        Replies.settle();
        where.setText("");
        c.get().onRequestPermissionsResult(0, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Replies.await(() -> where.length() > 0); // the home locates again
        assertTrue(where.length() > 0);
        synchronized (server.store) { // the home asks again and goes before the replies land
            ((MainFragment) tab(c.get(), 0)).onRefresh(null);
            c.destroy();
        }
        Replies.settle(); // they land on the destroyed home and are dropped
        assertTrue(shadowOf(c.get().getApplication()).getRegisteredReceivers().stream().noneMatch(w -> w.intentFilter.hasAction("MainActivty")));
    }

    @Test
    public void homeShowsStoreRefreshesAndPages() {
        MainActivity a = home();
        ListView l = list(a, R.id.my_list, 4);
        for (int id : new int[]{R.id.myscroll1, R.id.myscroll2}) {
            ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(id)).getChildAt(0);
            Replies.await(() -> banner.getAdapter().getCount() == 2);
            assertEquals(2, banner.getAdapter().getCount());
        }
        // txt9 must show the eighth category under pid 3036, read from the store.
        ShopperGoodsTest.await(a, R.id.txt9, (String) server.store.where("categories", "pid", "3036").get(7).get("name"));
        assertEquals("贝贝母婴生活馆", shop(l, 0));
        ScrollView sv = (ScrollView) l.getParent().getParent();
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        ViewGroup refresh = a.findViewById(R.id.refresh);
        ApiServer.stop(); // the first load-more fails while the server is down; the next asks for page 2 again
        for (int i = 0; i < 2; i++) {
            // A press at y 500 moved to y 100 drags 400 px upward from the list's end. Each pass
            // waits until the request is answered and then starts the server, so only the first
            // pass fails.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
            Replies.await(Replies::answered);
            ApiServer.start();
        }
        // Paging is done once the list holds every shop in the store; a refresh afterwards starts
        // over at 4 shops.
        list(a, R.id.my_list, server.store.table("shops").size());
        ((MainFragment) tab(a, 0)).onRefresh(null);
        Replies.await(() -> l.getCount() == 4);
        assertEquals(4, l.getCount());
    }

    /**
     * The pick runs from the home label to MapActivity and then MapSearchActivity. It comes back
     * with the first result, goes through a SelectAreaDialog choice, and returns to the home. The
     * home's list is then reordered from the new place, and its label shows the chosen address.
     */
    @Test
    public void mapPickMovesLabelAndShopOrder() {
        MainActivity a = home();
        a.findViewById(R.id.txt_location).performClick();
        Intent toMap = next(a);
        MapActivity map = open(MapActivity.class, toMap);
        map.findViewById(R.id.lly_search).performClick();
        Intent toSearch = next(map);
        MapSearchActivity search = open(MapSearchActivity.class, toSearch);
        ((EditText) search.findViewById(R.id.edit_search)).setText("世界之窗");
        list(search, R.id.list, 1).performItemClick(null, 0, 0);
        // Results are handed back with receiveResult, since Robolectric does not stack these
        // activities.
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        list(Replies.dialog(SelectAreaDialog.class).getWindow().getDecorView(), R.id.list, 1).performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        ListView l = a.findViewById(R.id.my_list);
        Replies.await(() -> "南山亲子摄影".equals(shop(l, 0)));
        assertEquals("南山亲子摄影", shop(l, 0));
        assertEquals("南山区深南大道9037号世界之窗", text(a.getWindow().getDecorView(), R.id.txt_location));
    }

    /**
     * The first city in the list becomes the map's label.
     */
    @Test
    public void mapLabelPicksACity() {
        MapActivity map = open(MapActivity.class, null);
        map.findViewById(R.id.txt_location).performClick();
        Intent toCity = next(map);
        LocationSelectActivity pick = open(LocationSelectActivity.class, toCity);
        list(pick, R.id.list_city, 1).performItemClick(null, 0, 0);
        shadowOf(map).receiveResult(toCity, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("北京市", text(map.getWindow().getDecorView(), R.id.txt_location));
    }

    /**
     * One history row is saved to searchin.db first. Typing and clearing must leave it listed, and
     * with text typed, a tap on it still returns its key.
     */
    @Test
    public void mapSearchHistoryRowsStayWhileTyping() throws Exception {
        MapSearchBean saved = new MapSearchBean();
        saved.setUid("h1");
        saved.setKey("世界之窗");
        com.lidroid.xutils.DbUtils.create(org.robolectric.RuntimeEnvironment.getApplication(), "searchin.db").save(saved);
        MapSearchActivity search = open(MapSearchActivity.class, null);
        EditText edit = search.findViewById(R.id.edit_search);
        ListView l = list(search, R.id.list, 1);
        edit.setText("深");
        edit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, l.getAdapter().getCount());
        edit.setText("深");
        l.performItemClick(null, 0, 0);
        assertEquals("世界之窗", shadowOf(search).getResultIntent().getStringExtra("key"));
    }

    /**
     * The fourth tile of the category tab lists two shops, and a shop row opens with C_FLAG 4. A
     * pull to refresh ends with the indicator off. From home, a tile opens SecondActivity, whose
     * second entry lists one shop.
     */
    @Test
    public void categoriesAndTilesLeadToShopLists() {
        MainActivity a = home();
        View type = tab(a, 1).getView();
        assertEquals(2, list(type, R.id.recycle_list, 2).getCount());
        row(list(type, R.id.refresh_grid, 8), 3, R.id.lly_click);
        ShopListActivity shops = open(ShopListActivity.class, next(a));
        ListView l = list(shops, R.id.recycle_refresh, 2);
        assertEquals("贝贝母婴生活馆 华强北童装城", shop(l, 0) + " " + shop(l, 1));
        row(l, 1, R.id.lly_clicks);
        assertEquals("4", next(shops).getStringExtra("C_FLAG"));
        SmartRefreshLayout refresh = shops.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        shops.onRefresh(refresh);
        Replies.await(() -> !refresh.isRefreshing());
        assertFalse(refresh.isRefreshing());
        tab(a, 0);
        // A tile opens its category once the home's icon request, the last of its chain, has been answered.
        ShopperGoodsTest.await(a, R.id.txt1, (String) server.store.where("categories", "pid", "3036").get(0).get("name"));
        a.findViewById(R.id.lly1).performClick();
        SecondActivity second = open(SecondActivity.class, next(a));
        row(list(second, R.id.grid, 2), 1, R.id.lly_click);
        l = list(open(ShopListActivity.class, next(second)), R.id.recycle_refresh, 1);
        assertEquals("好孩子儿童乐园 1", shop(l, 0) + " " + l.getCount());
    }

    /**
     * A failed category load toasts, yet the tab still shows when it is chosen again.
     */
    @Test
    public void categoriesShownAgainAfterTheirRequestFailed() {
        MainActivity a = home();
        ApiServer.stop();
        tab(a, 1);
        Replies.await(() -> "网络连接失败".equals(toast()));
        tab(a, 0);
        assertTrue(tab(a, 1).isVisible());
    }

    /**
     * Returns the started intent, or null when the search was refused.
     */
    static Intent search(SearchActivity s, String word) {
        ((EditText) s.findViewById(R.id.edit_search)).setText(word);
        s.findViewById(R.id.txt_search).performClick();
        return next(s);
    }

    /**
     * With C_FLAG3 main the search finds shops, otherwise goods, and an empty word starts nothing.
     * A search is kept as history, listed by both a new screen and the existing one. Clearing it
     * through the dialog empties the list and hides txt_clean on the next screen. A word with no
     * goods toasts and shows txt_nodata.
     */
    @Test
    public void searchShopsGoodsAndHistory() {
        Intent main = new Intent().setClassName("com.hl.yingtongquan", SearchActivity.class.getName()).putExtra("C_FLAG3", "main");
        SearchActivity s = open(SearchActivity.class, main);
        assertNull(search(s, ""));
        assertEquals("请输入要搜索的内容", toast());
        assertEquals("华强北童装城", shop(list(open(ShopListActivity.class, search(s, "童装")), R.id.recycle_refresh, 1), 0));
        assertEquals("童装", ((SearchBean) list(open(SearchActivity.class, main), R.id.list, 1).getItemAtPosition(0)).getName());
        assertEquals("童装", ((SearchBean) list(s, R.id.list, 1).getItemAtPosition(0)).getName());
        s.findViewById(R.id.txt_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ensure).performClick();
        assertEquals(0, ((ListView) s.findViewById(R.id.list)).getCount());
        assertFalse(open(SearchActivity.class, main).findViewById(R.id.txt_clean).isShown());
        Intent goods = search(open(SearchActivity.class, null), "奶粉");
        AdapterView<?> grid = list(open(SearchListActivity.class, goods), R.id.refresh_grid, 1);
        assertEquals("飞鹤星飞帆婴儿奶粉3段", ((GoodDeailBean) grid.getItemAtPosition(0)).getGoods_name());
        SearchListActivity none = open(SearchListActivity.class, goods.putExtra("C_FLAG", "火箭"));
        Replies.await(() -> "没有找到相关商品".equals(toast()));
        assertEquals("没有找到相关商品", toast());
        assertTrue(none.findViewById(R.id.txt_nodata).isShown());
    }

    /**
     * The user is seeded without Session, so only the token is set. An empty cart toasts and shows
     * lly_nodata. After rows from shops 4 and 1 and a tab switch, two shop rows show with shop 4
     * first, and shop 1's row opens with C_FLAG 1.
     */
    @Test
    public void cartTabGroupsByShop() {
        Object user = server.store.insert("users", new HashMap<>(Map.of("form", "1", "token", "cart4"))).get("id");
        new MyShare(org.robolectric.RuntimeEnvironment.getApplication()).putString("USER_TOKEN2", "cart4");
        MainActivity a = home();
        View cart = tab(a, 3).getView();
        Replies.await(() -> "购物车还是空的".equals(toast()));
        assertEquals("购物车还是空的", toast());
        assertTrue(cart.findViewById(R.id.lly_nodata).isShown());
        for (int[] r : new int[][]{{4, 7}, {1, 1}, {1, 2}}) {
            server.store.insert("carts", new HashMap<>(Map.of("user_id", user, "shop_id", r[0], "goods_id", r[1], "quantity", 1)));
        }
        tab(a, 0);
        tab(a, 3);
        RecyclerView rv = cart.findViewById(R.id.recycle_refresh);
        Replies.await(() -> rv.getChildCount() == 2);
        assertEquals("华强北童装城", text(rv.getChildAt(0), R.id.txt_shopname));
        assertEquals("￥129.00", text(rv.getChildAt(1), R.id.txt_price2));
        rv.getChildAt(1).findViewById(R.id.lly_click).performClick();
        assertEquals("1", next(a).getStringExtra("C_FLAG"));
    }

    /**
     * The Me tab's name, phone and balance match the logged-in user's row, and its grid has eight
     * entries. Each icon opens its screen. With the server down, a refresh toasts and stops the
     * indicator. After logging out, the tab toasts and starts LoginActivity.
     */
    @Test
    public void meTabShowsUserGoodsAndMenu() {
        Session.shopper();
        Map<String, Object> u = server.store.find("users", "tel", "13800000001");
        MainActivity a = home();
        View me = tab(a, 4).getView();
        AdapterView<?> grid = list(me, R.id.my_grid, 8);
        Replies.await(() -> !text(me, R.id.txt_name).isEmpty());
        assertEquals(u.get("user_name") + " " + u.get("tel") + " " + u.get("user_money"),
                text(me, R.id.txt_name) + " " + text(me, R.id.txt_tel) + " " + text(me, R.id.txt_money));
        assertEquals(8, grid.getCount());
        row(grid, 0, R.id.lly_click);
        assertEquals("1", next(a).getStringExtra("C_FLAG"));
        int[] ids = {R.id.img_setting, R.id.img_chat, R.id.nav1, R.id.nav5, R.id.nav6};
        Class<?>[] to = {SettingActivity.class, MsgOsActivity.class, MyOrderActivity.class, GoodsSaveActivity.class, AddressManagerActivity.class};
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            assertEquals(to[i].getName(), next(a).getComponent().getClassName());
        }
        me.findViewById(R.id.nav13).performClick();
        assertEquals("功能还在开发中...", toast());
        SmartRefreshLayout refresh = me.findViewById(R.id.refresh);
        ApiServer.stop();
        refresh.setRefreshing(true);
        ((MeFragment) tab(a, 4)).onRefresh(refresh);
        Replies.await(() -> "网络连接失败".equals(toast()));
        assertEquals("网络连接失败 false", toast() + " " + refresh.isRefreshing());
        ApiServer.start();
        com.hl.yingtongquan.Utils.ComUtil_user.loginOut(a);
        MainActivity out = home();
        tab(out, 4);
        Replies.await(() -> "您还未登录".equals(toast()));
        assertEquals(com.hl.yingtongquan.Pwd.LoginActivity.class.getName(), next(out).getComponent().getClassName());
    }
}
