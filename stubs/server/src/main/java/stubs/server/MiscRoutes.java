// Stand-in server routes: static OSS files, ads and config, fast delivery (stores, merchants), auctions, wine parties, wine wiki, reports.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stubs.server.Store.a;
import static stubs.server.Store.cents;
import static stubs.server.Store.l;
import static stubs.server.Store.list;
import static stubs.server.Store.now;
import static stubs.server.Store.o;
import static stubs.server.Store.s;
import static stubs.server.Store.yuan;
import static stubs.server.V3Server.route;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ static OSS JSON
        V3Server.Route area = r -> new V3Server.Raw(o("error_code", "0", "error_msg", "", "data", o("list", areaTree(r.st.seed.getAsJsonArray("regions"), "0", 1))));
        route("vinehoo/client/common/area.json", area);
        route("acmeco/client/common/area.json", area);
        route("vinehoo/client/commodity/list/channel_list.json", r -> new V3Server.Raw(V3Server.envelope(0, "", list(ShopRoutes.copies(r.st.seed.getAsJsonArray("channels"))))));
        route("fullgift/v3/api/FlashSaleClassList", r -> list(ShopRoutes.copies(r.st.seed.getAsJsonArray("channels"))));

        // ------------------------------------------------------------ marketing config
        route("marketing-conf/v3/ad/clientlist", r -> list(ads(r.st, r.s("type"), r.s("channel"))));
        route("marketing-conf/v3/ad/clientmergelist", r -> {
            JsonObject sa = r.st.seed.getAsJsonObject("start_ads");
            return o("openscreen", a(live(r.st, sa.getAsJsonArray("openscreen"))), "popup", a(live(r.st, sa.getAsJsonArray("popup"))));
        });
        route("marketing-conf/v3/defaultkeyword/getKeyword", r -> r.st.cfg.getAsJsonObject("default_keyword").deepCopy());
        route("marketing-conf/v3/hotkeyword/clientlist", r -> {
            String type = r.s("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("hot_keywords")) {
                JsonObject k = e.getAsJsonObject();
                if (type.isEmpty() || type.equals(s(k, "type"))) out.add(o("keyword", s(k, "keyword"), "is_hot", s(k, "is_hot")));
            }
            return list(out);
        });
        route("marketing-conf/v3/label/clientlist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("person_items")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("wyNumber", "");
                out.add(p);
            }
            return list(out);
        });

        // ------------------------------------------------------------ reports and tracking
        for (String p : new String[]{"maidian/v3/baidu/report", "maidian/v3/byteDance/report", "maidian/v3/report/report"}) {
            route(p, r -> {
                JsonObject ev = r.body.deepCopy();
                ev.addProperty("route", p);
                ev.addProperty("uid", r.uid());
                r.st.add("reports", ev);
                return null;
            });
        }
        route("invite/v3/satisfactionSurvey/submitQuestionnaire", r -> {
            String id = r.need("satisfaction_survey_id", "id");
            r.st.add("questionnaire_answers", o("uid", r.uid(), "satisfaction_survey_id", id, "result", r.s("result")));
            return null;
        });
        route("commodities/v3/userPortrait/feedback", r -> {
            r.st.add("feedback", o("uid", r.uid(), "genre", r.s("genre"), "feedback_type", r.s("feedback_type"), "item_id", r.need("item_id")));
            return null;
        });
        route("commodities/v3/userPortrait/postUserPortrait", r -> {
            String uid = s(r.me(), "uid");
            r.st.remove("portraits", x -> uid.equals(s(x, "uid")));
            r.st.add("portraits", o("uid", uid, "user_portrait_id", r.s("user_portrait_id"), "labels", a(r.strings("user_portrait_labels_id"))));
            return null;
        });
        route("commodities/v3/userQueryLog/userList", r -> {
            String who = r.uid().isEmpty() ? r.s("user_unique_code") : r.uid();
            boolean asked = r.st.first("query_feedback", x -> who.equals(s(x, "who"))) != null;
            boolean searched = r.st.first("query_logs", x -> who.equals(s(x, "uid"))) != null;
            return o("is_pop_up", searched && !asked);
        });
        route("commodities/v3/userQueryLog/add", r -> {
            String who = r.uid().isEmpty() ? r.s("user_unique_code") : r.uid();
            r.st.add("query_feedback", o("who", who, "keywords", r.s("keywords"), "satisfaction", r.s("satisfaction")));
            return null;
        });
        route("oss/v3/signMobile", r -> {
            String uid = s(r.me(), "uid");
            long ttl = r.st.cfg.getAsJsonObject("oss").get("ttl_seconds").getAsLong();
            String seed = uid + ":" + now();
            return o("AssumedRoleUser", o("Arn", "acs:ram::stub:role/upload/" + uid, "AssumedRoleId", "stub:" + uid),
                    "Credentials", o("AccessKeyId", "STS." + LiveSocket.md5("ak" + seed).substring(0, 20), "AccessKeySecret", LiveSocket.md5("sk" + seed),
                            "Expiration", Store.date(now() + ttl).replace(' ', 'T') + "Z", "SecurityToken", LiveSocket.md5("st" + seed)),
                    "RequestId", LiveSocket.md5("rq" + seed));
        });

        // ------------------------------------------------------------ AI customer service
        route("intelligent/v3/csAssistants/run", r -> {
            String uid = s(r.me(), "uid");
            JsonObject card = r.object("request");
            String text = r.s("quick_text", "message", "content", "query");
            List<JsonObject> result = new ArrayList<>();
            String mid = r.st.nextId();
            if (card.has("node_code")) {
                JsonObject order = r.st.first("orders", x -> s(card, "order_no").equals(s(x, "order_no")) && uid.equals(s(x, "uid")));
                JsonObject g = ShopRoutes.goods(r.st, s(card, "period_id"));
                JsonObject good = order != null
                        ? o("title", s(Store.arr(order, "lines").size() > 0 ? Store.arr(order, "lines").get(0).getAsJsonObject() : null, "title"),
                        "order_no", s(order, "order_no"), "order_status", ShopRoutes.status(r.st, order), "price", s(order, "payment_amount"),
                        "order_status_str", "待支付,待发货,待收货,已完成,交易关闭,拼团中,暂存,处理中,退款成功".split(",")[Integer.parseInt(s(order, "status"))])
                        : g != null ? o("title", s(g, "title"), "brief", s(g, "brief"), "price", s(g, "price"), "period_id", s(g, "id"),
                        "onsale_status", s(g, "onsale_status"), "cover", ShopRoutes.img(g)) : null;
                if (good == null) throw Req.fail("未找到订单或商品");
                result.add(o("msg_type", "action_card", "goods_data", good, "is_bot", "1", "message_id", mid));
            } else {
                String answer = "";
                for (JsonElement e : r.st.seed.getAsJsonArray("ai_answers")) {
                    JsonObject x = e.getAsJsonObject();
                    if (answer.isEmpty() && text.contains(s(x, "keyword"))) answer = s(x, "answer");
                }
                result.add(o("msg_type", "text", "text", o("content", answer, "link_list", a(List.of())), "is_bot", "1", "message_id", mid));
            }
            r.st.add("ai_history", o("uid", uid, "message_id", mid, "quick_text", text, "response", a(result)));
            return o("result", a(result), "message_id", mid);
        });
        route("intelligent/v3/csAssistants/history", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : r.st.mine("ai_history", uid)) {
                out.add(o("message_id", s(h, "message_id"), "is_mask", false, "quick_text", s(h, "quick_text"), "response", Store.arr(h, "response")));
            }
            return list(out);
        });
        route("intelligent/v3/csAssistants/report", r -> {
            r.st.add("ai_feedback", o("uid", r.uid(), "type", r.s("type"), "message_id", r.s("message_id")));
            return null;
        });

        // ------------------------------------------------------------ fast delivery (秒发)
        route("newosms/v3/store/list", r -> {
            double[] at = lonLatParam(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : r.st.c("stores")) {
                JsonObject v = storeView(st, at);
                v.addProperty("wyDistance", (int) distance(st, at));
                v.add("wifilocation", a(List.of()));
                out.add(v);
            }
            out.sort(Comparator.comparing((JsonObject x) -> l(x, "wyDistance")));
            return list(r.paged(out));
        });
        route("newosms/v3/store/deliveryRangeList", r -> {
            double[] at = lonLatParam(r);
            JsonObject best = nearest(r.st, at);
            if (best == null) return o("nearest_store", null, "is_store_range", false);
            return o("nearest_store", storeView(best, at), "is_store_range", at != null && distance(best, at) <= l(best, "radius"));
        });
        route("vmall_distance/v3/merchants/list", r -> {
            JsonObject loc = r.object("locations");
            String lonlat = s(loc, "lonlat").isEmpty() ? r.s("lonlat") : s(loc, "lonlat");
            String city = s(loc, "city").isEmpty() ? r.s("city") : s(loc, "city");
            double[] at = parseLonLat(lonlat);
            List<Integer> out = new ArrayList<>();
            for (JsonObject st : r.st.c("stores")) {
                boolean hit = at != null ? distance(st, at) <= l(st, "radius") : !city.isEmpty() && city.equals(s(st, "city_name"));
                if (hit) out.add((int) l(st, "mid"));
            }
            return a(out);
        });
        route("vmall_distance/v3/address/tolonglat", r -> {
            String addr = r.need("addr", "address");
            String[] ll = lonLatForText(r.st, addr);
            if (ll == null) throw Req.fail("无法解析地址");
            return o("longitude", ll[0], "latitude", ll[1]);
        });
        route("vmall_distance/v3/goods/distance", r -> {
            double[] at = parseLonLat(r.s("lonlat"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : r.st.c("stores")) {
                out.add(o("id", s(st, "id"), "type", at != null && distance(st, at) <= l(st, "radius") ? "1" : "0",
                        "distance", at == null ? "" : String.valueOf((int) distance(st, at))));
            }
            return list(out);
        });
        route("vmall/v3/invoice/city/default", r -> {
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : r.st.c("stores")) {
                if (!seen.add(s(st, "city_id"))) continue;
                String[] ll = lonLat(r.st, "", s(st, "city_id"), "");
                out.add(o("id", s(st, "city_id"), "name", s(st, "city_name"), "longitude", ll[0], "latitude", ll[1]));
            }
            return list(out);
        });
        route("vmall/v3/common/businesshours", r -> {
            double[] at = parseLonLat(r.s("lonlat"));
            JsonObject g = ShopRoutes.goods(r.st, r.s("good_id", "period"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : r.st.c("stores")) {
                if (g != null && !s(g, "shop_id").isEmpty() && !s(g, "shop_id").equals(s(st, "id"))) continue;
                JsonObject v = storeView(st, at);
                v.addProperty("name", s(st, "store_name"));
                v.addProperty("lonlat", s(st, "longitude") + "," + s(st, "latitude"));
                v.addProperty("shop_images", "/static/img/store_" + s(st, "id") + ".png");
                v.addProperty("deliveryConsignee", s(st, "store_name"));
                v.addProperty("deliveryConsigneePhone", s(st, "contact_telphone"));
                out.add(v);
            }
            String last = r.uid().isEmpty() ? "" : s(r.st.first("store_choice", x -> r.uid().equals(s(x, "uid"))), "store_id");
            return o("provide", a(out), "lastSelectId", last);
        });
        route("vmall/v3/common/shipmentypefreight", r -> {
            double[] at = parseLonLat(r.s("longitude") + "," + r.s("latitude"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject it : r.objects("items_info")) {
                JsonObject g = ShopRoutes.goods(r.st, s(it, "period"));
                if (g == null) continue;
                JsonObject st = r.st.get("stores", s(g, "shop_id"));
                boolean local = st != null && at != null && distance(st, at) <= l(st, "radius");
                out.add(o("period", s(g, "id"), "delivery_store_id", st == null ? "0" : s(st, "id"), "delivery_type", local ? "2" : "1",
                        "delivery_store_name", st == null ? "" : s(st, "store_name"),
                        "predict_delivery_time_msg", local ? "预计3小时内送达" : "预计" + r.st.cfg.getAsJsonObject("freight").get("predict_days").getAsString() + "天内送达",
                        "is_delivery", st == null || local ? "1" : "0", "delivery_store_start_time", st == null ? "" : s(st, "start_time"),
                        "delivery_store_end_time", st == null ? "" : s(st, "end_time")));
            }
            return a(out);
        });
        route("commodities/v3/second/getSecondTopFilter", r -> {
            List<String> mids = r.strings("mid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("second_categories")) {
                JsonObject c = e.getAsJsonObject();
                if (mids.isEmpty() || mids.contains(s(c, "mid"))) out.add(o("id", s(c, "id"), "mid", s(c, "mid"), "image", s(c, "image"), "second_name", s(c, "second_name")));
            }
            return list(out);
        });
        route("commodities/v3/second/getSecondLeftFilter", r -> {
            String sid = r.s("second_id");
            List<JsonObject> goods = r.st.where("goods", g -> "1".equals(s(g, "periods_type")) && (sid.isEmpty() || sid.equals(s(g, "second_id"))));
            List<JsonObject> out = new ArrayList<>();
            String[][] keys = {{"country", "国家"}, {"grape", "葡萄品种"}, {"regions", "产区"}};
            for (String[] k : keys) {
                Set<String> values = new LinkedHashSet<>();
                for (JsonObject g : goods) if (!s(g, k[0]).isEmpty()) values.add(s(g, k[0]));
                out.add(o("key", k[0], "name", k[1], "list", a(values)));
            }
            return a(out);
        });
        route("commodities/v3/second/getSecondFilterGoods", r -> {
            String sid = r.s("second_id");
            String key = r.s("key");
            String value = r.s("value");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.st.c("goods")) {
                if (!"1".equals(s(g, "periods_type"))) continue;
                if (!sid.isEmpty() && !"0".equals(sid) && !sid.equals(s(g, "second_id"))) continue;
                if (!key.isEmpty() && !value.isEmpty() && !value.equals(s(g, key))) continue;
                JsonObject v = ShopRoutes.base(g);
                v.add("product_img", a(List.of(ShopRoutes.img(g))));
                v.add("label", a(List.of(s(g, "country"), s(g, "grape"))));
                v.addProperty("is_gift", "0");
                v.addProperty("is_reduction", s(g, "is_support_reduction"));
                out.add(v);
            }
            return list(r.paged(out));
        });
        route("commodities/v3/second/search", r -> {
            String kw = r.s("keywords", "keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : secondGoods(r.st, parseLonLat(r.s("lonlat")))) if (ShopRoutes.matches(g, kw)) out.add(homeItem("goods", secondGood(g)));
            return list(r.paged(out));
        });
        route("vmall/v3/goods/goodsListByLabel", r -> {
            String tag = r.s("tag");
            double[] at = parseLonLat(r.s("lng") + "," + r.s("lat"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : secondGoods(r.st, at)) {
                boolean hit = tag.isEmpty();
                for (JsonElement t : Store.arr(g, "tags")) hit |= tag.equals(t.getAsString());
                if (hit) out.add(homeItem("goods", secondGood(g)));
            }
            return list(r.paged(out));
        });
        route("go-recommend/v3/second/secondHome", r -> {
            double[] at = parseLonLat(r.s("lonlat"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : secondGoods(r.st, at)) items.add(homeItem("goods", secondGood(g)));
            List<JsonObject> page = r.paged(items);
            if (r.page() == 1) {
                for (JsonObject x : r.st.c("articles")) {
                    page.add(homeItem("news", o("id", s(x, "id"), "title", s(x, "title"), "banner_img", s(x, "img"), "user_img", "",
                            "user_name", "酒闻", "pageviews", s(x, "viewnums"))));
                    break;
                }
                for (JsonObject x : r.st.c("posts")) { // the first post with a picture, and the first wine party
                    if (!"post".equals(s(x, "kind")) || s(x, "type_data").isEmpty()) continue;
                    JsonObject u = r.st.user(s(x, "uid"));
                    page.add(homeItem("posts", o("id", s(x, "id"), "title", s(x, "content"), "banner_img", s(x, "type_data").split(",")[0],
                            "user_img", s(u, "avatar_image"), "user_name", s(u, "nickname"), "user_level", s(u, "user_level"), "user_type", s(u, "type"), "pageviews", s(x, "viewnums"))));
                    break;
                }
                for (JsonObject x : r.st.c("wineparties")) {
                    JsonObject p = partyCard(r.st, x);
                    page.add(homeItem("party", o("id", s(p, "id"), "title", s(p, "title"), "banner_img", s(p, "thumb_image"), "price", s(p, "money"), "remaining_quota", s(p, "last_num"))));
                    break;
                }
                JsonArray q = r.st.seed.getAsJsonArray("questionnaire");
                if (q.size() > 0 && r.l("last_questionnaire_count") == 0) page.add(homeItem("questionnaire", q.get(0).getAsJsonObject().deepCopy()));
            }
            return list(page);
        });
        route("go-recommend/v3/second/secondGoodsRecommend", r -> {
            String pid = r.s("period_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : secondGoods(r.st, null)) if (!pid.equals(s(g, "id"))) out.add(secondGood(g));
            return list(out);
        });
        route("go-distribution/v3/secondaggregate/clientlabel", r -> {
            List<JsonObject> goods = new ArrayList<>();
            List<JsonObject> data = new ArrayList<>();
            List<JsonObject> merchants = new ArrayList<>();
            for (JsonObject pp : r.objects("periods_params")) {
                JsonObject g = ShopRoutes.goods(r.st, s(pp, "period"));
                if (g == null) continue;
                goods.add(o("period", s(g, "id"), "purchased", s(g, "purchased")));
                data.add(o("period", s(g, "id"), "price", s(g, "price"), "label", o("product_label", a(List.of()), "top_label", a(List.of()), "left_top_label", a(List.of()))));
            }
            JsonObject mp = r.object("merchant_params");
            double[] at = parseLonLat(s(mp, "lonlat"));
            for (JsonElement e : Store.arr(mp, "periods")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject st = r.st.first("stores", x -> s(p, "shop_id").equals(s(x, "mid")) || s(p, "shop_id").equals(s(x, "id")));
                merchants.add(o("id", s(p, "period"), "type", st != null && at != null && distance(st, at) <= l(st, "radius") ? "1" : "0"));
            }
            List<JsonObject> news = new ArrayList<>();
            for (String id : ShopRoutes.splitCsv(r.s("news_params"))) {
                JsonObject x = r.st.get("articles", id);
                if (x != null) news.add(o("id", id, "viewnums", s(x, "viewnums")));
            }
            List<JsonObject> posts = new ArrayList<>();
            for (String id : ShopRoutes.splitCsv(r.s("post_params"))) {
                JsonObject x = r.st.get("posts", id);
                if (x != null) posts.add(o("id", id, "viewnums", s(x, "viewnums")));
            }
            List<JsonObject> auctions = new ArrayList<>();
            for (String id : ShopRoutes.splitCsv(r.s("auction_params"))) {
                JsonObject x = r.st.get("auctions", id);
                if (x != null) auctions.add(o("id", id, "viewnums", s(x, "pageviews")));
            }
            List<JsonObject> parties = new ArrayList<>();
            for (String id : ShopRoutes.splitCsv(r.s("winepart_params"))) {
                JsonObject x = r.st.get("wineparties", id);
                if (x != null) parties.add(o("id", id, "num", String.valueOf(partyLeft(r.st, x))));
            }
            return o("auction", a(auctions), "good", a(goods), "merchant", a(merchants), "news", a(news), "posts", a(posts),
                    "winepart", a(parties), "goods_data", a(data));
        });
        route("go-distribution/v3/aggregate/client_tag", r -> o("tag", a(channelTags(r)),
                "jingangqu", a(ShopRoutes.copies(r.st.seed.getAsJsonArray("person_items"))), "banner", a(ads(r.st, "1", r.s("channel")))));
        route("commodities_server/v3/second_home/aggregation", r -> {
            List<JsonObject> screens = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("second_categories")) {
                JsonObject c = e.getAsJsonObject();
                screens.add(o("id", s(c, "id"), "mid", s(c, "mid"), "image", s(c, "image"), "second_name", s(c, "second_name")));
            }
            JsonObject portrait = r.st.seed.getAsJsonObject("portrait");
            List<JsonObject> labels = new ArrayList<>();
            for (JsonElement e : Store.arr(portrait, "labels")) {
                JsonObject lb = e.getAsJsonObject();
                labels.add(o("id", s(lb, "id"), "user_portrait_id", s(portrait, "id"), "name", s(lb, "name")));
            }
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject t : r.st.c("topics")) if ("1".equals(s(t, "ishot"))) topics.add(o("id", s(t, "id"), "title", s(t, "title"), "ishot", "1", "isrecommend", s(t, "isrecommend")));
            String uid = r.uid();
            boolean collected = r.user != null && !s(r.user, "new_collect_status").isEmpty();
            List<JsonObject> newGoods = new ArrayList<>();
            for (JsonObject g : secondGoods(r.st, null)) {
                newGoods.add(o("goods_name", s(g, "title"), "periods", s(g, "id"), "images", a(List.of(ShopRoutes.img(g))), "newcomer_price", s(g, "price")));
            }
            long left = 0;
            for (JsonElement e : r.st.cfg.getAsJsonArray("new_user_coupons")) left++;
            return o("home_screen", a(screens), "collect_tags", o("id", s(portrait, "id"), "name", s(portrait, "name"), "subhead", s(portrait, "subhead"),
                            "labels", a(labels)), "hot_topic", a(topics), "banner", a(ads(r.st, "1", "9")),
                    "newusers_activity", o("coupon_package", o("collect_status", collected ? "1" : "0", "remainder", collected ? "0" : String.valueOf(left)),
                            "goods_list", a(uid.isEmpty() || AccountRoutes.isNewUser(r.st, uid) ? newGoods : List.of())),
                    "second_filters_list", a(ShopRoutes.copies(r.st.seed.getAsJsonArray("second_filters"))));
        });
        route("openapi/v3/seconds/home", r -> {
            List<JsonObject> catalog = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("second_categories")) {
                JsonObject c = e.getAsJsonObject();
                catalog.add(o("id", s(c, "id"), "mid", s(c, "mid"), "image", s(c, "image"), "second_name", s(c, "second_name")));
            }
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject st : r.st.c("stores")) {
                List<JsonObject> detail = new ArrayList<>();
                for (JsonObject g : r.st.where("goods", g -> s(st, "id").equals(s(g, "shop_id")))) {
                    JsonObject v = ShopRoutes.base(g);
                    v.addProperty("product_img", ShopRoutes.img(g));
                    detail.add(v);
                }
                cards.add(o("id", s(st, "id"), "mid", s(st, "mid"), "card_name", s(st, "store_name"), "sub_title", s(st, "address"), "style", "1",
                        "card_extend_detail", a(detail)));
            }
            return o("banner", a(ads(r.st, "1", "9")), "catalog", a(catalog), "card", a(cards));
        });

        // ------------------------------------------------------------ experience vouchers
        route("osms/v3/coupon/couponlist", r -> {
            String uid = s(r.me(), "uid");
            ensureVouchers(r.st, uid);
            String status = r.s("status", "type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : r.st.mine("vouchers", uid)) {
                if (status.isEmpty() || status.equals(voucherStatus(v))) out.add(voucherView(v));
            }
            return list(r.paged(out));
        });
        route("osms/v3/coupon/couponget", r -> {
            String uid = s(r.me(), "uid");
            ensureVouchers(r.st, uid);
            String id = r.need("id");
            JsonObject v = r.st.first("vouchers", x -> id.equals(s(x, "id")) && uid.equals(s(x, "uid")));
            if (v == null) throw Req.fail("体验券不存在");
            JsonObject out = voucherView(v);
            out.addProperty("write_off_code", s(v, "write_off_code"));
            out.addProperty("content", s(v, "content"));
            return out;
        });

        registerAuctions();
        registerParties();
        registerWiki();
    }

    // ================================================================== auctions

    private static void registerAuctions() {
        route("auction-goods/v3/goods/indexGoods", r -> auctionList(r, x -> List.of("1", "2").contains(s(x, "onsale_status"))));
        route("auction-goods/v3/goods/getIndexBanner", r -> a(ShopRoutes.copies(r.st.seed.getAsJsonArray("auction_banners"))));
        route("auction-goods/v3/goodsLikes/like", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("goods_id", "id");
            if (r.st.get("auctions", id) == null) throw Req.fail("拍品不存在");
            if (r.st.marks.add("like:auction:" + id + ":" + uid)) r.st.add("auction_likes", o("uid", uid, "goods_id", id));
            return null;
        });
        route("auction-goods/v3/goodsLikes/batchDislike", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("goods_ids", "goods_id");
            for (String id : ids) r.st.marks.remove("like:auction:" + id + ":" + uid);
            r.st.remove("auction_likes", x -> uid.equals(s(x, "uid")) && ids.contains(s(x, "goods_id")));
            return null;
        });
        route("auction-goods/v3/goodsLikes/goodsListFormat", r -> {
            String uid = s(r.me(), "uid");
            long lastId = r.l("last_id");
            List<JsonObject> likes = r.st.where("auction_likes", x -> uid.equals(s(x, "uid")) && (lastId == 0 || l(x, "id") < lastId));
            likes.sort(Comparator.comparing((JsonObject x) -> -l(x, "id")));
            List<JsonObject> pageList = likes.subList(0, Math.min(r.limit(), likes.size()));
            List<JsonObject> groups = new ArrayList<>();
            JsonObject cur = null;
            for (JsonObject lk : pageList) {
                JsonObject au = r.st.get("auctions", s(lk, "goods_id"));
                if (au == null) continue;
                String day = Store.date(l(lk, "created_time")).substring(0, 10);
                if (cur == null || !day.equals(s(cur, "time"))) {
                    cur = o("time", day, "list", new JsonArray());
                    groups.add(cur);
                }
                cur.getAsJsonArray("list").add(o("goods_id", s(au, "id"), "title", s(au, "title"), "like_status", "1",
                        "product_img", Store.arr(au, "product_img"), "price", s(au, "price"), "final_auction_price", s(au, "final_auction_price"),
                        "sell_time_text", Store.date(l(au, "sell_time")), "closing_auction_time_text", Store.date(l(au, "closing_auction_time")),
                        "onsale_status", s(au, "onsale_status")));
            }
            return o("last_id", pageList.isEmpty() ? "0" : s(pageList.get(pageList.size() - 1), "id"), "list", a(groups));
        });
        route("auction-goods/v3/goods/find", r -> {
            String kw = r.s("keywords", "keyword");
            JsonObject g = ShopRoutes.goods(r.st, r.s("period"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("auction_goods_lib")) {
                JsonObject x = e.getAsJsonObject();
                boolean hit = kw.isEmpty() || s(x, "cn_product_name").contains(kw) || s(x, "en_product_name").contains(kw);
                if (g != null) hit = s(x, "country_name").equals(s(g, "country")) || s(g, "title").contains(s(x, "cn_product_name"));
                if (hit) out.add(x.deepCopy());
            }
            return list(out);
        });
        route("auction-goods/v3/goods/personageOptions", r -> {
            JsonObject c = r.st.cfg.getAsJsonObject("auction");
            return o("reminder", s(c, "reminder"), "earliest_auction_time", String.valueOf(now() + 3600L * c.get("earliest_hours").getAsLong()),
                    "default_service_charge", c.getAsJsonObject("default_service_charge").deepCopy(),
                    "active_service_charge", c.getAsJsonObject("active_service_charge").deepCopy(), "cycles", c.getAsJsonArray("cycles").deepCopy(),
                    "margin_ratio", s(c, "margin_ratio"), "price_ratio", s(c, "price_ratio"));
        });
        route("auction-goods/v3/freightEstimate/options", r -> o("from_addr_list", r.st.cfg.getAsJsonObject("auction").getAsJsonArray("from_addr_list").deepCopy()));
        route("auction-goods/v3/freightEstimate/listByToAddr", r -> {
            String from = r.need("from_addr");
            JsonObject fees = r.st.cfg.getAsJsonObject("auction").getAsJsonObject("freight_per_kg");
            if (!fees.has(from)) throw Req.fail("暂不支持该城市");
            long base = cents(s(fees, from));
            return o("min_price", yuan(base), "max_price", yuan(base * 3));
        });
        route("auction-goods/v3/goods/add", r -> saveAuction(r, null));
        route("auction-goods/v3/goods/resend", r -> saveAuction(r, ownAuction(r, r.need("id"))));
        route("auction-goods/v3/goods/perResend", r -> {
            JsonObject au = ownAuction(r, r.need("id"));
            if (!List.of("5", "7", "10").contains(s(au, "status"))) throw Req.fail("当前状态不能重新发布");
            return entrusted(r.st, au);
        });
        route("auction-goods/v3/goods/otherParameterDetail", r -> {
            JsonObject au = ownAuction(r, r.need("id"));
            JsonObject v = o("reject_remark", s(au, "reject_remark"));
            for (String k : new String[]{"is_reserve_price", "quote", "price", "reserve_price", "title", "brief", "front_mark_img", "back_mark_img",
                    "bottleneck_img", "wine_location_img", "product_id", "detail_img", "product_type", "markup"}) v.addProperty(k, s(au, k));
            JsonArray imgs = Store.arr(au, "product_img");
            v.addProperty("product_img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
            v.add("other_parameter", au.has("other_parameter") ? au.get("other_parameter") : new JsonObject());
            return v;
        });
        route("auction-goods/v3/goods/userRelease", r -> {
            String uid = s(r.me(), "uid");
            String type = r.s("type");
            String kw = r.s("keywords", "keyword");
            List<String> want;
            switch (type) {
                case "2": want = List.of("6", "7", "8"); break;
                case "3": want = List.of("2"); break;
                case "4": want = List.of("3"); break;
                case "5": want = List.of("4"); break;
                default: want = null;
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject au : r.st.mine("auctions", uid)) {
                if (want != null && !want.contains(s(au, "status"))) continue;
                if (!kw.isEmpty() && !s(au, "title").contains(kw)) continue;
                all.add(au);
            }
            all.sort(Comparator.comparing((JsonObject x) -> -l(x, "id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject au : r.paged(all)) out.add(mySendView(au));
            return o("await_deliver", String.valueOf(r.st.where("auctions", x -> uid.equals(s(x, "uid")) && "2".equals(s(x, "status"))).size()),
                    "list", a(out));
        });
        route("auction-goods/v3/goods/awaitDeliver", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject au : r.st.where("auctions", x -> uid.equals(s(x, "uid")) && "2".equals(s(x, "status")))) out.add(mySendView(au));
            return o("await_deliver", String.valueOf(out.size()), "list", a(r.paged(out)));
        });
        route("auction-goods/v3/goods/userReleaseDetail", r -> {
            JsonObject au = ownAuction(r, r.need("id"));
            JsonObject buyerAddr = r.st.first("addresses", x -> s(au, "buyer_uid").equals(s(x, "uid")) && "1".equals(s(x, "is_default")));
            JsonObject v = o("reject_remark", s(au, "reject_remark"));
            JsonObject b = buyerAddr == null ? new JsonObject() : buyerAddr;
            v.addProperty("province_id", s(b, "province_id"));
            v.addProperty("province_name", s(b, "province_name"));
            v.addProperty("city_id", s(b, "city_id"));
            v.addProperty("city_name", s(b, "city_name"));
            v.addProperty("district_id", s(b, "town_id"));
            v.addProperty("district_name", s(b, "town_name"));
            v.addProperty("address", s(b, "address"));
            v.addProperty("consignee", s(b, "consignee"));
            v.addProperty("consignee_phone", s(b, "consignee_phone"));
            for (String k : new String[]{"province_id", "province_name", "city_id", "city_name", "district_id", "district_name", "consignee", "consignee_phone"}) {
                v.addProperty("seller_" + k, s(au, "pickup_" + k));
            }
            v.addProperty("seller_address", s(au, "pickup_address"));
            return v;
        });
        route("auction-goods/v3/goods/abandon", r -> {
            JsonObject au = ownAuction(r, r.need("id"));
            if (!"2".equals(s(au, "status"))) throw Req.fail("当前状态不能弃拍");
            au.addProperty("status", "5");
            return null;
        });
        route("auction-goods/v3/goods/standardCalendar", r -> {
            if (r.s("receiverCity").isEmpty() && r.s("senderCity").isEmpty()) throw Req.fail("请选择取件地址");
            List<JsonObject> out = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                out.add(o("day", Store.date(now() + 86400L * i).substring(0, 10), "timeList", a(List.of(
                        o("startTime", "09:00", "endTime", "12:00", "timeRange", "09:00-12:00"),
                        o("startTime", "13:00", "endTime", "18:00", "timeRange", "13:00-18:00")))));
            }
            return a(out);
        });
        route("auction-goods/v3/goods/receivePickUpOrder", r -> {
            String uid = s(r.me(), "uid");
            String oid = r.need("order_id", "id");
            JsonObject au = r.st.first("auctions", x -> uid.equals(s(x, "uid")) && (oid.equals(s(x, "order_id")) || oid.equals(s(x, "id"))));
            if (au == null) throw Req.fail("拍品不存在");
            if (!"2".equals(s(au, "status"))) throw Req.fail("当前状态不能发货");
            for (String k : new String[]{"province_id", "province_name", "city_id", "city_name", "district_id", "district_name", "address", "consignee", "consignee_phone"}) {
                au.addProperty("pickup_" + k, r.s(k));
            }
            // "day HH:mm" from the calendar: the list reads the day, then the range (待发货 with a waybill: 修改发货)
            String[] start = r.s("pickupStartTime").split(" ", 2), end = r.s("pickupEndTime").split(" ", 2);
            au.addProperty("pickup_date", start[0]);
            au.addProperty("pickup_range", start[start.length - 1] + "-" + end[end.length - 1]);
            au.addProperty("express_number", "SF" + r.st.nextId());
            return null;
        });
        route("auction-goods/v3/user/preBindAlipay", r -> {
            String uid = s(r.me(), "uid");
            String name = r.need("realname");
            String card = r.need("id_card");
            String account = r.need("alipay_account");
            if (!card.matches("\\d{17}[\\dXx]")) throw Req.fail("身份证号格式不正确");
            r.st.remove("auction_auth", x -> uid.equals(s(x, "uid")));
            r.st.add("auction_auth", o("uid", uid, "realname", name, "id_card", card, "alipay_account", account));
            return o("status", "1");
        });
        route("auction-order/v3/earnest/create", r -> {
            String uid = s(r.me(), "uid");
            JsonObject au = ownAuction(r, r.need("goods_id", "id"));
            JsonObject open = r.st.first("earnests", x -> s(au, "id").equals(s(x, "goods_id")) && List.of("0", "1").contains(s(x, "status")));
            if (open != null && "1".equals(s(open, "status"))) throw Req.fail("保证金已缴纳");
            if (open == null) {
                open = r.st.add("earnests", o("uid", uid, "goods_id", s(au, "id"), "main_order_no", "EA" + r.st.nextId(),
                        "payment_amount", margin(r.st, au), "status", "0", "type", r.s("type")));
            }
            return o("main_order_no", s(open, "main_order_no"), "payment_amount", s(open, "payment_amount"));
        });
        route("auction-order/v3/earnest/earnestInfo", r -> {
            String uid = s(r.me(), "uid");
            String no = r.need("main_order_no", "order_no");
            JsonObject e = r.st.first("earnests", x -> no.equals(s(x, "main_order_no")) && uid.equals(s(x, "uid")));
            if (e == null) throw Req.fail("订单不存在");
            JsonObject v = ShopRoutes.earnestView(r.st, e);
            v.addProperty("payment_time", s(e, "payment_time")); // this one as a time stamp: the deposit page reads it as a number
            return v;
        });
        route("auction-order/v3/order/myPurchasedList", r -> {
            String uid = s(r.me(), "uid");
            String kw = r.s("keyword", "keywords");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.st.mine("auction_orders", uid)) {
                JsonObject au = r.st.get("auctions", s(x, "goods_id"));
                if (au == null || (!kw.isEmpty() && !s(au, "title").contains(kw))) continue;
                JsonArray imgs = Store.arr(au, "product_img");
                out.add(o("created_time", Store.date(l(x, "created_time")), "banner_img", imgs.size() > 0 ? imgs.get(0).getAsString() : "",
                        "title", s(au, "title"), "payment_amount", s(x, "payment_amount"), "sub_order_no", s(x, "order_no"), "order_type", "11",
                        "package_id", "0", "period", s(au, "id")));
            }
            return list(r.paged(out));
        });
        route("auction-order/v3/order/orderDetail", r -> {
            String uid = s(r.me(), "uid");
            String no = r.need("order_no", "main_order_no");
            JsonObject x = r.st.first("auction_orders", y -> no.equals(s(y, "order_no")) && uid.equals(s(y, "uid")));
            if (x == null) throw Req.fail("订单不存在");
            long cd = "0".equals(s(x, "status")) ? Math.max(0, l(x, "created_time") + r.st.cfg.get("order_pay_seconds").getAsLong() - now()) : 0;
            return o("order_status", s(x, "status"), "countdown", String.valueOf(cd), "payment_amount", s(x, "payment_amount"));
        });
    }

    /** the product categories of a flash-sale channel, as its tag bar */
    private static List<JsonObject> channelTags(Req r) {
        String channel = r.s("channel");
        String type = "";
        for (JsonElement e : r.st.seed.getAsJsonArray("channels")) {
            if (channel.equals(s(e.getAsJsonObject(), "id"))) type = s(e.getAsJsonObject(), "channel");
        }
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject g : r.st.c("goods")) {
            if (l(g, "periods_type") != 4 && (type.isEmpty() || type.equals(s(g, "periods_type")))) names.add(s(g, "category"));
        }
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (String n : names) {
            i++;
            out.add(o("id", String.valueOf(i), "channel", channel, "label_id", String.valueOf(i), "label_name", n, "sort", String.valueOf(i),
                    "status", "1", "created_at", "", "update_at", "", "channel_name", "", "operator_id", "0", "operator", ""));
        }
        return out;
    }

    static JsonObject auctionList(Req r, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject au : r.st.c("auctions")) {
            if (!p.test(au)) continue;
            out.add(o("id", s(au, "id"), "title", s(au, "title"), "brief", s(au, "brief"), "onsale_status", s(au, "onsale_status"),
                    "closing_auction_time_str", Store.date(l(au, "closing_auction_time")), "sell_time_str", Store.date(l(au, "sell_time")),
                    "price", s(au, "price"), "pageviews", s(au, "pageviews"), "final_auction_price", s(au, "final_auction_price"),
                    "product_img", Store.arr(au, "product_img"), "label_arr", Store.arr(au, "label_arr")));
        }
        return list(r.paged(out));
    }

    private static JsonObject ownAuction(Req r, String id) {
        String uid = s(r.me(), "uid");
        JsonObject au = r.st.first("auctions", x -> id.equals(s(x, "id")) && uid.equals(s(x, "uid")));
        if (au == null) throw Req.fail("拍品不存在");
        return au;
    }

    private static JsonObject saveAuction(Req r, JsonObject existing) {
        String uid = s(r.me(), "uid");
        String title = r.need("title");
        long price = cents(r.s("price", "quote"));
        if (price <= 0) throw Req.fail("请填写起拍价");
        if (existing != null && !List.of("5", "7", "10").contains(s(existing, "status"))) throw Req.fail("当前状态不能重新发布");
        JsonObject au = existing != null ? existing : r.st.add("auctions", o("uid", uid));
        au.addProperty("title", title);
        for (String k : new String[]{"brief", "product_type", "quote", "markup", "service_charge_id", "is_reserve_price", "reserve_price",
                "front_mark_img", "back_mark_img", "bottleneck_img", "wine_location_img", "detail_img", "product_id", "period", "period_type"}) {
            au.addProperty(k, r.s(k));
        }
        au.addProperty("price", yuan(price));
        au.add("product_img", a(r.s("product_img").isEmpty() ? List.of() : List.of(r.s("product_img"))));
        au.add("other_parameter", r.object("other_parameter"));
        au.add("category_arr", r.object("category_arr"));
        au.addProperty("sell_time", r.s("sell_time"));
        au.addProperty("closing_auction_time", r.s("closing_auction_time"));
        au.addProperty("status", "6");
        au.addProperty("onsale_status", "0");
        au.addProperty("final_auction_price", "0.00");
        au.addProperty("pageviews", 0);
        au.add("label_arr", a(List.of("个人拍品")));
        return entrusted(r.st, au);
    }

    /** The deposit: the seed's margin_ratio % of the seller's quote */
    private static String margin(Store st, JsonObject au) {
        long quote = cents(s(au, "quote").isEmpty() ? s(au, "price") : s(au, "quote"));
        return yuan(Math.round(quote * Double.parseDouble(s(st.cfg.getAsJsonObject("auction"), "margin_ratio")) / 100));
    }

    /** entrusted_margin "1": the item's paid deposit is still held, so it (re)lists without paying again; "0": a deposit is due */
    private static JsonObject entrusted(Store st, JsonObject au) {
        return o("id", s(au, "id"), "entrusted_margin", "1".equals(s(au, "margin_paid")) ? "1" : "0",
                "entrusted_remark1", "委托保证金为报价的" + s(st.cfg.getAsJsonObject("auction"), "margin_ratio") + "%", "entrusted_remark2", "拍品成交或流拍后退还");
    }

    static void earnestPaid(Store st, JsonObject earnest) {
        JsonObject au = st.get("auctions", s(earnest, "goods_id"));
        if (au != null) au.addProperty("margin_paid", "1");
    }

    private static JsonObject mySendView(JsonObject au) {
        JsonArray imgs = Store.arr(au, "product_img");
        return o("id", s(au, "id"), "created_time_str", Store.date(l(au, "created_time")), "status", s(au, "status"), "title", s(au, "title"),
                "product_img", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "price", s(au, "price"),
                "final_auction_price", s(au, "final_auction_price"), "sell_time_str", Store.date(l(au, "sell_time")),
                "closing_auction_time_str", Store.date(l(au, "closing_auction_time")), "order_id", s(au, "order_id").isEmpty() ? s(au, "id") : s(au, "order_id"),
                "express_number", s(au, "express_number"), "product_type", s(au, "product_type"), "pickup_date", s(au, "pickup_date"),
                "pickup_range", s(au, "pickup_range"));
    }

    // ================================================================== wine parties

    private static void registerParties() {
        route("wineparty/v3/wineparty/webList", r -> {
            String city = r.s("city_id");
            String kw = r.s("keywords", "keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.st.c("wineparties")) {
                if (!city.isEmpty() && !"0".equals(city) && !city.equals(s(p, "city_id"))) continue;
                if (!kw.isEmpty() && !s(p, "title").contains(kw)) continue;
                out.add(partyCard(r.st, p));
            }
            return list(r.paged(out));
        });
        route("wineparty/v3/wineparty/cityList", r -> {
            List<JsonObject> out = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject p : r.st.c("wineparties")) {
                if (!seen.add(s(p, "city_id"))) continue;
                String cid = s(p, "city_id");
                out.add(o("city_id", cid, "city_name", s(p, "city_name"), "cityname", s(p, "city_name"),
                        "num", String.valueOf(r.st.where("wineparties", x -> cid.equals(s(x, "city_id"))).size())));
            }
            return a(out);
        });
        route("wineparty/v3/order/calculateOrderMoney", r -> {
            String uid = s(r.me(), "uid");
            long[] m = partyMoney(r, uid);
            return o("package_money", yuan(m[0]), "coupon_value", yuan(m[1]), "payment_amount", yuan(m[0] - m[1]));
        });
        route("wineparty/v3/order/create", r -> {
            String uid = s(r.me(), "uid");
            JsonObject p = r.st.get("wineparties", r.need("party_id"));
            if (p == null) throw Req.fail("酒会不存在");
            JsonObject pk = partyPackage(p, r.need("package_id"));
            if (partyLeft(r.st, p) < l(pk, "nums")) throw Req.fail("名额已满");
            long[] m = partyMoney(r, uid);
            String no = "WP" + r.st.nextId();
            String couponId = r.s("coupon_id");
            if (m[1] > 0) r.st.get("coupons", couponId).addProperty("status", "2");
            JsonObject order = r.st.add("party_orders", o("uid", uid, "main_order_no", no, "party_id", s(p, "id"), "package_id", s(pk, "id"),
                    "package_name", s(pk, "package_name"), "nums", s(pk, "nums"), "package_money", yuan(m[0]), "coupon_value", yuan(m[1]),
                    "coupon_id", m[1] > 0 ? couponId : "0", "payment_amount", yuan(m[0] - m[1]), "status", "0",
                    "entry_code", String.valueOf(100000 + Math.abs((no + uid).hashCode()) % 900000), "used", "0", "remarks", r.s("remarks")));
            return o("main_order_no", no, "countdown", String.valueOf(partyCountdown(r.st, order)), "created_time", s(order, "created_time"),
                    "payment_amount", s(order, "payment_amount"));
        });
        route("wineparty/v3/order/detail", r -> {
            JsonObject order = ownParty(r, r.need("main_order_no", "order_no"));
            JsonObject p = r.st.get("wineparties", s(order, "party_id"));
            String[] ll = s(p, "longitude_latitude").split(",");
            return o("main_order_no", s(order, "main_order_no"), "thumb_image", s(p, "thumb_image"), "coupon_value", s(order, "coupon_value"),
                    "title", s(p, "title"), "refund_amount", "3".equals(partyStatus(r.st, order)) ? s(order, "payment_amount") : "0.00",
                    "payment_amount", s(order, "payment_amount"), "payment_time", l(order, "payment_time") > 0 ? Store.date(l(order, "payment_time")) : "",
                    "status", shownStatus(partyStatus(r.st, order)), "review_status", "0", "countdown", partyCountdown(r.st, order), "address", s(p, "address"),
                    "entry_code", "1".equals(s(order, "status")) ? s(order, "entry_code") : "", "activity_time", s(p, "activity_time"),
                    "refund_end_time", Store.date(l(p, "stime") - 86400), "party_id", s(p, "id"), "payment_name", "", "type", "1",
                    "longitude", ll.length == 2 ? ll[0] : "", "latitude", ll.length == 2 ? ll[1] : "");
        });
        route("wineparty/v3/wineparty/myWinePartyList", r -> {
            String uid = s(r.me(), "uid");
            String type = r.s("type", "status");
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> all = r.st.mine("party_orders", uid);
            all.sort(Comparator.comparing((JsonObject x) -> -l(x, "id")));
            for (JsonObject order : all) {
                String stt = shownStatus(partyStatus(r.st, order));
                // tabs: 1 unused tickets, 2 groups forming (none here), 3 the rest (used, refunded), unpaid orders in none; 0 or none: all orders
                boolean tab = !type.isEmpty() && !"0".equals(type);
                if (tab && (stt.isEmpty() || "1".equals(type) != "0".equals(stt) || "2".equals(type))) continue;
                JsonObject p = r.st.get("wineparties", s(order, "party_id"));
                out.add(o("id", s(order, "id"), "review_status", "0", "type", "1", "main_order_no", s(order, "main_order_no"), "status", stt,
                        "title", s(p, "title"), "package_name", s(order, "package_name"), "money", s(order, "payment_amount"),
                        "group_last_num", "0", "over_time", "", "share_url", "", "activity_time", s(p, "activity_time")));
            }
            return list(r.paged(out));
        });
        route("wineparty/v3/order/deleteOrder", r -> {
            JsonObject order = ownParty(r, r.need("main_order_no", "order_no"));
            String stt = partyStatus(r.st, order);
            if ("0".equals(stt)) {
                order.addProperty("status", "4");
                JsonObject c = r.st.get("coupons", s(order, "coupon_id"));
                if (c != null) c.addProperty("status", "1");
            } else if (List.of("2", "3", "4").contains(stt)) {
                r.st.c("party_orders").remove(order);
            } else {
                throw Req.fail("已支付的预约不能删除");
            }
            return null;
        });
        route("wineparty/v3/wineparty/getCancelCode", r -> {
            String code = r.need("code", "main_order_no");
            String uid = s(r.me(), "uid");
            JsonObject order = r.st.first("party_orders", x -> uid.equals(s(x, "uid")) && code.equals(s(x, "entry_code")));
            if (order == null) order = ownParty(r, code);
            if (!"1".equals(partyStatus(r.st, order))) throw Req.fail("订单未支付或已核销");
            return "static/qr/" + s(order, "entry_code") + ".png";
        });
        route("wineparty/v3/order/getWinePartyByCode", r -> {
            r.me();
            String code = r.need("entry_code", "code");
            JsonObject order = r.st.first("party_orders", x -> code.equals(s(x, "entry_code")) && "1".equals(s(x, "status")));
            if (order == null) throw Req.fail("核销码无效");
            JsonObject p = r.st.get("wineparties", s(order, "party_id"));
            return o("entry_code", code, "package_info", s(p, "title") + " " + s(order, "package_name") + " x" + s(order, "nums"));
        });
        route("wineparty/v3/order/winePartyUseCode", r -> {
            String uid = s(r.me(), "uid");
            String code = r.need("entry_code", "code");
            JsonObject order = r.st.first("party_orders", x -> code.equals(s(x, "entry_code")));
            if (order == null || !"1".equals(s(order, "status"))) throw Req.fail("核销码无效或已使用");
            JsonObject p = r.st.get("wineparties", s(order, "party_id"));
            if (!uid.equals(s(p, "owner_uid"))) throw Req.fail("仅酒会主办方可核销");
            order.addProperty("status", "2");
            order.addProperty("used_time", String.valueOf(now()));
            return null;
        });
        route("wineparty/v3/order/invoiceOrderList", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : r.st.mine("party_orders", uid)) {
                if (!List.of("1", "2").contains(partyStatus(r.st, order)) || "1".equals(s(order, "invoice_progress"))) continue;
                JsonObject p = r.st.get("wineparties", s(order, "party_id"));
                out.add(o("party_id", s(p, "id"), "thumb_image", s(p, "thumb_image"), "main_order_no", s(order, "main_order_no"), "party_name", s(p, "title"),
                        "status", partyStatus(r.st, order), "package_name", s(order, "package_name"), "payment_amount", s(order, "payment_amount"),
                        "order_qty", s(order, "nums")));
            }
            return list(r.paged(out));
        });
    }

    static JsonObject partySearch(Req r, String kw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.st.c("wineparties")) if (s(p, "title").contains(kw) || s(p, "city_name").contains(kw)) out.add(partyCard(r.st, p));
        return list(r.paged(out));
    }

    private static JsonObject partyCard(Store st, JsonObject p) {
        long min = Long.MAX_VALUE;
        for (JsonElement e : Store.arr(p, "packages")) min = Math.min(min, cents(s(e.getAsJsonObject(), "money")));
        return o("id", s(p, "id"), "title", s(p, "title"), "thumb_image", s(p, "thumb_image"), "source", s(p, "source"), "status", now() < l(p, "etime") ? "0" : "1",
                "stime", s(p, "stime"), "etime", s(p, "etime"), "activity_time", s(p, "activity_time"), "address", s(p, "address"),
                "province_name", s(p, "province_name"), "city_name", s(p, "city_name"), "district_name", s(p, "district_name"),
                "longitude_latitude", s(p, "longitude_latitude"), "money", yuan(min == Long.MAX_VALUE ? 0 : min),
                "last_num", String.valueOf(partyLeft(st, p)));
    }

    static long partyLeft(Store st, JsonObject p) {
        long used = 0;
        for (JsonObject o : st.where("party_orders", x -> s(p, "id").equals(s(x, "party_id")) && List.of("0", "1", "2").contains(s(x, "status")))) {
            used += l(o, "nums");
        }
        return Math.max(0, l(p, "quota") - used);
    }

    private static JsonObject partyPackage(JsonObject p, String id) {
        for (JsonElement e : Store.arr(p, "packages")) if (id.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw Req.fail("票种不存在");
    }

    /** [package money, coupon value] in cents */
    private static long[] partyMoney(Req r, String uid) {
        JsonObject p = r.st.get("wineparties", r.need("party_id"));
        if (p == null) throw Req.fail("酒会不存在");
        JsonObject pk = partyPackage(p, r.need("package_id"));
        long money = cents(s(pk, "money"));
        String cid = r.s("coupon_id");
        long coupon = 0;
        if (!cid.isEmpty() && !"0".equals(cid)) {
            JsonObject c = ShopRoutes.usableCoupon(r.st, uid, cid, money, "1");
            if (c == null) throw Req.fail("优惠券不可用");
            coupon = Math.min(money, cents(s(c, "coupon_face_value")));
        }
        return new long[]{money, coupon};
    }

    private static JsonObject ownParty(Req r, String no) {
        String uid = s(r.me(), "uid");
        JsonObject order = r.st.first("party_orders", x -> (no.equals(s(x, "main_order_no")) || no.equals(s(x, "id"))) && uid.equals(s(x, "uid")));
        if (order == null) throw Req.fail("预约单不存在");
        return order;
    }

    private static long partyCountdown(Store st, JsonObject order) {
        if (!"0".equals(s(order, "status"))) return 0;
        return Math.max(0, l(order, "created_time") + st.cfg.get("order_pay_seconds").getAsLong() - now());
    }

    /** The status the app reads: 0 unused ticket, 1 used, 5 refunded; "" for orders that are no tickets (unpaid or closed unpaid) */
    private static String shownStatus(String status) {
        switch (status) {
            case "1": return "0";
            case "2": return "1";
            case "3": return "5";
            default: return "";
        }
    }

    /** 0 unpaid, 1 paid (ticket valid), 2 used, 3 refunded, 4 cancelled */
    private static String partyStatus(Store st, JsonObject order) {
        if ("0".equals(s(order, "status")) && partyCountdown(st, order) == 0) {
            order.addProperty("status", "4");
            JsonObject c = st.get("coupons", s(order, "coupon_id"));
            if (c != null) c.addProperty("status", "1");
        }
        return s(order, "status");
    }

    // ================================================================== wine wiki

    private static void registerWiki() {
        route("wiki/v3/country", r -> list(wikiList(r, "wiki_countries", "country_name_cn", "country_name_en")));
        route("wiki/v3/regions", r -> list(wikiList(r, "wiki_regions", "regions_name_cn", "regions_name_en")));
        route("wiki/v3/winery", r -> list(wikiList(r, "wiki_wineries", "winery_name_cn", "winery_name_en")));
        route("wiki/v3/grape", r -> list(wikiList(r, "wiki_grapes", "gname_cn", "gname_en")));
        route("wiki/v3/winecexpert", r -> o("list", r.st.seed.getAsJsonObject("wiki").getAsJsonArray("experts").deepCopy()));
        route("wiki/v3/wineparam", r -> o("asc", r.st.seed.getAsJsonObject("wiki").getAsJsonObject("params").deepCopy()));
        route("wiki/v3/screen/clientkjlist", r -> sift(r.st, "kj"));
        route("wiki/v3/screen/clientmflist", r -> sift(r.st, "mf"));
        route("wiki/v3/screen/clientsglist", r -> sift(r.st, "sg"));
        route("wiki/v3/screen/clientsgljlist", r -> sift(r.st, "glj"));
        route("wiki/v3/country/info", r -> {
            JsonObject c = wiki(r, "wiki_countries");
            String id = s(c, "id");
            List<JsonObject> regions = new ArrayList<>();
            for (JsonObject x : r.st.where("wiki_regions", x -> id.equals(s(x, "country_id")))) {
                regions.add(o("id", s(x, "id"), "regions_name_cn", s(x, "regions_name_cn"), "regions_name_en", s(x, "regions_name_en")));
            }
            List<JsonObject> wines = new ArrayList<>();
            Set<String> grapeIds = new LinkedHashSet<>();
            for (JsonObject w : r.st.where("wiki_wines", w -> id.equals(s(w, "country_id")))) {
                wines.add(winec(w));
                for (JsonElement g : Store.arr(w, "grape_ids")) grapeIds.add(g.getAsString());
            }
            JsonObject v = c.deepCopy();
            v.add("history", a(List.of(o("title", "历史", "content", s(c, "summary")))));
            v.add("regions", a(regions));
            v.add("grape", a(grapes(r.st, grapeIds)));
            v.add("winec", a(wines));
            for (String k : new String[]{"export", "import", "consumption", "cpitacon"}) v.addProperty(k, "");
            return v;
        });
        route("wiki/v3/regions/info", r -> {
            JsonObject x = wiki(r, "wiki_regions");
            Set<String> grapeIds = new LinkedHashSet<>();
            for (JsonObject w : r.st.where("wiki_wines", w -> s(x, "id").equals(s(w, "region_id")))) {
                for (JsonElement g : Store.arr(w, "grape_ids")) grapeIds.add(g.getAsString());
            }
            return o("summary", s(x, "summary"), "grape", a(grapes(r.st, grapeIds)), "climate", s(x, "climate"), "soil", s(x, "soil"),
                    "rain", s(x, "rain"), "beam", s(x, "beam"));
        });
        route("wiki/v3/winery/info", r -> {
            JsonObject x = wiki(r, "wiki_wineries");
            List<JsonObject> wines = new ArrayList<>();
            Set<String> grapeIds = new LinkedHashSet<>();
            for (JsonObject w : r.st.where("wiki_wines", w -> s(x, "id").equals(s(w, "winery_id")))) {
                wines.add(winec(w));
                for (JsonElement g : Store.arr(w, "grape_ids")) grapeIds.add(g.getAsString());
            }
            List<String> names = new ArrayList<>();
            for (JsonObject g : grapes(r.st, grapeIds)) names.add(s(g, "gname_cn"));
            JsonObject v = x.deepCopy();
            v.addProperty("grape_name", String.join("、", names));
            v.add("history", a(List.of(o("title", "酒庄历史", "content", s(x, "summary")))));
            v.add("winec", a(wines));
            v.add("annex", a(List.of(o("path", "/static/img/winery_" + s(x, "id") + ".png"))));
            return v;
        });
        route("wiki/v3/grape/clientdetail", r -> {
            JsonObject g = wiki(r, "wiki_grapes");
            String id = s(g, "id");
            Set<String> regionIds = new LinkedHashSet<>();
            Set<String> blended = new LinkedHashSet<>();
            for (JsonObject w : r.st.c("wiki_wines")) {
                List<String> gids = new ArrayList<>();
                for (JsonElement e : Store.arr(w, "grape_ids")) gids.add(e.getAsString());
                if (!gids.contains(id)) continue;
                if (!s(w, "region_id").isEmpty()) regionIds.add(s(w, "region_id"));
                for (String other : gids) if (!other.equals(id)) blended.add(other);
            }
            List<JsonObject> regions = new ArrayList<>();
            for (String rid : regionIds) {
                JsonObject x = r.st.get("wiki_regions", rid);
                if (x != null) regions.add(o("id", rid, "regions_name_cn", s(x, "regions_name_cn"), "regions_name_en", s(x, "regions_name_en")));
            }
            return o("image", "/static/img/grape_" + id + ".png", "bnname", s(g, "gname_en"), "summary", s(g, "summary"), "cardle", "",
                    "color_id", s(g, "color_id"), "flag", s(g, "flag"), "smell_name", s(g, "smell_name"), "food_name", s(g, "food_name"),
                    "taste_data", a(List.of(o("name", "单宁", "progress", "1".equals(s(g, "color_id")) ? "80" : "10"), o("name", "酸度", "progress", "60"))),
                    "regions_typical", a(regions), "blended", a(grapes(r.st, blended)));
        });
        route("wiki/v3/winec/clientdetail", r -> wineInfo(r.st, wiki(r, "wiki_wines"), r.uid()));
        route("wiki/v3/winec/search", r -> {
            String kw = r.s("keywords", "keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : r.st.c("wiki_wines")) if (kw.isEmpty() || s(w, "wename").contains(kw) || s(w, "wyear").equals(kw)) out.add(knowWine(r.st, w));
            return o("list", a(r.paged(out)), "comment", a(List.of()));
        });
        route("wiki/v3/wineinfo/client", r -> {
            // photo recognition: the uploaded picture's look is matched against each wine's label picture (master_image)
            int[] seen = Pictures.look(r.st.objects.get(r.s("imageurl", "image").replaceAll("^/+|\\?.*$", "")));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject w : r.st.c("wiki_wines")) {
                if (Pictures.alike(seen, Pictures.look(V3Server.placeholderPng(s(w, "master_image").replaceAll("^/+", ""))))) hits.add(knowWine(r.st, w));
            }
            return o("list", a(r.paged(hits)), "comment", a(List.of()));
        });
        route("wiki/v3/winec/wincsimilarperiods", r -> {
            JsonObject w = wiki(r, "wiki_wines");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.st.where("goods", g -> s(w, "id").equals(s(g, "wine_id")))) {
                JsonObject v = ShopRoutes.base(g);
                v.addProperty("banner_img", ShopRoutes.img(g));
                out.add(v);
            }
            return list(out);
        });
        route("wiki/v3/winecomment/clientlist", r -> {
            String wid = r.need("wid", "id");
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> all = r.st.where("wine_comments", c -> wid.equals(s(c, "wid")));
            all.sort(Comparator.comparing((JsonObject c) -> -l(c, "id")));
            for (JsonObject c : r.paged(all)) {
                JsonObject u = r.st.user(s(c, "uid"));
                out.add(o("uid", s(c, "uid"), "nickname", s(u, "nickname"), "avatar_image", s(u, "avatar_image"),
                        "addtime", Store.date(l(c, "created_time")), "content", s(c, "content"), "score", s(c, "score")));
            }
            return list(out);
        });
        route("wiki/v3/winecomment/countdata", r -> {
            String wid = r.need("wid", "id");
            List<JsonObject> all = r.st.where("wine_comments", c -> wid.equals(s(c, "wid")));
            long[] per = new long[5];
            long sum = 0;
            for (JsonObject c : all) {
                long sc = Math.max(1, Math.min(5, l(c, "score")));
                per[(int) sc - 1]++;
                sum += sc;
            }
            List<String> counts = new ArrayList<>();
            for (long n : per) counts.add(String.valueOf(n));
            String uid = r.uid();
            JsonObject mine = uid.isEmpty() ? null : r.st.first("wine_comments", c -> wid.equals(s(c, "wid")) && uid.equals(s(c, "uid")));
            return o("avg", all.isEmpty() ? "0" : String.format(java.util.Locale.US, "%.1f", sum / (double) all.size()).replace(".0", ""), "count", String.valueOf(all.size()),
                    "scorecount", a(counts), "selfscore", mine == null ? "0" : s(mine, "score"), "commentstatus", mine == null ? "0" : "1",
                    "hotvaule", String.valueOf(all.size() * 10L));
        });
        route("wiki/v3/winecomment/create", r -> {
            String uid = s(r.me(), "uid");
            String wid = r.need("wid", "id");
            if (r.st.get("wiki_wines", wid) == null) throw Req.fail("酒款不存在");
            long score = r.l("score");
            if (score < 1 || score > 5) throw Req.fail("评分为1-5分");
            if (r.st.first("wine_comments", c -> wid.equals(s(c, "wid")) && uid.equals(s(c, "uid"))) != null) throw Req.fail("已评价过该酒款");
            r.st.add("wine_comments", o("wid", wid, "uid", uid, "content", r.need("content"), "score", String.valueOf(score)));
            return null;
        });
        route("wiki/v3/winecsupplement/clientcreate", r -> {
            String uid = s(r.me(), "uid");
            if (r.s("wename").isEmpty() && r.s("wid").isEmpty()) throw Req.fail("请填写酒款名称");
            JsonObject sup = r.body.deepCopy();
            sup.addProperty("uid", uid);
            sup.addProperty("status", "0");
            r.st.add("wine_supplements", sup);
            return null;
        });
        route("wiki/v3/wineec/create", r -> {
            String uid = s(r.me(), "uid");
            JsonObject w = r.st.get("wiki_wines", r.need("wid", "id"));
            if (w == null) throw Req.fail("酒款不存在");
            JsonObject edit = r.body.deepCopy();
            edit.addProperty("uid", uid);
            edit.addProperty("status", "0");
            r.st.add("wine_edits", edit);
            return null;
        });
    }

    private static List<JsonObject> wikiList(Req r, String coll, String cn, String en) {
        String kw = r.s("keyword", "keywords");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.st.c(coll)) {
            if (!kw.isEmpty() && !s(x, cn).contains(kw) && !s(x, en).toLowerCase().contains(kw.toLowerCase())) continue;
            out.add(o("id", s(x, "id"), cn, s(x, cn), en, s(x, en)));
        }
        return r.paged(out);
    }

    private static JsonObject wiki(Req r, String coll) {
        JsonObject x = r.st.get(coll, r.need("id", "wid"));
        if (x == null) throw Req.fail("数据不存在");
        return x;
    }

    private static JsonObject sift(Store st, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonObject("sift").getAsJsonArray(key)) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.addProperty("created_time", "");
            out.add(x);
        }
        return list(out);
    }

    private static List<JsonObject> grapes(Store st, Iterable<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = st.get("wiki_grapes", id);
            if (g != null) out.add(o("id", id, "gname_cn", s(g, "gname_cn"), "gname_en", s(g, "gname_en"), "color_id", s(g, "color_id")));
        }
        return out;
    }

    private static JsonObject winec(JsonObject w) {
        return o("id", s(w, "id"), "master_image", s(w, "master_image"), "winename", s(w, "wename"), "wename", s(w, "wename"),
                "minprice", s(w, "minprice"), "maxprice", s(w, "maxprice"), "priceyear", s(w, "wyear"));
    }

    private static JsonObject knowWine(Store st, JsonObject w) {
        JsonObject c = st.get("wiki_countries", s(w, "country_id"));
        JsonObject reg = st.get("wiki_regions", s(w, "region_id"));
        return o("id", s(w, "id"), "master_image", s(w, "master_image"), "wename", s(w, "wename") + " " + s(w, "wyear"),
                "minprice", s(w, "minprice"), "maxprice", s(w, "maxprice"), "country_name_cn", s(c, "country_name_cn"),
                "regions_name_cn", s(reg, "regions_name_cn"), "flag", s(c, "flag"),
                "totalNumber", String.valueOf(st.where("wine_comments", x -> s(w, "id").equals(s(x, "wid"))).size()));
    }

    private static JsonObject wineInfo(Store st, JsonObject w, String viewer) {
        JsonObject c = st.get("wiki_countries", s(w, "country_id"));
        JsonObject reg = st.get("wiki_regions", s(w, "region_id"));
        JsonObject win = st.get("wiki_wineries", s(w, "winery_id"));
        List<String> gids = new ArrayList<>();
        for (JsonElement e : Store.arr(w, "grape_ids")) gids.add(e.getAsString());
        String supplied = "";
        for (JsonObject sup : st.where("wine_supplements", x -> s(w, "id").equals(s(x, "wid")))) supplied = s(st.user(s(sup, "uid")), "nickname");
        return o("id", s(w, "id"), "wename", s(w, "wename"), "colormid_name", s(w, "color_name"), "supplementary_wine_user", supplied,
                "minprice", s(w, "minprice"), "maxprice", s(w, "maxprice"), "wyear", s(w, "wyear"), "notice", s(w, "notice"),
                "master_image", s(w, "master_image"), "grape", a(grapes(st, gids)),
                "country_obj", c == null ? null : o("id", s(c, "id"), "country_name_cn", s(c, "country_name_cn"), "country_name_en", s(c, "country_name_en"), "flag", s(c, "flag")),
                "regions_obj", reg == null ? null : o("id", s(reg, "id"), "regions_name_cn", s(reg, "regions_name_cn"), "regions_name_en", s(reg, "regions_name_en")),
                "chateau_obj", win == null ? null : o("id", s(win, "id"), "winery_name_cn", s(win, "winery_name_cn"), "winery_name_en", s(win, "winery_name_en")),
                "breway", "", "gid", String.join(",", gids), "tasteid", "", "smellid", "", "colorid", s(w, "colorid"), "color_image", "",
                "color_name", s(w, "color_name"), "foodid", "", "smell_name", s(w, "smell_name"), "readyd_rink", s(w, "readyd_rink"),
                "food_name", s(w, "food_name"), "temper", s(w, "temper"), "tasting", s(w, "tasting"), "scores", a(List.of()),
                "taste_data", a(taste(w)));
    }

    /** The wine's five taste scales (body, tannin, acidity, sweetness, finish), each its progress 0-100 and five levels. */
    private static final String[][] TASTES = {{"酒体", "轻", "中低", "中", "中高", "饱满"}, {"单宁", "低", "中低", "中", "中高", "高"},
            {"酸度", "低", "中低", "中", "中高", "高"}, {"甜度", "干", "半干", "半甜", "甜", "极甜"}, {"余味", "短", "偏低", "中等", "中高", "长"}};

    private static List<JsonObject> taste(JsonObject w) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray p = Store.arr(w, "taste");
        for (int i = 0; i < p.size() && i < 5; i++)
            out.add(o("asid", String.valueOf(31 + i), "name", TASTES[i][0], "progress", p.get(i).getAsString(), "range", a(List.of(TASTES[i]).subList(1, 6))));
        return out;
    }

    // ================================================================== places

    /** the OSS region tree: nested {id, pid, name, type, canstore, freight_type, children} */
    private static JsonArray areaTree(JsonArray regions, String pid, int level) {
        JsonArray out = new JsonArray();
        for (JsonElement e : regions) {
            JsonObject x = e.getAsJsonObject();
            out.add(o("id", s(x, "id"), "pid", pid, "name", s(x, "name"), "type", String.valueOf(level), "canstore", "1", "freight_type", "1",
                    "children", areaTree(Store.arr(x, "children"), s(x, "id"), level + 1)));
        }
        return out;
    }

    private static JsonObject findRegion(JsonArray level, Predicate<JsonObject> p) {
        for (JsonElement e : level) {
            JsonObject x = e.getAsJsonObject();
            if (p.test(x)) return x;
            JsonObject inner = findRegion(Store.arr(x, "children"), p);
            if (inner != null) return inner;
        }
        return null;
    }

    static String regionName(Store st, String id) {
        JsonObject x = findRegion(st.seed.getAsJsonArray("regions"), y -> !id.isEmpty() && id.equals(s(y, "id")));
        return x == null ? "" : s(x, "name");
    }

    /** longitude/latitude of the most precise region known */
    static String[] lonLat(Store st, String... ids) {
        for (String id : ids) {
            JsonObject x = findRegion(st.seed.getAsJsonArray("regions"), y -> !id.isEmpty() && id.equals(s(y, "id")));
            if (x != null) return new String[]{s(x, "lng"), s(x, "lat")};
        }
        return new String[]{"", ""};
    }

    /** the deepest region whose name appears in the text */
    private static String[] lonLatForText(Store st, String text) {
        JsonArray level = st.seed.getAsJsonArray("regions");
        JsonObject found = null;
        while (level != null && level.size() > 0) {
            JsonObject next = null;
            for (JsonElement e : level) {
                JsonObject x = e.getAsJsonObject();
                if (text.contains(s(x, "name"))) next = x;
            }
            if (next == null) break;
            found = next;
            level = Store.arr(next, "children");
        }
        return found == null ? null : new String[]{s(found, "lng"), s(found, "lat")};
    }

    static double[] parseLonLat(String v) {
        if (v == null) return null;
        String[] p = v.split(",");
        if (p.length != 2) return null;
        try {
            double lon = Double.parseDouble(p[0].trim());
            double lat = Double.parseDouble(p[1].trim());
            return lon == 0 && lat == 0 ? null : new double[]{lon, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] lonLatParam(Req r) {
        double[] at = parseLonLat(r.s("lng", "longitude") + "," + r.s("lat", "latitude"));
        return at != null ? at : parseLonLat(r.s("lonlat"));
    }

    /** metres between a store and a point */
    static double distance(JsonObject store, double[] at) {
        if (at == null) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(Double.parseDouble(s(store, "latitude")));
        double lat2 = Math.toRadians(at[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(at[0] - Double.parseDouble(s(store, "longitude")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JsonObject nearest(Store st, double[] at) {
        JsonObject best = null;
        for (JsonObject x : st.c("stores")) if (best == null || distance(x, at) < distance(best, at)) best = x;
        return best;
    }

    private static JsonObject storeView(JsonObject st, double[] at) {
        boolean open = isOpen(st);
        return o("id", s(st, "id"), "mid", s(st, "mid"), "store_name", s(st, "store_name"), "address", s(st, "address"),
                "longitude", s(st, "longitude"), "latitude", s(st, "latitude"), "radius", s(st, "radius"), "start_time", s(st, "start_time"),
                "end_time", s(st, "end_time"), "in_business", open ? "1" : "0", "contact_telphone", s(st, "contact_telphone"),
                "distance", at == null ? "" : String.valueOf((int) distance(st, at)));
    }

    private static boolean isOpen(JsonObject st) {
        String hm = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        return hm.compareTo(s(st, "start_time")) >= 0 && hm.compareTo(s(st, "end_time")) < 0;
    }

    /** second (秒发) goods, only those whose store delivers to the point when one is given */
    private static List<JsonObject> secondGoods(Store st, double[] at) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.c("goods")) {
            if (!"1".equals(s(g, "periods_type")) || l(g, "onsale_status") != 2) continue;
            JsonObject store = st.get("stores", s(g, "shop_id"));
            if (at != null && (store == null || distance(store, at) > l(store, "radius"))) continue;
            out.add(g);
        }
        return out;
    }

    private static JsonObject secondGood(JsonObject g) {
        JsonObject v = ShopRoutes.base(g);
        v.addProperty("m_period_id", s(g, "id"));
        v.addProperty("shop_id", s(g, "shop_id"));
        v.addProperty("product_img", ShopRoutes.img(g));
        v.addProperty("saled_count", s(g, "purchased"));
        v.addProperty("quota_rule", s(g, "limit_number"));
        v.add("product_label", a(List.of()));
        v.add("top_label", a(List.of()));
        v.add("left_top_label", a(List.of()));
        v.addProperty("sell_time", "");
        v.addProperty("pageviews", s(g, "purchased"));
        return v;
    }

    private static JsonObject homeItem(String genre, JsonObject data) {
        return o("genre", genre, genre, data);
    }

    private static List<JsonObject> ads(Store st, String type, String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : st.c("ads")) {
            if (!type.isEmpty() && !type.equals(s(ad, "type"))) continue;
            if (!channel.isEmpty() && !channel.equals(s(ad, "channel"))) continue;
            out.add(adView(st, ad));
        }
        out.sort(Comparator.comparing((JsonObject x) -> l(x, "sort")));
        return out;
    }

    private static JsonObject adView(Store st, JsonObject ad) {
        JsonObject v = o("id", s(ad, "id"), "mid", "0", "image", s(ad, "image"), "vertical_image", s(ad, "image"), "client_path", ad.get("client_path"),
                "ad_path_param", Store.arr(ad, "ad_path_param"), "sort", s(ad, "sort"), "start_time", "", "end_time", "", "title", s(ad, "title"),
                "modul", s(ad, "modul"), "image_md5", V3Server.imageMd5(s(ad, "image")));
        JsonObject g = ShopRoutes.goods(st, s(ad, "period"));
        if (g != null) {
            JsonObject md = ShopRoutes.base(g);
            md.addProperty("banner_img", ShopRoutes.img(g));
            md.addProperty("image", ShopRoutes.img(g));
            md.addProperty("quota_rule", s(g, "limit_number"));
            v.add("modul_data", md);
        }
        return v;
    }

    private static List<JsonObject> live(Store st, JsonArray ads) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject();
            JsonObject v = adView(st, ad);
            // the start ad's image is downloaded from the address as given: a whole address on this server
            v.addProperty("image", "http://" + V3Server.HOST + ":" + V3Server.PORT + s(ad, "image"));
            v.addProperty("start_time", Store.date(now() - 86400));
            v.addProperty("end_time", Store.date(now() + 30 * 86400L));
            out.add(v);
        }
        return out;
    }

    private static void ensureVouchers(Store st, String uid) {
        if (st.first("vouchers", v -> uid.equals(s(v, "uid"))) != null || st.first("vouchers_given", v -> uid.equals(s(v, "uid"))) != null) return;
        st.add("vouchers_given", o("uid", uid));
        for (JsonElement e : st.seed.getAsJsonArray("experience_vouchers")) {
            JsonObject t = e.getAsJsonObject();
            st.add("vouchers", o("uid", uid, "sid", s(t, "id"), "c_name", s(t, "c_name"), "content", s(t, "content"), "store_name", s(t, "store_name"),
                    "endtime", String.valueOf(now() + 86400L * t.get("days").getAsLong()), "write_off_code", String.valueOf(100000 + Math.abs(uid.hashCode()) % 900000),
                    "status", "1"));
        }
    }

    private static String voucherStatus(JsonObject v) {
        return "1".equals(s(v, "status")) && l(v, "endtime") < now() ? "3" : s(v, "status");
    }

    private static JsonObject voucherView(JsonObject v) {
        return o("id", s(v, "id"), "sid", s(v, "sid"), "status", voucherStatus(v), "c_name", s(v, "c_name"), "addtime", Store.date(l(v, "created_time")),
                "endtime", Store.date(l(v, "endtime")), "store_name", s(v, "store_name"), "invalid_img", "/static/img/voucher_invalid.png",
                "stare_title", s(v, "c_name"), "share_img", "", "available_img", "/static/img/voucher_available.png");
    }
}
