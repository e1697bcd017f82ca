// Stand-in for the app's API servers (API_HOST2): the mall's goods pages, cart, orders and comments. Detail pages
// (GOODSDETIL, SPIKEDETAIL, GROUPBUYDETAIL, COMMENTGOODS), the cart (ADDCART, SHOPPINGCAR, SINGLECHECK, ALLCHECK,
// ALLDROP), buying (ORDERBUY, SPIKEBUY, GROUPBUYbuy, ORDERINDEX, ORDERDONE), paying (TOPAY, BALANCEPAY), the orders
// (MYORDER, ORDERGOODS, REMINDER, RECEIVEGOOD, CANCLEORDER, ORDERDETAIL) and comments (USERCOMMENT).
//
// Tables added here:
// - mall_specs: spec_id, goods_id, spec_1, spec_2 (values of the goods' spec_name_1/2), market_price, stock. A
//   goods' first spec is its default spec. mall_goods_images: goods_id, url (the detail carousel).
// - mall_carts (a user's cart lines, rec_id = id): user_id, flow_type ("0" the cart; "1" group buy, "4" flash sale,
//   "5" buy now: each holds the one line being bought that way), goods_id, spec_id, act_id (flows 1 and 4),
//   quantity, checked ("1" counts in the cart's total and goes to checkout).
// - orders (order_id = id; shared with the shopper side): order_sn, side ("mall"), user_id, shop_id (the seller:
//   mall_sellers.user_id), flow_type (as mall_carts), order_status ("11" to pay, "20" paid and to ship, "30" shipped
//   and to receive, "40" received, "0" cancelled), consignee, mobile, address, is_diy ("1" picked up at the shop
//   named in address), shipping_id, pay_id (the payment chosen: "1" Alipay, "3" balance, "4" WeChat), pay_name
//   (how it was paid, once paid), bonus_id (user_coupons.id or ""), bonus (money the coupon took off),
//   goods_amount, order_amount (what is paid), desc (the buyer's remark), reason (why cancelled), add_time,
//   pay_time, order_log (list of {content, add_time}, oldest first).
// - order_goods (rec_id = id): order_id, goods_id, spec_id, goods_name, goods_attr (the spec as text), goods_price,
//   goods_numbers, default_image, commented ("1" once commented).
// - mall_comments: goods_id, user_id, rec_id, score, comment, evaluation_time.
// A goods' default spec costs its running flash-sale price, else its running group-buy price, else its own price.
// The order store's helpers here serve ShopperOrders too: the side ("mall", "shopper") and what else differs between
// the two sides are passed in.
package com.hl.stub.server;

import static com.hl.stub.server.Store.money;
import static com.hl.stub.server.Store.newestFirst;
import static com.hl.stub.server.Store.now;
import static com.hl.stub.server.Store.pageNo;
import static com.hl.stub.server.Store.pages;
import static com.hl.stub.server.Store.row;
import static com.hl.stub.server.Store.text;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;
import com.hl.stub.server.ApiServer.Service;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

final class MallOrders {
    private static final int PAGE = 10;
    private static final List<String> STATUS = Arrays.asList("0", "11", "20", "30", "40");
    private static final List<String> STATUS_TEXT = Arrays.asList("已取消", "待付款", "待发货", "待收货", "交易完成");

    private MallOrders() {
    }

    /** How a side logs a change of its order: a line in order_log (log); the shopper side adds an order message. */
    interface Log {
        void add(Store store, Map<String, Object> order, String content);
    }

    static void install(ApiServer s) {
        s.api2.put("GOODSDETIL", MallOrders::goodsDetail);
        s.api2.put("SPIKEDETAIL", (store, req) -> actDetail(store, req, "mall_spikes"));
        s.api2.put("GROUPBUYDETAIL", (store, req) -> actDetail(store, req, "mall_groupbuys"));
        s.api2.put("COMMENTGOODS", MallOrders::comments);
        s.api2.put("ADDCART", MallOrders::addCart);
        s.api2.put("SHOPPINGCAR", MallOrders::cart);
        s.api2.put("SINGLECHECK", (store, req) -> {
            line(store, req).put("checked", "1".equals(req.param("status")) ? "1" : "0");
            return ApiServer.ok("操作成功", null);
        });
        s.api2.put("ALLCHECK", (store, req) -> {
            for (Map<String, Object> l : lines(store, store.userByToken(req.params), "0")) {
                l.put("checked", "1".equals(req.param("status")) ? "1" : "0");
            }
            return ApiServer.ok("操作成功", null);
        });
        s.api2.put("ALLDROP", (store, req) -> {
            // status "0" (every line is checked) drops all lines, else the checked ones.
            for (Map<String, Object> l : lines(store, store.userByToken(req.params), "0")) {
                if ("0".equals(req.param("status")) || "1".equals(l.get("checked"))) {
                    store.table("mall_carts").remove(l);
                }
            }
            return ApiServer.ok("删除成功", null);
        });
        s.api2.put("ORDERBUY", (store, req) -> {
            Map<String, Object> spec = spec(store, req.param("spec_id"), null);
            return buy(store, req, spec, quantity(req), null);
        });
        s.api2.put("SPIKEBUY", (store, req) -> buy(store, req, null, 1, running(store, "mall_spikes", req.param("id"))));
        s.api2.put("GROUPBUYbuy", (store, req) -> buy(store, req, null, 1, running(store, "mall_groupbuys", req.param("id"))));
        s.api2.put("ORDERINDEX", MallOrders::orderIndex);
        s.api2.put("ORDERDONE", MallOrders::orderDone);
        s.api2.put("TOPAY", (store, req) -> {
            Map<String, Object> order = order(store, req, "mall", "11");
            if (!String.valueOf(order.get("shop_id")).equals(req.param("shop_id"))) {
                throw new Fail("订单不存在");
            }
            return created(order);
        });
        s.api2.put("MYORDER", MallOrders::myOrders);
        s.api2.put("ORDERGOODS", MallOrders::toComment);
        installChanges(s.api2, "mall", "商城购物", (store, order, content) -> log(order, content));
        s.api2.put("ORDERDETAIL", MallOrders::orderDetail);
        s.api2.put("USERCOMMENT", (store, req) -> comment(store, req, "mall", "mall_comments", true));
    }

    /**
     * The changes of an order both sides serve alike (BALANCEPAY, REMINDER, RECEIVEGOOD, CANCLEORDER), on host: orders
     * of side; a balance payment's statement line is paidFor and the order_sn; each change is logged by log.
     */
    static void installChanges(Map<String, Service> host, String side, String paidFor, Log log) {
        host.put("BALANCEPAY", (store, req) -> balancePay(store, req, side, paidFor, log));
        host.put("REMINDER", (store, req) -> {
            log.add(store, order(store, req, side, "20"), "买家催促发货");
            return ApiServer.ok("已提醒商家发货", null);
        });
        host.put("RECEIVEGOOD", (store, req) -> {
            Map<String, Object> order = order(store, req, side, "30");
            order.put("order_status", "40");
            log.add(store, order, "买家已确认收货");
            return ApiServer.ok("确认收货成功", null);
        });
        host.put("CANCLEORDER", (store, req) -> cancel(store, req, side, log));
    }

    // ---- goods pages

    private static Map<String, Object> goods(Store store, Object goodsId) {
        Map<String, Object> goods = store.find("mall_goods", "goods_id", goodsId);
        if (goods == null) {
            throw new Fail("商品不存在");
        }
        return goods;
    }

    /** The activity of table (mall_spikes, mall_groupbuys) running now for the goods, or null. */
    private static Map<String, Object> sale(Store store, String table, Object goodsId) {
        String now = now();
        for (Map<String, Object> a : store.where(table, "goods_id", goodsId)) {
            if (MallCatalog.runs(a, now)) {
                return a;
            }
        }
        return null;
    }

    /** What one piece of the spec costs now: a running sale's price applies to its goods' default spec. */
    private static BigDecimal price(Store store, Map<String, Object> spec) {
        boolean onSale = spec(store, null, spec.get("goods_id")) == spec;
        Map<String, Object> spike = onSale ? sale(store, "mall_spikes", spec.get("goods_id")) : null;
        Map<String, Object> group = onSale ? sale(store, "mall_groupbuys", spec.get("goods_id")) : null;
        return money(spike != null ? spike.get("spike_price") : group != null ? group.get("group_price") : spec.get("market_price"));
    }

    /** The spec of that id, or (none given) the goods' default (first) spec. */
    private static Map<String, Object> spec(Store store, String specId, Object goodsId) {
        Map<String, Object> spec = specId == null || specId.isEmpty() ? store.find("mall_specs", "goods_id", goodsId)
                : store.find("mall_specs", "spec_id", specId);
        if (spec == null) {
            throw new Fail("此规格下没有商品，请重新选择");
        }
        return spec;
    }

    /** The spec of the goods as text, e.g. "规格:800g 包装:罐装" (order_goods.goods_attr, both sides). */
    static String attr(Map<String, Object> goods, Map<String, Object> spec) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            if (goods.get("spec_name_" + i) != null && spec.get("spec_" + i) != null) {
                s.append(s.length() > 0 ? " " : "").append(goods.get("spec_name_" + i)).append(":").append(spec.get("spec_" + i));
            }
        }
        return s.toString();
    }

    private static List<Map<String, Object>> images(Store store, Map<String, Object> goods) {
        List<Map<String, Object>> images = new ArrayList<>();
        for (Map<String, Object> i : store.where("mall_goods_images", "goods_id", goods.get("goods_id"))) {
            images.add(row("thumb", i.get("url"), "url", i.get("url")));
        }
        if (images.isEmpty()) {
            images.add(row("thumb", goods.get("default_image"), "url", goods.get("default_image")));
        }
        return images;
    }

    /** The goods as the detail pages read it: prices now, images, default spec. */
    private static Map<String, Object> goodsView(Store store, Map<String, Object> goods) {
        Map<String, Object> first = spec(store, null, goods.get("goods_id"));
        return row("goods_id", goods.get("goods_id"), "goods_name", goods.get("goods_name"), "old_price", goods.get("old_price"),
                "market_price", text(price(store, first)), "goods_number", goods.get("goods_number"),
                "default_image", goods.get("default_image"), "default_spec", first.get("spec_id"), "_images", images(store, goods));
    }

    private static Object goodsDetail(Store store, Req req) {
        Map<String, Object> goods = goods(store, req.param("id"));
        Map<String, Object> out = goodsView(store, goods);
        List<Map<String, Object>> specs = new ArrayList<>();
        List<String> values1 = new ArrayList<>(), values2 = new ArrayList<>();
        for (Map<String, Object> s : store.where("mall_specs", "goods_id", goods.get("goods_id"))) {
            specs.add(row("spec_id", s.get("spec_id"), "spec_1", s.get("spec_1"), "spec_2", s.get("spec_2"),
                    "market_price", text(price(store, s)), "stock", s.get("stock")));
            addNew(values1, s.get("spec_1"));
            addNew(values2, s.get("spec_2"));
        }
        out.put("spec_name_1", goods.get("spec_name_1"));
        out.put("spec_name_2", goods.get("spec_name_2"));
        out.put("spec_1", goods.get("spec_name_1") == null ? null : String.join(",", values1));
        out.put("spec_2", goods.get("spec_name_2") == null ? null : String.join(",", values2));
        out.put("_spec", specs);
        Map<String, Object> user = store.userOrNull(req.params);
        Map<String, Object> address = user == null ? null : defaultAddress(store, user);
        out.put("default_address", address == null ? null : row("address", address.get("address"), "consignee", address.get("consignee")));
        int sales = 0;
        for (Map<String, Object> g : store.where("order_goods", "goods_id", goods.get("goods_id"))) {
            Map<String, Object> order = store.find("orders", "id", g.get("order_id"));
            if (Arrays.asList("20", "30", "40").contains(String.valueOf(order.get("order_status")))) {
                sales += Integer.parseInt(String.valueOf(g.get("goods_numbers")));
            }
        }
        out.put("_statistics", row("sales", String.valueOf(sales),
                "comments", String.valueOf(store.where("mall_comments", "goods_id", goods.get("goods_id")).size())));
        return out;
    }

    private static void addNew(List<String> values, Object value) {
        if (value != null && !values.contains(String.valueOf(value))) {
            values.add(String.valueOf(value));
        }
    }

    /** A flash sale (spike terms) or group buy (group_buy terms) with its goods. */
    private static Object actDetail(Store store, Req req, String table) {
        Map<String, Object> act = store.find(table, "act_id", req.param("id"));
        if (act == null) {
            throw new Fail("活动不存在");
        }
        Map<String, Object> goods = goodsView(store, goods(store, act.get("goods_id")));
        goods.put("market_price", goods(store, act.get("goods_id")).get("market_price"));
        if (table.equals("mall_spikes")) {
            return row("goods_id", act.get("goods_id"), "goods", goods,
                    "spike", row("spike_price", act.get("spike_price"), "spike_desc", act.get("spike_desc")));
        }
        return row("goods", goods, "group_buy", row("group_price", act.get("group_price"), "restrict", act.get("restrict"),
                "number", act.get("number"), "onum", act.get("onum")));
    }

    /** The goods' comments, newest first (an empty list when there are none: the page then shows its empty view). */
    private static Object comments(Store store, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(store.where("mall_comments", "goods_id", req.param("goods_id")))) {
            Map<String, Object> u = store.find("users", "id", c.get("user_id"));
            out.add(row("user_name", u == null ? "" : u.get("user_name"), "head", u == null ? "" : u.get("head"),
                    "score", c.get("score"), "comment", c.get("comment"), "evaluation_time", c.get("evaluation_time")));
        }
        return row("totalpage", "1", "result", out);
    }

    // ---- cart

    private static List<Map<String, Object>> lines(Store store, Map<String, Object> user, String flow) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.where("mall_carts", "user_id", user.get("id"))) {
            if (flow.equals(l.get("flow_type"))) {
                out.add(l);
            }
        }
        return out;
    }

    /** The user's cart line rec_id. */
    private static Map<String, Object> line(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        for (Map<String, Object> l : lines(store, user, "0")) {
            if (String.valueOf(l.get("id")).equals(req.param("rec_id"))) {
                return l;
            }
        }
        throw new Fail("购物车中没有该商品");
    }

    private static int quantity(Req req) {
        int q = Integer.parseInt(req.param("quantity"));
        if (q < 1) {
            throw new Fail("购买数量不能小于1");
        }
        return q;
    }

    /** From a goods page (goodsid given) adds quantity to the spec's line; from the cart sets the line's quantity. */
    private static Object addCart(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        boolean fromGoods = req.param("goodsid") != null;
        Map<String, Object> spec = spec(store, req.param("spec_id"), req.param("goodsid"));
        int quantity = quantity(req);
        for (Map<String, Object> l : lines(store, user, "0")) {
            if (String.valueOf(l.get("spec_id")).equals(String.valueOf(spec.get("spec_id")))) {
                l.put("quantity", fromGoods ? Integer.parseInt(String.valueOf(l.get("quantity"))) + quantity : quantity);
                return ApiServer.ok("加入购物车成功", null);
            }
        }
        if (!fromGoods) {
            throw new Fail("购物车中没有该商品");
        }
        store.insert("mall_carts", row("user_id", user.get("id"), "flow_type", "0", "goods_id", spec.get("goods_id"),
                "spec_id", spec.get("spec_id"), "act_id", null, "quantity", quantity, "checked", "1"));
        return ApiServer.ok("加入购物车成功", null);
    }

    private static Object cart(Store store, Req req) {
        List<Map<String, Object>> lines = lines(store, store.userByToken(req.params), "0");
        if (lines.isEmpty()) {
            throw new Fail("购物车还是空的");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, String.valueOf(l.get("spec_id")), null);
            Map<String, Object> g = goods(store, l.get("goods_id"));
            int q = Integer.parseInt(String.valueOf(l.get("quantity")));
            goods.add(row("rec_id", l.get("id"), "spec_id", l.get("spec_id"), "sid", g.get("shop_id"), "goods_name", g.get("goods_name"),
                    "goods_image", g.get("default_image"), "price", text(price(store, spec)), "quantity", String.valueOf(q),
                    "is_shipping", l.get("checked")));
            if ("1".equals(l.get("checked"))) {
                count += q;
                amount = amount.add(price(store, spec).multiply(BigDecimal.valueOf(q)));
            }
        }
        return row("quantity", String.valueOf(count), "amount", text(amount), "goods", goods);
    }

    // ---- buying

    /** Buy now, flash sale or group buy: the flow's one line (spec, or the activity's goods) replaces what it held. */
    private static Object buy(Store store, Req req, Map<String, Object> spec, int quantity, Map<String, Object> act) {
        Map<String, Object> user = store.userByToken(req.params);
        String flow = req.param("flow_type");
        if (spec == null) {
            spec = spec(store, null, act.get("goods_id"));
        }
        store.table("mall_carts").removeAll(lines(store, user, flow));
        store.insert("mall_carts", row("user_id", user.get("id"), "flow_type", flow, "goods_id", spec.get("goods_id"),
                "spec_id", spec.get("spec_id"), "act_id", act == null ? null : act.get("act_id"), "quantity", quantity, "checked", "1"));
        return ApiServer.ok("成功", null);
    }

    private static Map<String, Object> running(Store store, String table, String actId) {
        Map<String, Object> act = store.find(table, "act_id", actId);
        if (act == null || sale(store, table, act.get("goods_id")) != act) {
            throw new Fail("活动已结束");
        }
        return act;
    }

    /** What checkout takes: the cart's checked lines (flow "0") or the flow's line. */
    private static List<Map<String, Object>> checkout(Store store, Map<String, Object> user, String flow) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : lines(store, user, flow == null ? "0" : flow)) {
            if ("1".equals(l.get("checked"))) {
                out.add(l);
            }
        }
        if (out.isEmpty()) {
            throw new Fail("请选择要结算的商品");
        }
        return out;
    }

    private static BigDecimal total(Store store, List<Map<String, Object>> lines, Object shopId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> l : lines) {
            if (shopId == null || String.valueOf(goods(store, l.get("goods_id")).get("shop_id")).equals(String.valueOf(shopId))) {
                sum = sum.add(price(store, spec(store, String.valueOf(l.get("spec_id")), null))
                        .multiply(new BigDecimal(String.valueOf(l.get("quantity")))));
            }
        }
        return sum;
    }

    /** The user's default address, else the user's first one. */
    private static Map<String, Object> defaultAddress(Store store, Map<String, Object> user) {
        Map<String, Object> a = Accounts.defaultAddressOf(store, user);
        List<Map<String, Object>> all = store.where("addresses", "user_id", user.get("id"));
        return a != null ? a : all.isEmpty() ? null : all.get(0);
    }

    /** A coupon type fits when the goods of its shop in lines reach its minimum. */
    private static Predicate<Map<String, Object>> fits(Store store, List<Map<String, Object>> lines) {
        return type -> total(store, lines, type.get("shop_id")).compareTo(money(type.get("min_goods_amount"))) >= 0;
    }

    /** The user's unused coupons valid today whose type fits (the side's test of shop and minimum), as checkout reads them. */
    static List<Map<String, Object>> coupons(Store store, Map<String, Object> user, Predicate<Map<String, Object>> fits) {
        String today = LocalDate.now().toString();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : store.where("user_coupons", "user_id", user.get("id"))) {
            Map<String, Object> type = store.find("coupons", "id", uc.get("type_id"));
            if (type != null && !"1".equals(String.valueOf(uc.get("used")))
                    && today.compareTo(String.valueOf(type.get("use_start_date"))) >= 0 && today.compareTo(String.valueOf(type.get("use_end_date"))) <= 0
                    && fits.test(type)) {
                out.add(Wallet.coupon(String.valueOf(uc.get("id")), type));
            }
        }
        return out;
    }

    /** The address as checkout reads it (consignee_default), or null. */
    static Map<String, Object> consignee(Map<String, Object> a) {
        return a == null ? null : row("address_id", String.valueOf(a.get("id")), "consignee", a.get("consignee"),
                "tel", a.get("tel"), "address", a.get("address"), "address_name", a.get("address_name"));
    }

    /** The bonus param: a user_coupons id, "" for none. */
    private static String bonusId(Req req) {
        return req.param("bonus") == null ? "" : req.param("bonus");
    }

    /** What the coupon of the bonus param (one of coupons(user, fits)) takes off goodsAmount, at most all; it is then used. */
    static BigDecimal bonus(Store store, Req req, Map<String, Object> user, Predicate<Map<String, Object>> fits, BigDecimal goodsAmount) {
        String bonusId = bonusId(req);
        if (bonusId.isEmpty()) {
            return BigDecimal.ZERO;
        }
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : coupons(store, user, fits)) {
            coupon = c.get("bonus_id").equals(bonusId) ? c : coupon;
        }
        if (coupon == null) {
            throw new Fail("该优惠券不可用");
        }
        BigDecimal bonus = money(coupon.get("type_money")).min(goodsAmount);
        store.find("user_coupons", "id", bonusId).put("used", "1");
        return bonus;
    }

    /** A new order to pay: the side's fields (order_sn to shipping_id, and any of its own), then the fields both sides fill alike. */
    static Map<String, Object> placed(Map<String, Object> order, Req req, BigDecimal goodsAmount, BigDecimal bonus) {
        order.putAll(row("pay_id", req.param("payment"), "pay_name", "", "bonus_id", bonusId(req), "bonus", text(bonus),
                "goods_amount", text(goodsAmount), "order_amount", text(goodsAmount.subtract(bonus)),
                "desc", req.param("desc") == null ? "" : req.param("desc"), "reason", "", "add_time", now(), "pay_time", "",
                "order_log", new ArrayList<>()));
        return order;
    }

    private static Object orderIndex(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        List<Map<String, Object>> lines = checkout(store, user, req.param("flow_type"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, String.valueOf(l.get("spec_id")), null);
            Map<String, Object> g = goods(store, l.get("goods_id"));
            items.add(row("goods_image", g.get("default_image"), "goods_name", g.get("goods_name"), "specification", attr(g, spec),
                    "price", text(price(store, spec)), "quantity", String.valueOf(l.get("quantity"))));
        }
        Map<String, Object> a = defaultAddress(store, user);
        BigDecimal total = total(store, lines, null);
        return row("consignee_default", consignee(a),
                "goods_list", row("items", items), "total", row("goods_price", text(total), "goods_price_formated", "￥" + text(total)),
                "bonus_list", coupons(store, user, fits(store, lines)));
    }

    /** The order from checkout's lines to the address (or, is_diy "1", the pickup shop), less the coupon; to pay. */
    private static Object orderDone(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        List<Map<String, Object>> lines = checkout(store, user, req.param("flow_type"));
        String consignee, mobile, address;
        if ("1".equals(req.param("is_diy"))) {
            Map<String, Object> shop = store.find("mall_sellers", "user_id", req.param("address_id"));
            if (shop == null) {
                throw new Fail("请选择取货门店");
            }
            consignee = String.valueOf(user.get("user_name"));
            mobile = String.valueOf(user.get("tel"));
            address = shop.get("shopname") + " " + shop.get("address");
        } else {
            Map<String, Object> a = store.find("addresses", "id", req.param("address_id"));
            if (a == null || !String.valueOf(a.get("user_id")).equals(String.valueOf(user.get("id")))) {
                throw new Fail("请选择收货地址");
            }
            consignee = String.valueOf(a.get("consignee"));
            mobile = String.valueOf(a.get("tel"));
            address = a.get("address") + (a.get("address_name") == null ? "" : String.valueOf(a.get("address_name")));
        }
        BigDecimal goodsAmount = total(store, lines, null), bonus = bonus(store, req, user, fits(store, lines), goodsAmount);
        Map<String, Object> order = store.insert("orders", placed(row("order_sn", "MO" + System.currentTimeMillis() + store.table("orders").size(),
                "side", "mall", "user_id", user.get("id"), "shop_id", goods(store, lines.get(0).get("goods_id")).get("shop_id"),
                "flow_type", lines.get(0).get("flow_type"), "order_status", "11", "consignee", consignee, "mobile", mobile,
                "address", address, "is_diy", "1".equals(req.param("is_diy")) ? "1" : "0", "shipping_id", req.param("shipping")),
                req, goodsAmount, bonus));
        log(order, "订单已提交，等待付款");
        for (Map<String, Object> l : lines) {
            Map<String, Object> spec = spec(store, String.valueOf(l.get("spec_id")), null);
            Map<String, Object> g = goods(store, l.get("goods_id"));
            store.insert("order_goods", row("order_id", order.get("id"), "goods_id", g.get("goods_id"), "spec_id", spec.get("spec_id"),
                    "goods_name", g.get("goods_name"), "goods_attr", attr(g, spec), "goods_price", text(price(store, spec)),
                    "goods_numbers", String.valueOf(l.get("quantity")), "default_image", g.get("default_image"), "commented", "0"));
            store.table("mall_carts").remove(l);
        }
        return ApiServer.ok("订单创建成功", created(order));
    }

    /** What the pay screens read of an unpaid order (wxprice in fen). The notify addresses belong to the pay services. */
    static Map<String, Object> created(Map<String, Object> order) {
        return row("order_id", String.valueOf(order.get("id")), "order_sn", order.get("order_sn"), "price", order.get("order_amount"),
                "wxprice", money(order.get("order_amount")).movePointRight(2).intValue(), "alipay_notify_url", "", "wx_notify_url", "");
    }

    /** The user's order order_id of the side ("mall", "shopper"), in one of the statuses (none given: any). */
    static Map<String, Object> order(Store store, Req req, String side, String... statuses) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> order = store.find("orders", "id", req.param("order_id"));
        if (order == null || !side.equals(order.get("side")) || !String.valueOf(order.get("user_id")).equals(String.valueOf(user.get("id")))) {
            throw new Fail("订单不存在");
        }
        if (statuses.length > 0 && !Arrays.asList(statuses).contains(String.valueOf(order.get("order_status")))) {
            throw new Fail("订单状态已改变，请刷新");
        }
        return order;
    }

    /** payword must be the user's pay password and the balance must cover the order; the order is then to ship. */
    private static Object balancePay(Store store, Req req, String side, String paidFor, Log log) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> order = order(store, req, side, "11");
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
        Wallet.addMoney(store, user, amount.negate(), paidFor + " " + order.get("order_sn"));
        order.put("order_status", "20");
        order.put("pay_name", "余额支付");
        order.put("pay_time", now());
        log.add(store, order, "订单已付款，等待商家发货");
        return ApiServer.ok("支付成功", null);
    }

    /** Cancels a to-pay, to-ship or to-receive order with its reason; what was paid goes back to the balance. */
    private static Object cancel(Store store, Req req, String side, Log log) {
        Map<String, Object> order = order(store, req, side, "11", "20", "30");
        if (!"11".equals(order.get("order_status"))) {
            Wallet.addMoney(store, store.userByToken(req.params), money(order.get("order_amount")), "订单取消退款 " + order.get("order_sn"));
        }
        order.put("order_status", "0");
        order.put("reason", req.param("reason"));
        log.add(store, order, "订单已取消：" + req.param("reason"));
        return ApiServer.ok("取消成功", null);
    }

    /** Adds a line to the order's log. */
    static void log(Map<String, Object> order, String content) {
        @SuppressWarnings("unchecked")
        List<Object> log = (List<Object>) order.get("order_log");
        log.add(row("content", content, "add_time", now()));
    }

    // ---- order lists and detail

    /** The user's orders of the side, newest first. */
    static List<Map<String, Object>> mine(Store store, Map<String, Object> user, String side) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : newestFirst(store.where("orders", "user_id", user.get("id")))) {
            if (side.equals(o.get("side"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The goods of the received orders not yet commented. */
    static List<Map<String, Object>> uncommented(Store store, List<Map<String, Object>> orders) {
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

    static String statusText(Map<String, Object> order) {
        return STATUS_TEXT.get(STATUS.indexOf(String.valueOf(order.get("order_status"))));
    }

    /** The five tab counters: all orders, to pay, to ship, to receive, goods to comment. */
    static Map<String, Object> counters(Store store, List<Map<String, Object>> all) {
        int[] counts = new int[STATUS.size()];
        for (Map<String, Object> o : all) {
            counts[STATUS.indexOf(String.valueOf(o.get("order_status")))]++;
        }
        return row("a", String.valueOf(all.size()), "b", String.valueOf(counts[1]), "c", String.valueOf(counts[2]),
                "d", String.valueOf(counts[3]), "e", String.valueOf(uncommented(store, all).size()));
    }

    /** The order's goods as the lists (imageKey "image") and the details ("default_image") read them. */
    static List<Map<String, Object>> goodsOf(Store store, Map<String, Object> order, String imageKey) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : store.where("order_goods", "order_id", order.get("id"))) {
            goods.add(row(imageKey, g.get("default_image"), "goods_name", g.get("goods_name"), "goods_attr", g.get("goods_attr"),
                    "goods_price", g.get("goods_price"), "goods_numbers", g.get("goods_numbers")));
        }
        return goods;
    }

    /**
     * MYORDER's rows: of all, the orders in order_status ("0": all), each with its goods and the name of its seller, the
     * row of shopTable whose shopKey is the order's shop_id.
     */
    static List<Map<String, Object>> orderRows(Store store, Req req, List<Map<String, Object>> all, String shopTable, String shopKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : all) {
            String status = String.valueOf(o.get("order_status"));
            if ("0".equals(req.param("order_status")) || status.equals(req.param("order_status"))) {
                int num = 0;
                for (Map<String, Object> g : store.where("order_goods", "order_id", o.get("id"))) {
                    num += Integer.parseInt(String.valueOf(g.get("goods_numbers")));
                }
                Map<String, Object> shop = store.find(shopTable, shopKey, o.get("shop_id"));
                out.add(row("order_id", String.valueOf(o.get("id")), "order_status", status, "status", statusText(o),
                        "order_amount", o.get("order_amount"), "goods_num", String.valueOf(num), "shop_id", String.valueOf(o.get("shop_id")),
                        "shop_name", shop == null ? "" : shop.get("shopname"), "_goods", goodsOf(store, o, "image")));
            }
        }
        return out;
    }

    /** order_status "0" all, else that status; a..e count all, to pay, to ship, to receive, goods to comment. */
    private static Object myOrders(Store store, Req req) {
        List<Map<String, Object>> all = mine(store, store.userByToken(req.params), "mall");
        Map<String, Object> page = page(orderRows(store, req, all, "mall_sellers", "user_id"), () -> pageNo(req), "暂无订单");
        page.putAll(counters(store, all));
        return page;
    }

    /** ORDERGOODS's rows: the goods of the orders to comment. */
    static List<Map<String, Object>> toCommentRows(Store store, List<Map<String, Object>> orders) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : uncommented(store, orders)) {
            out.add(row("rec_id", String.valueOf(g.get("id")), "default_image", g.get("default_image"), "goods_name", g.get("goods_name"),
                    "goods_attr", g.get("goods_attr"), "goods_price", g.get("goods_price")));
        }
        return out;
    }

    private static Object toComment(Store store, Req req) {
        return page(toCommentRows(store, mine(store, store.userByToken(req.params), "mall")), () -> pageNo(req), "暂无待评价的商品");
    }

    private static Object orderDetail(Store store, Req req) {
        Map<String, Object> o = order(store, req, "mall");
        return row("order_info", row("order_sn", o.get("order_sn"), "is_diy", o.get("is_diy"), "consignee", o.get("consignee"),
                "mobile", o.get("mobile"), "address", o.get("address"), "add_time", o.get("add_time"), "pay_time", o.get("pay_time"),
                "pay_name", o.get("pay_name"), "bonus", o.get("bonus"), "order_amount", o.get("order_amount"),
                "order_log", o.get("order_log"), "_goods", goodsOf(store, o, "default_image")));
    }

    /**
     * rec_id: a goods of the user's received order of the side, commented once, with Score and comment: a row of table
     * (with the rec_id when withRec).
     */
    static Object comment(Store store, Req req, String side, String table, boolean withRec) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> g = store.find("order_goods", "id", req.param("rec_id"));
        if (g == null || !uncommented(store, mine(store, user, side)).contains(g)) {
            throw new Fail("该商品不能评价");
        }
        g.put("commented", "1");
        Map<String, Object> c = row("goods_id", g.get("goods_id"), "user_id", user.get("id"));
        if (withRec) {
            c.put("rec_id", g.get("id"));
        }
        c.putAll(row("score", req.param("Score"), "comment", req.param("comment"), "evaluation_time", now()));
        store.insert(table, c);
        return ApiServer.ok("评价成功", null);
    }

    /** Page p (from 1) of rows with totalpage; no rows at all is an error with msg. */
    static Map<String, Object> page(List<Map<String, Object>> rows, IntSupplier p, String msg) {
        return row("totalpage", String.valueOf(pages(rows.size(), PAGE)), "result", Store.page(rows, p, PAGE, msg));
    }
}
