// Stand-in server routes: posts, wine reviews, comments, topics, battles, short videos, live rooms, articles, search.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.Store.a;
import static stubs.server.Store.l;
import static stubs.server.Store.list;
import static stubs.server.Store.now;
import static stubs.server.Store.o;
import static stubs.server.Store.s;
import static stubs.server.V3Server.route;

final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ posts
        route("community/v3/posts/postsList", r -> {
            String type = r.s("type");
            String other = r.s("other_uid", "uid");
            String topic = r.s("topicid", "topic_id");
            List<JsonObject> all = visiblePosts(r.st, p -> ("2".equals(type) ? "wine" : "post").equals(s(p, "kind"))
                    && (!"1".equals(type) || other.equals(s(p, "uid")))
                    && (topic.isEmpty() || "0".equals(topic) || topicIds(p).contains(topic)));
            if ("0".equals(type)) all.sort(Comparator.comparing((JsonObject p) -> -(l(p, "viewnums") + 10L * likes(r.st, "post", s(p, "id")))));
            return postPage(r, all);
        });
        route("community/v3/posts/selfPostsList", r -> {
            String uid = s(r.me(), "uid");
            return postPage(r, newest(r.st.where("posts", p -> uid.equals(s(p, "uid")) && "post".equals(s(p, "kind")))));
        });
        route("community/v3/posts/postsDetail", r -> {
            String id = r.s("id");
            String goodsId = r.s("goods_id");
            JsonObject p = id.isEmpty() ? r.st.first("posts", x -> goodsId.equals(s(x, "goods_id")) && "1".equals(s(x, "status")))
                    : r.st.get("posts", id);
            if (p == null || (!"1".equals(s(p, "status")) && !r.uid().equals(s(p, "uid")))) throw Req.fail("帖子不存在或已删除");
            p.addProperty("viewnums", l(p, "viewnums") + 1);
            return postInfo(r.st, p, r.uid());
        });
        route("community/v3/wineEvaluation/detail", r -> {
            JsonObject p = r.st.get("posts", r.need("id", "wine_evaluation_id"));
            if (p == null || !"wine".equals(s(p, "kind"))) throw Req.fail("酒评不存在");
            p.addProperty("viewnums", l(p, "viewnums") + 1);
            return postInfo(r.st, p, r.uid());
        });
        route("community/v3/posts/create", r -> {
            JsonObject u = r.me();
            String content = r.s("content");
            if (content.isEmpty() && r.s("type_data").isEmpty() && r.s("video_url").isEmpty()) throw Req.fail("内容不能为空");
            JsonObject p = r.st.add("posts", o("uid", s(u, "uid"), "kind", "post", "title", r.s("title"), "content", content,
                    "type_data", r.s("type_data"), "video_url", r.s("video_url"), "topicid", r.s("topicid", "topic_id"), "status", "1",
                    "viewnums", 0, "goods_id", r.s("goods_id")));
            if (!r.s("record_id").isEmpty()) p.addProperty("record_id", r.s("record_id"));
            return o("id", s(p, "id"));
        });
        route("community/v3/posts/status", r -> {
            String uid = s(r.me(), "uid");
            JsonObject p = r.st.get("posts", r.need("id"));
            if (p == null || !uid.equals(s(p, "uid"))) throw Req.fail("帖子不存在");
            long type = r.l("type");
            if (type == 3) r.st.c("posts").remove(p);
            else p.addProperty("status", type == 1 ? "2" : "1");
            return null;
        });
        route("community/v3/posts/postsLike", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("id");
            if (r.l("type") == 1) {
                JsonObject c = r.st.get("post_comments", id);
                if (c == null) throw Req.fail("评论不存在");
                return like(r, "pcomment", id, uid, r.s("action"));
            }
            JsonObject p = r.st.get("posts", id);
            if (p == null) throw Req.fail("帖子不存在");
            boolean on = r.st.toggle("like:post:" + id + ":" + uid);
            if (on && !uid.equals(s(p, "uid"))) AccountRoutes.notify(r.st, s(p, "uid"), 1, "14", s(r.user, "nickname"), "赞了你的帖子")
                    .add("path_data", AccountRoutes.path("PostInfoActivity", "id", id, "source", source(p)));
            return o("is_digg", on ? "1" : "0", "diggnums", String.valueOf(likes(r.st, "post", id)));
        });
        route("community/v3/PostsComment/postsCommentList", r -> commentList(r, r.need("posts_id", "id")));
        route("community/v3/wineComment/commentList", r -> commentList(r, r.need("wine_evaluation_id", "id")));
        route("community/v3/PostsComment/makeComment", r -> makeComment(r, r.need("posts_id", "id")));
        route("community/v3/wineComment/create", r -> makeComment(r, r.need("wine_evaluation_id", "id")));

        // ------------------------------------------------------------ wine reviews
        route("community/v3/wineEvaluation/wineEvaluationList", r ->
                postPage(r, newest(visiblePosts(r.st, p -> "wine".equals(s(p, "kind"))))));
        route("community/v3/wineEvaluation/myWineEvaluationList", r -> {
            String who = r.s("other_uid", "uid").isEmpty() ? s(r.me(), "uid") : r.s("other_uid", "uid");
            return postPage(r, newest(r.st.where("posts", p -> who.equals(s(p, "uid")) && "wine".equals(s(p, "kind")))));
        });
        route("community/v3/wineEvaluation/like", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("id");
            if (r.l("type") == 1) return like(r, "pcomment", id, uid, r.s("action"));
            JsonObject p = r.st.get("posts", id);
            if (p == null) throw Req.fail("酒评不存在");
            boolean on = r.st.toggle("like:post:" + id + ":" + uid);
            return o("is_digg", on ? "1" : "0", "diggnums", String.valueOf(likes(r.st, "post", id)));
        });
        route("community/v3/wineEvaluation/collection", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("wine_id", "id");
            if (r.st.get("posts", id) == null) throw Req.fail("酒评不存在");
            String mark = "collect:wine:" + id + ":" + uid;
            boolean on = r.s("status").isEmpty() ? r.st.toggle(mark) : r.l("status") == 1;
            if (on) r.st.marks.add(mark);
            else r.st.marks.remove(mark);
            return o("is_collection", on ? "1" : "0");
        });
        route("community/v3/wineEvaluation/myCollection", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> all = r.st.where("posts", p -> r.st.marks.contains("collect:wine:" + s(p, "id") + ":" + uid));
            return o("battleList", a(List.of()), "topicList", a(List.of()), "list", a(bbs(r.st, r.paged(all), uid)));
        });
        route("community/v3/wineEvaluation/wineRabbit", r -> {
            JsonObject u = r.me();
            long perOrder = r.st.cfg.getAsJsonObject("rabbit_rule").get("per_order_yuan").getAsLong();
            long n = 0;
            for (JsonObject order : r.st.mine("orders", s(u, "uid"))) {
                if ("3".equals(ShopRoutes.status(r.st, order))) n += Store.cents(s(order, "payment_amount")) / 100 / Math.max(1, perOrder);
            }
            return o("wine_rabbit", String.valueOf(n));
        });
        route("community/v3/dimension/lists", r -> list(ShopRoutes.copies(r.st.seed.getAsJsonArray("dimensions"))));

        // ------------------------------------------------------------ topics
        route("community/v3/topic/index", r -> {
            String title = r.s("title", "keywords");
            String type = r.s("type");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : r.st.c("topics")) {
                if (!title.isEmpty() && !s(t, "title").contains(title)) continue;
                if ("1".equals(type) && !"1".equals(s(t, "ishot"))) continue;
                all.add(topicCard(r.st, t));
            }
            if ("2".equals(type)) {
                // "换一批": rotate by the page asked for
                int n = all.size();
                List<JsonObject> rotated = new ArrayList<>();
                for (int i = 0; i < n; i++) rotated.add(all.get((i + (r.page() - 1) * r.limit()) % n));
                return list(rotated.subList(0, Math.min(r.limit(), n)));
            }
            return list(r.paged(all));
        });
        route("community/v3/topic/detail", r -> {
            JsonObject t = r.st.get("topics", r.need("id", "topic_id"));
            if (t == null) throw Req.fail("话题不存在");
            String id = s(t, "id");
            List<JsonObject> posts = feedItems(r.st, p -> topicIds(p).contains(id));
            List<String> ids = new ArrayList<>();
            for (JsonObject p : posts) ids.add(s(p, "id"));
            return o("id", id, "title", s(t, "title"), "image", s(t, "image"), "shortdesc", s(t, "shortdesc"), "ishot", s(t, "ishot"),
                    "isdel", "0", "uid", s(t, "uid"), "created_time", s(t, "created_time"), "posts_read_num", s(t, "posts_read_num"),
                    "total_posts_num", String.valueOf(posts.size()), "three_posts_num", String.valueOf(Math.min(3, posts.size())),
                    "three_posts_ids", String.join(",", ids.subList(0, Math.min(3, ids.size()))),
                    "ten_posts_num", String.valueOf(Math.min(10, posts.size())), "ten_posts_ids", String.join(",", ids.subList(0, Math.min(10, ids.size()))),
                    "rank", "0");
        });
        route("go-community/v3/topic/list", r -> {
            String topic = r.s("topic_id", "topicid", "id");
            String viewer = r.uid();
            List<JsonObject> all = newest(feedItems(r.st, p -> topic.isEmpty() || topicIds(p).contains(topic)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.paged(all)) {
                JsonObject u = r.st.user(s(p, "uid"));
                JsonObject ui = u == null ? new JsonObject() : AccountRoutes.communityUser(r.st, u, viewer);
                out.add(o("id", s(p, "id"), "source", source(p), "data_content", s(p, "content"), "data_image", s(p, "type_data"),
                        "status", s(p, "status"), "is_digg", r.st.marks.contains("like:" + likeKind(p) + ":" + s(p, "id") + ":" + viewer) ? "1" : "0",
                        "diggnums", String.valueOf(likes(r.st, likeKind(p), s(p, "id"))), "commentnums", String.valueOf(comments(r.st, p)),
                        "viewnums", s(p, "viewnums"), "istop", "0", "is_best", "0", "user_info", ui,
                        "video", o("video_url", s(p, "video_url"), "video_url_isPlay", "0"), "vine", wineData(p), "topics", a(topics(r.st, p))));
            }
            return list(out);
        });

        // ------------------------------------------------------------ feed
        route("contentaudit/v3/comment/appRecommendList", r -> feed(r));
        route("community/v3/battle/findRecomData", r -> feed(r));
        route("contentaudit/v3/comment/getOtherData", r -> {
            String viewer = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : r.objects("data")) {
                String id = s(d, "id");
                if ("4".equals(s(d, "source"))) {
                    out.add(o("id", id, "source", "4", "commentnums", String.valueOf(r.st.where("video_comments", c -> id.equals(s(c, "video_id"))).size()),
                            "is_digg", r.st.marks.contains("like:video:" + id + ":" + viewer) ? "1" : "0"));
                } else {
                    out.add(o("id", id, "source", s(d, "source"), "commentnums", String.valueOf(comments(r.st, id)),
                            "is_digg", r.st.marks.contains("like:post:" + id + ":" + viewer) ? "1" : "0"));
                }
            }
            return o("list", a(out), "start_index", r.s("start_index"), "end_index", r.s("end_index"));
        });

        // ------------------------------------------------------------ battles
        route("community/v3/battle/battleList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.paged(r.st.c("battles"))) out.add(battleCard(r.st, b, r.uid()));
            return list(out);
        });
        route("community/v3/battle/battleDetail", r -> {
            JsonObject b = r.st.get("battles", r.need("id", "battle_id"));
            if (b == null) throw Req.fail("对决不存在");
            JsonObject v = battleCard(r.st, b, r.uid());
            String id = s(b, "id");
            for (String side : new String[]{"just", "back"}) {
                String ex = "just".equals(side) ? "1" : "2";
                List<JsonObject> cs = r.st.where("battle_comments", c -> id.equals(s(c, "battle_id")) && ex.equals(s(c, "express")));
                long likeCount = 0;
                for (JsonObject c : cs) likeCount += likes(r.st, "bcomment", s(c, "id"));
                v.addProperty(side + "_comment_count", String.valueOf(cs.size()));
                v.addProperty(side + "_like_count", String.valueOf(likeCount));
                v.addProperty(side + "_type", "1");
                v.addProperty(side + "_url", "");
                v.addProperty(side + "_url_id", "");
            }
            for (String k : new String[]{"content", "created_time"}) v.addProperty(k, s(b, k));
            v.addProperty("aliurl", "");
            v.addProperty("share_link", "/battle/" + id);
            v.addProperty("share_img", s(b, "just_image"));
            v.addProperty("create_id", "0");
            v.addProperty("is_close", l(b, "end_time") < now() ? "1" : "0");
            v.addProperty("is_index", "1");
            long just = votes(r.st, id, "1");
            long back = votes(r.st, id, "2");
            String mine = myVote(r.st, id, r.uid());
            boolean ended = l(b, "end_time") < now();
            v.addProperty("winning", ended ? (just >= back ? "1" : "2") : "0");
            v.addProperty("win_msg", ended && mine.equals(just >= back ? "1" : "2") ? "恭喜获胜" : "");
            v.addProperty("fail_msg", ended && !mine.isEmpty() && !mine.equals(just >= back ? "1" : "2") ? "很遗憾" : "");
            v.addProperty("prize_weight", "0");
            v.addProperty("relation", "");
            v.addProperty("sort", "0");
            v.addProperty("subsidy", "0");
            v.addProperty("task_id", "0");
            v.addProperty("update_time", "");
            return v;
        });
        route("community/v3/battle/goVote", r -> {
            String uid = s(r.me(), "uid");
            JsonObject b = r.st.get("battles", r.need("battle_id", "id"));
            if (b == null) throw Req.fail("对决不存在");
            if (l(b, "end_time") < now()) throw Req.fail("对决已结束");
            String id = s(b, "id");
            if (!myVote(r.st, id, uid).isEmpty()) throw Req.fail("已投过票");
            String type = r.s("type");
            if (!"1".equals(type) && !"2".equals(type)) throw Req.fail("type 无效");
            JsonObject u = r.user;
            long bet = l(b, "bet");
            if (l(u, "rabbit") < bet) throw Req.fail("兔头不足");
            u.addProperty("rabbit", String.valueOf(l(u, "rabbit") - bet));
            r.st.marks.add("vote:" + id + ":" + type + ":" + uid);
            return null;
        });
        route("community/v3/battleComment/commentList", r -> {
            String id = r.need("battle_id", "id");
            String ex = r.s("express");
            List<JsonObject> all = newest(r.st.where("battle_comments", c -> id.equals(s(c, "battle_id")) && s(c, "comment_id").isEmpty()
                    && (ex.isEmpty() || "0".equals(ex) || ex.equals(s(c, "express")))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.paged(all)) out.add(battleComment(r.st, c, r.uid()));
            return list(out);
        });
        route("community/v3/battleComment/commentDetail", r -> {
            String id = r.need("id", "comment_id");
            List<JsonObject> all = r.st.where("battle_comments", c -> id.equals(s(c, "comment_id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.paged(all)) out.add(battleComment(r.st, c, r.uid()));
            return o("total", String.valueOf(all.size()), "list", a(out));
        });
        route("community/v3/battleComment/goComment", r -> {
            String uid = s(r.me(), "uid");
            JsonObject b = r.st.get("battles", r.need("battle_id"));
            if (b == null) throw Req.fail("对决不存在");
            String content = r.s("content");
            if (content.isEmpty() && r.s("type_data").isEmpty()) throw Req.fail("评论内容不能为空");
            JsonObject c = r.st.add("battle_comments", o("battle_id", s(b, "id"), "uid", uid, "express", r.s("express"), "content", content,
                    "type_data", r.s("type_data"), "comment_id", r.s("comment_id")));
            return o("id", s(c, "id"));
        });
        route("community/v3/battleComment/goLike", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("comment_id", "id");
            if (r.st.get("battle_comments", id) == null) throw Req.fail("评论不存在");
            boolean on = r.st.toggle("like:bcomment:" + id + ":" + uid);
            return o("is_like", on ? "1" : "0", "like_count", String.valueOf(likes(r.st, "bcomment", id)));
        });

        // ------------------------------------------------------------ short videos
        route("shortvideo/v3/video/list", r -> videoList(r));
        route("shortvideo/v3/video/blendList", r -> videoList(r));
        route("shortvideo/v3/video/getListDynamicData", r -> {
            String viewer = r.uid();
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.strings("video_id", "id")) {
                JsonObject v = r.st.get("videos", id);
                if (v == null) continue;
                out.add(o("id", id, "uid", s(v, "uid"), "is_like", r.st.marks.contains("like:video:" + id + ":" + viewer) ? "1" : "0",
                        "is_attention", r.st.marks.contains("follow:" + s(v, "uid") + ":" + viewer) ? "1" : "0"));
            }
            return a(out);
        });
        route("shortvideo/v3/video/addPlayNum", r -> {
            JsonObject v = r.st.get("videos", r.need("video_id", "id"));
            if (v == null) throw Req.fail("视频不存在");
            v.addProperty("playnums", l(v, "playnums") + 1);
            return null;
        });
        route("shortvideo/v3/video/likeDeal", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("video_id", "id");
            if (r.st.get("videos", id) == null) throw Req.fail("视频不存在");
            boolean on = r.st.toggle("like:video:" + id + ":" + uid);
            return o("like_status", on ? "1" : "0");
        });
        route("shortvideo/v3/video/deal", r -> {
            String uid = s(r.me(), "uid");
            JsonObject v = r.st.get("videos", r.need("video_id", "id"));
            if (v == null || !uid.equals(s(v, "uid"))) throw Req.fail("视频不存在");
            if (r.l("type") == 3) r.st.c("videos").remove(v);
            else v.addProperty("status", r.s("status"));
            return null;
        });
        route("shortvideo/v3/comment/list", r -> {
            String id = r.need("video_id");
            String viewer = r.uid();
            List<JsonObject> all = r.st.where("video_comments", c -> id.equals(s(c, "video_id")));
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : all) if ("0".equals(ShopRoutes.orDefault(s(c, "pid"), "0"))) top.add(c);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.paged(newest(top))) {
                JsonObject v = videoComment(r.st, c, viewer);
                List<JsonObject> replies = new ArrayList<>();
                for (JsonObject x : all) if (s(c, "id").equals(s(x, "first_id"))) replies.add(videoComment(r.st, x, viewer));
                v.add("reply", a(replies));
                out.add(v);
            }
            return o("list", a(out), "total", String.valueOf(all.size()));
        });
        route("shortvideo/v3/comment/publish", r -> {
            String uid = s(r.me(), "uid");
            JsonObject video = r.st.get("videos", r.need("video_id"));
            if (video == null) throw Req.fail("视频不存在");
            if (r.s("content").isEmpty()) throw Req.fail("评论内容不能为空");
            String pid = ShopRoutes.orDefault(r.s("pid"), "0");
            JsonObject parent = r.st.get("video_comments", pid);
            String first = parent == null ? "0" : ShopRoutes.orDefault(s(parent, "first_id"), "0").equals("0") ? pid : s(parent, "first_id");
            JsonObject c = r.st.add("video_comments", o("video_id", s(video, "id"), "uid", uid, "content", r.s("content"),
                    "type_data", r.s("type_data"), "pid", pid, "first_id", first, "p_uid", parent == null ? "0" : s(parent, "uid"), "status", "1"));
            return o("id", s(c, "id"));
        });
        route("shortvideo/v3/comment/likeDeal", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("comment_id", "id");
            if (r.st.get("video_comments", id) == null) throw Req.fail("评论不存在");
            boolean on = r.st.toggle("like:vcomment:" + id + ":" + uid);
            return o("is_like", on ? "1" : "0");
        });
        route("shortvideo/v3/videoUpload/createUploadVideo", r -> {
            String uid = s(r.me(), "uid");
            String file = r.need("FileName");
            String vid = "vod-" + r.st.nextId();
            String addr = java.util.Base64.getEncoder().encodeToString(Store.GSON.toJson(o("Endpoint", "http://127.0.0.1:18080/static/vod",
                    "Bucket", "stub-vod", "FileName", uid + "/" + file)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String auth = java.util.Base64.getEncoder().encodeToString(Store.GSON.toJson(o("AccessKeyId", "STS.stub", "AccessKeySecret",
                    LiveSocket.md5(vid), "SecurityToken", LiveSocket.md5("sts" + vid), "Expiration", String.valueOf(now() + 3600))).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return o("RequestId", LiveSocket.md5("req" + vid), "UploadAddress", addr, "UploadAuth", auth, "VideoId", vid);
        });

        // ------------------------------------------------------------ live
        route("live/v3/live/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject lv : r.paged(r.st.c("lives"))) out.add(liveView(r.st, lv, r.uid()));
            return list(out);
        });
        route("live/v3/live/detail", r -> {
            JsonObject lv = r.st.get("lives", r.need("live_id", "id"));
            if (lv == null) throw Req.fail("直播不存在");
            JsonObject v = liveView(r.st, lv, r.uid());
            long secs = Math.max(0, Math.min(now(), l(lv, "end_time")) - l(lv, "start_time"));
            v.addProperty("live_duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
            v.addProperty("share_link", "/live/" + s(lv, "id"));
            return v;
        });
        route("live/v3/live/subscribe", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("live_id", "id");
            if (r.st.get("lives", id) == null) throw Req.fail("直播不存在");
            r.st.marks.add("subscribe:live:" + id + ":" + uid);
            return null;
        });
        route("live/v3/comment/list", r -> {
            String id = r.need("live_id", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.paged(newest(r.st.where("live_comments", c -> id.equals(s(c, "live_id")))))) {
                out.add(o("nickname", s(c, "nickname"), "message", s(c, "message")));
            }
            return list(out);
        });
        route("live/v3/comment/add", r -> {
            JsonObject u = r.me();
            String id = r.need("live_id", "id");
            if (r.st.get("lives", id) == null) throw Req.fail("直播不存在");
            String msg = r.need("message", "content");
            r.st.add("live_comments", o("live_id", id, "uid", s(u, "uid"), "nickname", s(u, "nickname"), "message", msg));
            if (V3Server.live != null) V3Server.live.pushComment(id, s(u, "nickname"), msg);
            return null;
        });

        // ------------------------------------------------------------ articles
        route("news/v3/articleClient/getArticleList", r -> {
            String kw = r.s("keywords", "keyword", "title");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.st.c("articles")) {
                if (kw.isEmpty() || s(x, "title").contains(kw) || s(x, "abst").contains(kw)) out.add(articleView(r.st, x, r.uid()));
            }
            return list(r.paged(out));
        });
        route("news/v3/articleClient/getMyArticleCollectList", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.st.c("articles")) {
                if (r.st.marks.contains("collect:article:" + s(x, "id") + ":" + uid)) out.add(articleView(r.st, x, uid));
            }
            return list(r.paged(out));
        });
        route("news/v3/articleClient/getArticleCollect", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("id", "ids");
            if (ids.isEmpty()) throw Req.fail("缺少参数 id");
            for (String id : ids) {
                if (r.st.get("articles", id) == null) throw Req.fail("文章不存在");
                String mark = "collect:article:" + id + ":" + uid;
                if (ids.size() > 1) r.st.marks.remove(mark);
                else r.st.toggle(mark);
            }
            return null;
        });

        // ------------------------------------------------------------ aggregated search
        route("openapi/v3/search/aggregation", r -> {
            String kw = r.s("keywords", "keyword");
            String type = r.s("search_type", "type");
            String viewer = r.uid();
            switch (type) {
                case "winesmell":
                case "news": {
                    List<JsonObject> out = new ArrayList<>();
                    for (JsonObject x : r.st.c("articles")) if (s(x, "title").contains(kw) || s(x, "abst").contains(kw)) out.add(articleView(r.st, x, viewer));
                    return list(r.paged(out));
                }
                case "posts":
                case "post":
                    return list(bbs(r.st, r.paged(newest(visiblePosts(r.st, p -> s(p, "content").contains(kw) || s(p, "title").contains(kw)))), viewer));
                case "video": {
                    List<JsonObject> out = new ArrayList<>();
                    for (JsonObject v : r.st.c("videos")) if (s(v, "title").contains(kw) || s(v, "introduction").contains(kw)) out.add(videoView(r.st, v, viewer));
                    return o("list", a(r.paged(out)), "totalPlayNums", "0", "totalLikeNums", "0");
                }
                case "auction":
                    return MiscRoutes.auctionList(r, a -> s(a, "title").contains(kw) || s(a, "brief").contains(kw));
                case "reception":
                case "wineparty":
                    return MiscRoutes.partySearch(r, kw);
                case "user":
                case "fans": {
                    List<JsonObject> out = new ArrayList<>();
                    for (JsonObject u : r.st.c("users")) {
                        if (!"closed".equals(s(u, "status")) && (s(u, "nickname").contains(kw) || s(u, "uid").equals(kw))) {
                            out.add(AccountRoutes.communityUser(r.st, u, viewer));
                        }
                    }
                    return list(r.paged(out));
                }
                default: {
                    List<JsonObject> goods = new ArrayList<>();
                    for (JsonObject g : r.st.c("goods")) if (l(g, "periods_type") != 4 && ShopRoutes.matches(g, kw)) goods.add(g);
                    if (!kw.isEmpty() && viewer.length() > 0) r.st.add("query_logs", o("uid", viewer, "keywords", kw, "hits", goods.size()));
                    return list(ShopRoutes.cards(r.st, r.paged(goods)));
                }
            }
        });
    }

    // ================================================================== helpers

    static List<JsonObject> visiblePosts(Store st, java.util.function.Predicate<JsonObject> p) {
        return st.where("posts", x -> "1".equals(s(x, "status")) && p.test(x));
    }

    static List<JsonObject> newest(List<JsonObject> xs) {
        xs.sort(Comparator.comparing((JsonObject x) -> -l(x, "created_time")).thenComparing(x -> -l(x, "id")));
        return xs;
    }

    static List<String> topicIds(JsonObject p) {
        return ShopRoutes.splitCsv(s(p, "topicid"));
    }

    private static String source(JsonObject p) {
        return "wine".equals(s(p, "kind")) ? "6" : "video".equals(s(p, "kind")) ? "4" : "2";
    }

    static long likes(Store st, String kind, String id) {
        return st.countMarks("like:" + kind + ":" + id + ":");
    }

    static long comments(Store st, String postId) {
        return st.where("post_comments", c -> postId.equals(s(c, "posts_id"))).size();
    }

    private static long comments(Store st, JsonObject p) {
        String id = s(p, "id");
        return "video".equals(s(p, "kind")) ? st.where("video_comments", c -> id.equals(s(c, "video_id"))).size() : comments(st, id);
    }

    private static String likeKind(JsonObject p) {
        return "video".equals(s(p, "kind")) ? "video" : "post";
    }

    /** The shown posts and short videos (as rows of kind "video") that [p] lets through. */
    private static List<JsonObject> feedItems(Store st, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = visiblePosts(st, p);
        for (JsonObject v : st.where("videos", v -> "1".equals(s(v, "status")))) {
            JsonObject x = o("id", s(v, "id"), "uid", s(v, "uid"), "kind", "video", "title", "", "content", s(v, "title"), "type_data", s(v, "cover_img"),
                    "video_url", s(v, "playurl"), "topicid", s(v, "topic_id"), "status", "1", "viewnums", s(v, "playnums"), "created_time", s(v, "created_time"));
            if (p.test(x)) out.add(x);
        }
        return out;
    }

    private static List<JsonObject> topics(Store st, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : topicIds(p)) {
            JsonObject t = st.get("topics", id);
            if (t != null) out.add(o("id", id, "title", s(t, "title")));
        }
        return out;
    }

    private static JsonObject wineData(JsonObject p) {
        if (!"wine".equals(s(p, "kind"))) return o("period", "", "period_title", "", "wine_color", "", "wine_color_image", "", "taste", a(List.of()));
        return o("period", s(p, "period"), "period_title", s(p, "period_title"), "wine_color", s(p, "wine_color"), "wine_color_image", "",
                "comment_type", s(p, "comment_type"), "grade", s(p, "grade"), "smell_aroma", s(p, "smell_aroma"), "taste", Store.arr(p, "taste"));
    }

    static List<JsonObject> bbs(Store st, List<JsonObject> posts, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts) {
            JsonObject u = st.user(s(p, "uid"));
            JsonObject ui = u == null ? new JsonObject() : AccountRoutes.communityUser(st, u, viewer);
            String id = s(p, "id");
            String firstImg = ShopRoutes.splitCsv(s(p, "type_data")).isEmpty() ? "" : ShopRoutes.splitCsv(s(p, "type_data")).get(0);
            out.add(o("id", id, "uid", s(p, "uid"), "avatar_image", s(ui, "avatar_image"), "nickname", s(ui, "nickname"),
                    "user_level", s(ui, "user_level"), "title", s(p, "title"), "content", s(p, "content"), "type_data", s(p, "type_data"),
                    "cover_img", firstImg, "video_url", s(p, "video_url"), "created_time", Store.date(l(p, "created_time")),
                    "commentnums", String.valueOf(comments(st, p)), "diggnums", String.valueOf(likes(st, likeKind(p), id)),
                    "diggusers", "", "viewnums", s(p, "viewnums"), "is_digg", st.marks.contains("like:" + likeKind(p) + ":" + id + ":" + viewer) ? "1" : "0",
                    "is_attention", s(ui, "is_follow"), "topics", a(topics(st, p)), "topicid", s(p, "topicid"), "status", s(p, "status"),
                    "source", source(p), "wine_data", wineData(p), "is_best", "0", "ispromote", "0", "istop", "0",
                    "record_id", s(p, "record_id"), "refuse_pid", "", "reject_reason", "", "share_link", "/post/" + id, "share_img", firstImg,
                    "userinfo", o("avatar_image", s(ui, "avatar_image"), "nickname", s(ui, "nickname"), "telephone", s(ui, "telephone"),
                            "type", s(ui, "type"), "uid", s(ui, "uid"), "user_level", s(ui, "user_level"),
                            "certified_info", s(ui, "certified_info"), "is_follow", s(ui, "is_follow"))));
        }
        return out;
    }

    private static JsonObject postPage(Req r, List<JsonObject> all) {
        long digg = 0;
        for (JsonObject p : all) digg += likes(r.st, "post", s(p, "id"));
        return o("list", a(bbs(r.st, r.paged(all), r.uid())), "total_diggnums", String.valueOf(digg));
    }

    private static JsonObject postInfo(Store st, JsonObject p, String viewer) {
        JsonObject u = st.user(s(p, "uid"));
        String id = s(p, "id");
        JsonObject v = o("id", id, "content", s(p, "content"), "format_created_time", Store.date(l(p, "created_time")),
                "topics", a(topics(st, p)), "topicid", s(p, "topicid"), "type_data", s(p, "type_data"), "uid", s(p, "uid"),
                "userinfo", u == null ? new JsonObject() : AccountRoutes.communityUser(st, u, viewer), "viewnums", s(p, "viewnums"),
                "is_digg", st.marks.contains("like:post:" + id + ":" + viewer) ? "1" : "0",
                "is_collection", st.marks.contains("collect:wine:" + id + ":" + viewer) ? "1" : "0",
                "diggnums", String.valueOf(likes(st, "post", id)), "commentnums", String.valueOf(comments(st, id)),
                "share_link", "/post/" + id, "share_img", "");
        JsonObject w = wineData(p);
        for (String k : new String[]{"period", "wine_color", "wine_color_image", "smell_aroma", "comment_type", "grade"}) v.addProperty(k, s(w, k));
        v.add("taste", Store.arr(w, "taste"));
        return v;
    }

    private static JsonObject like(Req r, String kind, String id, String uid, String action) {
        String mark = "like:" + kind + ":" + id + ":" + uid;
        boolean on = action.isEmpty() ? r.st.toggle(mark) : "1".equals(action);
        if (on) r.st.marks.add(mark);
        else r.st.marks.remove(mark);
        return o("is_digg", on ? "1" : "0", "diggnums", String.valueOf(likes(r.st, kind, id)));
    }

    private static JsonObject commentView(Store st, JsonObject c, String viewer) {
        JsonObject u = st.user(s(c, "uid"));
        JsonObject ru = st.user(s(c, "reply_uid"));
        String id = s(c, "id");
        return o("id", id, "posts_id", s(c, "posts_id"), "uid", s(c, "uid"), "content", s(c, "content"), "type_data", s(c, "type_data"),
                "created_time", Store.date(l(c, "created_time")), "first_id", s(c, "first_id"), "reply_comment_id", s(c, "reply_comment_id"),
                "reply_uid", s(c, "reply_uid"), "status", "1", "refuse_reason", "", "diggnums", String.valueOf(likes(st, "pcomment", id)),
                "is_digg", st.marks.contains("like:pcomment:" + id + ":" + viewer) ? "1" : "0",
                "user", u == null ? new JsonObject() : AccountRoutes.communityUser(st, u, viewer),
                "reply_user", ru == null ? new JsonObject() : AccountRoutes.communityUser(st, ru, viewer));
    }

    private static JsonObject commentList(Req r, String postId) {
        String viewer = r.uid();
        List<JsonObject> all = r.st.where("post_comments", c -> postId.equals(s(c, "posts_id")));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : all) if ("0".equals(ShopRoutes.orDefault(s(c, "first_id"), "0"))) top.add(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.paged(newest(top))) {
            JsonObject v = commentView(r.st, c, viewer);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject x : all) if (s(c, "id").equals(s(x, "first_id"))) replies.add(commentView(r.st, x, viewer));
            v.add("reply", a(replies));
            out.add(v);
        }
        return list(out);
    }

    private static JsonObject makeComment(Req r, String postId) {
        JsonObject u = r.me();
        JsonObject p = r.st.get("posts", postId);
        if (p == null) throw Req.fail("帖子不存在");
        String content = r.s("content");
        if (content.isEmpty() && r.s("type_data").isEmpty()) throw Req.fail("评论内容不能为空");
        String first = ShopRoutes.orDefault(r.s("first_id"), "0");
        if (!"0".equals(first) && r.st.get("post_comments", first) == null) throw Req.fail("被回复的评论不存在");
        JsonObject c = r.st.add("post_comments", o("posts_id", postId, "kind", s(p, "kind"), "uid", s(u, "uid"), "content", content,
                "type_data", r.s("type_data"), "first_id", first, "reply_comment_id", ShopRoutes.orDefault(r.s("reply_comment_id"), "0"),
                "reply_uid", ShopRoutes.orDefault(r.s("reply_uid"), "0")));
        String to = "0".equals(s(c, "reply_uid")) ? s(p, "uid") : s(c, "reply_uid");
        if (!to.equals(s(u, "uid"))) AccountRoutes.notify(r.st, to, 1, "12", s(u, "nickname"), "评论了你：" + content)
                .add("path_data", AccountRoutes.path("PostInfoActivity", "id", postId, "source", source(p)));
        return o("id", s(c, "id"));
    }

    private static JsonObject topicCard(Store st, JsonObject t) {
        return o("id", s(t, "id"), "title", s(t, "title"), "shortdesc", s(t, "shortdesc"), "ishot", s(t, "ishot"),
                "isrecommend", s(t, "isrecommend"), "posts_read_num", s(t, "posts_read_num"), "image", s(t, "image"));
    }

    private static JsonObject feed(Req r) {
        String viewer = r.uid();
        boolean following = r.l("list_type") == 1;
        List<JsonObject> posts = feedItems(r.st, p -> !following || r.st.marks.contains("follow:" + s(p, "uid") + ":" + viewer));
        posts.sort(Comparator.comparing((JsonObject p) -> -(l(p, "viewnums") + 10L * likes(r.st, likeKind(p), s(p, "id")))));
        List<JsonObject> topics = new ArrayList<>();
        List<JsonObject> battles = new ArrayList<>();
        if (r.page() == 1 && !following) {
            for (JsonObject t : r.st.c("topics")) if ("1".equals(s(t, "isrecommend"))) topics.add(topicCard(r.st, t));
            for (JsonObject b : r.st.c("battles")) battles.add(battleCard(r.st, b, viewer));
        }
        return o("battleList", a(battles), "topicList", a(topics), "list", a(bbs(r.st, r.paged(posts), viewer)));
    }

    private static long votes(Store st, String battleId, String side) {
        return st.countMarks("vote:" + battleId + ":" + side + ":");
    }

    private static String myVote(Store st, String battleId, String uid) {
        if (uid.isEmpty()) return "";
        for (String side : new String[]{"1", "2"}) if (st.marks.contains("vote:" + battleId + ":" + side + ":" + uid)) return side;
        return "";
    }

    private static JsonObject battleCard(Store st, JsonObject b, String viewer) {
        String id = s(b, "id");
        long just = votes(st, id, "1");
        long back = votes(st, id, "2");
        List<String> avatars = new ArrayList<>();
        for (String m : st.marks) {
            if (m.startsWith("vote:" + id + ":") && avatars.size() < 5) {
                JsonObject u = st.user(m.substring(m.lastIndexOf(':') + 1));
                if (u != null) avatars.add(s(u, "avatar_image"));
            }
        }
        boolean ended = l(b, "end_time") < now();
        // each side's share of the votes in percent (the app divides it by 100), an even split before the first vote;
        // the times as the pages show them; status the result ("0" none while the battle runs, else the winning side), state the phase
        return o("id", id, "title", s(b, "title"), "just", s(b, "just"), "back", s(b, "back"),
                "justB", percent(just, just + back), "backB", percent(back, just + back),
                "just_image", s(b, "just_image"), "back_image", s(b, "back_image"), "bet", s(b, "bet"), "rule_content", s(b, "rule_content"),
                "start_time", Store.date(l(b, "start_time")).substring(0, 16), "end_time", Store.date(l(b, "end_time")).substring(0, 16),
                "status", ended ? (just >= back ? "1" : "2") : "0", "state", ended ? "2" : "1",
                "count", String.valueOf(just + back), "just_count", String.valueOf(just), "back_count", String.valueOf(back),
                "is_vote", myVote(st, id, viewer).isEmpty() ? "0" : myVote(st, id, viewer), "avatar", a(avatars));
    }

    private static String percent(long part, long all) {
        return all == 0 ? "50" : java.math.BigDecimal.valueOf(part * 100).divide(java.math.BigDecimal.valueOf(all), 2, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    private static JsonObject battleComment(Store st, JsonObject c, String viewer) {
        String id = s(c, "id");
        JsonObject u = st.user(s(c, "uid"));
        return o("id", id, "battle_id", s(c, "battle_id"), "uid", s(c, "uid"), "content", s(c, "content"), "type_data", s(c, "type_data"),
                "reply_count", String.valueOf(st.where("battle_comments", x -> id.equals(s(x, "comment_id"))).size()),
                "like_count", String.valueOf(likes(st, "bcomment", id)),
                "is_like", st.marks.contains("like:bcomment:" + id + ":" + viewer) ? "1" : "0",
                "user", u == null ? new JsonObject() : AccountRoutes.communityUser(st, u, viewer));
    }

    static JsonObject videoView(Store st, JsonObject v, String viewer) {
        String id = s(v, "id");
        JsonObject u = st.user(s(v, "uid"));
        JsonObject t = st.get("topics", s(v, "topic_id"));
        List<JsonObject> topics = t == null ? List.of() : List.of(o("id", s(t, "id"), "title", s(t, "title")));
        return o("id", id, "uid", s(v, "uid"), "title", s(v, "title"), "introduction", s(v, "introduction"), "cover_img", s(v, "cover_img"),
                "playurl", s(v, "playurl"), "videoid", s(v, "videoid"), "status", s(v, "status"), "reject_reason", "",
                "share_url", "/video/" + id, "topic_id", s(v, "topic_id"), "topic_name", t == null ? "" : s(t, "title"), "topic_names", a(topics),
                "nickname", u == null ? "" : s(u, "nickname"), "avatar_image", u == null ? "" : s(u, "avatar_image"),
                "playnums", s(v, "playnums"), "likenums", String.valueOf(likes(st, "video", id)),
                "commentnums", String.valueOf(st.where("video_comments", c -> id.equals(s(c, "video_id"))).size()),
                "is_like", st.marks.contains("like:video:" + id + ":" + viewer) ? "1" : "0",
                "is_attention", st.marks.contains("follow:" + s(v, "uid") + ":" + viewer) ? "1" : "0");
    }

    private static JsonObject videoList(Req r) {
        String viewer = r.uid();
        String type = r.s("type");
        String id = r.s("id");
        String uid = "2".equals(type) ? s(r.me(), "uid") : r.s("uid");
        String title = r.s("title", "keywords");
        List<JsonObject> all = new ArrayList<>();
        long plays = 0;
        long likeCount = 0;
        for (JsonObject v : r.st.c("videos")) {
            if (!id.isEmpty() && !id.equals(s(v, "id"))) continue;
            if (!uid.isEmpty() && !uid.equals(s(v, "uid"))) continue;
            if (!"2".equals(type) && !"1".equals(s(v, "status"))) continue;
            if (!title.isEmpty() && !s(v, "title").contains(title)) continue;
            all.add(v);
            plays += l(v, "playnums");
            likeCount += likes(r.st, "video", s(v, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : r.paged(newest(all))) out.add(videoView(r.st, v, viewer));
        return o("list", a(out), "totalPlayNums", String.valueOf(plays), "totalLikeNums", String.valueOf(likeCount));
    }

    private static JsonObject videoComment(Store st, JsonObject c, String viewer) {
        JsonObject u = st.user(s(c, "uid"));
        JsonObject pu = st.user(s(c, "p_uid"));
        String id = s(c, "id");
        return o("id", id, "video_id", s(c, "video_id"), "uid", s(c, "uid"), "content", s(c, "content"), "type_data", s(c, "type_data"),
                "created_time", Store.date(l(c, "created_time")), "first_id", s(c, "first_id"), "pid", s(c, "pid"), "p_uid", s(c, "p_uid"),
                "is_recommend", "0", "status", "1", "likenums", String.valueOf(likes(st, "vcomment", id)),
                "is_like", st.marks.contains("like:vcomment:" + id + ":" + viewer) ? "1" : "0",
                "userInfo", u == null ? new JsonObject() : AccountRoutes.communityUser(st, u, viewer),
                "p_userInfo", pu == null ? new JsonObject() : AccountRoutes.communityUser(st, pu, viewer), "reply", a(List.of()));
    }

    private static JsonObject liveView(Store st, JsonObject lv, String viewer) {
        String id = s(lv, "id");
        long start = l(lv, "start_time");
        long end = l(lv, "end_time");
        String status = now() < start ? "1" : now() > end ? "3" : s(lv, "status");
        int online = V3Server.live == null ? 0 : V3Server.live.online(id);
        JsonObject v = lv.deepCopy();
        v.addProperty("status", status);
        v.addProperty("num", String.valueOf(l(lv, "num") + online));
        v.addProperty("comment", String.valueOf(st.where("live_comments", c -> id.equals(s(c, "live_id"))).size()));
        v.addProperty("created_time", s(lv, "start_time"));
        v.addProperty("duration", String.valueOf(Math.max(0, Math.min(now(), end) - start)));
        v.addProperty("video_start_time", s(lv, "start_time"));
        v.addProperty("video_end_time", s(lv, "end_time"));
        v.addProperty("is_subscribe", st.marks.contains("subscribe:live:" + id + ":" + viewer) ? "1" : "0");
        v.addProperty("subscribe_count", String.valueOf(st.countMarks("subscribe:live:" + id + ":")));
        return v;
    }

    private static JsonObject articleView(Store st, JsonObject x, String viewer) {
        String id = s(x, "id");
        return o("id", id, "title", s(x, "title"), "abst", s(x, "abst"), "img", s(x, "img"), "viewnums", s(x, "viewnums"),
                "commentnums", s(x, "commentnums"), "is_collect", st.marks.contains("collect:article:" + id + ":" + viewer) ? "1" : "0");
    }
}
