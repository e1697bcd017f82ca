// Stand-in for the app's API servers (API_HOST, API_HOST2): the data, kept in memory. Each collection is a list of
// rows (String -> value maps, as JSON gives them), seeded from the class path resource /seed.json; collections the
// seed leaves out start empty and grow from the requests.
package com.hl.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

    /** The user whose token is the token param; a missing or unknown token fails with "令牌错误" (the app's session end). */
    public Map<String, Object> userByToken(Map<String, String> params) {
        String token = params.get("token");
        Map<String, Object> user = token == null || token.isEmpty() ? null : find("users", "token", token);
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
}
