// Legacy server stand-in: articles, reference data (regions, wineries, grapes, wines, rankings), calendar, videos, school, quizzes.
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

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import stubs.server.Pictures;

final class Content {

    private Content() {
    }

    static void register() {
        // ---- articles ----
        on("Article/startPage", (r, s) -> ok(J.o(s.config, "startpage")));
        on("Article/getIndexInfo", (r, s) -> ok(J.obj("article1", banners(s, "home_banner"), "article2", banners(s, "home_head"))));
        on("Weibo/getIndexInfo", (r, s) -> ok(J.obj("banner", banners(s, "community_banner"))));
        on("Article/getArticleList", (r, s) -> {
            String cid = r.get("cid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.t("articles")) {
                if ((cid.isEmpty() || "0".equals(cid) || cid.equals(J.s(a, "cate_id")))
                        && kw(a, r.get("keyword"), "title", "abst")) {
                    out.add(article(s, a, uid(r, s)));
                }
            }
            return page(out, r);
        });
        on("Article/getCarouselList", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.t("articles")) {
                if (J.i(a, "carousel") == 1 && (!r.has("cid") || "0".equals(r.get("cid")) || r.get("cid").equals(J.s(a, "cate_id")))) {
                    out.add(article(s, a, uid(r, s)));
                }
            }
            return ok(LegacyApi.rows(out));
        });
        on("Article/getArticleDetail", (r, s) -> {
            JsonObject a = s.find("articles", "id", r.get("id"));
            if (a == null) {
                throw fail("文章不存在");
            }
            J.put(a, "viewnums", J.i(a, "viewnums") + 1);
            return ok(article(s, a, uid(r, s)));
        });
        on("Article/getNoticeArticleList", (r, s) -> {
            List<JsonObject> recs = new ArrayList<>();
            for (JsonObject a : s.t("articles")) {
                if (J.i(a, "recommend") == 1) {
                    recs.add(article(s, a, uid(r, s)));
                }
            }
            JsonArray parties = new JsonArray();
            for (JsonObject p : s.t("parties")) {
                parties.add(J.obj("id", J.s(p, "id"), "title", J.s(p, "title"), "tm_images", J.s(p, "thumb_image"), "type_id", "4",
                        "stime", J.s(p, "stime"), "City", J.s(p, "cityname"), "smoney", J.d(p, "money"), "addnum", J.i(p, "nums")));
            }
            return ok(J.obj("backimg", s.cfg("homebackimg"), "article1", banners(s, "home_banner"), "article3", LegacyApi.rows(recs),
                    "wineparty", parties, "carousel", banners(s, "home_head"), "topiclist", Community.topicRows(s, r),
                    "annual", J.obj("url", LegacyServer.API_BASE + "annual.html", "img", LegacyServer.API_BASE + "img/annual.png")));
        });
        on("Article/getNoticeLists", (r, s) -> ok(banners(s, "notice")));
        on("Article/getCommentList", (r, s) -> Comments.list(r, s, "article", r.get("aid")));
        on("Article/postComment Article/postReComment", (r, s) -> {
            if (s.find("articles", "id", r.get("aid")) == null) {
                throw fail("文章不存在");
            }
            return ok(Comments.add(r, s, "article", r.get("aid"), r.get("comid")));
        });
        on("Article/delComments", (r, s) -> Comments.delete(r, s, r.get("comid")));

        // ---- regions, wineries, grapes ----
        on("Careas/getGrapeList", (r, s) -> page(s.where("grapes", g -> kw(g, r.get("keyword"), "cnname", "enname", "cn_letter", "en_letter")), r));
        on("Careas/getProGrapeList", (r, s) -> ok(LegacyApi.rows(s.where("grapes", g -> J.i(g, "recommend") == 1))));
        on("Careas/grapeVarietyList User/getGrapeWinenums", (r, s) -> {
            String me = uid(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : s.t("grapes")) {
                if (r.has("type") && !r.get("type").equals(J.s(g, "type"))) {
                    continue;
                }
                JsonObject c = J.copy(g);
                String gid = J.s(g, "gid");
                J.put(c, "wcount", r.a.equalsIgnoreCase("getGrapeWinenums")
                        ? s.count("weibos", w -> J.s(w, "uid").equals(me) && J.i(w, "type") == 1 && wineHas(s, w, "grape", "gid", gid))
                        : s.count("wines", w -> J.a(w, "grape").toString().contains("\"gid\":\"" + gid + "\"")));
                out.add(c);
            }
            return page(out, r);
        });
        on("Careas/grapeVarietyInfo", (r, s) -> {
            JsonObject g = s.find("grapes", "gid", r.get("gid"));
            if (g == null) {
                throw fail("品种不存在");
            }
            JsonObject d = J.copy(g);
            List<JsonObject> areas = s.where("regions", a -> J.s(a, "grapes").contains("," + J.s(g, "gid") + ","));
            J.put(d, "area", areas);
            J.put(d, "grape", new JsonArray());
            J.put(d, "color", J.a(J.o(s.config, "tasting"), "color"));
            J.put(d, "smell", new JsonArray());
            J.put(d, "taste", new JsonArray());
            J.put(d, "dishes", new JsonArray());
            JsonObject widely = new JsonObject();
            for (JsonObject a : areas) {
                widely.addProperty(J.s(a, "carea_name"), String.valueOf(J.d(a, "share")));
            }
            J.put(d, "widely", widely);
            return ok(d);
        });
        on("Careas/getRegionList", (r, s) -> ok(LegacyApi.rows(s.where("regions",
                a -> !r.has("type") || r.get("type").equals(J.s(a, "catype")) || "0".equals(r.get("type"))))));
        on("Careas/prareaInfo", (r, s) -> ok(region(s, r.get("cid"))));
        on("Careas/countyInfo", (r, s) -> ok(region(s, r.get("cid"))));
        on("Careas/countyScaleList", (r, s) -> ok(LegacyApi.rows(s.where("scales", x -> J.s(x, "cid").equals(r.get("cid"))))));
        on("Careas/getManorList", (r, s) -> {
            List<JsonObject> classes = new ArrayList<>();
            String pid = r.has("pid") ? r.get("pid") : "1";
            for (JsonObject x : s.where("scales", x -> J.s(x, "pid").equals(pid))) {
                String id = J.s(x, "id");
                classes.add(J.obj("id", id, "title", J.s(x, "scname"), "nums", s.count("wineries", w -> J.s(w, "scaleid").equals(id))));
            }
            return ok(J.obj("malist", classes, "reclist", winerysView(s, s.where("wineries", w -> J.i(w, "recommend") == 1 && J.s(w, "scalepid").equals(pid)))));
        });
        on("Careas/getManorLogList", (r, s) -> page(winerysView(s, s.where("wineries",
                w -> (!r.has("pid") || r.get("pid").equals(J.s(w, "scaleid")) || r.get("pid").equals(J.s(w, "scalepid")))
                        && kw(w, r.get("keyword"), "carea_name", "carea_ename"))), r));
        on("Careas/getAreaArticles Careas/getWineryArticles", (r, s) -> {
            String key = r.any("aid", "chaid");
            return page(s.where("ublogs", b -> J.s(b, "refs").contains("," + key + ",")), r);
        });
        on("Careas/getWineType", (r, s) -> ok(J.a(s.config, "winetypes")));
        on("Careas/chateauInfo", (r, s) -> {
            JsonObject w = s.find("wineries", "cid", r.get("cid"));
            if (w == null) {
                throw fail("酒庄不存在");
            }
            String id = J.s(w, "id");
            JsonObject d = J.copy(w);
            J.put(d, "chatueimage", List.of(J.obj("id", id, "path", J.s(w, "images"), "image_name", J.s(w, "carea_name"))));
            J.put(d, "dynamic", s.where("wine_honors", h -> J.s(h, "chaid").equals(id)));
            List<JsonObject> wines = s.where("wines", x -> J.s(x, "chaid").equals(id));
            List<String> grapes = new ArrayList<>();
            for (JsonObject x : wines) {
                for (JsonElement g : J.a(x, "grape")) {
                    String name = J.s(g.getAsJsonObject(), "cnname");
                    if (!grapes.contains(name)) {
                        grapes.add(name);
                    }
                }
            }
            J.put(d, "behalfgrape", String.join("、", grapes));
            List<JsonObject> half = new ArrayList<>();
            for (JsonElement t : J.a(s.config, "winetypes")) {
                String type = J.s(t.getAsJsonObject(), "id");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : wines) {
                    if (J.s(x, "colormid").equals(type)) {
                        list.add(J.obj("wid", J.s(x, "wid"), "md5wid", J.s(x, "md5wid"), "winename", J.s(x, "winename"), "wename", J.s(x, "wename"),
                                "master_image", J.s(x, "master_image"), "moddle_image", J.s(x, "moddle_image"), "wcid", J.s(x, "wcid"),
                                "score", x.has("historyscroe") ? J.s(x, "historyscroe") : "0", "strprice", J.s(x, "strprice"),
                                "ckprice", J.s(x, "ckprice"), "priceyear", J.s(x, "priceyear")));
                    }
                }
                // a group is named as the winery's wine tabs name it: 红葡萄, 白葡萄, 桃红, 起泡
                String name = J.s(t.getAsJsonObject(), "cate_name");
                for (String tab : new String[] {"红葡萄", "白葡萄", "桃红", "起泡"}) {
                    name = name.startsWith(tab) ? tab : name;
                }
                if (!list.isEmpty()) {
                    half.add(J.obj("name", name, "list", list));
                }
            }
            J.put(d, "half", half);
            J.put(d, "scale", s.where("scales", x -> J.s(x, "id").equals(J.s(w, "scaleid"))));
            J.put(d, "history", new JsonArray());
            return ok(d);
        });
        on("Careas/getWineryWine", (r, s) -> {
            // a winery's wines of the type asked for (colormid), each with the score its row reads (WineryHalfWineInnerInfoBean)
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.where("wines", w -> J.s(w, "chaid").equals(r.any("chaid", "id", "cid"))
                    && (r.get("colormid").isEmpty() || J.s(w, "colormid").equals(r.get("colormid"))))) {
                JsonObject c = wineCard(s, w);
                J.put(c, "score", w.has("historyscroe") ? J.s(w, "historyscroe") : "0");
                rows.add(c);
            }
            return page(rows, r);
        });
        on("Careas/chquJiucuo Careas/chaidJiucuo", (r, s) -> {
            JsonObject c = J.obj("id", s.nextId("corrections", "id"), "kind", r.a, "uid", r.get("uid"), "cid", r.get("cid"),
                    "carea_name", r.get("carea_name"), "carea_ename", r.get("carea_ename"), "owner", r.get("owner"),
                    "images", r.get("images"), "message", r.get("message"), "weather", r.get("weather"), "grapes", r.get("grapes"),
                    "addtime", J.now());
            s.t("corrections").add(c);
            return ok(c).msg("感谢您的纠错");
        });
        on("Careas/uploadimg", (r, s) -> {
            List<String> urls = LegacyApi.uploads(r, s, "image");
            if (urls.isEmpty()) {
                for (String k : r.files.keySet()) {
                    urls.add(LegacyApi.uploadUrl(r, s, k));
                }
            }
            if (urls.isEmpty()) {
                throw fail("没有收到图片");
            }
            return ok(J.obj("imgurl", urls.get(0), "imgs", urls));
        });

        // ---- search ----
        on("Search/getHotKeywords Search/getRecSearch", (r, s) -> ok(LegacyApi.rows(s.where("keywords",
                k -> !r.has("type") || r.get("type").equals(J.s(k, "type")) || J.s(k, "type").isEmpty()).stream()
                .map(k -> J.obj("keyword", J.s(k, "keyword"), "cnname", J.s(k, "keyword"))).toList())));
        on("Search/searchWine", (r, s) -> page(wines(s, s.where("wines",
                w -> kw(w, r.get("keyword"), "winename", "wename") && LegacyApi.match(w, r, "cid", "cid"))), r));
        on("Search/searchArea", (r, s) -> page(s.where("regions",
                a -> "2".equals(J.s(a, "catype")) && kw(a, r.get("keyword"), "carea_name", "carea_ename")
                        && (!r.has("cid") || r.get("cid").equals(J.s(a, "reparent")))), r));
        on("Search/searchCountry", (r, s) -> page(s.where("regions",
                a -> "1".equals(J.s(a, "catype")) && kw(a, r.get("keyword"), "carea_name", "carea_ename")), r));
        on("Search/searchGrape", (r, s) -> page(s.where("grapes", g -> kw(g, r.get("keyword"), "cnname", "enname")), r));
        on("Search/searchChateau", (r, s) -> page(winerysView(s, s.where("wineries",
                w -> kw(w, r.get("keyword"), "carea_name", "carea_ename") && (!r.has("cid") || r.get("cid").equals(J.s(w, "areaid"))))), r));
        on("Scale/chateauSearch", (r, s) -> {
            JsonObject x = s.find("scales", "id", r.get("id"));
            if (x == null) {
                throw fail("分级不存在");
            }
            JsonObject d = J.copy(x);
            J.put(d, "history", new JsonArray());
            List<JsonObject> ws = winerysView(s, s.where("wineries", w -> J.s(w, "scaleid").equals(r.get("id"))));
            J.put(d, "winerys", ws);
            J.put(d, "chateau", List.of(J.obj("name", J.s(x, "scname"), "cid", J.s(x, "cid"), "list", ws)));
            return ok(d);
        });
        on("Scale/scaleSearch", (r, s) -> { // a level (rid): its text and history, and the levels of its classification
            JsonObject x = s.find("scales", "id", r.get("rid"));
            if (x == null) {
                throw fail("分级不存在");
            }
            JsonObject d = J.copy(x);
            J.put(d, "askdesc", J.s(x, "askdesc"));
            J.put(d, "history", J.a(x, "history"));
            J.put(d, "scale", s.where("scales", o -> J.s(o, "pid").equals(J.s(x, "pid"))));
            return ok(d);
        });

        // ---- wines ----
        on("Wine/getWineInfoById Wine/getWineInfoFromPic Wine/getWinecsnInfo", (r, s) -> {
            JsonObject w = s.find("wines", "md5wid", r.get("md5wid"));
            if (w == null) {
                w = s.find("wines", "wid", r.any("wid", "md5wid"));
            }
            if (w == null) {
                throw fail(44, "没有找到这款酒");
            }
            if (r.has("year") && !r.get("year").equals(J.s(w, "wyear"))) { // a vintage the server holds no details of
                LegacyApi.Reply rep = ok(J.obj("famouswine", new JsonArray()));
                rep.status = 0;
                return rep.msg("暂无该年份的数据");
            }
            JsonObject d = wineDetail(s, w, uid(r, s), r.get("year"));
            return ok(d);
        });
        on("Wine/getSelectionList Wine/getRp100List Wine/getNfyearwineList Wine/getSeriesWine", (r, s) -> {
            String list = switch (r.a.toLowerCase(Locale.ROOT)) {
                case "getrp100list" -> "rp100";
                case "getnfyearwinelist" -> "top100";
                case "getserieswine" -> "series";
                default -> "selection";
            };
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject k : s.t("rankings")) {
                if (!J.s(k, "list").equals(list)) {
                    continue;
                }
                if ("top100".equals(list) && r.has("year") && !r.get("year").equals(J.s(k, "year"))) {
                    continue;
                }
                if (r.has("level") && !r.get("level").equals(J.s(k, "level"))) {
                    continue;
                }
                JsonObject w = s.find("wines", "md5wid", J.s(k, "md5wid"));
                if (w != null && kw(w, r.get("keyword"), "winename", "wename")
                        && (!r.has("fwid") || !J.s(w, "md5wid").equals(r.get("fwid")))) {
                    out.add(topRow(s, w, k));
                }
            }
            out.sort(Comparator.comparingInt(o -> J.i(o, "rank")));
            return page(out, r);
        });
        on("Wine/getTopWyearList", (r, s) -> {
            List<String> years = new ArrayList<>();
            for (JsonObject k : s.t("rankings")) {
                if ("top100".equals(J.s(k, "list")) && !years.contains(J.s(k, "year"))) {
                    years.add(J.s(k, "year"));
                }
            }
            years.sort(Comparator.naturalOrder());
            return ok(J.arr(years));
        });
        on("Year/getAreaByYear", (r, s) -> page(s.where("year_areas", y -> !r.has("year") || r.get("year").equals(J.s(y, "year"))), r));
        on("Wine/doCollect", (r, s) -> {
            JsonObject u = me(r, s);
            String key = md5(s, r.get("pid"));
            if (s.count("collects", c -> J.s(c, "uid").equals(J.s(u, "uid")) && J.s(c, "wid").equals(key)) == 0) {
                s.t("collects").add(0, J.obj("uid", J.s(u, "uid"), "wid", key, "type", r.get("type"), "weiboid", r.get("weiboid"),
                        "addtime", J.now(), "top", 0));
            }
            return ok(J.obj("collect", 1)).msg("收藏成功");
        });
        on("Wine/delCollect", (r, s) -> {
            JsonObject u = me(r, s);
            String key = md5(s, r.get("pid"));
            s.remove("collects", c -> J.s(c, "uid").equals(J.s(u, "uid")) && J.s(c, "wid").equals(key));
            return ok(J.obj("collect", 0)).msg("已取消收藏");
        });
        on("Wine/setCollectTotop", (r, s) -> {
            JsonObject u = me(r, s);
            // the list shows each wine under its md5wid; the pin names the wine by its wid
            String key = md5(s, r.get("wid"));
            boolean found = false;
            for (JsonObject c : s.where("collects", c -> J.s(c, "uid").equals(J.s(u, "uid")))) {
                boolean top = J.s(c, "wid").equals(key);
                found |= top;
                J.put(c, "top", top ? J.epoch() : J.i(c, "top"));
            }
            if (!found) {
                throw fail("没有收藏这款酒");
            }
            return ok();
        });
        on("Wine/getMyCollect", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> rows = LegacyApi.sorted(s.where("collects", c -> J.s(c, "uid").equals(J.s(u, "uid"))),
                    Comparator.comparingLong((JsonObject c) -> (long) J.d(c, "top")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows) {
                JsonObject w = s.find("wines", "md5wid", J.s(c, "wid"));
                if (w == null) {
                    w = s.find("wines", "wid", J.s(c, "wid"));
                }
                if (w == null || !kw(w, r.get("keyword"), "winename", "wename")) {
                    continue;
                }
                JsonObject row = J.obj("wid", J.s(w, "md5wid"), "type", J.i(c, "type"), "uid", J.s(u, "uid"),
                        "nickname", J.s(u, "nickname"), "avatar_image", J.s(u, "avatar_image"), "content", "",
                        "addtime", J.s(c, "addtime"), "ctime", J.s(c, "addtime"), "wineinfo", List.of(wineCard(s, w)));
                out.add(row);
            }
            return page(out, r);
        });
        on("Wine/searchCategoryUser", (r, s) -> ok(J.o(s.config, "tasting")));
        on("Wine/getCategorysList", (r, s) -> ok(J.a(s.config, "dishes")));
        on("Wine/postComment", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject w = s.find("weibos", "weibo_id", r.get("weibo_id"));
            JsonObject note = J.obj("id", s.nextId("tastings", "id"), "uid", J.s(u, "uid"), "wid", r.get("wid"),
                    "weibo_id", r.get("weibo_id"), "score", r.get("score"), "asid", r.get("asid"), "content", r.get("tastcontent"),
                    "recording", r.get("recording"), "recordtime", r.num("recordtime", 0), "eyear", r.any("eyear", "wyear"),
                    "addtime", J.now(), "updatetime", J.now(), "status", "1");
            s.remove("tastings", t -> J.s(t, "weibo_id").equals(r.get("weibo_id")) && !r.get("weibo_id").isEmpty());
            s.t("tastings").add(0, note);
            if (w != null) {
                J.put(w, "score", r.get("score"));
                J.put(w, "hastaste", "1");
            }
            return ok(note).msg("品鉴已保存");
        });
        on("User/getExamineList", (r, s) -> {
            JsonObject t = s.find("tastings", "weibo_id", r.get("weibo_id"));
            if (t == null) {
                throw fail("还没有品鉴记录");
            }
            JsonObject d = J.copy(t);
            JsonObject tasting = J.o(s.config, "tasting");
            List<String> ids = List.of(("," + J.s(t, "asid") + ",").split(","));
            J.put(d, "examine", J.obj("color", pick(J.a(tasting, "color"), ids), "smell", new JsonArray(), "taste", new JsonArray()));
            J.put(d, "iscon", "1");
            return ok(d);
        });
        on("Wine/addWineScaned", (r, s) -> {
            JsonObject u = me(r, s);
            LegacyStore.Upload img = r.files.get("image");
            if (img == null) {
                throw fail("没有收到图片");
            }
            String url = s.saveUpload(img);
            // the recognition: the picture against each wine's label picture (what its image URL serves)
            int[] look = Pictures.look(img.bytes());
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject w : s.t("wines")) {
                if (Pictures.alike(look, label(w))) {
                    found.add(resultRow(s, w));
                }
            }
            String scanid = s.nextId("scans", "scanid");
            s.t("scans").add(0, J.obj("scanid", scanid, "uid", J.s(u, "uid"), "picurl", url, "results", found.size(),
                    "md5wid", found.isEmpty() ? "" : J.s(found.get(0), "md5wid"), "addtime", J.now()));
            LegacyApi.Reply rep = ok(LegacyApi.rows(found)).with("extends", url).with("scanid", scanid);
            if (found.isEmpty()) {
                rep.msg = "没有识别出酒款";
            }
            return rep;
        });
        on("Wine/delscanlog", (r, s) -> {
            s.remove("scans", o -> J.s(o, "scanid").equals(r.get("scanid")));
            return ok();
        });
        on("Wine/scanerror", (r, s) -> {
            s.t("scan_errors").add(J.obj("uid", r.get("uid"), "picurl", r.get("picurl"), "scanid", r.get("scanid"), "addtime", J.now()));
            return ok().msg("感谢反馈");
        });
        on("Wine/getScandUserList", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            String key = md5(s, r.get("wid"));
            for (JsonObject sc : s.where("scans", o -> J.s(o, "md5wid").equals(key))) {
                JsonObject u = s.find("users", "uid", J.s(sc, "uid"));
                if (u != null && !seen.contains(J.s(u, "uid"))) {
                    seen.add(J.s(u, "uid"));
                    out.add(Users.card(s, u, uid(r, s)));
                }
            }
            return page(out, r);
        });
        on("Wine/searchDomesticPrice", (r, s) -> {
            String key = md5(s, r.get("wid"));
            List<JsonObject> rows = s.where("wine_prices", o -> J.s(o, "md5wid").equals(key));
            if (r.has("field")) { // the sort the price page asks for: price or sells, asc or desc
                Comparator<JsonObject> by = Comparator.comparingDouble(o -> J.d(o, r.get("field")));
                rows.sort("desc".equals(r.get("order")) ? by.reversed() : by);
            }
            return page(rows, r);
        });
        on("Wine/searchHonorDynamicInfo", (r, s) -> {
            String key = md5(s, r.get("wid"));
            return page(s.where("wine_honors", o -> J.s(o, "md5wid").equals(key) || r.has("chaid") && J.s(o, "chaid").equals(r.get("chaid"))), r);
        });
        on("Wine/searchProfessionalScore", (r, s) -> {
            String key = md5(s, r.get("wid"));
            return page(s.where("wine_proscores", o -> J.s(o, "md5wid").equals(key)), r);
        });
        on("Wine/getUserWeiboComment Wine/getAtMeWeiboComment", (r, s) ->
                page(notes(s, md5(s, r.get("wid")), r.a.equalsIgnoreCase("getAtMeWeiboComment")), r));

        // ---- calendar (computed from the moon's sidereal position) ----
        on("Year/getBio", (r, s) -> {
            LocalDate from;
            try {
                from = LocalDate.parse(r.get("sdate"));
            } catch (RuntimeException e) {
                from = LocalDate.now();
            }
            JsonArray out = new JsonArray();
            int id = 1;
            for (int d = -1; d < 30; d++) {
                LocalDate day = from.plusDays(d);
                for (int slot = 1; slot <= 4; slot++) {
                    String[] bio = Calendar.bio(day, slot);
                    out.add(J.obj("id", id++, "create_time", day.toString(), "month", String.valueOf(day.getMonthValue()),
                            "sTime", slot, "flower", bio[0], "constellation", bio[1], "useableTime", Calendar.SLOTS[slot - 1],
                            "weekCh", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA),
                            "weekEn", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)));
                }
            }
            return ok(out);
        });
        // Success means the caller has not voted on that day yet; status 2 answers the counts of a day already voted on.
        on("User/getUserClickBio", (r, s) -> {
            String day = r.has("days") ? r.get("days") : J.today();
            String me = LegacyApi.uid(r, s);
            if (me.isEmpty() || s.count("bio_votes", v -> J.s(v, "uid").equals(me) && J.s(v, "date").equals(day)) == 0) {
                return ok(bioVotes(s, day));
            }
            LegacyApi.Reply rep = ok(bioVotes(s, day));
            rep.status = 2;
            rep.msg = "今天已经投过票了";
            return rep;
        });
        on("User/pushBioComment", (r, s) -> {
            JsonObject u = me(r, s);
            String day = r.has("days") ? r.get("days") : J.today();
            if (s.count("bio_votes", v -> J.s(v, "uid").equals(J.s(u, "uid")) && J.s(v, "date").equals(day)) > 0) {
                throw fail(2, "今天已经投过票了");
            }
            s.t("bio_votes").add(J.obj("uid", J.s(u, "uid"), "date", day, "vote", "1".equals(r.get("type_id")) ? "1" : "0"));
            return ok(bioVotes(s, day));
        });

        // ---- videos ----
        on("Video/getCateList", (r, s) -> ok(LegacyApi.rows(s.t("video_cates"))));
        on("Video/getVideoList", (r, s) -> page(s.where("videos", v -> LegacyApi.match(v, r, "cateid", "type_id")), r));
        on("Video/getVideoDetail", (r, s) -> {
            JsonObject v = s.find("videos", "id", r.get("vid"));
            if (v == null) {
                throw fail("视频不存在");
            }
            J.put(v, "play_count", J.i(v, "play_count") + 1);
            return ok(v);
        });

        // ---- school ----
        on("Study/index", (r, s) -> {
            JsonObject u = LegacyApi.user(r, s);
            String id = u == null ? "" : J.s(u, "uid");
            List<JsonObject> read = s.where("study_reads", o -> J.s(o, "uid").equals(id));
            JsonObject nowbook = read.isEmpty() ? new JsonObject() : s.find("books", "id", J.s(read.get(0), "bookid"));
            List<JsonObject> arts = new ArrayList<>();
            for (JsonObject a : s.t("articles")) {
                if (J.i(a, "school") == 1) {
                    arts.add(article(s, a, id));
                }
            }
            return ok(J.obj("level", u == null ? "" : J.s(Users.level(s, u), "levelname"), "onewords", s.cfg("onewords"),
                    "itemnums", read.size(), "ublog", s.t("ublogs"), "nowbook", nowbook == null ? new JsonObject() : nowbook,
                    "readitem", read, "rankscore", String.valueOf(examTotal(s, id)), "rank", 1, "grade_point", "0", "credit", "0",
                    "article", arts));
        });
        on("Study/getBookList", (r, s) -> page(books(s, uid(r, s)), r));
        on("Study/getBookDetail", (r, s) -> {
            for (JsonObject b : books(s, uid(r, s))) {
                if (J.s(b, "id").equals(r.get("bookid"))) {
                    return ok(b);
                }
            }
            throw fail("书籍不存在");
        });
        on("Study/getCatalog", (r, s) -> page(s.where("chapters", c -> "0".equals(r.get("bookid")) || J.s(c, "bookid").equals(r.get("bookid"))), r));
        on("Study/getItemDetail", (r, s) -> {
            JsonObject c = s.find("chapters", "id", r.get("itemid"));
            if (c == null) {
                throw fail("章节不存在");
            }
            String me = uid(r, s);
            if (!me.isEmpty() && s.count("study_reads", o -> J.s(o, "uid").equals(me) && J.s(o, "id").equals(J.s(c, "id"))) == 0) {
                JsonObject read = J.copy(c);
                J.put(read, "uid", me);
                J.put(read, "itemtitle", J.s(c, "title"));
                s.t("study_reads").add(0, read);
            }
            JsonObject d = J.copy(c);
            J.put(d, "dataid", J.s(c, "id"));
            return ok(d);
        });
        on("Study/getCommentList", (r, s) -> {
            LegacyApi.Reply rep = Comments.list(r, s, "study" + r.get("ctype"), r.get("dataid"));
            if ("1".equals(r.get("is_best"))) {
                JsonArray best = new JsonArray();
                for (JsonElement e : rep.data.getAsJsonArray()) {
                    if (J.i(e.getAsJsonObject(), "zanum") > 0) {
                        best.add(e);
                    }
                }
                rep.data = best;
            }
            return rep;
        });
        on("Study/postComment", (r, s) -> {
            JsonObject to = s.find("comments", "id", r.get("recomid")); // a chapter's reply (ctype 1) joins its comment's thread
            String kind = to != null && J.s(to, "kind").startsWith("study") ? J.s(to, "kind") : "study" + r.get("ctype");
            return ok(Comments.add(r, s, kind, r.get("dataid"), r.get("recomid")));
        });
        on("Study/dodigg", (r, s) -> Comments.digg(r, s, r.get("comid")));
        on("Study/getMyComment", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("comments", c -> J.s(c, "uid").equals(J.s(u, "uid")) && J.s(c, "kind").startsWith("study"))) {
                out.add(Comments.view(s, c, J.s(u, "uid")));
            }
            return page(out, r);
        });
        on("Study/getUblogDetail", (r, s) -> {
            JsonObject b = s.find("ublogs", "id", r.get("blogid"));
            if (b == null) {
                throw fail("文章不存在");
            }
            return ok(b);
        });

        // ---- exams ----
        on("Exam/uinfo", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            List<JsonObject> hist = s.where("exam_results", o -> J.s(o, "uid").equals(id));
            int best = 0;
            for (JsonObject h : hist) {
                best = Math.max(best, J.i(h, "ehscore"));
            }
            JsonObject mn = s.t("exams").isEmpty() ? new JsonObject() : s.t("exams").get(0);
            return ok(J.obj("uid", id, "avatar_image", J.s(u, "avatar_image"), "levelname", J.s(Users.level(s, u), "levelname"),
                    "level", J.i(Users.level(s, u), "level"), "itemnums", s.count("study_reads", o -> J.s(o, "uid").equals(id)),
                    "credit", examTotal(s, id), "grade_point", best, "lefttime", 0, "totalnums", s.t("questions").size(),
                    "donenums", s.count("answers", o -> J.s(o, "uid").equals(id)),
                    "reaptnums", s.count("answers", o -> J.s(o, "uid").equals(id) && J.i(o, "right") == 0),
                    "rank", 1, "rankscore", examTotal(s, id), "maxrate", best, "zhrate", best,
                    "md_examid", J.s(mn, "id"), "cd_examid", J.s(mn, "id"), "cdtime", "",
                    "mn_exam", J.obj("id", J.s(mn, "id"), "settings", J.o(mn, "settings"))));
        });
        on("Exam/getExamHistory", (r, s) -> {
            JsonObject u = me(r, s);
            return page(s.where("exam_results", o -> J.s(o, "uid").equals(J.s(u, "uid"))), r);
        });
        on("Exam/getExamBytype Exam/getExamTestByid", (r, s) -> {
            JsonObject u = me(r, s);
            String examid = r.any("examid", "itemid", "typeid");
            String uid = J.s(u, "uid");
            // stype 2 is the person's wrong-answer book, 3 the questions the person collected, of every exam
            boolean wrong = r.get("stype").equals("2");
            boolean collected = r.get("stype").equals("3");
            JsonObject exam = s.find("exams", "id", examid);
            if (exam == null && !wrong && !collected) {
                throw fail("试卷不存在");
            }
            String eid = J.s(exam, "id");
            Predicate<JsonObject> mine = q -> s.count("question_collects", o -> J.s(o, "uid").equals(uid) && J.s(o, "qid").equals(J.s(q, "id"))) > 0;
            List<JsonObject> qs = new ArrayList<>();
            for (JsonObject q : s.where("questions", q -> wrong
                    ? s.count("answers", o -> J.s(o, "uid").equals(uid) && J.s(o, "qid").equals(J.s(q, "id")) && J.i(o, "right") == 0) > 0
                    : collected ? mine.test(q) : J.s(q, "examid").equals(eid))) {
                JsonObject c = J.copy(q);
                J.put(c, "iscollect", mine.test(q) ? 1 : 0);
                qs.add(c);
            }
            JsonObject paper = J.obj("id", s.nextId("exam_results", "id"), "examid", eid, "uid", J.s(u, "uid"), "title", J.s(exam, "title"),
                    "questions", qs, "settings", J.o(exam, "settings"), "type", r.num("stype", 0), "starttime", J.now(), "status", 0,
                    "useranswer", "", "scorelist", "", "ehscore", 0, "ehtime", 0, "rightnums", 0, "errornums", 0, "rank", 0, "result_msg", "");
            s.t("exam_results").add(0, paper);
            return ok(paper);
        });
        on("Exam/postPracticeAnser Exam/postTestAnser", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject paper = s.find("exam_results", "id", r.get("stid"));
            if (paper == null || !J.s(paper, "uid").equals(J.s(u, "uid"))) {
                throw fail("试卷不存在");
            }
            int right = 0;
            int wrong = 0;
            Map<String, String> answers = parseAnswers(r.get("answer"));
            for (JsonElement e : J.a(paper, "questions")) {
                JsonObject q = e.getAsJsonObject();
                String given = answers.get(J.s(q, "id"));
                if (given == null) {
                    continue;
                }
                boolean ok = given.equalsIgnoreCase(J.s(q, "questionanswer"));
                if (ok) {
                    right++;
                } else {
                    wrong++;
                }
                s.t("answers").add(J.obj("uid", J.s(u, "uid"), "qid", J.s(q, "id"), "answer", given, "right", ok ? 1 : 0, "addtime", J.now()));
            }
            J.put(paper, "useranswer", r.get("answer"));
            J.put(paper, "scorelist", r.get("scorelist"));
            J.put(paper, "rightnums", right);
            J.put(paper, "errornums", wrong);
            J.put(paper, "ehscore", r.has("ehscore") ? r.num("ehscore", 0) : right * 100 / Math.max(1, right + wrong));
            J.put(paper, "ehtime", r.num("ehtime", 0));
            J.put(paper, "status", 1);
            J.put(paper, "result_msg", "答对" + right + "题，答错" + wrong + "题");
            return ok(paper);
        });
        on("Exam/getExamDetail", (r, s) -> {
            JsonObject paper = s.find("exam_results", "id", r.get("stid"));
            if (paper == null) {
                throw fail("试卷不存在");
            }
            return ok(paper);
        });
        on("Exam/docollect", (r, s) -> {
            JsonObject u = me(r, s);
            s.remove("question_collects", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.s(o, "qid").equals(r.get("qid")));
            if (!"0".equals(r.get("opt"))) {
                s.t("question_collects").add(J.obj("uid", J.s(u, "uid"), "qid", r.get("qid")));
            }
            return ok();
        });
        on("Exam/getSpecificList", (r, s) -> {
            List<JsonObject> t1 = new ArrayList<>();
            List<JsonObject> t2 = new ArrayList<>();
            for (JsonObject e : s.t("exams")) {
                String eid = J.s(e, "id");
                JsonObject row = J.obj("id", eid, "title", J.s(e, "title"), "nums", s.count("questions", q -> J.s(q, "examid").equals(eid)));
                (J.i(e, "kind") == 2 ? t2 : t1).add(row);
            }
            return ok(J.obj("type_1", t1, "type_2", t2));
        });

        // ---- quizzes ----
        on("Answers/getproblemslabel", (r, s) -> {
            JsonObject u = LegacyApi.user(r, s);
            String id = u == null ? "" : J.s(u, "uid");
            int answered = s.count("quiz_logs", o -> J.s(o, "uid").equals(id));
            int right = s.count("quiz_logs", o -> J.s(o, "uid").equals(id) && J.i(o, "right") == 1);
            List<JsonObject> labels = s.where("quiz_sets", q -> J.i(q, "label") == 1);
            JsonArray multiple = new JsonArray();
            for (JsonObject l : labels) {
                multiple.add(J.obj("id", J.s(l, "id"), "title", J.s(l, "title"), "image", J.s(l, "image"), "status", "1"));
            }
            return ok(J.obj("topic_num", String.valueOf(s.count("quiz_done", o -> J.s(o, "uid").equals(id))), "is_rank", "1",
                    "is_answer", String.valueOf(answered), "is_answer_true", String.valueOf(right),
                    "specialt_num", String.valueOf(s.count("quiz_done", o -> J.s(o, "uid").equals(id) && J.s(o, "type_id").equals("2"))),
                    "special", String.valueOf(s.count("quiz_sets", q -> J.i(q, "label") == 0)), "multiple", multiple));
        });
        on("Answers/getspecialproblems", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : s.where("quiz_sets", q -> J.i(q, "label") == 0)) {
                JsonObject c = J.copy(q);
                String id = J.s(q, "id");
                J.put(c, "tnums", s.count("quiz_questions", x -> J.s(x, "setid").equals(id)));
                out.add(c);
            }
            return ok(LegacyApi.rows(out));
        });
        on("Answers/getproblemsquestion Answers/getmultiplelist", (r, s) -> {
            String set = r.any("answer_id", "lid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : s.where("quiz_questions", x -> J.s(x, "setid").equals(set))) {
                JsonObject c = J.copy(q);
                c.remove("answer");
                out.add(c);
            }
            return ok(LegacyApi.rows(out));
        });
        on("Answers/pushanswerlogs", (r, s) -> {
            JsonObject u = me(r, s);
            int right = 0;
            try {
                for (JsonElement e : com.google.gson.JsonParser.parseString(r.get("logslist")).getAsJsonArray()) {
                    JsonObject log = e.getAsJsonObject();
                    JsonObject q = s.find("quiz_questions", "id", J.s(log, "problems_id"));
                    boolean isRight = q != null && isTrueAnswer(q, J.s(log, "answerid"));
                    right += isRight ? 1 : 0;
                    s.t("quiz_logs").add(J.obj("uid", J.s(u, "uid"), "qid", q == null ? "" : J.s(q, "id"), "right", isRight ? 1 : 0));
                }
            } catch (RuntimeException e) {
                throw fail("答题记录格式不正确");
            }
            s.t("quiz_done").add(J.obj("uid", J.s(u, "uid"), "setid", r.get("problemsid"), "type_id", r.get("type_id"), "right", right,
                    "addtime", J.now()));
            return ok(J.obj("right", right));
        });
    }

    // ---- helpers ----

    static JsonArray banners(LegacyStore s, String slot) {
        return LegacyApi.rows(s.where("banners", b -> J.s(b, "slot").equals(slot)));
    }

    static JsonObject article(LegacyStore s, JsonObject a, String viewer) {
        JsonObject c = J.copy(a);
        String id = J.s(a, "id");
        J.put(c, "commentnums", s.count("comments", o -> J.s(o, "kind").equals("article") && J.s(o, "target").equals(id)));
        J.put(c, "iscollect", s.count("collects", o -> J.s(o, "uid").equals(viewer) && J.s(o, "wid").equals("a" + id)) > 0 ? 1 : 0);
        J.put(c, "isRead", s.count("reads", o -> J.s(o, "uid").equals(viewer) && J.s(o, "aid").equals(id)) > 0 ? 1 : 0);
        return c;
    }

    static JsonObject region(LegacyStore s, String cid) {
        JsonObject a = s.find("regions", "cid", cid);
        if (a == null) {
            throw fail("产区不存在");
        }
        JsonObject d = J.copy(a);
        List<JsonObject> halfwine = new ArrayList<>();
        for (JsonObject w : s.t("wines")) {
            if (J.s(w, "cid").equals(cid) || J.s(w, "aid").equals(cid)) {
                JsonObject c = wineCard(s, w);
                J.put(c, "score", w.has("historyscroe") ? J.s(w, "historyscroe") : "0");
                halfwine.add(c);
            }
        }
        J.put(d, "halfwine", halfwine);
        List<JsonObject> grapes = new ArrayList<>();
        for (JsonObject g : s.t("grapes")) {
            if (J.s(a, "grapes").contains("," + J.s(g, "gid") + ",")) {
                grapes.add(J.obj("gid", J.s(g, "gid"), "cnname", J.s(g, "cnname"), "enname", J.s(g, "enname"), "wcount", 0));
            }
        }
        J.put(d, "behalfgrape", grapes);
        J.put(d, "area", s.where("regions", x -> J.s(x, "reparent").equals(cid)));
        J.put(d, "scale", s.where("scales", x -> J.s(x, "cid").equals(cid)));
        return d;
    }

    static List<JsonObject> winerysView(LegacyStore s, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) {
            JsonObject c = J.copy(w);
            String id = J.s(w, "id");
            J.put(c, "winenums", s.count("wines", x -> J.s(x, "chaid").equals(id)));
            out.add(c);
        }
        return out;
    }

    /** A wine as lists and search results carry it. */
    static JsonObject wineCard(LegacyStore s, JsonObject w) {
        JsonObject c = J.copy(w);
        for (String k : new String[] {"dynamic", "sticprice", "proscore", "famouswine", "userComment"}) {
            c.remove(k);
        }
        J.put(c, "scannums", String.valueOf(s.count("scans", o -> J.s(o, "md5wid").equals(J.s(w, "md5wid")))));
        return c;
    }

    static List<JsonObject> wines(LegacyStore s, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) {
            out.add(wineCard(s, w));
        }
        return out;
    }

    /** The look of a wine's label picture: what its image URL serves. */
    static int[] label(JsonObject w) {
        String url = J.s(w, "image");
        try {
            return url.contains("/img/") ? Pictures.look(LegacyServer.placeholder(url.substring(url.indexOf("/img/")))) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static JsonObject resultRow(LegacyStore s, JsonObject w) {
        JsonObject c = wineCard(s, w);
        JsonArray winery = J.a(w, "winery");
        JsonArray area = J.a(w, "area");
        JsonArray country = J.a(w, "country");
        J.put(c, "wineryname", winery.size() > 0 ? J.s(winery.get(0).getAsJsonObject(), "carea_name") : "");
        J.put(c, "wineryename", winery.size() > 0 ? J.s(winery.get(0).getAsJsonObject(), "carea_ename") : "");
        J.put(c, "carea_name", area.size() > 0 ? J.s(area.get(0).getAsJsonObject(), "carea_name") : "");
        J.put(c, "carea_ename", area.size() > 0 ? J.s(area.get(0).getAsJsonObject(), "carea_ename") : "");
        J.put(c, "country", country.size() > 0 ? J.s(country.get(0).getAsJsonObject(), "carea_name") : "");
        J.put(c, "grapeinfo", J.a(w, "grape"));
        return c;
    }

    static JsonObject topRow(LegacyStore s, JsonObject w, JsonObject k) {
        JsonObject c = wineCard(s, w);
        J.put(c, "year", J.s(k, "year"));
        J.put(c, "rank", J.i(k, "rank"));
        J.put(c, "score", J.s(k, "score"));
        J.put(c, "fwid", J.s(w, "md5wid"));
        String md5 = J.s(w, "md5wid");
        J.put(c, "top100", s.count("rankings", o -> J.s(o, "md5wid").equals(md5) && J.s(o, "list").equals("top100")));
        J.put(c, "yearnums", s.count("rankings", o -> J.s(o, "md5wid").equals(md5) && J.d(o, "score") >= 100));
        List<JsonObject> years = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject o : s.where("rankings", o -> J.s(o, "md5wid").equals(md5))) {
            String y = J.s(o, "wyear").isEmpty() ? J.s(o, "year") : J.s(o, "wyear");
            if (!seen.contains(y)) {
                seen.add(y);
                years.add(J.obj("wyear", y));
            }
        }
        J.put(c, "yearlist", years);
        J.put(c, "carea_name", J.a(w, "area").size() > 0 ? J.s(J.a(w, "area").get(0).getAsJsonObject(), "carea_name") : "");
        return c;
    }

    /** A wine's md5wid from the id a screen sends (its wid, as the wine page has it, or its md5wid). */
    static String md5(LegacyStore s, String id) {
        JsonObject w = s.find("wines", "wid", id);
        return w == null ? id : J.s(w, "md5wid");
    }

    static JsonObject wineDetail(LegacyStore s, JsonObject w, String viewer, String year) {
        JsonObject d = J.copy(w);
        String md5 = J.s(w, "md5wid");
        if (!year.isEmpty()) {
            J.put(d, "wyear", year);
        }
        J.put(d, "collect", s.count("collects", o -> J.s(o, "uid").equals(viewer) && J.s(o, "wid").equals(md5)) > 0 ? 1 : 0);
        J.put(d, "wcollect", String.valueOf(s.count("collects", o -> J.s(o, "wid").equals(md5))));
        J.put(d, "scantotal", s.count("scans", o -> J.s(o, "md5wid").equals(md5)));
        // the wine's drinkers (喝过的酒友, whose link opens the notes on the wine): who scanned it or wrote a note on it
        J.put(d, "scanusertotal", String.valueOf(java.util.stream.Stream.concat(s.where("scans", o -> J.s(o, "md5wid").equals(md5)).stream(),
                s.where("weibos", o -> J.s(o, "wid").equals(md5)).stream()).map(o -> J.s(o, "uid")).distinct().count()));
        J.put(d, "sticprice", s.where("wine_prices", o -> J.s(o, "md5wid").equals(md5)));
        J.put(d, "dynamic", s.where("wine_honors", o -> J.s(o, "md5wid").equals(md5)));
        J.put(d, "proscore", s.where("wine_proscores", o -> J.s(o, "md5wid").equals(md5)));
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject t : s.where("tastings", o -> J.s(o, "wid").equals(md5) || J.s(o, "wid").equals(J.s(w, "wid")))) {
            JsonObject u = s.find("users", "uid", J.s(t, "uid"));
            if (u != null) {
                JsonObject c = J.copy(t);
                LegacyApi.stamp(c, u);
                comments.add(c);
            }
        }
        J.put(d, "userComment", comments);
        J.put(d, "usercommentnums", comments.size());
        J.put(d, "famouswine", notes(s, md5, true));
        JsonObject tasting = J.o(s.config, "tasting");
        J.put(d, "color", J.a(tasting, "color"));
        J.put(d, "smell", new JsonArray());
        J.put(d, "taste", new JsonArray());
        J.put(d, "dishes", new JsonArray());
        return d;
    }

    /** A wine's tasting notes as its notes pages list them: the critics' (users with a verified name) or the drinkers'. */
    static List<JsonObject> notes(LegacyStore s, String md5, boolean famous) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.where("tastings", o -> J.s(o, "wid").equals(md5))) {
            JsonObject u = s.find("users", "uid", J.s(t, "uid"));
            if (u == null || famous != !J.s(u, "verifiedname").isEmpty()) {
                continue;
            }
            JsonObject c = J.copy(t);
            LegacyApi.stamp(c, u);
            J.put(c, "year", J.s(t, "addtime").substring(0, 4)); // the note's year; eyear is its vintage
            J.put(c, "gloria", J.s(t, "score"));
            out.add(c);
        }
        return out;
    }

    static boolean wineHas(LegacyStore s, JsonObject weibo, String listField, String key, String value) {
        JsonObject w = s.find("wines", "md5wid", J.s(weibo, "wid"));
        if (w == null) {
            return false;
        }
        for (JsonElement e : J.a(w, listField)) {
            if (value.equals(J.s(e.getAsJsonObject(), key))) {
                return true;
            }
        }
        return false;
    }

    static JsonArray pick(JsonArray items, List<String> ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (ids.contains(J.s(e.getAsJsonObject(), "asid"))) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject bioVotes(LegacyStore s, String day) {
        int up = s.count("bio_votes", v -> J.s(v, "date").equals(day) && "1".equals(J.s(v, "vote")));
        int down = s.count("bio_votes", v -> J.s(v, "date").equals(day) && !"1".equals(J.s(v, "vote")));
        return J.obj("tums", up, "stepnums", down, "date", day);
    }

    static List<JsonObject> books(LegacyStore s, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.t("books")) {
            JsonObject c = J.copy(b);
            String id = J.s(b, "id");
            List<JsonObject> chapters = s.where("chapters", x -> J.s(x, "bookid").equals(id));
            int read = s.count("study_reads", o -> J.s(o, "uid").equals(viewer) && J.s(o, "bookid").equals(id));
            J.put(c, "catalog", chapters);
            J.put(c, "itemnums", chapters.size());
            J.put(c, "percent", chapters.isEmpty() ? 0 : read * 100 / chapters.size());
            J.put(c, "readnums", s.count("study_reads", o -> J.s(o, "bookid").equals(id)));
            out.add(c);
        }
        return out;
    }

    static int examTotal(LegacyStore s, String uid) {
        return s.count("answers", o -> J.s(o, "uid").equals(uid) && J.i(o, "right") == 1);
    }

    /** Answers arrive as a JSON object {qid: answer} or an array of {id|qid, answer|useranswer}. */
    static Map<String, String> parseAnswers(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(raw);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                    out.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
                }
            } else if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonObject o = x.getAsJsonObject();
                    String id = J.s(o, "id").isEmpty() ? J.s(o, "qid") : J.s(o, "id");
                    out.put(id, J.s(o, "answer").isEmpty() ? J.s(o, "useranswer") : J.s(o, "answer"));
                }
            }
        } catch (RuntimeException ignored) {
            // an unreadable answer sheet counts as unanswered
        }
        return out;
    }

    static boolean isTrueAnswer(JsonObject q, String answerId) {
        for (JsonElement e : J.a(q, "list")) {
            JsonObject a = e.getAsJsonObject();
            if (J.s(a, "id").equals(answerId)) {
                return J.i(a, "is_ture") == 1;
            }
        }
        return false;
    }

    /** Biodynamic day types from the moon's sidereal longitude (fire signs fruit, earth root, air flower, water leaf). */
    static final class Calendar {
        static final String[] SLOTS = {"00:00-05:59", "06:00-11:59", "12:00-17:59", "18:00-23:59"};
        private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
        private static final String[] TYPES = {"果日", "根日", "花日", "叶日"};

        static String[] bio(LocalDate day, int slot) {
            double days = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), day) + (slot - 1) * 0.25 + 0.125 - 0.5;
            double lon = (218.316 + 13.176396 * days - 24.0) % 360;
            if (lon < 0) {
                lon += 360;
            }
            int sign = (int) (lon / 30);
            String type = TYPES[sign % 4];
            // The hours around the moon's node crossings are kept free of drinking ("无").
            double node = (125.04 - 0.052954 * days) % 180;
            if (node < 0) {
                node += 180;
            }
            if (Math.abs(((lon % 180) - node + 180) % 180) < 1.0) {
                type = "无";
            }
            return new String[] {type, SIGNS[sign]};
        }
    }
}
