// Stand-in server: one decoded request (query, JSON or form body, caller) as the route handlers see it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** Error answered inside the envelope: {error_code: code, error_msg: msg}. */
    static final class Api extends RuntimeException {
        final int code;

        Api(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final JsonObject body;
    final Store st;
    final String token;
    final JsonObject user;

    Req(Store st, String method, String path, String rawQuery, String rawBody, String contentType, String token) {
        this.st = st;
        this.method = method;
        this.path = path;
        parseForm(rawQuery, query);
        JsonObject b = new JsonObject();
        if (rawBody != null && !rawBody.isBlank()) {
            String t = rawBody.trim();
            if (t.startsWith("{")) {
                b = JsonParser.parseString(t).getAsJsonObject();
            } else if (contentType == null || contentType.contains("form")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(t, form);
                for (Map.Entry<String, String> e : form.entrySet()) b.addProperty(e.getKey(), e.getValue());
            }
        }
        this.body = b;
        this.token = token == null ? "" : token.trim();
        String uid = this.token.isEmpty() ? null : st.tokens.get(this.token);
        this.user = uid == null ? null : st.user(uid);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    /** the caller, or 401 when the access-token header is missing or unknown */
    JsonObject me() {
        if (user == null) throw new Api(401, "请先登录");
        return user;
    }

    String uid() {
        return user == null ? "" : Store.s(user, "uid");
    }

    JsonElement raw(String key) {
        JsonElement e = body.get(key);
        if (e != null && !e.isJsonNull()) return e;
        String q = query.get(key);
        return q == null ? null : new com.google.gson.JsonPrimitive(q);
    }

    /** first non-empty value among the keys, from the body or the query */
    String s(String... keys) {
        for (String k : keys) {
            JsonElement e = raw(k);
            if (e == null) continue;
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    long l(String... keys) {
        return Store.parseLong(s(keys));
    }

    int page() {
        return (int) Math.max(1, l("page"));
    }

    int limit() {
        long v = l("limit", "page_size", "pageSize");
        return (int) (v <= 0 ? 10 : Math.min(v, 100));
    }

    /** a list parameter: JSON array in the body, a JSON array as text, or comma separated */
    List<String> strings(String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            JsonElement e = raw(k);
            if (e == null) continue;
            JsonArray arr = asArray(e);
            if (arr != null) {
                for (JsonElement x : arr) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            } else {
                for (String p : e.getAsString().replace("[", "").replace("]", "").split(",")) {
                    if (!p.trim().isEmpty()) out.add(p.trim());
                }
            }
            if (!out.isEmpty()) return out;
        }
        return out;
    }

    /** a list of objects: JSON array in the body or a JSON array sent as text */
    List<JsonObject> objects(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = raw(key);
        JsonArray arr = e == null ? null : asArray(e);
        if (arr != null) for (JsonElement x : arr) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    JsonObject object(String key) {
        JsonElement e = raw(key);
        if (e == null) return new JsonObject();
        if (e.isJsonObject()) return e.getAsJsonObject();
        try {
            JsonElement p = JsonParser.parseString(e.getAsString());
            return p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        } catch (Exception ex) {
            return new JsonObject();
        }
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonPrimitive()) {
            String t = e.getAsString().trim();
            if (t.startsWith("[")) {
                try {
                    JsonElement p = JsonParser.parseString(t);
                    if (p.isJsonArray()) return p.getAsJsonArray();
                } catch (Exception ignored) {
                    // "[1, 2]" from a QueryMap List is valid JSON; anything else falls back to CSV
                }
            }
        }
        return null;
    }

    /** the requested page of a list */
    <T> List<T> paged(List<T> all) {
        int from = (page() - 1) * limit();
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit())));
    }

    static Api fail(String msg) {
        return new Api(10001, msg);
    }

    String need(String... keys) {
        String v = s(keys);
        if (v.isEmpty()) throw fail("缺少参数 " + keys[0]);
        return v;
    }
}
