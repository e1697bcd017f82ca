// Stand-in for the app's API servers (API_HOST, API_HOST2): the services, by name. install() puts each name the
// screens call into server.api (shopper host, /api/NAME) and/or server.api2 (mall host, /api2/NAME).
package com.hl.stub.server;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;

import java.util.Map;

final class Handlers {
    private Handlers() {
    }

    static void install(ApiServer s) {
        s.api.put("LOGIN", Handlers::login);
        s.api2.put("LOGIN", Handlers::login);
        Wallet.install(s);
        Accounts.install(s);
        MallCatalog.install(s);
        ShopperCatalog.install(s);
        MallAccounts.install(s);
        ShopperGoods.install(s);
        MallOrders.install(s);
        ShopperOrders.install(s);
    }

    /** tel + password (+ form: "2" for a mall user, else a shopper) -> the user with a fresh token. */
    static Object login(Store store, Req req) {
        Map<String, Object> user = Accounts.byTel(store, req.param("tel"), req.param("form"));
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        if (!String.valueOf(user.get("password")).equals(req.param("password"))) {
            throw new Fail("密码错误");
        }
        user.put("token", Store.newToken());
        return ApiServer.ok("登录成功", Store.view(user));
    }
}
