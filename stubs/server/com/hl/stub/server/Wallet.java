// Stand-in for the app's API servers (API_HOST): the shopper's money and what hangs on it. Balance and account
// statement (DETAIL, recharge orders ALIPAYINDEX/WXPAYINDEX, TIXIAN, USERACCOUNT), coupons (COUPON), red packets
// (REDBAGSHOP, REDBAGSWNDMSG, REDBAGINDEX, REDBAGGRAB), earnings and invites (MYPROFIT, APPLY) and messages
// (SYSTEMMSG, SYSTEMINDEX). Tables: users.user_money, accounts (statement lines), recharges, coupons (coupon types
// of a shop) and user_coupons (a user's coupon: type_id, used), redpackets (a shop's packets: type "1" random up to
// money, "2" fixed money), redbag_buys (a verified purchase), redbag_grabs, invites, vip_applies, messages
// (type "1" system, user_id 0 for everyone; type "2" an order message of the user).
package com.hl.stub.server;

import static com.hl.stub.server.Store.newestFirst;
import static com.hl.stub.server.Store.now;
import static com.hl.stub.server.Store.pageNo;
import static com.hl.stub.server.Store.pages;
import static com.hl.stub.server.Store.row;
import static com.hl.stub.server.Store.text;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Wallet {
    private static final int PAGE = 10;
    private static final Random RANDOM = new Random();

    private Wallet() {
    }

    static void install(ApiServer s) {
        s.api.put("ALIPAYINDEX", (store, req) -> {
            Map<String, Object> order = recharge(store, req);
            return "out_trade_no=" + order.get("order_sn") + "&total_amount=" + order.get("price") + "&subject=充值";
        });
        s.api.put("WXPAYINDEX", (store, req) -> {
            Map<String, Object> order = recharge(store, req);
            // The notify address belongs to WeChat's order service, which the stand-in never reaches.
            return row("order_id", order.get("order_sn"), "price", order.get("price"), "notify", "");
        });
        s.api.put("TIXIAN", Wallet::withdraw);
        s.api.put("USERACCOUNT", (store, req) -> {
            List<Map<String, Object>> lines = newestFirst(store.where("accounts", "user_id", store.userByToken(req.params).get("id")));
            if (lines.isEmpty()) {
                throw new Fail("暂无明细");
            }
            return row("result", lines);
        });
        s.api.put("COUPON", Wallet::coupons);
        s.api2.put("COUPON", Wallet::coupons); // the mall's my coupons: the same params and fields
        s.api.put("REDBAGSHOP", Wallet::redbagShops);
        s.api.put("REDBAGSWNDMSG", (store, req) -> {
            if (store.find("shops", "id", req.param("shop_id")) == null) {
                throw new Fail("店铺不存在");
            }
            return String.valueOf(store.insert("redbag_buys", row("shop_id", req.param("shop_id"), "goods_sn", req.param("goods_sn"),
                    "name", req.param("name"), "code", req.param("code"), "add_time", now())).get("id"));
        });
        s.api.put("REDBAGINDEX", Wallet::redbagIndex);
        s.api.put("REDBAGGRAB", Wallet::grab);
        s.api.put("MYPROFIT", Wallet::profit);
        s.api.put("APPLY", (store, req) -> {
            store.insert("vip_applies", row("user_id", store.userByToken(req.params).get("id"), "add_time", now()));
            return ApiServer.ok("申请已提交", null);
        });
        s.api.put("SYSTEMMSG", (store, req) -> {
            Object uid = store.userByToken(req.params).get("id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(store.where("messages", "type", "1"))) {
                if (String.valueOf(m.get("user_id")).equals("0") || String.valueOf(m.get("user_id")).equals(String.valueOf(uid))) {
                    out.add(row("content", m.get("content"), "created", m.get("created")));
                }
            }
            if (out.isEmpty()) {
                throw new Fail("暂无消息");
            }
            return row("result", out);
        });
        s.api.put("SYSTEMINDEX", (store, req) -> {
            Object uid = store.userByToken(req.params).get("id");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(store.where("messages", "type", "2"))) {
                if (String.valueOf(m.get("user_id")).equals(String.valueOf(uid))) {
                    mine.add(row("order_sn", m.get("order_sn"), "status", m.get("status"), "pay_time", m.get("pay_time"),
                            "shipping_name", m.get("shipping_name"), "shipping_time", m.get("shipping_time"),
                            "order_log", m.get("order_log"), "_goods", m.get("_goods")));
                }
            }
            return page(mine, req, "暂无消息");
        });
    }

    /** A recharge order of price for the user; the balance grows only when it is paid, which the pay stand-ins never say. */
    private static Map<String, Object> recharge(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        BigDecimal price = money(req.param("price"));
        if (price.signum() <= 0) {
            throw new Fail("请输入正确的金额");
        }
        return store.insert("recharges", row("user_id", user.get("id"), "order_sn", "CZ" + System.currentTimeMillis() + RANDOM.nextInt(10),
                "price", price.toPlainString(), "type", req.param("type"), "paid", "0", "add_time", now()));
    }

    /** price (type "1" Alipay, "2" WeChat) leaves the balance for the user's account as a statement line. */
    private static Object withdraw(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        BigDecimal price = money(req.param("price"));
        String account = String.valueOf(user.get("2".equals(req.param("type")) ? "weixin" : "alipay"));
        if (account.isEmpty() || account.equals("null")) {
            throw new Fail("请先绑定提现账户");
        }
        if (price.signum() <= 0 || price.compareTo(money(user.get("user_money"))) > 0) {
            throw new Fail("余额不足");
        }
        addMoney(store, user, price.negate(), ("2".equals(req.param("type")) ? "提现到微信 " : "提现到支付宝 ") + account);
        return ApiServer.ok("提现申请已提交", null);
    }

    /** status "1" unused, "2" used, "3" expired; paged by p. */
    private static Object coupons(Store store, Req req) {
        String today = LocalDate.now().toString();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> uc : newestFirst(store.where("user_coupons", "user_id", store.userByToken(req.params).get("id")))) {
            Map<String, Object> type = store.find("coupons", "id", uc.get("type_id"));
            if (type == null) {
                continue;
            }
            String status = "1".equals(String.valueOf(uc.get("used"))) ? "2"
                    : String.valueOf(type.get("use_end_date")).compareTo(today) < 0 ? "3" : "1";
            if (status.equals(req.param("status"))) {
                out.add(coupon(uc.get("id"), type));
            }
        }
        return page(out, req, "暂无优惠券");
    }

    /** A user's coupon (bonus_id: its user_coupons id) of a coupon type, as the coupon lists and checkout read it. */
    static Map<String, Object> coupon(Object bonusId, Map<String, Object> type) {
        return row("bonus_id", bonusId, "bonus_name", type.get("type_name"), "send_type", type.get("send_type"),
                "type_money", type.get("type_money"), "min_goods_amount", type.get("min_goods_amount"),
                "use_start_date", type.get("use_start_date"), "use_end_date", type.get("use_end_date"));
    }

    /** The shops that give red packets. */
    private static Object redbagShops(Store store, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> p : store.table("redpackets")) {
            String shopId = String.valueOf(p.get("shop_id"));
            Map<String, Object> shop = store.find("shops", "id", shopId);
            if (shop != null && !seen.contains(shopId)) {
                seen.add(shopId);
                out.add(row("shop_id", shopId, "shopname", shop.get("shopname")));
            }
        }
        if (out.isEmpty()) {
            throw new Fail("暂无红包店铺");
        }
        return out;
    }

    /** code = the purchase's id: its shop's packets and the latest grabs of them. */
    private static Object redbagIndex(Store store, Req req) {
        Map<String, Object> buy = store.find("redbag_buys", "id", req.param("code"));
        if (buy == null) {
            throw new Fail("核销信息不存在");
        }
        List<Map<String, Object>> packets = new ArrayList<>();
        List<Map<String, Object>> record = new ArrayList<>();
        for (Map<String, Object> p : store.where("redpackets", "shop_id", buy.get("shop_id"))) {
            packets.add(row("id", p.get("id"), "type", p.get("type")));
        }
        for (Map<String, Object> g : newestFirst(store.where("redbag_grabs", "shop_id", buy.get("shop_id")))) {
            if (record.size() < 10) {
                Map<String, Object> u = store.find("users", "id", g.get("user_id"));
                record.add(row("index", record.size(), "name", (u == null ? "用户" : u.get("user_name")) + " 领取了" + g.get("money") + "元"));
            }
        }
        return row("result", packets, "record", record);
    }

    /** hid = packet, code = purchase: random (up to money) or fixed money, once per user and packet, into the balance. */
    private static Object grab(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> buy = store.find("redbag_buys", "id", req.param("code"));
        Map<String, Object> packet = store.find("redpackets", "id", req.param("hid"));
        if (buy == null || packet == null || !String.valueOf(packet.get("shop_id")).equals(String.valueOf(buy.get("shop_id")))) {
            throw new Fail("红包不存在");
        }
        for (Map<String, Object> g : store.where("redbag_grabs", "packet_id", packet.get("id"))) {
            if (String.valueOf(g.get("user_id")).equals(String.valueOf(user.get("id")))) {
                throw new Fail("您已经领取过这个红包了");
            }
        }
        BigDecimal max = money(packet.get("money"));
        BigDecimal got = "1".equals(String.valueOf(packet.get("type")))
                ? BigDecimal.valueOf(1 + RANDOM.nextInt(max.movePointRight(2).intValue())).movePointLeft(2) : max;
        store.insert("redbag_grabs", row("user_id", user.get("id"), "packet_id", packet.get("id"), "shop_id", packet.get("shop_id"),
                "buy_id", buy.get("id"), "money", got.toPlainString(), "add_time", now()));
        addMoney(store, user, got, "领取红包");
        return got.toPlainString();
    }

    /** The user's invitees ranked by what they earned the user, with the totals. */
    private static Object profit(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        List<Map<String, Object>> invites = store.where("invites", "user_id", user.get("id"));
        invites.sort((a, b) -> money(b.get("total")).compareTo(money(a.get("total"))));
        List<Map<String, Object>> result = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> i : invites) {
            result.add(row("user_name", i.get("user_name"), "head", i.get("head"), "total", i.get("total")));
            sum = sum.add(money(i.get("total")));
        }
        Object code = user.get("code");
        return row("user", row("user_name", user.get("user_name"), "head", user.get("head"),
                "code", code == null || String.valueOf(code).isEmpty() ? "YT" + user.get("id") : code,
                "is_vip", user.get("is_vip") == null ? "0" : user.get("is_vip"),
                "totalnum", String.valueOf(invites.size()), "totalmoney", text(sum)),
                "result", result);
    }

    /** Adds amount (negative to take) to the user's balance and writes the statement line. */
    static void addMoney(Store store, Map<String, Object> user, BigDecimal amount, String content) {
        user.put("user_money", text(money(user.get("user_money")).add(amount)));
        store.insert("accounts", row("user_id", user.get("id"), "content", content,
                "price", (amount.signum() > 0 ? "+" : "") + text(amount), "add_time", now()));
    }

    /** Page p (from 1) of rows, PAGE a page, with totalpage; no rows at all is an error with msg. */
    private static Object page(List<Map<String, Object>> rows, Req req, String msg) {
        return row("result", Store.page(rows, () -> pageNo(req), PAGE, msg), "totalpage", String.valueOf(pages(rows.size(), PAGE)));
    }

    /** The money in value (Store.money), 0 when it is not a number: the wallet reads a missing balance or price as 0. */
    private static BigDecimal money(Object value) {
        try {
            return Store.money(value);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
