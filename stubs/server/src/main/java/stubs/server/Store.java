// Stand-in server state: in-memory collections of JSON records seeded from v3-seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject seed;
    final JsonObject cfg;
    private final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();
    /** access-token -> uid */
    final Map<String, String> tokens = new HashMap<>();
    /** telephone -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    /** route -> milliseconds its answers wait (a test hook) */
    final Map<String, Long> delays = new HashMap<>();
    /** OSS objects uploaded to the stand-in, by key */
    final Map<String, byte[]> objects = new HashMap<>();
    /** like/collect/follow/vote marks: "kind:id:uid" */
    final Set<String> marks = new HashSet<>();
    private final AtomicLong seq = new AtomicLong(100000);

    Store() {
        try (Reader r = new InputStreamReader(
                Store.class.getResourceAsStream("/stubs/server/v3-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("v3-seed.json not on the class path", e);
        }
        cfg = seed.getAsJsonObject("config");
        for (String name : new String[]{"goods", "stores", "ads", "users", "addresses", "articles", "topics", "posts",
                "post_comments", "battles", "videos", "lives", "auctions", "wineparties", "coupon_templates", "texts", "goods_collections",
                "auction_orders", "auction_auth"}) {
            List<JsonObject> list = c(name);
            for (JsonElement e : seed.getAsJsonArray(name)) list.add(e.getAsJsonObject().deepCopy());
        }
        JsonObject wiki = seed.getAsJsonObject("wiki");
        for (String name : new String[]{"countries", "regions", "wineries", "grapes", "wines"}) {
            List<JsonObject> list = c("wiki_" + name);
            for (JsonElement e : wiki.getAsJsonArray(name)) list.add(e.getAsJsonObject().deepCopy());
        }
        // users' seeded coupons become coupon issues
        for (JsonObject u : c("users")) {
            if (u.has("coupons")) {
                for (JsonElement t : u.getAsJsonArray("coupons")) issueCoupon(s(u, "uid"), t.getAsString(), "seed");
                u.remove("coupons");
            }
        }
    }

    // ------------------------------------------------------------------ collections

    List<JsonObject> c(String name) {
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId());
        if (!o.has("created_time")) o.addProperty("created_time", String.valueOf(now()));
        c(name).add(o);
        return o;
    }

    JsonObject get(String name, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject o : c(name)) if (id.equals(s(o, "id"))) return o;
        return null;
    }

    JsonObject first(String name, Predicate<JsonObject> p) {
        for (JsonObject o : c(name)) if (p.test(o)) return o;
        return null;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c(name)) if (p.test(o)) out.add(o);
        return out;
    }

    List<JsonObject> mine(String name, String uid) {
        return where(name, o -> uid.equals(s(o, "uid")));
    }

    boolean remove(String name, Predicate<JsonObject> p) {
        return c(name).removeIf(p);
    }

    /** toggles a mark; returns the new state */
    boolean toggle(String mark) {
        if (marks.remove(mark)) return false;
        marks.add(mark);
        return true;
    }

    int countMarks(String prefix) {
        int n = 0;
        for (String m : marks) if (m.startsWith(prefix)) n++;
        return n;
    }

    JsonObject user(String uid) {
        return first("users", u -> uid != null && uid.equals(s(u, "uid")));
    }

    JsonObject issueCoupon(String uid, String templateId, String cause) {
        JsonObject t = get("coupon_templates", templateId);
        if (t == null) return null;
        JsonObject c = t.deepCopy();
        c.remove("id");
        c.addProperty("cp_id", cents(s(t, "threshold_price")) > 0 ? "2" : "1"); // the kind the coupon rows read: 2 满减, 1 立减
        c.addProperty("cp_name", s(t, "coupon_name"));
        c.addProperty("uid", uid);
        c.addProperty("status", "1");
        c.addProperty("issue_cause", cause);
        c.addProperty("expire_time", String.valueOf(now() + 86400L * Math.max(1, l(t, "use_day"))));
        return add("coupons", c);
    }

    // ------------------------------------------------------------------ JSON helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add(String.valueOf(kv[i]), el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(el(i));
        return a;
    }

    static JsonObject list(Iterable<?> items) {
        return o("list", a(items));
    }

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        return parseLong(s(o, k));
    }

    static long parseLong(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** yuan string -> cents */
    static long cents(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Math.round(Double.parseDouble(v.trim()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yuan(long cents) {
        return String.format(java.util.Locale.US, "%.2f", cents / 100.0);
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String date(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }
}
