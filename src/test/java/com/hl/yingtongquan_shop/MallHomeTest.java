/*
 * Robolectric tests for the mall home screen, its footer tabs, its featured, discover and category
 * pages, the sale lists and the city picker, all run against the in-process ApiServer and its
 * store. Each test opens an activity through open, which signs in with Session.mall first, then
 * uses Replies.await to wait on replies before asserting. Rows are added straight into ApiServer's
 * store to shape what the pages load. The failing helper swaps one api2 service for one that
 * throws, so tests can check that a failed page is fetched again on the next load-more. Tests that
 * change seeded rows put them back in finally blocks, because the same store serves later tests.
 */
package com.hl.yingtongquan_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.hl.stub.server.ApiServer;
import com.hl.yingtongquan.*;
import com.hl.yingtongquan_shop.Activity.*;
import com.hl.yingtongquan_shop.Activity.MainActivity;
import com.hl.yingtongquan_shop.Activity.MiaoshaGood.*;
import com.hl.yingtongquan_shop.Activity.TuangouGood.*;
import com.hl.yingtongquan_shop.Bean.Main.MainGoodBean;
import com.hl.yingtongquan_shop.Fragment.*;
import com.hl.yingtongquan_shop.Util.PicUtil.ImagePagerActivity;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {
    @After
    public void settle() {
        Replies.settle();
    }

    /**
     * Extras come as key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException when i
     * + 1 is read. Session.mall runs before the build, and setup() takes the activity through
     * create, start and resume, so the screen has already sent its first requests when it is
     * returned.
     */
    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Session.mall();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Answers -1 when no adapter is set yet, which keeps a list that has not loaded apart from one
     * that loaded 0 rows.
     */
    private static int count(View list) {
        return ((AdapterView<?>) list).getAdapter() == null ? -1 : ((AdapterView<?>) list).getCount();
    }

    /**
     * Same -1 rule as count, for a RecyclerView.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Runs every task queued on the main looper, such as posted fragment transactions and click
     * handlers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks footer tab i and answers the page then shown. */
    private static Fragment tab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.main_groupFooter)).getChildAt(i).performClick();
        // The looper is idled inside shown, so the fragment switch queued by the click has already
        // been committed when visibility is checked.
        return shown(a);
    }

    /**
     * Answers the first visible fragment of the activity's manager. The get() throws
     * NoSuchElementException if none is visible.
     */
    private static Fragment shown(MainActivity a) {
        idle();
        return a.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().get();
    }

    /**
     * A TabLayout's first child is the strip that holds the tab views, so child i of it is the
     * view for tab i.
     */
    private static void clickTab(View tabs, int i) {
        ((ViewGroup) ((TabLayout) tabs).getChildAt(0)).getChildAt(i).performClick();
    }

    /** Taps view id in row i of list and answers the started screen's C_FLAG and class. */
    private static String tapRow(Activity a, View list, int i, int id) {
        ((AdapterView<?>) list).getAdapter().getView(i, null, (ViewGroup) list).findViewById(id).performClick();
        // A fresh row is inflated through getView(i, null, list), so the click runs that row's own
        // listener. If nothing was started, next is null and this line throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next.getStringExtra("C_FLAG") + " " + next.getComponent().getClassName();
    }

    /** Adds rows to a table of the server stand-in's store. */
    private static void add(String table, Object... kv) {
        // Keys sit at even positions and must be Strings. Values are stored as given, with no
        // conversion.
        Map<String, Object> row = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        ApiServer.start().store.table(table).add(row);
    }

    /**
     * Runs step with the mall host's service answering an error, as on a lost connection: after the replies already
     * due, until every reply to step is handled.
     */
    private static void failing(String service, Runnable step) {
        // Replies already due are settled first, so they are answered by the real service and not
        // by the failing one.
        Replies.settle();
        Map<String, ApiServer.Service> api = ApiServer.start().api2;
        // put answers the service it replaced, which the finally block puts back even when step
        // throws.
        ApiServer.Service real = api.put(service, (store, req) -> {
            throw new ApiServer.Fail("网络连接失败");
        });
        try {
            step.run();
            Replies.settle();
        } finally {
            api.put(service, real);
        }
    }

    /**
     * Answers the first users row with this tel. get(0) throws if no such row exists.
     */
    private static Map<String, Object> user() {
        return ApiServer.start().store.where("users", "tel", "13800000002").get(0);
    }

    /**
     * Tabs are clicked from 4 down to 0, so each click moves away from a different page. After
     * that, back from tab 2 returns to the home page, and a second back only raises the toast
     * asking for one more press.
     */
    @Test
    public void footerTabsShowTheirPagesAndBackGoesHomeThenAsksAgain() {
        MainActivity a = open(MainActivity.class);
        Class<?>[] pages = {MainFragment.class, SelectFragment.class, FindFragment.class, BuyCartFragment.class, MineFragment.class};
        for (int i = 4; i >= 0; i--) {
            assertEquals(pages[i], tab(a, i).getClass());
        }
        tab(a, 2);
        a.onBackPressed();
        assertEquals(MainFragment.class, tab(a, 0).getClass());
        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsStoreDataLoadsMoreAndOpensCategoryPagesAndSales() {
        MainActivity a = open(MainActivity.class);
        // The home page is taken as fragment 0 of the activity. Its first category page is the
        // child added under tag "11".
        Fragment main = a.getSupportFragmentManager().getFragments().get(0);
        Main_OneFragment one = (Main_OneFragment) main.getChildFragmentManager().findFragmentByTag("11");
        View v = one.getView();
        Replies.await(() -> count(v.findViewById(R.id.my_list)) == 2);
        assertEquals(2, ((ViewPager) ((ViewGroup) v.findViewById(R.id.my_scroll)).getChildAt(0)).getAdapter().getCount());
        assertEquals(8, count(v.findViewById(R.id.grid_type)));
        assertEquals(2, count(v.findViewById(R.id.list_miaosha)));
        assertEquals(6, count(v.findViewById(R.id.grid)));
        // The first load-more fails. The next one must still bring page 2, so the grid grows from
        // 6 to 8.
        failing("GOODSINDEX", () -> one.onLoadmore(null));
        one.onLoadmore(null);
        Replies.await(() -> count(v.findViewById(R.id.grid)) == 8);
        assertEquals(8, count(v.findViewById(R.id.grid)));
        v.findViewById(R.id.img1).performClick();
        assertEquals(MiaoshaListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // tapRow answers the started screen's C_FLAG and class name joined by a space. Here,
        // tapping the grab button on sale row 1 starts the flash-sale detail with flag 2.
        assertEquals("2 " + MiaoshaGooddetailActivity.class.getName(), tapRow(a, v.findViewById(R.id.list_miaosha), 1, R.id.txt_btngrab));
        assertEquals("1 " + TuangouGoodActivity.class.getName(), tapRow(a, v.findViewById(R.id.my_list), 0, R.id.lly_tuangouclick));
        // The category tabs come from the page's own request, apart from the home list's.
        TabLayout tabs = main.getView().findViewById(R.id.tab);
        Replies.await(() -> tabs.getTabCount() > 1);
        clickTab(tabs, 1);
        idle();
        // Choosing tab 1 adds the second category page under tag "22". Its grid of 4 goods and 2
        // types come from that page's own request.
        View two = main.getChildFragmentManager().findFragmentByTag("22").getView();
        Replies.await(() -> count(two.findViewById(R.id.grid)) == 4);
        assertEquals(2, count(two.findViewById(R.id.grid_type)));
        // The price order puts the cheapest first.
        clickTab(two.findViewById(R.id.tab2), 2);
        Replies.await(() -> "婴儿纸尿裤M码".equals(first(two.findViewById(R.id.grid))));
        assertEquals("婴儿纸尿裤M码", first(two.findViewById(R.id.grid)));
    }

    /**
     * Answers the goods name of the grid's first item. The cast fails if the adapter holds another
     * bean type.
     */
    private static String first(View grid) {
        return ((MainGoodBean.ResultBean) ((AdapterView<?>) grid).getItemAtPosition(0)).getGoods_name();
    }

    @Test
    public void homeGoesOnPastAFailedRequestAndTabsFollowFewerCategories() {
        // An array holds the activities because the lambdas given to failing can only assign into
        // an effectively final variable.
        MainActivity[] a = new MainActivity[2];
        // With the goods request failing while the home opens, the flash-sale list must still fill
        // with its 2 rows.
        failing("GOODSINDEX", () -> a[0] = open(MainActivity.class));
        Replies.await(() -> count(a[0].findViewById(R.id.list_miaosha)) == 2);
        assertEquals(2, count(a[0].findViewById(R.id.list_miaosha)));
        // With the home-index request failing, no banner is loaded, so the click on my_scroll
        // below must start no activity.
        failing("LZINDEX", () -> a[1] = open(MainActivity.class));
        // With no banner a tap on the banner opens nothing.
        shadowOf(a[1]).clearNextStartedActivities();
        a[1].findViewById(R.id.my_scroll).performClick();
        assertEquals(null, shadowOf(a[1]).getNextStartedActivity());
        // The categories under pid 1 from index 3 on are moved to the top level. The tab bar then
        // shows 4 tabs. The finally block sets pid back to 1, so later tests see the seeded tree.
        java.util.List<Map<String, Object>> cates = ApiServer.start().store.where("mall_cates", "pid", 1), moved = cates.subList(3, cates.size());
        moved.forEach(c -> c.put("pid", 0));
        try {
            TabLayout tabs = open(MainActivity.class).findViewById(R.id.tab);
            Replies.await(() -> tabs.getTabCount() > 0);
            assertEquals(4, tabs.getTabCount());
        } finally {
            moved.forEach(c -> c.put("pid", 1));
        }
    }

    @Test
    public void featuredAndCategoryTabsLoadAFailedPageOnTheNextLoadMore() {
        // Three copies of the first seeded goods are added with ids 221 to 223. Copying into a new
        // HashMap leaves the seeded row itself unchanged.
        java.util.List<Map<String, Object>> goods = ApiServer.start().store.table("mall_goods"), added = new java.util.ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            added.add(new java.util.HashMap<>(goods.get(0)));
            added.get(i - 1).put("goods_id", 220 + i);
        }
        goods.addAll(added);
        try {
            MainActivity a = open(MainActivity.class);
            SelectFragment select = (SelectFragment) tab(a, 1);
            // Child 1 of the recycle_refresh layout is the RecyclerView. The other tests use the
            // same index.
            RecyclerView list = (RecyclerView) ((ViewGroup) select.getView().findViewById(R.id.recycle_refresh)).getChildAt(1);
            Replies.await(() -> rows(list) == 6);
            // The featured page and the second category page both get one failing load-more. The
            // next one must add the missing row, taking the count from 6 to 7.
            failing("GOODSINDEX", select::onLoadMore);
            select.onLoadMore();
            Replies.await(() -> rows(list) == 7);
            assertEquals(7, rows(list));
            Fragment main = tab(a, 0);
            TabLayout tabs = main.getView().findViewById(R.id.tab);
            Replies.await(() -> tabs.getTabCount() > 1);
            clickTab(tabs, 1);
            idle();
            Main_TwoFragment two = (Main_TwoFragment) main.getChildFragmentManager().findFragmentByTag("22");
            Replies.await(() -> count(two.getView().findViewById(R.id.grid)) == 6);
            failing("LZINDEXTWO", () -> two.onLoadmore(null));
            two.onLoadmore(null);
            Replies.await(() -> count(two.getView().findViewById(R.id.grid)) == 7);
            assertEquals(7, count(two.getView().findViewById(R.id.grid)));
        } finally {
            // removeAll takes out only the maps equal to the copies, so the seeded goods stay.
            goods.removeAll(added);
        }
    }

    @Test
    public void deniedLocationIsAskedOnceMoreEachTimeTheHomeOpens() {
        // Both permissions are denied on each request. The first denial must lead to a new request
        // and the second to none.
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Opening the home twice shows that each new MainActivity asks again, even after an
        // earlier home got two denials.
        for (int i = 0; i < 2; i++) {
            MainActivity a = open(MainActivity.class);
            Object asked = shadowOf(a).getLastRequestedPermission();
            a.onRequestPermissionsResult(1, perms, denied);
            Object again = shadowOf(a).getLastRequestedPermission();
            // A changed last requested permission object shows that a second request was made
            // after the first denial.
            assertNotSame(asked, again);
            a.onRequestPermissionsResult(1, perms, denied);
            // Still the same object after the second denial, so no third request was made.
            assertSame(again, shadowOf(a).getLastRequestedPermission());
        }
    }

    @Test
    public void pickedCityShowsOnHomeAndMovesTheUsersPoint() {
        MainActivity a = open(MainActivity.class);
        TextView addr = a.findViewById(R.id.txt_addr);
        // City row 0 only sets the label. City row 3 also sends the new point, and the user's lat
        // in the store becomes 22.549.
        pick(a, addr, 0);
        assertEquals("北京市", addr.getText().toString());
        pick(a, addr, 3);
        Replies.await(() -> "22.549".equals(user().get("lat")));
        assertEquals("深圳市", addr.getText().toString());
        assertEquals("22.549", user().get("lat"));
    }

    /**
     * Idles first so the address view's click listener is in place. The request intent of the
     * started LocationActivity is then fed into a real LocationActivity, and its result is handed
     * back to the home.
     */
    private static void pick(MainActivity a, View addr, int city) {
        idle();
        addr.performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity l = Robolectric.buildActivity(LocationActivity.class, request).setup().get();
        ((AdapterView<?>) l.findViewById(R.id.list_city)).performItemClick(null, city, city);
        shadowOf(a).receiveResult(request, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        idle();
    }

    @Test
    public void featuredListsBestGoodsAndOpensOneWhoseCartIconShowsTheCart() {
        MainActivity a = open(MainActivity.class);
        // Tab 1 is the featured page. Its list is child 1 of recycle_refresh, and it shows 4 best
        // goods with the seeded store.
        RecyclerView list = (RecyclerView) ((ViewGroup) tab(a, 1).getView().findViewById(R.id.recycle_refresh)).getChildAt(1);
        Replies.await(() -> rows(list) == 4);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("203", detail.getStringExtra("C_FLAG"));
        // Result code 666 from the goods detail makes the home switch to the cart page.
        shadowOf(a).receiveResult(detail, 666, null);
        assertEquals(BuyCartFragment.class, shown(a).getClass());
    }

    @Test
    public void discoverListsPostsNewestFirstAndOpensTheTappedImage() {
        MainActivity a = open(MainActivity.class);
        // Eight older posts, each with an empty image list, are added before the discover tab
        // opens. Page 1 then shows 10 rows and load-more brings the 11th.
        for (int i = 0; i < 8; i++) {
            add("mall_posts", "nickname", "小蓝", "label", "晒单", "content", "旧动态" + i, "gid", "", "add_time", "2023-01-0" + (i + 1), "images", new java.util.ArrayList<>());
        }
        FindFragment find = (FindFragment) tab(a, 2);
        RecyclerView list = find.getView().findViewById(R.id.recycle_refresh);
        Replies.await(() -> rows(list) == 10);
        find.onLoadmore(null);
        Replies.await(() -> rows(list) == 11);
        assertEquals(11, rows(list));
        ((AdapterView<?>) list.getChildAt(0).findViewById(R.id.img_grid)).performItemClick(null, 1, 1);
        Activity p = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2/3", ((TextView) p.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void categoryPagesListTheChosenSubCategoryOrShowNoData() {
        // A new top category 90 with child 91 and 7 goods gives both category screens a full first
        // page of 6 and a 7th item on page 2. These rows are not removed afterwards.
        add("mall_cates", "id", "90", "pid", "0", "name", "玩具");
        add("mall_cates", "id", "91", "pid", "90", "name", "积木");
        for (int i = 1; i <= 7; i++) {
            add("mall_goods", "goods_id", "90" + i, "cat_id", "91", "goods_name", "积木" + i, "market_price", "9.00", "old_price", "10.00", "is_best", "0");
        }
        // The same checks run for MainMainItemActivity, which shows the whole category, and for
        // MainItemActivity, which opens on sub-category 91 through C_FLAG3.
        for (Activity page : new Activity[] {open(MainMainItemActivity.class, "C_FLAG", "90", "C_FLAG2", "玩具"),
                open(MainItemActivity.class, "C_FLAG", "90", "C_FLAG2", "玩具", "C_FLAG3", "91")}) {
            View goods = page.findViewById(R.id.grid);
            Replies.await(() -> count(goods) == 6);
            failing("GOODSINDEX", () -> ((OnRefreshLoadmoreListener) page).onLoadmore(null));
            ((OnRefreshLoadmoreListener) page).onLoadmore(null);
            Replies.await(() -> count(goods) == 7);
            assertEquals("积木7", ((MainGoodBean.ResultBean) ((AdapterView<?>) goods).getItemAtPosition(6)).getGoods_name());
            SwipeRefreshLayout refresh = page.findViewById(R.id.refresh);
            // The refresh spinner is set by hand so the check below shows that onRefresh's reply
            // turns it off.
            refresh.setRefreshing(true);
            ((OnRefreshLoadmoreListener) page).onRefresh(null);
            Replies.await(() -> !refresh.isRefreshing());
            assertEquals(false, refresh.isRefreshing());
        }
        Activity m = open(MainMainItemActivity.class, "C_FLAG", "2", "C_FLAG2", "母婴");
        View grid = m.findViewById(R.id.grid);
        Replies.await(() -> count(grid) == 2);
        // In the seeded category 2, choosing sort tab 1 must put a different goods first.
        clickTab(m.findViewById(R.id.tab2), 1);
        Replies.await(() -> "婴儿拉拉裤L码".equals(((MainGoodBean.ResultBean) ((AdapterView<?>) grid).getItemAtPosition(0)).getGoods_name()));
        Activity i = open(MainItemActivity.class, "C_FLAG", "3", "C_FLAG2", "美妆", "C_FLAG3", "32");
        Replies.await(() -> count(i.findViewById(R.id.grid)) == 1);
        // Opening on sub-category 32 selects its tab, which is tab 1.
        assertEquals(1, ((TabLayout) i.findViewById(R.id.tab2)).getSelectedTabPosition());
        Activity e = open(MainItemActivity.class, "C_FLAG", "5", "C_FLAG2", "家居", "C_FLAG3", "5");
        // Category 5 has no goods, so the grid loads 0 rows and the no-data text is shown.
        Replies.await(() -> count(e.findViewById(R.id.grid)) == 0);
        assertEquals(View.VISIBLE, e.findViewById(R.id.txt_nodata).getVisibility());
    }

    @Test
    public void salesListOnlyRunningOnesAndShopShowsTheNearestSeller() {
        Activity s = open(MiaoshaListActivity.class), t = open(TuangouListActivity.class);
        Replies.await(() -> count(s.findViewById(R.id.my_list)) == 2 && count(t.findViewById(R.id.my_list)) == 2);
        // The user's point is set before the shop screen opens, because the shop is chosen by
        // distance to that point.
        user().put("lat", "22.5425");
        user().put("lng", "113.98");
        TextView name = open(ShopdetailActivity.class).findViewById(R.id.txt_shopname);
        Replies.await(() -> name.length() > 0);
        assertEquals("美丽优选店", name.getText().toString());
    }
}
