// Stand-in for the app's API servers (API_HOST): the shopper's orders. Confirming (ORDERINDEX), creating from one
// shop's cart (ORDERDONE), paying (TOPAY, BALANCEPAY), the order list (MYORDER, ORDERGOODS), changes (REMINDER,
// RECEIVEGOOD, CANCLEORDER), the detail with its log (ORDERDETAIL) and comments (USERCOMMENT).
//
// The order store is the one of MallOrders (orders, order_goods: see the top of MallOrders.java), with side
// "shopper", shop_id = shops.id and order_goods.spec_id = specs.id; so are its helpers and the changes both sides
// serve alike (BALANCEPAY, REMINDER, RECEIVEGOOD, CANCLEORDER: MallOrders.installChanges). Fields the shopper screens need on top:
// - orders.shipping_id: "25" the shop delivers itself (tracking is the order's log), "14" by courier;
//   orders.shipping_name (the courier's kuaidi100 code), invoice_no (the waybill number) and shipping_time (when
//   shipped): empty until the shop ships, which no screen of this app does.
// Each change adds a line to orders.order_log and an order message (Wallet's messages, type "2").
// Reads carts (ShopperGoods), addresses (Accounts), coupons and user_coupons (Wallet; an order's coupon is used "1"),
// users.user_money and pay_password; comments go to comments {goods_id, user_id, score, comment, evaluation_time}.
package com.hl.stub.server;

import static com.hl.stub.server.ShopperCatalog.number;
import static com.hl.stub.server.Store.money;
import static com.hl.stub.server.Store.now;
import static com.hl.stub.server.Store.row;
import static com.hl.stub.server.Store.text;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ShopperOrders {
    private ShopperOrders() {
    }

    static void install(ApiServer s) {
        s.api.put("ORDERINDEX", ShopperOrders::orderIndex);
        s.api.put("ORDERDONE", ShopperOrders::orderDone);
        s.api.put("TOPAY", (store, req) -> MallOrders.created(MallOrders.order(store, req, "shopper", "11")));
        s.api.put("MYORDER", ShopperOrders::myOrders);
        s.api.put("ORDERGOODS", ShopperOrders::toComment);
        MallOrders.installChanges(s.api, "shopper", "购物", ShopperOrders::log);
        s.api.put("ORDERDETAIL", ShopperOrders::orderDetail);
        s.api.put("USERCOMMENT", (store, req) -> MallOrders.comment(store, req, "shopper", "comments", false));
    }

    private static Map<String, Object> spec(Store store, Map<String, Object> line) {
        return store.find("specs", "id", line.get("spec_id"));
    }

    /** A coupon type fits when it is the shop's and the goods reach its minimum. */
    private static Predicate<Map<String, Object>> fits(String shopId, BigDecimal goods) {
        return type -> String.valueOf(type.get("shop_id")).equals(shopId) && goods.compareTo(money(type.get("min_goods_amount"))) >= 0;
    }

    /** shop_id: the shop's cart lines and totals, the default address, the shop as pickup/seller and usable coupons. */
    private static Object orderIndex(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> shop = store.find("shops", "id", req.param("shop_id"));
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        List<Map<String, Object>> lines = ShopperGoods.cart(store, user, req.param("shop_id"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, l);
            Map<String, Object> g = store.find("goods", "id", spec.get("goods_id"));
            items.add(row("goods_image", g.get("default_image"), "goods_name", g.get("goods_name"), "specification", MallOrders.attr(g, spec),
                    "price", spec.get("price"), "quantity", String.valueOf((long) number(l.get("quantity")))));
        }
        BigDecimal total = ShopperGoods.amount(store, lines);
        return row("consignee_default", MallOrders.consignee(Accounts.defaultAddressOf(store, user)),
                "seller_address", row("id", String.valueOf(shop.get("id")), "shopname", shop.get("shopname"), "contact", shop.get("contact"),
                        "tel", shop.get("tel"), "address", shop.get("address"), "point_lng", String.valueOf(shop.get("lng")),
                        "point_lat", String.valueOf(shop.get("lat"))),
                "goods_list", row("items", items),
                "total", row("goods_price", text(total), "goods_price_formated", "￥" + text(total), "bonus_formated", "￥0.00"),
                "bonus_list", MallOrders.coupons(store, user, fits(req.param("shop_id"), total)));
    }

    /** The shop's cart lines become an order to address_id at 95%, less the coupon bonus (a user_coupons id); to pay. */
    private static Object orderDone(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        String shopId = req.param("shop_id");
        List<Map<String, Object>> lines = ShopperGoods.cart(store, user, shopId);
        Map<String, Object> a = store.find("addresses", "id", req.param("address_id"));
        if (a == null || !String.valueOf(a.get("user_id")).equals(String.valueOf(user.get("id")))) {
            throw new Fail("请选择收货地址");
        }
        BigDecimal goodsAmount = ShopperGoods.amount(store, lines);
        BigDecimal bonus = MallOrders.bonus(store, req, user, fits(shopId, goodsAmount), goodsAmount);
        Map<String, Object> order = store.insert("orders", MallOrders.placed(row("order_sn", "SO" + System.currentTimeMillis() + store.table("orders").size(),
                "side", "shopper", "user_id", user.get("id"), "shop_id", String.valueOf(shopId),
                "flow_type", req.param("flow_type") == null ? "0" : req.param("flow_type"), "order_status", "11",
                "consignee", a.get("consignee"), "mobile", a.get("tel"),
                "address", a.get("address") + (a.get("address_name") == null ? "" : String.valueOf(a.get("address_name"))),
                "is_diy", "0", "shipping_id", req.param("shipping"), "shipping_name", "", "invoice_no", "", "shipping_time", ""),
                req, goodsAmount, bonus));
        // The shopper pays 95% of the goods, as the confirm screen shows (实付款), less the coupon.
        order.put("order_amount", text(goodsAmount.multiply(new BigDecimal("0.95")).setScale(2, RoundingMode.HALF_EVEN).subtract(bonus)));
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, l);
            Map<String, Object> g = store.find("goods", "id", spec.get("goods_id"));
            store.insert("order_goods", row("order_id", order.get("id"), "goods_id", g.get("id"), "spec_id", spec.get("id"),
                    "goods_name", g.get("goods_name"), "goods_attr", MallOrders.attr(g, spec), "goods_price", spec.get("price"),
                    "goods_numbers", String.valueOf((long) number(l.get("quantity"))), "default_image", g.get("default_image"), "commented", "0"));
            store.table("carts").remove(l);
        }
        log(store, order, "订单已提交，等待付款");
        return ApiServer.ok("订单创建成功", MallOrders.created(order));
    }

    /** Adds a log line to the order and an order message for its buyer. */
    private static void log(Store store, Map<String, Object> order, String content) {
        MallOrders.log(order, content);
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> g : store.where("order_goods", "order_id", order.get("id"))) {
            goods.add(row("goods_name", g.get("goods_name"), "image", g.get("default_image")));
        }
        store.insert("messages", row("type", "2", "user_id", order.get("user_id"), "order_sn", order.get("order_sn"),
                "status", MallOrders.statusText(order), "pay_time", order.get("pay_time"), "shipping_name", order.get("shipping_name"),
                "shipping_time", order.get("shipping_time"), "order_log", new ArrayList<>((List<?>) order.get("order_log")), "_goods", goods,
                "created", now()));
    }

    /** order_status "0" all, else that status; paged by p; none is an error. */
    private static Object myOrders(Store store, Req req) {
        List<Map<String, Object>> all = MallOrders.mine(store, store.userByToken(req.params), "shopper");
        Map<String, Object> page = MallOrders.page(MallOrders.orderRows(store, req, all, "shops", "id"), () -> ShopperCatalog.pageNo(req), "暂无订单");
        page.putAll(MallOrders.counters(store, all));
        return page;
    }

    /** The goods to comment, paged, with the counters; none is an empty result (the tab then shows its no-data view). */
    private static Object toComment(Store store, Req req) {
        List<Map<String, Object>> all = MallOrders.mine(store, store.userByToken(req.params), "shopper");
        List<Map<String, Object>> out = MallOrders.toCommentRows(store, all);
        Map<String, Object> page = out.isEmpty() ? row("totalpage", "0", "result", out) : MallOrders.page(out, () -> ShopperCatalog.pageNo(req), null);
        page.putAll(MallOrders.counters(store, all));
        return page;
    }

    private static Object orderDetail(Store store, Req req) {
        Map<String, Object> o = MallOrders.order(store, req, "shopper");
        Map<String, Object> shop = store.find("shops", "id", o.get("shop_id"));
        return row("order_info", row("order_id", String.valueOf(o.get("id")), "order_sn", o.get("order_sn"),
                "order_status", o.get("order_status"), "status", MallOrders.statusText(o), "consignee", o.get("consignee"), "mobile", o.get("mobile"),
                "address", o.get("address"), "shop_id", String.valueOf(o.get("shop_id")), "shopname", shop == null ? "" : shop.get("shopname"),
                "shipping_id", o.get("shipping_id"), "shipping_name", o.get("shipping_name"), "shipping_time", o.get("shipping_time"),
                "invoice_no", o.get("invoice_no"), "add_time", o.get("add_time"), "pay_time", o.get("pay_time"), "pay_name", o.get("pay_name"),
                "bonus", o.get("bonus"), "order_amount", o.get("order_amount"), "order_log", o.get("order_log"),
                "_goods", MallOrders.goodsOf(store, o, "default_image")));
    }
}
