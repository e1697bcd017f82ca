// Stand-in for the app's API servers (API_HOST): the shopper side's shop and goods services. A shop's page
// (SHOPDETAIL, GOODSSHOPCATEGRAY), its coupons (SHOPCOUPON, RECEIVECOUPON), goods detail (GOODSDETILS) and comments
// (COMMENTGOODS), favourites (SAVEGOOD, CANCLEGOOD, MYSAVE, DELETEALLSAVE) and the per-shop cart (ADDCART, ADDCARTS,
// SHOPPINGCAR, CARTDROP). Tables: goods (adds goods_sn, code, sales, images, spec_name_1/2), specs {id, goods_id,
// spec_1, spec_2, price, market_price, sku} (a goods' first spec is its default), carts {id, user_id, shop_id,
// goods_id, spec_id, quantity} (one row per user and spec; quantity 0 removes it), comments {id, goods_id, user_id,
// score, comment, evaluation_time}, favourites {id, user_id, goods_id} (ids from 1001 on, above the goods ids, so
// CANCLEGOOD tells a favourite id from a goods id), coupons and user_coupons (see Wallet), addresses (see Accounts).
package com.hl.stub.server;

import static com.hl.stub.server.ShopperCatalog.number;
import static com.hl.stub.server.Store.money;
import static com.hl.stub.server.Store.row;
import static com.hl.stub.server.Store.text;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopperGoods {
    private ShopperGoods() {
    }

    static void install(ApiServer s) {
        s.api.put("SHOPDETAIL", ShopperGoods::shopDetail);
        s.api.put("GOODSSHOPCATEGRAY", ShopperGoods::storefront);
        s.api.put("ADDCART", ShopperGoods::setQuantity);
        s.api.put("ADDCARTS", ShopperGoods::setQuantity);
        s.api.put("SHOPPINGCAR", ShopperGoods::shopCart);
        s.api.put("CARTDROP", (store, req) -> {
            store.table("carts").removeAll(shopRows(store, store.userByToken(req.params), req.param("shop_id")));
            return ApiServer.ok("清理成功", null);
        });
        s.api.put("SHOPCOUPON", ShopperGoods::shopCoupons);
        s.api.put("RECEIVECOUPON", ShopperGoods::receiveCoupon);
        s.api.put("GOODSDETILS", ShopperGoods::goodsDetail);
        s.api.put("COMMENTGOODS", ShopperGoods::comments);
        s.api.put("SAVEGOOD", ShopperGoods::save);
        s.api.put("CANCLEGOOD", ShopperGoods::cancel);
        s.api.put("MYSAVE", ShopperGoods::mySaves);
        s.api.put("DELETEALLSAVE", (store, req) -> {
            store.table("favourites").removeAll(store.where("favourites", "user_id", store.userByToken(req.params).get("id")));
            return ApiServer.ok("删除成功", null);
        });
    }

    private static Object shopDetail(Store store, Req req) {
        Map<String, Object> shop = store.find("shops", "id", req.param("shop_id"));
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        return row("shopname", shop.get("shopname"), "logo", shop.get("logo"), "zizhi", shop.get("zizhi"),
                "runtime", shop.get("runtime"), "tel", shop.get("tel"), "address", shop.get("address"), "score", shop.get("score"));
    }

    /**
     * The shop's goods under their category's parent and their category, each with the user's cart quantity per spec
     * (none when logged out), and the user's cart of this shop.
     */
    private static Object storefront(Store store, Req req) {
        Map<String, Object> user = store.userOrNull(req.params);
        Map<Object, Map<Object, List<Object>>> tree = new LinkedHashMap<>();
        for (Map<String, Object> g : store.where("goods", "shop_id", req.param("shop_id"))) {
            Map<String, Object> cat = store.find("categories", "id", g.get("cat_id"));
            List<Map<String, Object>> specs = specs(store, g, user);
            int number = 0;
            for (Map<String, Object> sp : specs) {
                number += (Integer) sp.get("quantity");
            }
            tree.computeIfAbsent(cat.get("pid"), k -> new LinkedHashMap<>()).computeIfAbsent(cat.get("id"), k -> new ArrayList<>())
                    .add(row("goods_id", g.get("id"), "goods_name", g.get("goods_name"), "default_image", g.get("default_image"),
                            "price", g.get("price"), "number", String.valueOf(number), "default_spec", specs.get(0).get("spec_id"),
                            "spec_name_1", g.get("spec_name_1"), "spec_name_2", g.get("spec_name_2"), "totalspec", specs.size(),
                            "_spec", specs));
        }
        if (tree.isEmpty()) {
            throw new Fail("该店铺暂无商品");
        }
        List<Object> result = new ArrayList<>();
        for (Map.Entry<Object, Map<Object, List<Object>>> top : tree.entrySet()) {
            List<Object> next = new ArrayList<>();
            for (Map.Entry<Object, List<Object>> cat : top.getValue().entrySet()) {
                next.add(row("name", store.find("categories", "id", cat.getKey()).get("name"), "goods", cat.getValue()));
            }
            result.add(row("name", store.find("categories", "id", top.getKey()).get("name"), "next", next));
        }
        List<Map<String, Object>> cart = user == null ? new ArrayList<>() : shopRows(store, user, req.param("shop_id"));
        return row("cart", totals(store, cart), "result", result);
    }

    /** The goods' specs with the user's cart quantity of each (0 when logged out). */
    private static List<Map<String, Object>> specs(Store store, Map<String, Object> goods, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sp : store.where("specs", "goods_id", goods.get("id"))) {
            Map<String, Object> line = user == null ? null : cartRow(store, user, sp.get("id"));
            out.add(row("spec_id", sp.get("id"), "spec_1", sp.get("spec_1"), "spec_2", sp.get("spec_2"), "price", sp.get("price"),
                    "market_price", sp.get("market_price"), "sku", sp.get("sku"),
                    "quantity", line == null ? 0 : (int) number(line.get("quantity"))));
        }
        return out;
    }

    /** Sets the user's quantity of spec_id to quantity as sent; 0 takes the spec out of the cart. */
    private static Object setQuantity(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> spec = store.find("specs", "id", req.param("spec_id"));
        if (spec == null) {
            throw new Fail("商品规格不存在");
        }
        int quantity = (int) number(req.param("quantity"));
        Map<String, Object> line = cartRow(store, user, spec.get("id"));
        if (quantity <= 0) {
            store.table("carts").remove(line);
        } else if (line == null) {
            Object shopId = store.find("goods", "id", spec.get("goods_id")).get("shop_id");
            store.insert("carts", row("user_id", user.get("id"), "shop_id", shopId, "goods_id", spec.get("goods_id"),
                    "spec_id", spec.get("id"), "quantity", quantity));
        } else {
            line.put("quantity", quantity);
        }
        return ApiServer.ok("购物车已更新", null);
    }

    private static Object shopCart(Store store, Req req) {
        List<Map<String, Object>> rows = cart(store, store.userByToken(req.params), req.param("shop_id"));
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> spec = store.find("specs", "id", c.get("spec_id"));
            Map<String, Object> g = store.find("goods", "id", spec.get("goods_id"));
            goods.add(row("spec_id", spec.get("id"), "goods_name", g.get("goods_name"), "goods_image", g.get("default_image"),
                    "price", spec.get("price"), "quantity", String.valueOf(c.get("quantity"))));
        }
        Map<String, Object> out = totals(store, rows);
        out.put("goods", goods);
        return out;
    }

    /** Count and amount of cart rows. */
    private static Map<String, Object> totals(Store store, List<Map<String, Object>> rows) {
        int quantity = 0;
        for (Map<String, Object> c : rows) {
            quantity += (int) number(c.get("quantity"));
        }
        return row("quantity", String.valueOf(quantity), "amount", text(amount(store, rows)));
    }

    /** What cart rows cost: each spec's price times its quantity. */
    static BigDecimal amount(Store store, List<Map<String, Object>> rows) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> c : rows) {
            sum = sum.add(money(store.find("specs", "id", c.get("spec_id")).get("price")).multiply(BigDecimal.valueOf((long) number(c.get("quantity")))));
        }
        return sum;
    }

    /** The user's cart rows of a shop with a quantity. */
    private static List<Map<String, Object>> shopRows(Store store, Map<String, Object> user, String shopId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("carts", "user_id", user.get("id"))) {
            if (String.valueOf(c.get("shop_id")).equals(shopId) && c.get("spec_id") != null && number(c.get("quantity")) > 0) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** The same, none being an error. */
    static List<Map<String, Object>> cart(Store store, Map<String, Object> user, String shopId) {
        List<Map<String, Object>> rows = shopRows(store, user, shopId);
        if (rows.isEmpty()) {
            throw new Fail("购物车还是空的");
        }
        return rows;
    }

    /** The user's row of table (carts, favourites, user_coupons) whose field is value, or null. */
    private static Map<String, Object> own(Store store, String table, Map<String, Object> user, String field, Object value) {
        for (Map<String, Object> r : store.where(table, "user_id", user.get("id"))) {
            if (String.valueOf(r.get(field)).equals(String.valueOf(value))) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> cartRow(Store store, Map<String, Object> user, Object specId) {
        return own(store, "carts", user, "spec_id", specId);
    }

    /** The shop's coupon types, is_receive "1" for those the user holds. */
    private static Object shopCoupons(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", "shop_id", req.param("shop_id"))) {
            out.add(row("type_id", c.get("id"), "type_name", c.get("type_name"), "type_money", c.get("type_money"),
                    "use_start_date", c.get("use_start_date"), "use_end_date", c.get("use_end_date"),
                    "is_receive", held(store, user, c.get("id")) ? "1" : "0"));
        }
        if (out.isEmpty()) {
            throw new Fail("暂无优惠券");
        }
        return out;
    }

    private static Object receiveCoupon(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> type = store.find("coupons", "id", req.param("type_id"));
        if (type == null) {
            throw new Fail("优惠券不存在");
        }
        if (held(store, user, type.get("id"))) {
            throw new Fail("已经领取过了");
        }
        store.insert("user_coupons", row("user_id", user.get("id"), "type_id", type.get("id"), "used", "0"));
        return ApiServer.ok("领取成功", null);
    }

    private static boolean held(Store store, Map<String, Object> user, Object typeId) {
        return own(store, "user_coupons", user, "type_id", typeId) != null;
    }

    /** The goods with its images, specs, stats, and for a logged-in user the follow flag, cart count and default address. */
    private static Object goodsDetail(Store store, Req req) {
        Map<String, Object> g = store.find("goods", "id", req.param("id"));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        Map<String, Object> user = store.userOrNull(req.params);
        List<Map<String, Object>> specs = specs(store, g, user);
        List<Object> images = new ArrayList<>();
        for (Object url : (List<?>) g.get("images")) {
            images.add(row("thumb", url));
        }
        Map<String, Object> address = user == null ? null : Accounts.defaultAddressOf(store, user);
        return row("goods_id", g.get("id"), "goods_name", g.get("goods_name"), "default_image", g.get("default_image"),
                "price", g.get("price"), "market_price", g.get("market_price"), "sid", g.get("shop_id"),
                "goods_number", g.get("goods_number"), "number", String.valueOf(specs.get(0).get("quantity")),
                "is_collect", user != null && favourite(store, user, g.get("id")) != null ? "1" : "0",
                "goods_sn", g.get("goods_sn"), "code", g.get("code"), "default_spec", specs.get(0).get("spec_id"),
                "spec_name_1", g.get("spec_name_1"), "spec_name_2", g.get("spec_name_2"), "_images", images, "_spec", specs,
                "_statistics", row("sales", g.get("sales"), "comments", String.valueOf(store.where("comments", "goods_id", g.get("id")).size())),
                "default_address", address == null ? null : Accounts.addressView(address));
    }

    /** A goods' comments, newest first; none is an error (the screens' no-data). */
    private static Object comments(Store store, Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("comments", "goods_id", req.param("goods_id"))) {
            Map<String, Object> u = store.find("users", "id", c.get("user_id"));
            out.add(0, row("user_name", u.get("user_name"), "head", u.get("head"), "score", c.get("score"),
                    "comment", c.get("comment"), "evaluation_time", c.get("evaluation_time")));
        }
        if (out.isEmpty()) {
            throw new Fail("暂无评论");
        }
        return row("result", out, "totalpage", 1);
    }

    private static Object save(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        if (store.find("goods", "id", req.param("id")) == null) {
            throw new Fail("商品不存在");
        }
        if (favourite(store, user, req.param("id")) == null) {
            long id = 1000;
            for (Map<String, Object> f : store.table("favourites")) {
                id = Math.max(id, (long) number(f.get("id")));
            }
            store.table("favourites").add(row("id", id + 1, "user_id", user.get("id"), "goods_id", req.param("id")));
        }
        return ApiServer.ok("关注成功", null);
    }

    /** id: comma-joined favourite ids (the favourites screen) or a goods id (the detail screens). */
    private static Object cancel(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        List<Map<String, Object>> mine = store.where("favourites", "user_id", user.get("id"));
        for (String id : String.valueOf(req.param("id")).split(",")) {
            Map<String, Object> f = favourite(store, user, id);
            for (Map<String, Object> m : mine) {
                if (String.valueOf(m.get("id")).equals(id)) {
                    f = m;
                }
            }
            store.table("favourites").remove(f);
        }
        return ApiServer.ok("取消成功", null);
    }

    private static Map<String, Object> favourite(Store store, Map<String, Object> user, Object goodsId) {
        return own(store, "favourites", user, "goods_id", goodsId);
    }

    private static Object mySaves(Store store, Req req) {
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> f : store.where("favourites", "user_id", store.userByToken(req.params).get("id"))) {
            Map<String, Object> g = store.find("goods", "id", f.get("goods_id"));
            res.add(0, row("rec_id", f.get("id"), "goods_id", g.get("id"), "goods_name", g.get("goods_name"),
                    "default_image", g.get("default_image"), "price", g.get("price"), "market_price", g.get("market_price"),
                    "sales", g.get("sales")));
        }
        if (res.isEmpty()) {
            throw new Fail("暂无收藏");
        }
        return row("count", String.valueOf(res.size()), "res", res);
    }
}
