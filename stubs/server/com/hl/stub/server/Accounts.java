// Stand-in for the app's API servers (API_HOST, API_HOST2): accounts. SMS codes, registration, login and pay
// passwords, profile, head and ID uploads, real-name, baby, delivery addresses and feedback. Tables: users (adds
// shopname, contact, trade, shopid, address, address_detail, pay_password, alipay, weixin, real_name, idcard,
// idcard_back, idcard_front, baby, inviter), sms_codes, trades, addresses, uploads, feedbacks.
package com.hl.stub.server;

import static com.hl.stub.server.Store.row;

import com.hl.stub.server.ApiServer.Fail;
import com.hl.stub.server.ApiServer.Req;
import com.hl.stub.server.ApiServer.Service;
import com.hl.stub.server.ApiServer.Upload;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Accounts {
    private static final List<String> EDITABLE = Arrays.asList("user_name", "alipay", "weixin");

    private Accounts() {
    }

    static void install(ApiServer s) {
        // Both sides send these with the same params.
        for (Map<String, Service> host : Arrays.asList(s.api, s.api2)) {
            host.put("GETCODE", Accounts::getCode);
            host.put("PAYPWD", Accounts::payPwd);
            host.put("EDITINFO", Accounts::editInfo);
            host.put("UPHEADS", Accounts::upHeads);
            host.put("FEEDBACK", Accounts::feedback);
            host.put("MYADDRESS", Accounts::myAddress);
            host.put("ADDADDRESS", Accounts::addAddress);
            host.put("EDITADDRESS", Accounts::editAddress);
            host.put("DELADDRESS", Accounts::delAddress);
            host.put("DEFAULTADDRESS", Accounts::defaultAddress);
        }
        s.api.put("FINDPWD", Accounts::findPwd);
        s.api.put("DETAIL", Accounts::detail);
        s.api.put("SHIMING", Accounts::shiming);
        s.api.put("BABY", Accounts::baby);
        // The shopper's register screen calls these on the mall host.
        s.api2.put("REGISTER", Accounts::register);
        s.api2.put("TRADE", (store, req) -> store.table("trades"));
        s.api2.put("GETSHOP", Accounts::getShop);
        // The mall's own screens call these on its host; its head upload is named UPHEAD.
        s.api2.put("FINDPWD", Accounts::findPwd);
        s.api2.put("DETAIL", Accounts::detail);
        s.api2.put("UPHEAD", Accounts::upHeads);
    }

    /** The user of that phone on that side (form "2": mall, else shopper), or null. */
    static Map<String, Object> byTel(Store store, String tel, String form) {
        for (Map<String, Object> u : store.where("users", "tel", tel)) {
            if (("2".equals(form) ? "2" : "1").equals(String.valueOf(u.get("form")))) {
                return u;
            }
        }
        return null;
    }

    /** tel, code (the app makes the code; the SMS would carry it) [, type]: kept as the phone's latest code. */
    static Object getCode(Store store, Req req) {
        store.insert("sms_codes", row("tel", req.param("tel"), "code", req.param("code"), "type", req.param("type")));
        return ApiServer.ok("验证码已发送", null);
    }

    /** [code: an inviter's invite code, which links the new user under the inviter]; each new user gets its own code. */
    static Object register(Store store, Req req) {
        String form = req.param("form");
        if (byTel(store, req.param("tel"), form) != null) {
            throw new Fail("该手机号已注册");
        }
        Map<String, Object> inviter = req.param("code") == null ? null : store.find("users", "code", req.param("code"));
        if (req.param("code") != null && inviter == null) {
            throw new Fail("邀请码不存在");
        }
        Map<String, Object> user = row("form", "2".equals(form) ? "2" : "1", "tel", req.param("tel"),
                "password", req.param("password"), "head", "", "token", "", "user_money", "0.00", "user_rank", "",
                "code", "", "shiming", "0");
        for (String key : Arrays.asList("shopname", "contact", "trade", "shopid", "address", "address_detail")) {
            user.put(key, req.param(key));
        }
        user.put("inviter", inviter == null ? null : inviter.get("id"));
        store.insert("users", user).put("code", "YT" + user.get("id"));
        return ApiServer.ok("注册成功", null);
    }

    /** The mall's shops a new shopper can join: user_id and shopname of each mall user with a shop. */
    static Object getShop(Store store, Req req) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> u : store.where("users", "form", "2")) {
            if (u.get("shopname") != null && !"".equals(u.get("shopname"))) {
                shops.add(row("user_id", u.get("id"), "shopname", u.get("shopname")));
            }
        }
        return shops;
    }

    /** tel, code, password [, form]: only with the latest code sent to that phone. */
    static Object findPwd(Store store, Req req) {
        List<Map<String, Object>> codes = store.where("sms_codes", "tel", req.param("tel"));
        if (codes.isEmpty() || !String.valueOf(codes.get(codes.size() - 1).get("code")).equals(req.param("code"))) {
            throw new Fail("验证码错误");
        }
        Map<String, Object> user = byTel(store, req.param("tel"), req.param("form"));
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        user.put("password", req.param("password"));
        return ApiServer.ok("密码修改成功", null);
    }

    /** token, password [, oldpwd]: sets the pay password; with oldpwd, only when it is the current one. */
    static Object payPwd(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        String old = req.param("oldpwd");
        if (old != null && !old.equals(user.get("pay_password"))) {
            throw new Fail("原支付密码错误");
        }
        user.put("pay_password", req.param("password"));
        return ApiServer.ok("支付密码设置成功", null);
    }

    /** The user without secrets: payword "1" once a pay password is set; baby as name, sex and age. */
    static Object detail(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        Map<String, Object> view = Store.view(user);
        Object pay = user.get("pay_password");
        view.put("payword", pay == null || "".equals(pay) ? "" : "1");
        @SuppressWarnings("unchecked")
        Map<String, Object> baby = (Map<String, Object>) view.get("baby");
        if (baby != null) {
            Period age = Period.between(LocalDate.parse(String.valueOf(baby.get("day"))), LocalDate.now());
            view.put("baby", row("name", baby.get("name"), "sex", baby.get("sex"),
                    "age", (age.getYears() > 0 ? age.getYears() + "岁" : "") + age.getMonths() + "个月"));
        }
        return view;
    }

    /** token, key (user_name, alipay or weixin) and the value under that key. */
    static Object editInfo(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        String key = req.param("key");
        if (!EDITABLE.contains(key)) {
            throw new Fail("不能修改该信息");
        }
        user.put(key, req.param(key));
        return ApiServer.ok("修改成功", null);
    }

    /** Keeps an uploaded file and answers the URL it is known by. */
    private static String keep(Store store, Map<String, Object> user, Upload file) {
        Map<String, Object> row = store.insert("uploads", row("user_id", user.get("id"), "name", file.fileName, "bytes", file.bytes));
        return "http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/uploads/" + row.get("id") + "_" + file.fileName;
    }

    static Object upHeads(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        user.put("head", keep(store, user, req.files.get("head")));
        return ApiServer.ok("头像上传成功", null);
    }

    /** pic1 (back of the ID card), pic2 (front), name, idcard: the real-name check is then under review ("2"). */
    static Object shiming(Store store, Req req) {
        Map<String, Object> user = store.userByToken(req.params);
        user.put("idcard_back", keep(store, user, req.files.get("pic1")));
        user.put("idcard_front", keep(store, user, req.files.get("pic2")));
        user.put("real_name", req.param("name"));
        user.put("idcard", req.param("idcard"));
        user.put("shiming", "2");
        return ApiServer.ok("提交成功", null);
    }

    /** name, sex ("0" boy, "1" girl), day (yyyy-MM-dd). */
    static Object baby(Store store, Req req) {
        store.userByToken(req.params).put("baby", row("name", req.param("name"), "sex", req.param("sex"), "day", req.param("day")));
        return ApiServer.ok("保存成功", null);
    }

    static Object feedback(Store store, Req req) {
        String token = req.param("token");
        Map<String, Object> user = token == null ? null : store.find("users", "token", token);
        store.insert("feedbacks", row("user_id", user == null ? null : user.get("id"), "tel", req.param("tel"),
                "content", req.param("content")));
        return ApiServer.ok("提交成功", null);
    }

    /** An address as AddressBean reads it. */
    static Map<String, Object> addressView(Map<String, Object> a) {
        return row("address_id", a.get("id"), "consignee", a.get("consignee"), "address", a.get("address"),
                "address_name", a.get("address_name"), "tel", a.get("tel"));
    }

    /** The user's default address, or null. */
    static Map<String, Object> defaultAddressOf(Store store, Map<String, Object> user) {
        for (Map<String, Object> a : store.where("addresses", "user_id", user.get("id"))) {
            if ("1".equals(String.valueOf(a.get("is_default")))) {
                return a;
            }
        }
        return null;
    }

    /** The user's addresses as AddressBean reads them; none is an error (the screens show their empty view). */
    static Object myAddress(Store store, Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : store.where("addresses", "user_id", store.userByToken(req.params).get("id"))) {
            list.add(addressView(a));
        }
        if (list.isEmpty()) {
            throw new Fail("暂无收货地址");
        }
        return list;
    }

    /** consignee, tel, address (the area, or area and detail in one) [, address_name: the detail]. */
    private static Map<String, Object> fill(Map<String, Object> address, Req req) {
        address.put("consignee", req.param("consignee"));
        address.put("tel", req.param("tel"));
        address.put("address", req.param("address"));
        address.put("address_name", req.param("address_name") == null ? "" : req.param("address_name"));
        return address;
    }

    static Object addAddress(Store store, Req req) {
        Object userId = store.userByToken(req.params).get("id");
        store.insert("addresses", fill(row("user_id", userId, "is_default", "0"), req));
        return ApiServer.ok("添加成功", null);
    }

    /** The user's own address of that id. */
    private static Map<String, Object> own(Store store, Req req, String idParam) {
        Object userId = store.userByToken(req.params).get("id");
        for (Map<String, Object> a : store.where("addresses", "id", req.param(idParam))) {
            if (String.valueOf(userId).equals(String.valueOf(a.get("user_id")))) {
                return a;
            }
        }
        throw new Fail("地址不存在");
    }

    static Object editAddress(Store store, Req req) {
        fill(own(store, req, "aid"), req);
        return ApiServer.ok("修改成功", null);
    }

    static Object delAddress(Store store, Req req) {
        store.table("addresses").remove(own(store, req, "aid"));
        return ApiServer.ok("删除成功", null);
    }

    static Object defaultAddress(Store store, Req req) {
        Map<String, Object> chosen = own(store, req, "address_id");
        for (Map<String, Object> a : store.where("addresses", "user_id", chosen.get("user_id"))) {
            a.put("is_default", a == chosen ? "1" : "0");
        }
        return ApiServer.ok("设置成功", null);
    }
}
