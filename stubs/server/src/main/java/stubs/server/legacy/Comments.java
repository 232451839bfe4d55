// Legacy server stand-in: one comment store for articles, posts, goods, parties, auctions and school pages.
package stubs.server.legacy;

import static stubs.server.legacy.LegacyApi.fail;
import static stubs.server.legacy.LegacyApi.me;
import static stubs.server.legacy.LegacyApi.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Comments {

    private Comments() {
    }

    /** Top-level comments of one target, newest first, each with its replies; total counts all of them. */
    static LegacyApi.Reply list(Req r, LegacyStore s, String kind, String target) {
        String viewer = LegacyApi.uid(r, s);
        List<JsonObject> out = new ArrayList<>();
        int total = 0;
        for (JsonObject c : s.t("comments")) {
            if (!J.s(c, "kind").equals(kind) || !J.s(c, "target").equals(target)) {
                continue;
            }
            total++;
            if (!J.s(c, "pid").isEmpty() && !"0".equals(J.s(c, "pid"))) {
                continue;
            }
            if (r.has("touid") && !"0".equals(r.get("touid")) && !J.s(c, "uid").equals(r.get("touid"))) { // touid 0: every floor
                continue;
            }
            out.add(view(s, c, viewer));
        }
        return LegacyApi.page(out, r).with("total", total);
    }

    /** Stores a comment (a reply when parent names one) and answers it as the lists show it. */
    static JsonObject add(Req r, LegacyStore s, String kind, String target, String parent) {
        JsonObject u = me(r, s);
        String content = r.any("content", "message");
        if (content.isEmpty() && r.files.isEmpty()) {
            throw fail("请输入评论内容");
        }
        JsonObject p = parent == null || parent.isEmpty() || "0".equals(parent) ? null : s.find("comments", "id", parent);
        if (p != null && !J.s(p, "kind").equals(kind)) {
            p = null;
        }
        String pid = p == null ? "0" : (J.s(p, "pid").isEmpty() || "0".equals(J.s(p, "pid")) ? J.s(p, "id") : J.s(p, "pid"));
        JsonObject c = J.obj("id", s.nextId("comments", "id"), "kind", kind, "target", target, "pid", pid,
                "reply_to", p == null ? "" : J.s(p, "id"), "reuid", p == null ? "" : J.s(p, "uid"),
                "uid", J.s(u, "uid"), "content", content, "address", r.get("address"), "addtime", J.now(),
                "images", LegacyApi.uploads(r, s, "image"));
        s.t("comments").add(0, c);
        Users.award(s, J.s(u, "uid"), "exp", 2, "发表评论");
        return view(s, c, J.s(u, "uid"));
    }

    static LegacyApi.Reply delete(Req r, LegacyStore s, String id) {
        JsonObject u = me(r, s);
        JsonObject c = s.find("comments", "id", id);
        if (c == null) {
            throw fail("评论不存在");
        }
        if (!J.s(c, "uid").equals(J.s(u, "uid")) && !ownerOfTarget(s, c, J.s(u, "uid"))) {
            throw fail("只能删除自己的评论");
        }
        s.remove("comments", o -> J.s(o, "id").equals(id) || J.s(o, "pid").equals(id));
        return ok();
    }

    /** Likes or unlikes a comment (a second like takes it back). */
    static LegacyApi.Reply digg(Req r, LegacyStore s, String id) {
        JsonObject u = me(r, s);
        if (s.find("comments", "id", id) == null) {
            throw fail("评论不存在");
        }
        String key = "comment:" + id;
        boolean had = s.remove("diggs", d -> J.s(d, "uid").equals(J.s(u, "uid")) && J.s(d, "key").equals(key));
        if (!had) {
            s.t("diggs").add(J.obj("uid", J.s(u, "uid"), "key", key, "kind", "comment", "addtime", J.now()));
        }
        return ok(J.obj("zanum", s.count("diggs", d -> J.s(d, "key").equals(key)), "isdigg", had ? 0 : 1));
    }

    private static boolean ownerOfTarget(LegacyStore s, JsonObject c, String uid) {
        if (J.s(c, "kind").equals("weibo")) {
            JsonObject w = s.find("weibos", "weibo_id", J.s(c, "target"));
            return w != null && J.s(w, "uid").equals(uid);
        }
        return false;
    }

    /** One comment under every field name the comment beans read, with its replies in sublist/replylist. */
    static JsonObject view(LegacyStore s, JsonObject c, String viewer) {
        JsonObject v = J.copy(c);
        String id = J.s(c, "id");
        JsonObject u = s.find("users", "uid", J.s(c, "uid"));
        if (u != null) {
            LegacyApi.stamp(v, u);
            J.put(v, "newlevel", Users.level(s, u));
            J.put(v, "ulevel", J.i(Users.level(s, u), "level"));
        }
        JsonObject to = s.find("users", "uid", J.s(c, "reuid"));
        JsonObject parent = s.find("comments", "id", J.s(c, "reply_to"));
        String target = J.s(c, "target");
        J.put(v, "comid", id);
        J.put(v, "comment_id", id);
        J.put(v, "boxid", id);
        J.put(v, "message", J.s(c, "content"));
        J.put(v, "ctime", J.s(c, "addtime"));
        J.put(v, "aid", target);
        J.put(v, "dataid", target);
        J.put(v, "weibo_id", target);
        J.put(v, "goodsid", target);
        J.put(v, "recomid", J.s(c, "reply_to"));
        J.put(v, "reply_comment_id", J.s(c, "reply_to"));
        J.put(v, "reply_uid", J.s(c, "reuid"));
        J.put(v, "tonickname", to == null ? "" : J.s(to, "nickname"));
        J.put(v, "fnickname", to == null ? "" : J.s(to, "nickname"));
        J.put(v, "renickname", to == null ? "" : J.s(to, "nickname"));
        J.put(v, "recontent", parent == null ? "" : J.s(parent, "content"));
        J.put(v, "fcontent", parent == null ? "" : J.s(parent, "content"));
        String key = "comment:" + id;
        int likes = s.count("diggs", d -> J.s(d, "key").equals(key));
        boolean liked = s.count("diggs", d -> J.s(d, "key").equals(key) && J.s(d, "uid").equals(viewer)) > 0;
        J.put(v, "zanum", String.valueOf(likes));
        J.put(v, "diggnums", String.valueOf(likes));
        J.put(v, "likes", likes);
        J.put(v, "is_like", liked ? 1 : 0);
        J.put(v, "isdigg", liked ? "1" : "0");
        J.put(v, "is_best", likes >= 3 ? "1" : "0");
        J.put(v, "isdel", "0");
        J.put(v, "status", "1");
        if ("0".equals(J.s(c, "pid")) || J.s(c, "pid").isEmpty()) {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject x : s.t("comments")) {
                if (J.s(x, "pid").equals(id) && J.s(x, "kind").equals(J.s(c, "kind"))) {
                    subs.add(0, view(s, x, viewer));
                }
            }
            J.put(v, "sublist", subs);
            J.put(v, "replylist", subs);
            J.put(v, "hassub", subs.isEmpty() ? "0" : "1");
            J.put(v, "commentnums", subs.size());
        } else {
            J.put(v, "sublist", new ArrayList<>());
            J.put(v, "replylist", new ArrayList<>());
        }
        return v;
    }
}
