// Dispatch table and answer envelope ({m, a, status, msg, data}) of the legacy server stand-in.
package stubs.server.legacy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LegacyApi {

    interface Action {
        Reply run(Req r, LegacyStore s);
    }

    /** A refusal: status (never 1) and message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg, null, false, false);
            this.status = status;
        }
    }

    /** What an action answers: status, msg, data and any further top-level fields. */
    static final class Reply {
        int status = 1;
        String msg = "操作成功";
        JsonElement data = new JsonObject();
        final Map<String, JsonElement> extra = new LinkedHashMap<>();

        Reply with(String key, Object value) {
            extra.put(key, J.el(value));
            return this;
        }

        Reply msg(String m) {
            msg = m;
            return this;
        }
    }

    private static final Map<String, Action> ROUTES = new HashMap<>();

    static {
        Users.register();
        Content.register();
        Community.register();
        Shop.register();
        Events.register();
    }

    private LegacyApi() {
    }

    /** Registers one action under one or more "Module/action" names. */
    static void on(String names, Action action) {
        for (String n : names.split("\\s+")) {
            ROUTES.put(n.toLowerCase(Locale.ROOT), action);
        }
    }

    static JsonObject handle(Req r, LegacyStore s) {
        Action act = ROUTES.get((r.m + "/" + r.a).toLowerCase(Locale.ROOT));
        Reply rep;
        if (act == null) {
            rep = new Reply();
            rep.status = 0;
            rep.msg = "接口不存在: " + r.m + "/" + r.a;
            rep.data = JsonNull.INSTANCE;
        } else {
            try {
                rep = act.run(r, s);
                if (rep == null) {
                    rep = new Reply();
                }
            } catch (Fail f) {
                rep = new Reply();
                rep.status = f.status;
                rep.msg = f.getMessage();
                rep.data = JsonNull.INSTANCE;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("m", r.m);
        out.addProperty("a", r.a);
        out.addProperty("status", rep.status);
        out.addProperty("msg", rep.msg);
        out.add("data", rep.data);
        for (Map.Entry<String, JsonElement> e : rep.extra.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    // ---- answers ----

    static Reply ok() {
        return new Reply();
    }

    static Reply ok(Object data) {
        Reply r = new Reply();
        r.data = J.el(data);
        return r;
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    static Fail fail(int status, String msg) {
        return new Fail(status, msg);
    }

    /** One page of rows as the screens ask for it (pagenum, pagesize); an empty page answers 9999. */
    static Reply page(List<JsonObject> rows, Req r) {
        int size = r.size();
        int from = (int) Math.min((long) (r.page() - 1) * size, rows.size());
        int to = (int) Math.min((long) from + size, rows.size());
        JsonArray arr = new JsonArray();
        for (JsonObject o : rows.subList(from, to)) {
            arr.add(o);
        }
        Reply rep = ok(arr).with("total", rows.size()).with("pagenum", r.page());
        if (arr.size() == 0) {
            rep.status = 9999;
            rep.msg = "没有更多数据了";
        }
        return rep;
    }

    /** Rows of a table whose field equals the request value, when the request names one. */
    static boolean match(JsonObject row, Req r, String param, String field) {
        return !r.has(param) || r.get(param).equals(J.s(row, field));
    }

    /** True when the keyword is empty or found in any of the fields. */
    static boolean kw(JsonObject row, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (J.s(row, f).toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, Comparator<JsonObject> c) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(c);
        return out;
    }

    static Comparator<JsonObject> byNum(String field) {
        return Comparator.comparingDouble(o -> J.d(o, field));
    }

    static Comparator<JsonObject> byStr(String field) {
        return Comparator.comparing(o -> J.s(o, field));
    }

    // ---- who is calling ----

    /** The caller: the user owning the request's login secret, else the user named by uid; null for guests. */
    static JsonObject user(Req r, LegacyStore s) {
        String bySn = s.tokens.get(r.get("sn"));
        if (bySn != null) {
            return s.find("users", "uid", bySn);
        }
        return s.find("users", "uid", r.get("uid"));
    }

    static JsonObject me(Req r, LegacyStore s) {
        JsonObject u = user(r, s);
        if (u == null) {
            throw fail(0, "请先登录");
        }
        return u;
    }

    static String uid(Req r, LegacyStore s) {
        JsonObject u = user(r, s);
        return u == null ? "" : J.s(u, "uid");
    }

    /** The short public card of a user that lists and comments carry. */
    static void stamp(JsonObject row, JsonObject user) {
        J.put(row, "uid", J.s(user, "uid"));
        J.put(row, "nickname", J.s(user, "nickname"));
        J.put(row, "avatar_image", J.s(user, "avatar_image"));
        J.put(row, "exps", J.s(user, "exps"));
    }

    static JsonArray rows(List<JsonObject> list) {
        JsonArray arr = new JsonArray();
        list.forEach(arr::add);
        return arr;
    }

    static String uploadUrl(Req r, LegacyStore s, String part) {
        LegacyStore.Upload up = r.files.get(part);
        return up == null ? "" : s.saveUpload(up);
    }

    /** URLs of the uploaded parts named prefix0, prefix1, ... (and prefix itself). */
    static List<String> uploads(Req r, LegacyStore s, String prefix) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, LegacyStore.Upload> e : r.files.entrySet()) {
            if (e.getKey().equals(prefix) || e.getKey().matches(prefix + "\\d+")) {
                urls.add(s.saveUpload(e.getValue()));
            }
        }
        return urls;
    }
}
