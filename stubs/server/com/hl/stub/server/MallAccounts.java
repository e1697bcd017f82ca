// Stand-in for the app's API servers (API_HOST): the mall user's customers and commission. The mall's screens for
// them extend the shopper's BaseActivity, so they call the shopper host. Tables: users.inviter (who invited the user,
// set by REGISTER's invite code) and commissions (a line per order of a customer: user_id earns money from
// from_user_id's order order_id, with content and add_time).
package com.hl.stub.server;

import static com.hl.stub.server.Store.newestFirst;
import static com.hl.stub.server.Store.pageNo;
import static com.hl.stub.server.Store.pages;
import static com.hl.stub.server.Store.row;

import com.hl.stub.server.ApiServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MallAccounts {
    private static final int PAGE = 10;

    private MallAccounts() {
    }

    static void install(ApiServer s) {
        s.api.put("MYUSER", MallAccounts::myUser);
        s.api.put("MYWALLET", MallAccounts::myWallet);
    }

    /** The users the user invited, newest first, each with the commission earned from them. */
    static Object myUser(Store store, Req req) {
        Object me = store.userByToken(req.params).get("id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : newestFirst(store.where("users", "inviter", me))) {
            BigDecimal money = BigDecimal.ZERO;
            for (Map<String, Object> c : store.where("commissions", "user_id", me)) {
                if (String.valueOf(u.get("id")).equals(String.valueOf(c.get("from_user_id")))) {
                    money = money.add(Store.money(c.get("money")));
                }
            }
            Object name = u.get("user_name") == null || "".equals(u.get("user_name")) ? u.get("tel") : u.get("user_name");
            out.add(row("user_name", name, "money", money.toPlainString()));
        }
        return page(out, req, "暂无客户", null);
    }

    /** type "5" (the only one the app sends): the user's commission lines, newest first, and their total. */
    static Object myWallet(Store store, Req req) {
        List<Map<String, Object>> lines = newestFirst(store.where("commissions", "user_id", store.userByToken(req.params).get("id")));
        List<Map<String, Object>> out = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> c : lines) {
            out.add(row("order_id", c.get("order_id"), "add_time", c.get("add_time"), "content", c.get("content")));
            total = total.add(Store.money(c.get("money")));
        }
        return page(out, req, "暂无佣金明细", total.toPlainString());
    }

    /** Page p (from 1), with totalpage as a number and, when given, money; no rows at all is an error with msg. */
    private static Object page(List<Map<String, Object>> rows, Req req, String msg, String money) {
        Map<String, Object> out = row("totalpage", pages(rows.size(), PAGE), "result", Store.page(rows, () -> pageNo(req), PAGE, msg));
        if (money != null) {
            out.put("money", money);
        }
        return out;
    }
}
