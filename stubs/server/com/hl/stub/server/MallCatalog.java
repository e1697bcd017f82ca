// Stand-in for the app's API servers (API_HOST2, and API_HOST where mall screens reach it): the mall catalogue.
// Categories and banners (LZINDEX, LZINDEXTWO), goods pages (GOODSINDEX), running flash sales (SPIKE) and group buys
// (GROUPBUY), discover posts (POSTPOSTBAR), the sellers (GETSELLER) and the user's point (UPPPOINTS).
// Tables: mall_cates (id, pid; 1 is the root whose children are the top categories), mall_banners (cate_id: the
// category page that shows it; shop_id: a goods id above 200 opens that goods), mall_goods (goods_id, cat_id, shop_id =
// the seller's user_id, is_best), mall_spikes and mall_groupbuys (act_id, goods_id, start_time, end_time),
// mall_posts, mall_sellers (user_id, lat, lng); users get lat/lng from UPPPOINTS.
package com.hl.stub.server;

import static com.hl.stub.server.Store.now;
import static com.hl.stub.server.Store.pages;
import static com.hl.stub.server.Store.row;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MallCatalog {
    private static final int PAGE = 6, POST_PAGE = 10;

    private MallCatalog() {
    }

    static void install(ApiServer s) {
        // MainFragment asks for the top categories on the shopper host; the list screens of flash sales and group
        // buys use the shopper's client.
        for (Map<String, ApiServer.Service> api : Arrays.asList(s.api, s.api2)) {
            api.put("LZINDEX", MallCatalog::cates);
            api.put("SPIKE", (store, req) -> row("result", running(store, "mall_spikes", "spike_price")));
            api.put("GROUPBUY", (store, req) -> row("result", running(store, "mall_groupbuys", "group_price", "restrict")));
        }
        s.api2.put("LZINDEXTWO", MallCatalog::cates);
        s.api2.put("GOODSINDEX", MallCatalog::goods);
        s.api2.put("POSTPOSTBAR", MallCatalog::posts);
        s.api2.put("GETSELLER", MallCatalog::sellers);
        s.api2.put("UPPPOINTS", (store, req) -> {
            Map<String, Object> user = store.userByToken(req.params);
            user.put("lat", req.param("lat"));
            user.put("lng", req.param("lng"));
            return ApiServer.ok("位置已更新", null);
        });
    }

    /** The sub-categories and banners of category pid (the root when none is given). */
    private static Object cates(Store store, Req req) {
        String pid = req.param("pid") == null ? "1" : req.param("pid");
        if (store.find("mall_cates", "id", pid) == null) {
            throw new Fail("分类不存在");
        }
        List<Map<String, Object>> cates = new ArrayList<>();
        for (Map<String, Object> c : store.where("mall_cates", "pid", pid)) {
            cates.add(row("id", c.get("id"), "pid", c.get("pid"), "name", c.get("name"), "image", c.get("image")));
        }
        List<Map<String, Object>> banner = new ArrayList<>();
        for (Map<String, Object> b : store.where("mall_banners", "cate_id", pid)) {
            banner.add(row("shop_id", b.get("shop_id"), "name", b.get("name"), "image", b.get("image")));
        }
        return row("cates", cates, "banner", banner);
    }

    /**
     * Page p of the featured goods (is_best=1) or of the goods of category tid and its sub-categories; sort 1 puts the
     * newest (highest goods_id) first, sort 2 the cheapest (market_price).
     */
    private static Object goods(Store store, Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : store.table("mall_goods")) {
            if ("1".equals(req.param("is_best")) ? "1".equals(String.valueOf(g.get("is_best")))
                    : req.param("tid") == null || within(store, "mall_cates", g.get("cat_id"), req.param("tid"))) {
                found.add(row("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "default_image",
                        g.get("default_image"), "market_price", g.get("market_price"), "old_price", g.get("old_price")));
            }
        }
        if ("1".equals(req.param("sort"))) {
            found.sort(Comparator.comparingLong((Map<String, Object> g) -> Long.parseLong(String.valueOf(g.get("goods_id")))).reversed());
        } else if ("2".equals(req.param("sort"))) {
            found.sort(Comparator.comparingDouble(g -> Double.parseDouble(String.valueOf(g.get("market_price")))));
        }
        return page(found, req, PAGE, "暂无商品");
    }

    /** Whether category cat of table (mall_cates, categories: id, pid) is tid or lies below it. */
    static boolean within(Store store, String table, Object cat, String tid) {
        for (Map<String, Object> c = store.find(table, "id", cat); c != null; c = store.find(table, "id", c.get("pid"))) {
            if (String.valueOf(c.get("id")).equals(tid)) {
                return true;
            }
        }
        return false;
    }

    /** The activities running now with their goods' image and the terms under ext_info; a flash sale shows its end, a group buy its places. */
    private static List<Map<String, Object>> running(Store store, String table, String... terms) {
        String now = now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.table(table)) {
            if (runs(a, now)) {
                Map<String, Object> ext = row();
                for (String term : terms) {
                    ext.put(term, a.get(term));
                }
                Map<String, Object> item = row("act_id", a.get("act_id"), "act_name", a.get("act_name"),
                        "image", store.find("mall_goods", "goods_id", a.get("goods_id")).get("default_image"), "ext_info", ext);
                if (table.equals("mall_spikes")) {
                    item.put("format_end_time", a.get("end_time"));
                } else {
                    item.put("number", a.get("number"));
                    item.put("onum", a.get("onum"));
                }
                out.add(item);
            }
        }
        return out;
    }

    /** Whether the activity (a flash sale or group buy) runs at now: from its start_time until before its end_time. */
    static boolean runs(Map<String, Object> act, String now) {
        return now.compareTo(String.valueOf(act.get("start_time"))) >= 0 && now.compareTo(String.valueOf(act.get("end_time"))) < 0;
    }

    /** Discover posts, newest first, paged by p. */
    private static Object posts(Store store, Req req) {
        List<Map<String, Object>> posts = new ArrayList<>(store.table("mall_posts"));
        posts.sort((a, b) -> String.valueOf(b.get("add_time")).compareTo(String.valueOf(a.get("add_time"))));
        return page(posts, req, POST_PAGE, "暂无动态");
    }

    /** The sellers, the nearest to the user's point (UPPPOINTS) first, with their distance; without a point in seed order. */
    private static Object sellers(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        List<Map<String, Object>> sellers = new ArrayList<>(store.table("mall_sellers"));
        boolean located = user.get("lat") != null;
        if (located) {
            sellers.sort(Comparator.comparingDouble(s -> km(user, s)));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : sellers) {
            out.add(row("user_id", s.get("user_id"), "shopname", s.get("shopname"), "logo", s.get("logo"), "address", s.get("address"),
                    "tel", s.get("tel"), "desc", s.get("desc"), "distance", located ? String.format("%.1fkm", km(user, s)) : ""));
        }
        return row("seller", out);
    }

    private static double num(Map<String, Object> row, String key) {
        return Math.toRadians(Double.parseDouble(String.valueOf(row.get(key))));
    }

    /** Great-circle distance between two rows' lat/lng. */
    private static double km(Map<String, Object> from, Map<String, Object> to) {
        double lat1 = num(from, "lat"), lat2 = num(to, "lat");
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((num(to, "lng") - num(from, "lng")) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Page p (from 1) of rows with totalpage; an empty page is an error with empty's message. */
    private static Object page(List<Map<String, Object>> rows, Req req, int size, String empty) {
        int p = req.param("p") == null ? 1 : Integer.parseInt(req.param("p"));
        int from = (p - 1) * size;
        if (from >= rows.size()) {
            throw new Fail(empty);
        }
        return row("totalpage", pages(rows.size(), size), "result", rows.subList(from, Math.min(from + size, rows.size())));
    }
}
