// Stand-in for the app's API servers (API_HOST): the shopper's orders. Confirming (ORDERINDEX), creating from one
// shop's cart (ORDERDONE), paying (TOPAY, BALANCEPAY), the order list (MYORDER, ORDERGOODS), changes (REMINDER,
// RECEIVEGOOD, CANCLEORDER), the detail with its log (ORDERDETAIL) and comments (USERCOMMENT).
//
// The order store is the one of MallOrders (orders, order_goods: see the top of MallOrders.java), with side
// "shopper", shop_id = shops.id and order_goods.spec_id = specs.id. Fields the shopper screens need on top:
// - orders.shipping_id: "25" the shop delivers itself (tracking is the order's log), "14" by courier;
//   orders.shipping_name (the courier's kuaidi100 code), invoice_no (the waybill number) and shipping_time (when
//   shipped): empty until the shop ships, which no screen of this app does.
// Each change adds a line to orders.order_log and an order message (Wallet's messages, type "2").
// Reads carts (ShopperGoods), addresses (Accounts), coupons and user_coupons (Wallet; an order's coupon is used "1"),
// users.user_money and pay_password; comments go to comments {goods_id, user_id, score, comment, evaluation_time}.
package com.hl.stub.server;

import static com.hl.stub.server.ShopperCatalog.number;
import static com.hl.stub.server.ShopperCatalog.row;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ShopperOrders {
    private static final int PAGE = 10;
    private static final List<String> STATUS = Arrays.asList("0", "11", "20", "30", "40");
    private static final List<String> STATUS_TEXT = Arrays.asList("已取消", "待付款", "待发货", "待收货", "交易完成");

    private ShopperOrders() {
    }

    static void install(ApiServer s) {
        s.api.put("ORDERINDEX", ShopperOrders::orderIndex);
        s.api.put("ORDERDONE", ShopperOrders::orderDone);
        s.api.put("TOPAY", (store, req) -> created(order(store, req, "11")));
        s.api.put("BALANCEPAY", ShopperOrders::balancePay);
        s.api.put("MYORDER", ShopperOrders::myOrders);
        s.api.put("ORDERGOODS", ShopperOrders::toComment);
        s.api.put("REMINDER", (store, req) -> {
            log(store, order(store, req, "20"), "买家催促发货");
            return ApiServer.ok("已提醒商家发货", null);
        });
        s.api.put("RECEIVEGOOD", (store, req) -> {
            Map<String, Object> order = order(store, req, "30");
            order.put("order_status", "40");
            log(store, order, "买家已确认收货");
            return ApiServer.ok("确认收货成功", null);
        });
        s.api.put("CANCLEORDER", ShopperOrders::cancel);
        s.api.put("ORDERDETAIL", ShopperOrders::orderDetail);
        s.api.put("USERCOMMENT", ShopperOrders::comment);
    }

    /** The user's cart lines of the shop; none is an error. */
    private static List<Map<String, Object>> lines(Store store, Map<String, Object> user, String shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("carts", "user_id", user.get("id"))) {
            if (String.valueOf(c.get("shop_id")).equals(shopId) && c.get("spec_id") != null && number(c.get("quantity")) > 0) {
                out.add(c);
            }
        }
        if (out.isEmpty()) {
            throw new Fail("购物车还是空的");
        }
        return out;
    }

    private static Map<String, Object> spec(Store store, Map<String, Object> line) {
        return store.find("specs", "id", line.get("spec_id"));
    }

    /** The spec as text, e.g. "规格:800g 包装:罐装". */
    private static String attr(Map<String, Object> goods, Map<String, Object> spec) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            if (goods.get("spec_name_" + i) != null && spec.get("spec_" + i) != null) {
                s.append(s.length() > 0 ? " " : "").append(goods.get("spec_name_" + i)).append(":").append(spec.get("spec_" + i));
            }
        }
        return s.toString();
    }

    private static BigDecimal total(Store store, List<Map<String, Object>> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> l : lines) {
            sum = sum.add(money(spec(store, l).get("price")).multiply(BigDecimal.valueOf((long) number(l.get("quantity")))));
        }
        return sum;
    }

    /** The user's unused coupons of the shop, valid today, whose minimum the goods reach. */
    private static List<Map<String, Object>> coupons(Store store, Map<String, Object> user, String shopId, BigDecimal goods) {
        String today = LocalDate.now().toString();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : store.where("user_coupons", "user_id", user.get("id"))) {
            Map<String, Object> type = store.find("coupons", "id", uc.get("type_id"));
            if (type != null && !"1".equals(String.valueOf(uc.get("used"))) && String.valueOf(type.get("shop_id")).equals(shopId)
                    && today.compareTo(String.valueOf(type.get("use_start_date"))) >= 0 && today.compareTo(String.valueOf(type.get("use_end_date"))) <= 0
                    && goods.compareTo(money(type.get("min_goods_amount"))) >= 0) {
                out.add(row("bonus_id", String.valueOf(uc.get("id")), "bonus_name", type.get("type_name"), "send_type", type.get("send_type"),
                        "type_money", type.get("type_money"), "min_goods_amount", type.get("min_goods_amount"),
                        "use_start_date", type.get("use_start_date"), "use_end_date", type.get("use_end_date")));
            }
        }
        return out;
    }

    private static Map<String, Object> defaultAddress(Store store, Map<String, Object> user) {
        for (Map<String, Object> a : store.where("addresses", "user_id", user.get("id"))) {
            if ("1".equals(String.valueOf(a.get("is_default")))) {
                return a;
            }
        }
        return null;
    }

    /** shop_id: the shop's cart lines and totals, the default address, the shop as pickup/seller and usable coupons. */
    private static Object orderIndex(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> shop = store.find("shops", "id", req.param("shop_id"));
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        List<Map<String, Object>> lines = lines(store, user, req.param("shop_id"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, l);
            Map<String, Object> g = store.find("goods", "id", spec.get("goods_id"));
            items.add(row("goods_image", g.get("default_image"), "goods_name", g.get("goods_name"), "specification", attr(g, spec),
                    "price", spec.get("price"), "quantity", String.valueOf((long) number(l.get("quantity")))));
        }
        Map<String, Object> a = defaultAddress(store, user);
        BigDecimal total = total(store, lines);
        return row("consignee_default", a == null ? null : row("address_id", String.valueOf(a.get("id")), "consignee", a.get("consignee"),
                        "tel", a.get("tel"), "address", a.get("address"), "address_name", a.get("address_name")),
                "seller_address", row("id", String.valueOf(shop.get("id")), "shopname", shop.get("shopname"), "contact", shop.get("contact"),
                        "tel", shop.get("tel"), "address", shop.get("address"), "point_lng", String.valueOf(shop.get("lng")),
                        "point_lat", String.valueOf(shop.get("lat"))),
                "goods_list", row("items", items),
                "total", row("goods_price", text(total), "goods_price_formated", "￥" + text(total), "bonus_formated", "￥0.00"),
                "bonus_list", coupons(store, user, req.param("shop_id"), total));
    }

    /** The shop's cart lines become an order to address_id, less the coupon bonus (a user_coupons id); to pay. */
    private static Object orderDone(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        String shopId = req.param("shop_id");
        List<Map<String, Object>> lines = lines(store, user, shopId);
        Map<String, Object> a = store.find("addresses", "id", req.param("address_id"));
        if (a == null || !String.valueOf(a.get("user_id")).equals(String.valueOf(user.get("id")))) {
            throw new Fail("请选择收货地址");
        }
        BigDecimal goodsAmount = total(store, lines), bonus = BigDecimal.ZERO;
        String bonusId = req.param("bonus") == null ? "" : req.param("bonus");
        if (!bonusId.isEmpty()) {
            Map<String, Object> coupon = null;
            for (Map<String, Object> c : coupons(store, user, shopId, goodsAmount)) {
                coupon = c.get("bonus_id").equals(bonusId) ? c : coupon;
            }
            if (coupon == null) {
                throw new Fail("该优惠券不可用");
            }
            bonus = money(coupon.get("type_money")).min(goodsAmount);
            store.find("user_coupons", "id", bonusId).put("used", "1");
        }
        Map<String, Object> order = store.insert("orders", row("order_sn", "SO" + System.currentTimeMillis() + store.table("orders").size(),
                "side", "shopper", "user_id", user.get("id"), "shop_id", String.valueOf(shopId),
                "flow_type", req.param("flow_type") == null ? "0" : req.param("flow_type"), "order_status", "11",
                "consignee", a.get("consignee"), "mobile", a.get("tel"),
                "address", a.get("address") + (a.get("address_name") == null ? "" : String.valueOf(a.get("address_name"))),
                "is_diy", "0", "shipping_id", req.param("shipping"), "shipping_name", "", "invoice_no", "", "shipping_time", "",
                "pay_id", req.param("payment"), "pay_name", "", "bonus_id", bonusId, "bonus", text(bonus),
                "goods_amount", text(goodsAmount), "order_amount", text(goodsAmount.subtract(bonus)),
                "desc", req.param("desc") == null ? "" : req.param("desc"), "reason", "", "add_time", now(), "pay_time", "",
                "order_log", new ArrayList<>()));
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, l);
            Map<String, Object> g = store.find("goods", "id", spec.get("goods_id"));
            store.insert("order_goods", row("order_id", order.get("id"), "goods_id", g.get("id"), "spec_id", spec.get("id"),
                    "goods_name", g.get("goods_name"), "goods_attr", attr(g, spec), "goods_price", spec.get("price"),
                    "goods_numbers", String.valueOf((long) number(l.get("quantity"))), "default_image", g.get("default_image"), "commented", "0"));
            store.table("carts").remove(l);
        }
        log(store, order, "订单已提交，等待付款");
        return ApiServer.ok("订单创建成功", created(order));
    }

    /** What the pay screen reads of an unpaid order (wxprice in fen). The notify addresses belong to the pay services. */
    private static Map<String, Object> created(Map<String, Object> order) {
        return row("order_id", String.valueOf(order.get("id")), "order_sn", order.get("order_sn"), "price", order.get("order_amount"),
                "wxprice", money(order.get("order_amount")).movePointRight(2).intValue(), "alipay_notify_url", "", "wx_notify_url", "");
    }

    /** The user's shopper order order_id, in one of the statuses (none given: any). */
    private static Map<String, Object> order(Store store, Req req, String... statuses) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> order = store.find("orders", "id", req.param("order_id"));
        if (order == null || !"shopper".equals(order.get("side")) || !String.valueOf(order.get("user_id")).equals(String.valueOf(user.get("id")))) {
            throw new Fail("订单不存在");
        }
        if (statuses.length > 0 && !Arrays.asList(statuses).contains(String.valueOf(order.get("order_status")))) {
            throw new Fail("订单状态已改变，请刷新");
        }
        return order;
    }

    /** payword must be the user's pay password and the balance must cover the order; the order is then to ship. */
    private static Object balancePay(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> order = order(store, req, "11");
        Object pwd = user.get("pay_password");
        if (pwd == null || String.valueOf(pwd).isEmpty()) {
            throw new Fail("请先设置支付密码");
        }
        if (!String.valueOf(pwd).equals(req.param("payword"))) {
            throw new Fail("支付密码错误");
        }
        BigDecimal amount = money(order.get("order_amount"));
        if (amount.compareTo(money(user.get("user_money"))) > 0) {
            throw new Fail("余额不足");
        }
        Wallet.addMoney(store, user, amount.negate(), "购物 " + order.get("order_sn"));
        order.put("order_status", "20");
        order.put("pay_name", "余额支付");
        order.put("pay_time", now());
        log(store, order, "订单已付款，等待商家发货");
        return ApiServer.ok("支付成功", null);
    }

    /** Cancels a to-pay, to-ship or to-receive order with its reason; what was paid goes back to the balance. */
    private static Object cancel(Store store, Req req) {
        Map<String, Object> order = order(store, req, "11", "20", "30");
        if (!"11".equals(order.get("order_status"))) {
            Wallet.addMoney(store, store.userByToken(req.params), money(order.get("order_amount")), "订单取消退款 " + order.get("order_sn"));
        }
        order.put("order_status", "0");
        order.put("reason", req.param("reason"));
        log(store, order, "订单已取消：" + req.param("reason"));
        return ApiServer.ok("取消成功", null);
    }

    /** Adds a log line to the order and an order message for its buyer. */
    private static void log(Store store, Map<String, Object> order, String content) {
        @SuppressWarnings("unchecked")
        List<Object> log = (List<Object>) order.get("order_log");
        log.add(row("content", content, "add_time", now()));
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> g : store.where("order_goods", "order_id", order.get("id"))) {
            goods.add(row("goods_name", g.get("goods_name"), "image", g.get("default_image")));
        }
        store.insert("messages", row("type", "2", "user_id", order.get("user_id"), "order_sn", order.get("order_sn"),
                "status", statusText(order), "pay_time", order.get("pay_time"), "shipping_name", order.get("shipping_name"),
                "shipping_time", order.get("shipping_time"), "order_log", new ArrayList<>(log), "_goods", goods, "created", now()));
    }

    private static String statusText(Map<String, Object> order) {
        return STATUS_TEXT.get(STATUS.indexOf(String.valueOf(order.get("order_status"))));
    }

    /** The user's shopper orders, newest first. */
    private static List<Map<String, Object>> mine(Store store, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : store.where("orders", "user_id", user.get("id"))) {
            if ("shopper".equals(o.get("side"))) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** The goods of the received orders not yet commented. */
    private static List<Map<String, Object>> uncommented(Store store, List<Map<String, Object>> orders) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            for (Map<String, Object> g : store.where("order_goods", "order_id", o.get("id"))) {
                if ("40".equals(o.get("order_status")) && !"1".equals(g.get("commented"))) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    /** The five tab counters: all orders, to pay, to ship, to receive, goods to comment. */
    private static Map<String, Object> counters(Store store, List<Map<String, Object>> all) {
        int[] counts = new int[STATUS.size()];
        for (Map<String, Object> o : all) {
            counts[STATUS.indexOf(String.valueOf(o.get("order_status")))]++;
        }
        return row("a", String.valueOf(all.size()), "b", String.valueOf(counts[1]), "c", String.valueOf(counts[2]),
                "d", String.valueOf(counts[3]), "e", String.valueOf(uncommented(store, all).size()));
    }

    private static List<Map<String, Object>> goodsOf(Store store, Map<String, Object> order, String imageKey) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : store.where("order_goods", "order_id", order.get("id"))) {
            goods.add(row(imageKey, g.get("default_image"), "goods_name", g.get("goods_name"), "goods_attr", g.get("goods_attr"),
                    "goods_price", g.get("goods_price"), "goods_numbers", g.get("goods_numbers")));
        }
        return goods;
    }

    /** order_status "0" all, else that status; paged by p; none is an error. */
    private static Object myOrders(Store store, Req req) {
        List<Map<String, Object>> all = mine(store, store.userByToken(req.params));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : all) {
            String status = String.valueOf(o.get("order_status"));
            if ("0".equals(req.param("order_status")) || status.equals(req.param("order_status"))) {
                int num = 0;
                for (Map<String, Object> g : store.where("order_goods", "order_id", o.get("id"))) {
                    num += (int) number(g.get("goods_numbers"));
                }
                Map<String, Object> shop = store.find("shops", "id", o.get("shop_id"));
                out.add(row("order_id", String.valueOf(o.get("id")), "order_status", status, "status", statusText(o),
                        "order_amount", o.get("order_amount"), "goods_num", String.valueOf(num), "shop_id", String.valueOf(o.get("shop_id")),
                        "shop_name", shop == null ? "" : shop.get("shopname"), "_goods", goodsOf(store, o, "image")));
            }
        }
        Map<String, Object> page = page(out, req, "暂无订单");
        page.putAll(counters(store, all));
        return page;
    }

    /** The goods to comment, paged, with the counters; none is an empty result (the tab then shows its no-data view). */
    private static Object toComment(Store store, Req req) {
        List<Map<String, Object>> all = mine(store, store.userByToken(req.params));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : uncommented(store, all)) {
            out.add(row("rec_id", String.valueOf(g.get("id")), "default_image", g.get("default_image"), "goods_name", g.get("goods_name"),
                    "goods_attr", g.get("goods_attr"), "goods_price", g.get("goods_price")));
        }
        Map<String, Object> page = out.isEmpty() ? row("totalpage", "0", "result", out) : page(out, req, null);
        page.putAll(counters(store, all));
        return page;
    }

    private static Object orderDetail(Store store, Req req) {
        Map<String, Object> o = order(store, req);
        Map<String, Object> shop = store.find("shops", "id", o.get("shop_id"));
        return row("order_info", row("order_id", String.valueOf(o.get("id")), "order_sn", o.get("order_sn"),
                "order_status", o.get("order_status"), "status", statusText(o), "consignee", o.get("consignee"), "mobile", o.get("mobile"),
                "address", o.get("address"), "shop_id", String.valueOf(o.get("shop_id")), "shopname", shop == null ? "" : shop.get("shopname"),
                "shipping_id", o.get("shipping_id"), "shipping_name", o.get("shipping_name"), "shipping_time", o.get("shipping_time"),
                "invoice_no", o.get("invoice_no"), "add_time", o.get("add_time"), "pay_time", o.get("pay_time"), "pay_name", o.get("pay_name"),
                "bonus", o.get("bonus"), "order_amount", o.get("order_amount"), "order_log", o.get("order_log"),
                "_goods", goodsOf(store, o, "default_image")));
    }

    /** rec_id: a goods of the user's received order, commented once, with Score and comment. */
    private static Object comment(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> g = store.find("order_goods", "id", req.param("rec_id"));
        if (g == null || !uncommented(store, mine(store, user)).contains(g)) {
            throw new Fail("该商品不能评价");
        }
        g.put("commented", "1");
        store.insert("comments", row("goods_id", g.get("goods_id"), "user_id", user.get("id"), "score", req.param("Score"),
                "comment", req.param("comment"), "evaluation_time", now()));
        return ApiServer.ok("评价成功", null);
    }

    /** Page p (from 1) with totalpage; no rows at all is an error with msg. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Req req, String msg) {
        if (rows.isEmpty()) {
            throw new Fail(msg);
        }
        int p = Math.max(1, (int) number(req.param("p")));
        return row("totalpage", String.valueOf((rows.size() + PAGE - 1) / PAGE),
                "result", new ArrayList<>(rows.subList(Math.min(rows.size(), (p - 1) * PAGE), Math.min(rows.size(), p * PAGE))));
    }

    private static BigDecimal money(Object value) {
        return new BigDecimal(String.valueOf(value).trim());
    }

    private static String text(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
