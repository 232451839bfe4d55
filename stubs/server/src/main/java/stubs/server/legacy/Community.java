// Legacy server stand-in: posts and tasting notes (Weibo), topics, likes, votes, the note-based wine cabinet.
package stubs.server.legacy;

import static stubs.server.legacy.LegacyApi.fail;
import static stubs.server.legacy.LegacyApi.kw;
import static stubs.server.legacy.LegacyApi.me;
import static stubs.server.legacy.LegacyApi.ok;
import static stubs.server.legacy.LegacyApi.on;
import static stubs.server.legacy.LegacyApi.page;
import static stubs.server.legacy.LegacyApi.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Community {

    private Community() {
    }

    static void register() {
        // ---- publishing ----
        on("Weibo/publishWeibo", (r, s) -> {
            JsonObject u = me(r, s);
            String title = r.get("title");
            String content = r.get("content");
            List<String> imgs = LegacyApi.uploads(r, s, "image");
            if (r.has("picurl")) {
                imgs.add(0, r.get("picurl"));
            }
            if (title.isEmpty() && content.isEmpty() && imgs.isEmpty()) {
                throw fail("请输入内容");
            }
            String wid = r.get("wid");
            JsonObject wine = s.find("wines", "md5wid", wid);
            if (wine == null) {
                wine = s.find("wines", "wid", wid);
            }
            JsonObject w = J.obj("weibo_id", s.nextId("weibos", "weibo_id"), "uid", J.s(u, "uid"), "type", r.num("type", 0),
                    "title", title, "content", content, "cateid", r.get("cateid"), "wid", wine == null ? "" : J.s(wine, "md5wid"),
                    "wyear", r.get("wyear"), "posxy", r.get("posxy"), "address", r.get("address"), "detail", r.get("detail"),
                    "doing", r.get("doing"), "wither", r.get("wither"), "watermark", r.num("watermark", 0),
                    "images", imgs, "topicids", topicIds(s, title + " " + content), "ctime", J.now(), "addtime", J.now(),
                    "ispromote", "0", "istop", "0", "is_best", "0", "isgod", 0, "viewnums", 0);
            s.add("weibos", "weibo_id", w);
            Users.award(s, J.s(u, "uid"), "exp", 5, "发布内容");
            JsonObject out = view(s, w, J.s(u, "uid"));
            J.put(out, "wid", wine == null ? wid : J.s(wine, "md5wid"));
            return ok(out).msg("发布成功");
        });
        on("Weibo/upWeibo", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject w = own(s, r.get("weibo_id"), u);
            for (String k : new String[] {"title", "content", "cateid", "type_data", "posxy", "address", "detail"}) {
                if (r.p.containsKey(k)) {
                    J.put(w, k, r.get(k));
                }
            }
            List<String> imgs = LegacyApi.uploads(r, s, "image");
            if (!imgs.isEmpty()) {
                JsonArray all = J.a(w, "images");
                imgs.forEach(all::add);
                J.put(w, "images", all);
            }
            J.put(w, "topicids", topicIds(s, J.s(w, "title") + " " + J.s(w, "content")));
            return ok(view(s, w, J.s(u, "uid"))).msg("修改成功");
        });
        on("Weibo/upload", (r, s) -> {
            String url = LegacyApi.uploadUrl(r, s, "file");
            if (url.isEmpty()) {
                throw fail("没有收到文件");
            }
            return ok(J.obj("fileurl", url));
        });
        on("Weibo/deleteWeibo", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject w = own(s, r.get("weibo_id"), u);
            s.remove("weibos", o -> o == w);
            s.remove("comments", c -> J.s(c, "kind").equals("weibo") && J.s(c, "target").equals(J.s(w, "weibo_id")));
            return ok().msg("删除成功");
        });

        // ---- lists ----
        on("Weibo/getWeibolist", (r, s) -> {
            String me = uid(r, s);
            boolean attention = "1".equals(r.get("type"));
            List<JsonObject> rows = feed(s, r, w -> !attention || Users.follows(s, me, J.s(w, "uid")));
            if ("0".equals(r.get("type")) || r.has("isgod")) {
                rows.sort(hot(s));
            }
            return page(views(s, rows, me), r);
        });
        on("Weibo/getForumlist", (r, s) -> {
            String me = uid(r, s);
            String type = r.get("type");
            List<JsonObject> rows = feed(s, r, w -> (!"-1".equals(type) || Users.follows(s, me, J.s(w, "uid")))
                    && (!"4".equals(type) || J.i(w, "type") == 3)); // type 4: the votes
            if ("0".equals(type)) {
                rows.sort(hot(s));
            }
            return page(views(s, rows, me), r);
        });
        on("Weibo/getMyForumlist", (r, s) -> {
            String who = r.any("touid", "uid");
            List<JsonObject> rows = s.where("weibos", w -> J.s(w, "uid").equals(who)
                    && (!r.has("type") || "0".equals(r.get("type")) || "-1".equals(r.get("type")) || r.get("type").equals(J.s(w, "type")))
                    && kw(w, r.get("keyword"), "title", "content"));
            return page(views(s, rows, uid(r, s)), r);
        });
        on("Weibo/getMyNotes User/getMywineList", (r, s) -> {
            String who = r.any("touid", "uid");
            List<JsonObject> rows = s.where("weibos", w -> J.s(w, "uid").equals(who) && J.i(w, "type") == 1
                    && (kw(w, r.get("keyword"), "title", "content") || kw(wineOf(s, w), r.get("keyword"), "winename", "wename")
                    || kw(s.find("tastings", "weibo_id", J.s(w, "weibo_id")), r.get("keyword"), "content"))
                    && (!r.has("gid") || Content.wineHas(s, w, "grape", "gid", r.get("gid")))
                    && (!r.has("foodid") || J.s(w, "foodid").equals(r.get("foodid")))
                    && (!r.has("colormid") || J.s(wineOf(s, w), "colormid").equals(r.get("colormid"))));
            return page(views(s, rows, uid(r, s)), r);
        });
        on("Weibo/getWeiboDetail", (r, s) -> {
            JsonObject w = s.find("weibos", "weibo_id", r.get("weibo_id"));
            if (w == null) {
                throw fail("内容已删除");
            }
            J.put(w, "viewnums", J.i(w, "viewnums") + 1);
            return ok(view(s, w, uid(r, s)));
        });
        on("Weibo/getWeiboCate", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.t("boards")) {
                if (!kw(c, r.get("keyword"), "title")) {
                    continue;
                }
                JsonObject v = J.copy(c);
                String id = J.s(c, "id");
                J.put(v, "nums", String.valueOf(s.count("weibos", w -> J.s(w, "cateid").equals(id))));
                J.put(v, "new_nums", s.count("weibos", w -> J.s(w, "cateid").equals(id) && J.s(w, "ctime").startsWith(J.today())));
                out.add(v);
            }
            return page(out, r);
        });

        // ---- comments, likes, votes ----
        on("Weibo/getCommentList", (r, s) -> Comments.list(r, s, "weibo", r.get("weibo_id")));
        on("Weibo/postComment Weibo/replyComment", (r, s) -> {
            JsonObject w = s.find("weibos", "weibo_id", r.get("weibo_id"));
            if (w == null) {
                throw fail("内容已删除");
            }
            JsonObject c = Comments.add(r, s, "weibo", r.get("weibo_id"), r.get("reply_comment_id"));
            notifyUser(s, J.s(w, "uid"), J.s(c, "uid"), "comment", J.s(w, "weibo_id"), J.s(c, "id"));
            return ok(c).msg("评论成功");
        });
        on("Weibo/delComment", (r, s) -> Comments.delete(r, s, r.get("commentid")));
        on("Weibo/doDigg Weibo/delDigg", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject w = s.find("weibos", "weibo_id", r.get("weibo_id"));
            if (w == null) {
                throw fail("内容已删除");
            }
            String key = "weibo:" + J.s(w, "weibo_id");
            s.remove("diggs", d -> J.s(d, "uid").equals(J.s(u, "uid")) && J.s(d, "key").equals(key));
            if (r.a.equalsIgnoreCase("doDigg")) {
                s.t("diggs").add(0, J.obj("uid", J.s(u, "uid"), "key", key, "kind", "weibo", "target", J.s(w, "weibo_id"),
                        "touid", J.s(w, "uid"), "addtime", J.now()));
            }
            return ok(J.obj("diggnums", s.count("diggs", d -> J.s(d, "key").equals(key))));
        });
        on("Weibo/getDiggList", (r, s) -> {
            String key = "weibo:" + r.get("weibo_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.where("diggs", d -> J.s(d, "key").equals(key))) {
                JsonObject u = s.find("users", "uid", J.s(d, "uid"));
                if (u != null) {
                    out.add(Users.card(s, u, uid(r, s)));
                }
            }
            return page(out, r);
        });
        on("Weibo/dovote", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject w = s.find("weibos", "weibo_id", r.get("weiboid"));
            if (w == null || !J.o(w, "voteinfo").has("answer")) {
                throw fail("投票不存在");
            }
            if (s.count("votes", v -> J.s(v, "uid").equals(J.s(u, "uid")) && J.s(v, "weibo_id").equals(J.s(w, "weibo_id"))) > 0) {
                throw fail(2, "已经投过票了");
            }
            int answer = r.num("answer", -1);
            if (answer < 0 || answer >= J.a(J.o(w, "voteinfo"), "answer").size()) {
                throw fail("选项不存在");
            }
            s.t("votes").add(J.obj("uid", J.s(u, "uid"), "weibo_id", J.s(w, "weibo_id"), "answer", answer));
            return ok(view(s, w, J.s(u, "uid")).get("voteinfo")).msg("投票成功");
        });
        on("User/getDiggMeList", (r, s) -> {
            JsonObject u = me(r, s);
            Map<String, JsonObject> byPost = new LinkedHashMap<>();
            for (JsonObject d : s.where("diggs", d -> J.s(d, "touid").equals(J.s(u, "uid")) && J.s(d, "kind").equals("weibo"))) {
                JsonObject w = s.find("weibos", "weibo_id", J.s(d, "target"));
                JsonObject liker = s.find("users", "uid", J.s(d, "uid"));
                if (w == null || liker == null) {
                    continue;
                }
                JsonObject row = byPost.computeIfAbsent(J.s(w, "weibo_id"), k -> {
                    JsonObject v = view(s, w, J.s(u, "uid"));
                    J.put(v, "diggusers", new JsonArray());
                    J.put(v, "is_dels", "0");
                    if (J.s(v, "wid").isEmpty()) {
                        J.put(v, "wid", "0"); // a post without a wine, as the likes list reads it
                    }
                    return v;
                });
                if (J.a(row, "diggusers").size() == 0) {
                    J.put(row, "nickname", J.s(liker, "nickname"));
                    J.put(row, "avatar_image", J.s(liker, "avatar_image"));
                    J.put(row, "uid", J.s(liker, "uid"));
                    J.put(row, "ctime", J.s(d, "addtime"));
                }
                J.a(row, "diggusers").add(J.obj("uid", J.s(liker, "uid"), "nickname", J.s(liker, "nickname"),
                        "avatar_image", J.s(liker, "avatar_image")));
            }
            return page(new ArrayList<>(byPost.values()), r);
        });
        on("User/getAtMeWeibo", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.where("interactions", n -> J.s(n, "touid").equals(J.s(u, "uid")))) {
                JsonObject c = s.find("comments", "id", J.s(n, "commentid"));
                JsonObject w = s.find("weibos", "weibo_id", J.s(n, "weibo_id"));
                if (c == null || w == null) {
                    continue;
                }
                JsonObject v = Comments.view(s, c, J.s(u, "uid"));
                JsonObject owner = s.find("users", "uid", J.s(w, "uid"));
                J.put(v, "wuid", J.s(w, "uid"));
                J.put(v, "wnickname", owner == null ? "" : J.s(owner, "nickname"));
                J.put(v, "wavatar_image", owner == null ? "" : J.s(owner, "avatar_image"));
                J.put(v, "title", J.s(w, "title"));
                JsonObject wine = wineOf(s, w);
                J.put(v, "wid", wine.has("wid") ? J.s(wine, "wid") : "0");
                J.put(v, "winename", J.s(wine, "winename"));
                J.put(v, "wename", J.s(wine, "wename"));
                J.put(v, "type", J.i(w, "type"));
                J.put(v, "isread", "0");
                J.put(v, "maxaddtime", J.s(c, "addtime"));
                JsonArray thread = new JsonArray(); // the comment, then the replies in its thread
                thread.add(J.copy(v));
                thread.addAll(J.a(v, "sublist"));
                J.put(v, "comments", thread);
                out.add(v);
            }
            return page(out, r);
        });

        // ---- topics ----
        on("Topic/getTopic", (r, s) -> {
            List<JsonObject> top = new ArrayList<>();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : topicViews(s, r)) {
                (J.i(t, "istop") == 1 ? top : list).add(t);
            }
            return ok(J.obj("top", top, "list", list));
        });
        on("Topic/getHotTopic", (r, s) -> {
            List<JsonObject> rows = topicViews(s, r);
            rows.sort(Comparator.comparingInt((JsonObject t) -> J.i(t, "weibonums")).reversed());
            return page(rows, r);
        });
        on("Topic/getTopicList Topic/getShortTopic", (r, s) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : topicViews(s, r)) {
                if ((!r.has("type") || r.get("type").equals(J.s(t, "type"))) && kw(t, r.get("keyword"), "title")) {
                    rows.add(t);
                }
            }
            return page(rows, r);
        });
        on("Topic/topicdetail", (r, s) -> {
            String id = r.any("topic", "topicid", "id").replace("#", "");
            JsonObject t = s.find("topics", "id", id);
            if (t == null) {
                t = s.find("topics", "title", id);
            }
            if (t == null) {
                throw fail("话题不存在");
            }
            return ok(topicView(s, t, uid(r, s)));
        });
        on("Topic/joinpaimai", (r, s) -> {
            JsonObject u = me(r, s);
            if (s.count("auction_topic_joins", o -> J.s(o, "uid").equals(J.s(u, "uid"))) == 0) {
                s.t("auction_topic_joins").add(J.obj("uid", J.s(u, "uid"), "addtime", J.now()));
            }
            return ok();
        });

        // ---- wine cabinet from the user's tasting notes ----
        on("User/getCountryList", (r, s) -> ok(cabinet(s, r, "country")));
        on("User/getTypeWinenums", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            String me = r.any("touid", "uid");
            for (JsonElement e : J.a(s.config, "winetypes")) {
                JsonObject t = J.copy(e.getAsJsonObject());
                String asid = J.s(t, "asid");
                J.put(t, "wcount", s.count("weibos", w -> J.s(w, "uid").equals(me) && J.i(w, "type") == 1
                        && J.s(wineOf(s, w), "colormid").equals(asid)));
                out.add(t);
            }
            return ok(LegacyApi.rows(out));
        });
        on("User/getFoodWinenums", (r, s) -> ok(new JsonArray()));
        on("User/getAreaList", (r, s) -> ok(cabinet(s, r, "area")));
        on("User/getWineList", (r, s) -> {
            String me = r.any("touid", "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : s.where("weibos", w -> J.s(w, "uid").equals(me) && J.i(w, "type") == 1 && !J.s(w, "wid").isEmpty())) {
                JsonObject wine = wineOf(s, w);
                if (r.has("cid") && !J.a(wine, "country").toString().contains("\"cid\":\"" + r.get("cid") + "\"")
                        && !J.a(wine, "area").toString().contains("\"cid\":\"" + r.get("cid") + "\"")) {
                    continue;
                }
                JsonObject c = J.copy(wine);
                c.remove("cid"); // a cabinet row with a cid is a place, without one a wine
                J.put(c, "weibo_id", J.s(w, "weibo_id"));
                J.put(c, "wimage", J.s(wine, "master_image"));
                J.put(c, "wyear", J.s(w, "wyear"));
                J.put(c, "addtime", J.s(w, "ctime"));
                out.add(c);
            }
            return page(out, r);
        });
        on("User/delGradevinWine", (r, s) -> {
            JsonObject u = me(r, s);
            List<String> ids = List.of(r.get("wids").split(","));
            s.remove("weibos", w -> J.s(w, "uid").equals(J.s(u, "uid")) && J.i(w, "type") == 1
                    && ids.contains(J.s(wineOf(s, w), "wid"))); // the cabinet's cells send the wine's numeric wid
            return ok();
        });
    }

    // ---- helpers ----

    static JsonObject own(LegacyStore s, String weiboId, JsonObject u) {
        JsonObject w = s.find("weibos", "weibo_id", weiboId);
        if (w == null) {
            throw fail("内容已删除");
        }
        if (!J.s(w, "uid").equals(J.s(u, "uid"))) {
            throw fail("只能修改自己发布的内容");
        }
        return w;
    }

    static JsonObject wineOf(LegacyStore s, JsonObject weibo) {
        JsonObject w = s.find("wines", "md5wid", J.s(weibo, "wid"));
        return w == null ? new JsonObject() : w;
    }

    /** Ids of the topics whose "#title#" appears in the text, as ",1,2,". */
    static String topicIds(LegacyStore s, String text) {
        StringBuilder sb = new StringBuilder(",");
        for (JsonObject t : s.t("topics")) {
            if (text.contains("#" + J.s(t, "title") + "#")) {
                sb.append(J.s(t, "id")).append(',');
            }
        }
        return sb.length() == 1 ? "" : sb.toString();
    }

    static List<JsonObject> feed(LegacyStore s, Req r, Predicate<JsonObject> extra) {
        String topic = r.any("topicid", "topic");
        JsonObject t = topic.isEmpty() ? null : s.find("topics", "id", topic);
        if (t == null && !topic.isEmpty()) {
            t = s.find("topics", "title", topic);
        }
        String tid = t == null ? topic : J.s(t, "id");
        String wid = r.has("wid") && !"0".equals(r.get("wid")) ? Content.md5(s, r.get("wid")) : null; // wid 0: any wine or none
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : s.t("weibos")) {
            if (wid != null && !wid.equals(J.s(w, "wid"))) {
                continue;
            }
            if (!tid.isEmpty() && !J.s(w, "topicids").contains("," + tid + ",")) {
                continue;
            }
            if (r.has("cateid") && !r.get("cateid").equals(J.s(w, "cateid"))) {
                continue;
            }
            if ("1".equals(r.get("isgod")) && J.i(w, "isgod") != 1) {
                continue;
            }
            if ("1".equals(r.get("hasimg")) && J.a(w, "images").size() == 0) {
                continue;
            }
            if ("1".equals(r.get("ispromote")) && !"1".equals(J.s(w, "ispromote"))) {
                continue;
            }
            if (!kw(w, r.get("keyword"), "title", "content") || !extra.test(w)) {
                continue;
            }
            out.add(w);
        }
        return out;
    }

    static Comparator<JsonObject> hot(LegacyStore s) {
        return Comparator.comparingInt((JsonObject w) -> {
            String id = J.s(w, "weibo_id");
            return s.count("diggs", d -> J.s(d, "key").equals("weibo:" + id)) * 2
                    + s.count("comments", c -> J.s(c, "kind").equals("weibo") && J.s(c, "target").equals(id)) * 3
                    + J.i(w, "viewnums") / 10;
        }).reversed();
    }

    static List<JsonObject> views(LegacyStore s, List<JsonObject> rows, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) {
            out.add(view(s, w, viewer));
        }
        return out;
    }

    /** A post or note as WeiBoInfoBean reads it. */
    static JsonObject view(LegacyStore s, JsonObject w, String viewer) {
        JsonObject v = J.copy(w);
        String id = J.s(w, "weibo_id");
        JsonObject u = s.find("users", "uid", J.s(w, "uid"));
        if (u != null) {
            LegacyApi.stamp(v, u);
            J.put(v, "newlevel", Users.level(s, u));
            J.put(v, "ulevel", Users.level(s, u));
        }
        J.put(v, "id", id);
        String key = "weibo:" + id;
        List<JsonObject> diggers = new ArrayList<>();
        for (JsonObject d : s.where("diggs", d -> J.s(d, "key").equals(key))) {
            JsonObject du = s.find("users", "uid", J.s(d, "uid"));
            if (du != null) {
                diggers.add(J.obj("uid", J.s(du, "uid"), "avatar_image", J.s(du, "avatar_image"), "nickname", J.s(du, "nickname"),
                        "diggnum", s.count("diggs", o -> J.s(o, "key").equals(key) && J.s(o, "uid").equals(J.s(du, "uid")))));
            }
        }
        J.put(v, "digglist", diggers);
        J.put(v, "scanuser", diggers);
        J.put(v, "diggnums", diggers.size());
        J.put(v, "diggusers", diggers.size());
        J.put(v, "isdigg", s.count("diggs", d -> J.s(d, "key").equals(key) && J.s(d, "uid").equals(viewer)) > 0 ? "1" : "0");
        List<JsonObject> comments = s.where("comments", c -> J.s(c, "kind").equals("weibo") && J.s(c, "target").equals(id));
        J.put(v, "commentnums", comments.size());
        J.put(v, "louzhu_coms", (int) comments.stream().filter(c -> J.s(c, "uid").equals(J.s(w, "uid"))).count());
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject c : comments) {
            if (hot.size() < 2 && ("0".equals(J.s(c, "pid")) || J.s(c, "pid").isEmpty())) {
                hot.add(Comments.view(s, c, viewer));
            }
        }
        J.put(v, "hotcomment", hot);
        J.put(v, "commentlist", hot);
        JsonArray imgs = J.a(w, "images");
        J.put(v, "image", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        J.put(v, "listimg", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        J.put(v, "imgweibos", imgs.size());
        J.put(v, "isattention", Users.follows(s, viewer, J.s(w, "uid")) ? 1 : 0);
        JsonObject wine = wineOf(s, w);
        if (wine.size() > 0) {
            J.put(v, "wineinfo", List.of(Content.wineCard(s, wine)));
            J.put(v, "wename", J.s(wine, "wename"));
            J.put(v, "md5wid", J.s(wine, "md5wid"));
        } else {
            J.put(v, "wineinfo", new JsonArray());
        }
        JsonObject board = s.find("boards", "id", J.s(w, "cateid"));
        J.put(v, "catename", board == null ? "" : J.s(board, "title"));
        J.put(v, "weibonums", s.count("weibos", x -> J.s(x, "uid").equals(J.s(w, "uid"))));
        JsonObject tasting = s.find("tastings", "weibo_id", id);
        J.put(v, "score", tasting == null ? "" : J.s(tasting, "score"));
        if (tasting != null && !J.s(tasting, "recording").isEmpty()) {
            J.put(v, "audio", J.obj("recording", J.s(tasting, "recording"), "recordtime", J.i(tasting, "recordtime"),
                    "avatar_image", u == null ? "" : J.s(u, "avatar_image")));
        }
        JsonObject vote = J.o(w, "voteinfo");
        int mine = -1;
        if (vote.has("answer")) {
            JsonArray answers = new JsonArray();
            int n = 0;
            for (JsonElement e : J.a(vote, "answer")) {
                int idx = n++;
                JsonObject a = J.copy(e.getAsJsonObject());
                J.put(a, "vote", s.count("votes", x -> J.s(x, "weibo_id").equals(id) && J.i(x, "answer") == idx));
                answers.add(a);
            }
            for (JsonObject x : s.where("votes", x -> J.s(x, "weibo_id").equals(id) && J.s(x, "uid").equals(viewer))) {
                mine = J.i(x, "answer");
            }
            J.put(v, "voteinfo", J.obj("answer", answers, "etime", J.s(vote, "etime"), "end",
                    J.s(vote, "etime").compareTo(J.now()) < 0 ? 1 : 0));
            J.put(v, "wid", String.valueOf(s.count("votes", x -> J.s(x, "weibo_id").equals(id)))); // a vote's wid: how many voted
        }
        J.put(v, "myvote", mine);
        return v;
    }

    static void notifyUser(LegacyStore s, String touid, String fromuid, String kind, String weiboId, String commentId) {
        if (touid.equals(fromuid)) {
            return;
        }
        s.t("interactions").add(0, J.obj("touid", touid, "uid", fromuid, "kind", kind, "weibo_id", weiboId, "commentid", commentId,
                "addtime", J.now()));
    }

    static List<JsonObject> topicViews(LegacyStore s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.t("topics")) {
            out.add(topicView(s, t, uid(r, s)));
        }
        return out;
    }

    static JsonArray topicRows(LegacyStore s, Req r) {
        return LegacyApi.rows(topicViews(s, r));
    }

    static JsonObject topicView(LegacyStore s, JsonObject t, String viewer) {
        JsonObject v = J.copy(t);
        String id = J.s(t, "id");
        List<JsonObject> posts = s.where("weibos", w -> J.s(w, "topicids").contains("," + id + ","));
        JsonObject author = s.find("users", "uid", J.s(t, "uid"));
        if (author != null) {
            LegacyApi.stamp(v, author); // the topic page reads 话题来自:nickname
        }
        J.put(v, "weibo_id", id);
        J.put(v, "weibonums", posts.size());
        J.put(v, "viewnums", J.i(t, "viewnums") + posts.size() * 10);
        List<JsonObject> people = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject w : posts) {
            JsonObject u = s.find("users", "uid", J.s(w, "uid"));
            if (u != null && !seen.contains(J.s(u, "uid"))) {
                seen.add(J.s(u, "uid"));
                people.add(J.obj("uid", J.s(u, "uid"), "avatar_image", J.s(u, "avatar_image"), "nickname", J.s(u, "nickname")));
            }
        }
        J.put(v, "scanuser", people);
        J.put(v, "scanusertotal", people.size());
        J.put(v, "istopic", 1);
        J.put(v, "itemType", 2);
        return v;
    }

    /** The user's noted wines grouped by country or area (WineCabinetBean / WineAreaInfobean). */
    static JsonArray cabinet(LegacyStore s, Req r, String field) {
        String me = r.any("touid", "uid");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject w : s.where("weibos", w -> J.s(w, "uid").equals(me) && J.i(w, "type") == 1)) {
            JsonObject wine = wineOf(s, w);
            JsonArray list = J.a(wine, field);
            if (list.size() == 0) {
                continue;
            }
            JsonObject place = list.get(0).getAsJsonObject();
            if (r.has("cid") && "area".equals(field)) {
                JsonObject country = J.a(wine, "country").size() > 0 ? J.a(wine, "country").get(0).getAsJsonObject() : new JsonObject();
                if (!J.s(country, "cid").equals(r.get("cid"))) {
                    continue;
                }
            }
            JsonObject g = groups.computeIfAbsent(J.s(place, "cid"), k -> J.obj("cid", k, "carea_name", J.s(place, "carea_name"),
                    "carea_ename", J.s(place, "carea_ename"), "wimage", J.s(wine, "master_image"), "image", J.s(wine, "master_image"),
                    "haschild", "area".equals(field) ? "0" : "1", "wcount", 0));
            J.put(g, "wcount", J.i(g, "wcount") + 1);
        }
        return LegacyApi.rows(new ArrayList<>(groups.values()));
    }
}
