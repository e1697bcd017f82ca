// Stand-in for the app's API servers (API_HOST, API_HOST2): the data, kept in memory. Each collection is a list of
// rows (String -> value maps, as JSON gives them), seeded from the class path resource /seed.json; collections the
// seed leaves out start empty and grow from the requests. Also the helpers every service shares: rows, the money and
// time fields, newest first, pages.
package com.hl.stub.server;

import com.google.gson.reflect.TypeToken;
import com.hl.stub.server.ApiServer.Req;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntSupplier;

public class Store {
    public final Map<String, List<Map<String, Object>>> tables;

    private Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    static Store seeded() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(ApiServer.GSON.fromJson(in,
                    new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() { }.getType()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a collection (created empty on first use). */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows whose field equals value (compared as text, so 1 matches "1"). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field equals value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row with the next free numeric id and answers it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        long id = 0;
        for (Map<String, Object> r : table(table)) {
            id = Math.max(id, Long.parseLong(String.valueOf(r.get("id"))));
        }
        row.put("id", id + 1);
        table(table).add(row);
        return row;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The user whose token is the token param, or null when the token is missing or unknown. */
    public Map<String, Object> userOrNull(Map<String, String> params) {
        String token = params.get("token");
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** The user whose token is the token param; a missing or unknown token fails with "令牌错误" (the app's session end). */
    public Map<String, Object> userByToken(Map<String, String> params) {
        Map<String, Object> user = userOrNull(params);
        if (user == null) {
            throw new ApiServer.Fail("令牌错误");
        }
        return user;
    }

    /** A user as replies show it: every field but the password. */
    public static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        copy.remove("pay_password");
        return copy;
    }

    // ---- rows and the values kept in them

    /** A row of keys and values, in that order. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The rows sorted by id, highest (newest) first. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("id"))), Long.parseLong(String.valueOf(a.get("id")))));
        return rows;
    }

    /** Money as kept in a field, e.g. "19.90". */
    static BigDecimal money(Object value) {
        return new BigDecimal(String.valueOf(value).trim());
    }

    /** Money as fields keep it: two decimals. */
    static String text(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The time now as fields keep times (add_time, pay_time, start_time...). */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- pages of a list reply

    /** How many pages of size rows count rows fill. */
    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    /** Page p (from 1) of rows, size rows a page; no rows at all is an error with msg (p is asked for only when there are rows). */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, IntSupplier p, int size, String msg) {
        if (rows.isEmpty()) {
            throw new ApiServer.Fail(msg);
        }
        int n = p.getAsInt();
        return rows.subList(Math.min(rows.size(), (n - 1) * size), Math.min(rows.size(), n * size));
    }

    /** The p param: 1 when none is sent or below 1 (not a number: an error). */
    static int pageNo(Req req) {
        return req.param("p") == null ? 1 : Math.max(1, Integer.parseInt(req.param("p")));
    }
}
