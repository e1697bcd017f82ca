// Stand-in for the app's API servers (API_HOST, API_HOST2): the shopper side's catalogue services (home banners,
// shops near a point, categories, goods search, the cart grouped by shop, the logged-in user). Seed tables:
// banners {id, tid (1 = top banner, 2 = second banner), image, link_id (the shop, or for tid 2 the goods, it opens)},
// categories {id, pid (0 = top level), name, image}, shops {id, shopname, logo, address, tel, runtime, score,
// salenum, bonus, lat, lng, cat_ids (comma-joined category ids)}, goods {id, shop_id, cat_id, goods_name, price,
// market_price, default_image, is_best, goods_number}. MAINCART also reads carts {id, user_id, shop_id, goods_id
// and/or spec_id, quantity} (filled by the cart services) and specs {id, goods_id, price} (seeded per goods).
package com.hl.stub.server;

import static com.hl.stub.server.Store.pages;
import static com.hl.stub.server.Store.row;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopperCatalog {
    /** Shops per page of SHOP and SHOPCATEGROY. */
    static final int SHOP_PAGE = 4;
    /** Goods per page of GOODSINDEX. */
    static final int GOODS_PAGE = 10;

    private ShopperCatalog() {
    }

    static void install(ApiServer s) {
        s.api.put("USERINDEX", (store, req) -> banners(store, "1"));
        s.api.put("USERBANNER", (store, req) -> banners(store, "2"));
        s.api.put("USERTYPE", (store, req) -> children(store, req.param("pid")));
        s.api.put("GOODSCATEGRAY", ShopperCatalog::categoryTree);
        s.api.put("SHOP", (store, req) -> shops(store, req, store.table("shops")));
        s.api.put("SHOPCATEGROY", ShopperCatalog::shopsByCategory);
        s.api.put("GOODSINDEX", ShopperCatalog::goods);
        s.api.put("MAINCART", ShopperCatalog::cart);
    }

    static List<Map<String, Object>> banners(Store store, String tid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : store.where("banners", "tid", tid)) {
            out.add(row("image", b.get("image"), "shop_id", b.get("link_id")));
        }
        return out;
    }

    static List<Map<String, Object>> children(Store store, String pid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("categories", "pid", pid)) {
            out.add(row("id", c.get("id"), "name", c.get("name"), "image", c.get("image")));
        }
        return out;
    }

    static Object categoryTree(Store store, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> top : store.where("categories", "pid", "0")) {
            out.add(row("name", top.get("name"), "next", children(store, String.valueOf(top.get("id")))));
        }
        return out;
    }

    /** Shops of a category (or of any category under it) by shop_id, or whose name holds content. */
    static Object shopsByCategory(Store store, Req req) {
        String content = req.param("content");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> shop : store.table("shops")) {
            if (content != null ? String.valueOf(shop.get("shopname")).contains(content)
                    : inCategory(store, shop, req.param("shop_id"))) {
                found.add(shop);
            }
        }
        return shops(store, req, found);
    }

    static boolean inCategory(Store store, Map<String, Object> shop, String category) {
        for (String id : String.valueOf(shop.get("cat_ids")).split(",")) {
            if (MallCatalog.within(store, "categories", id, category)) {
                return true;
            }
        }
        return false;
    }

    /** The shops nearest to lat/lng first, page p, with their first five goods. */
    static Object shops(Store store, Req req, List<Map<String, Object>> shops) {
        double lat = number(req.param("lat")), lng = number(req.param("lng"));
        List<Map<String, Object>> sorted = new ArrayList<>(shops);
        sorted.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        int p = pageNo(req);
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = (p - 1) * SHOP_PAGE; i < sorted.size() && i < p * SHOP_PAGE; i++) {
            Map<String, Object> shop = sorted.get(i);
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : store.where("goods", "shop_id", shop.get("id"))) {
                if (goods.size() < 5) {
                    goods.add(row("default_image", g.get("default_image"), "price", g.get("price")));
                }
            }
            result.add(row("shop_id", shop.get("id"), "shopname", shop.get("shopname"), "logo", shop.get("logo"),
                    "address", shop.get("address"), "distance", String.format("%.2fkm", km(shop, lat, lng)),
                    "score", shop.get("score"), "salenum", shop.get("salenum"), "bonus", shop.get("bonus"),
                    "goods", goods));
        }
        return row("totalpage", pages(sorted.size(), SHOP_PAGE), "result", result);
    }

    /** Goods whose name holds keyword, or those with is_best=1; none found is an error (the screens' no-data). */
    static Object goods(Store store, Req req) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : store.table("goods")) {
            if ("1".equals(req.param("is_best")) ? "1".equals(String.valueOf(g.get("is_best")))
                    : req.param("keyword") != null && String.valueOf(g.get("goods_name")).contains(req.param("keyword"))) {
                found.add(g);
            }
        }
        if (found.isEmpty()) {
            throw new Fail("没有找到相关商品");
        }
        int p = pageNo(req);
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = (p - 1) * GOODS_PAGE; i < found.size() && i < p * GOODS_PAGE; i++) {
            Map<String, Object> g = found.get(i);
            result.add(row("goods_id", g.get("id"), "goods_name", g.get("goods_name"), "price", g.get("price"),
                    "market_price", g.get("market_price"), "default_image", g.get("default_image")));
        }
        return row("totalpage", pages(found.size(), GOODS_PAGE), "result", result);
    }

    /**
     * The user's cart rows with a quantity above 0, grouped by shop. A row names its goods by goods_id, or by its spec's
     * goods_id; the price is the spec's own when the spec has one.
     */
    static Object cart(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<Object, Map<String, Object>> byShop = new LinkedHashMap<>();
        for (Map<String, Object> c : store.where("carts", "user_id", user.get("id"))) {
            if (number(c.get("quantity")) <= 0) {
                continue;
            }
            Map<String, Object> spec = store.find("specs", "id", c.get("spec_id"));
            Map<String, Object> g = store.find("goods", "id", c.get("goods_id") != null ? c.get("goods_id") : spec.get("goods_id"));
            Map<String, Object> shop = byShop.computeIfAbsent(c.get("shop_id"), id -> row("shop_id", id,
                    "shopname", store.find("shops", "id", id).get("shopname"), "goods", new ArrayList<>()));
            ((List<Object>) shop.get("goods")).add(row("goods_name", g.get("goods_name"),
                    "goods_image", g.get("default_image"), "quantity", c.get("quantity"),
                    "price", spec != null && spec.get("price") != null ? spec.get("price") : g.get("price")));
        }
        if (byShop.isEmpty()) {
            throw new Fail("购物车还是空的");
        }
        return new ArrayList<>(byShop.values());
    }

    /** Great-circle distance in km from the shop to lat/lng. */
    static double km(Map<String, Object> shop, double lat, double lng) {
        double la1 = Math.toRadians(number(shop.get("lat"))), la2 = Math.toRadians(lat);
        double dLng = Math.toRadians(number(shop.get("lng")) - lng);
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.min(1, c));
    }

    /** The p param as the shopper side's lists read it: 1 when none, not a number or below 1. */
    static int pageNo(Req req) {
        return Math.max(1, (int) number(req.param("p")));
    }

    static double number(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
