// Legacy server stand-in: wine parties, sign-ups and tickets with check-in (Wineparty, Card), auctions, bids, deposits (Weipai).
package stubs.server.legacy;

import static stubs.server.legacy.LegacyApi.fail;
import static stubs.server.legacy.LegacyApi.me;
import static stubs.server.legacy.LegacyApi.ok;
import static stubs.server.legacy.LegacyApi.on;
import static stubs.server.legacy.LegacyApi.page;
import static stubs.server.legacy.LegacyApi.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class Events {

    private Events() {
    }

    static void register() {
        // ---- parties ----
        on("Wineparty/partydetail", (r, s) -> ok(party(s, findParty(s, r.get("partyid")), uid(r, s))));
        on("Wineparty/getPartyCity", (r, s) -> {
            List<String> cities = new ArrayList<>();
            for (JsonObject p : s.t("parties")) {
                if (!cities.contains(J.s(p, "cityname"))) {
                    cities.add(J.s(p, "cityname"));
                }
            }
            JsonArray out = new JsonArray();
            cities.forEach(c -> out.add(J.obj("cityname", c, "name", c, "cityid", cityId(s, c))));
            return ok(out);
        });
        on("Wineparty/getPartyList", (r, s) -> {
            // type 0 all, 1 those starting on a weekend, 2 nearest first from lat/lng; city: a getPartyCity id ("" or "0" all)
            String city = r.get("city");
            int type = r.num("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.t("parties")) {
                LocalDateTime start = Shop.time(p, "stime");
                int week = start == null ? 0 : start.getDayOfWeek().getValue();
                if (!city.isEmpty() && !"0".equals(city) && !city.equals(cityId(s, J.s(p, "cityname"))) || type == 1 && week < 6) {
                    continue;
                }
                JsonObject v = party(s, p, uid(r, s));
                String[] at = J.s(p, "Coord").split(",");
                double km = at.length < 2 ? 0 : km(r.dbl("lat", 0), r.dbl("lng", 0), Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                J.put(v, "price", J.d(p, "money"));
                J.put(v, "week", week);
                J.put(v, "km", km);
                J.put(v, "distance", String.format(java.util.Locale.ROOT, "%.1fkm", km));
                out.add(v);
            }
            if (type == 2) {
                out.sort(java.util.Comparator.comparingDouble(v -> J.d(v, "km")));
            }
            return page(out, r);
        });
        on("Wineparty/dodigg Wineparty/delDigg", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject p = findParty(s, r.get("partyid"));
            String key = "party:" + J.s(p, "id");
            s.remove("diggs", d -> J.s(d, "uid").equals(J.s(u, "uid")) && J.s(d, "key").equals(key));
            if (r.a.equalsIgnoreCase("dodigg")) {
                s.t("diggs").add(J.obj("uid", J.s(u, "uid"), "key", key, "kind", "party", "addtime", J.now()));
            }
            return ok(J.obj("diggnums", s.count("diggs", d -> J.s(d, "key").equals(key))));
        });
        on("Wineparty/getCommentList", (r, s) -> Comments.list(r, s, "party", r.get("partyid")));
        on("Wineparty/postComment", (r, s) -> {
            findParty(s, r.get("partyid"));
            return ok(Comments.add(r, s, "party", r.get("partyid"), r.get("recomid"))).msg("评论成功");
        });
        on("Wineparty/getpartywine", (r, s) -> {
            JsonObject p = r.has("partyid") ? findParty(s, r.get("partyid")) : null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : s.t("wines")) {
                if (p == null ? J.a(w, "parties").size() > 0 : J.s(p, "wines").contains("," + J.s(w, "md5wid") + ",")) {
                    out.add(Content.wineCard(s, w));
                }
            }
            return page(out, r);
        });
        on("Wineparty/getvintner", (r, s) -> page(s.where("vintners", v -> J.s(v, "partyid").equals(r.get("partyid"))), r));
        on("Wineparty/getvintnerinfo", (r, s) -> {
            JsonObject v = s.find("vintners", "id", r.get("vid"));
            if (v == null) {
                throw fail("酒商不存在");
            }
            return ok(v);
        });
        on("Wineparty/mapinfo", (r, s) -> ok(J.obj("map", s.where("party_maps", m -> J.s(m, "actid").equals(r.get("partyid"))))));
        on("Wineparty/signUp", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject p = findParty(s, r.get("partyid"));
            // a party that asks no name or mobile number signs the user up under the account's own
            String name = r.has("realname") ? r.get("realname") : J.s(u, "nickname");
            String mobile = r.has("mobile") ? r.get("mobile") : J.s(u, "loginname");
            if (Shop.time(p, "endtime") != null && Shop.time(p, "endtime").isBefore(LocalDateTime.now())) {
                throw fail("报名已截止");
            }
            int people = Math.max(1, r.num("usernums", 1));
            if (J.i(p, "limitnum") > 0 && signed(s, p) + people > J.i(p, "limitnum")) {
                throw fail(2, "名额已满");
            }
            double money = 0;
            List<String> items = new ArrayList<>();
            JsonArray chosen = r.has("orderbuy") ? JsonParser.parseString(r.get("orderbuy")).getAsJsonArray() : new JsonArray();
            for (JsonElement e : chosen) {
                String id = J.s(e.getAsJsonObject(), "id");
                for (JsonElement c : J.a(p, "couponlist")) {
                    if (J.s(c.getAsJsonObject(), "id").equals(id)) {
                        money += J.d(c.getAsJsonObject(), "money");
                        items.add(J.s(c.getAsJsonObject(), "title"));
                    }
                }
            }
            if (chosen.size() > 0 && items.isEmpty()) {
                throw fail("报名项目不存在");
            }
            money = J.money(money * people);
            String id = s.nextId("party_orders", "id");
            JsonObject o = J.obj("id", id, "orderno", "WP" + J.today().replace("-", "") + String.format("%05d", Integer.parseInt(id)),
                    "uid", J.s(u, "uid"), "partyid", J.s(p, "id"), "realname", name, "mobile", mobile,
                    "usernums", people, "remark", r.get("remarks"), "items", String.join("，", items), "Fee", money,
                    "signupinfo", r.has("signupinfo") ? JsonParser.parseString(r.get("signupinfo")) : new JsonArray(),
                    "status", money > 0 ? 0 : 1, "code", String.valueOf(100000000L + Long.parseLong(id) * 7919 % 900000000L),
                    "addtime", J.now(), "checked", 0);
            s.t("party_orders").add(0, o);
            return ok(J.obj("orderid", Integer.parseInt(id), "orderno", J.s(o, "orderno"), "money", money)).msg("报名成功");
        });
        on("Wineparty/getorderdetail", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject o = s.find("party_orders", "id", r.get("orderid"));
            if (o == null || !J.s(o, "uid").equals(J.s(u, "uid"))) {
                throw fail("订单不存在");
            }
            return ok(partyOrder(s, o));
        });
        on("Wineparty/getmyorder", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("party_orders", o -> J.s(o, "uid").equals(J.s(u, "uid")))) {
                out.add(partyOrder(s, o));
            }
            return page(out, r).with("extends", organises(s, J.s(u, "uid")));
        });
        on("Wineparty/getuncheck", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("party_orders", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.i(o, "status") == 0)) {
                JsonObject t = ticket(s, o);
                J.put(t, "title", J.s(t, "cardname"));
                out.add(t);
            }
            return page(out, r).with("extends", out.isEmpty() ? 0 : 1);
        });
        on("Wineparty/mybooklist", (r, s) -> {
            JsonObject u = me(r, s);
            return page(s.where("winery_books", b -> J.s(b, "uid").equals(J.s(u, "uid"))
                    && (!r.has("couponid") || r.get("couponid").equals(J.s(b, "couponid")))), r);
        });
        on("Wineparty/getBookDetail", (r, s) -> {
            JsonObject b = s.find("winery_books", "id", r.get("bookid"));
            if (b == null) {
                throw fail("预约不存在");
            }
            return ok(b);
        });

        // ---- tickets and check-in ----
        on("Card/getCardinfo", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject o = s.find("party_orders", "id", r.get("codeid"));
            if (o == null) {
                o = s.find("party_orders", "code", r.get("codeid"));
            }
            if (o == null || !J.s(o, "uid").equals(J.s(u, "uid")) && !organiser(s, o, J.s(u, "uid"))) {
                throw fail("票券不存在");
            }
            return ok(ticket(s, o));
        });
        on("Card/validCard", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject o = s.find("party_orders", "code", r.any("code", "idcode"));
            if (o == null || J.i(o, "status") == 0) {
                throw fail("无效的票券");
            }
            if (!organiser(s, o, J.s(u, "uid"))) {
                throw fail(2, "您不是该活动的主办方");
            }
            if (J.i(o, "checked") == 1) {
                throw fail(3, "该票券已验证");
            }
            return ok(ticket(s, o));
        });
        on("Card/doconsume", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject o = s.find("party_orders", "id", r.get("logid"));
            if (o == null || J.i(o, "status") == 0) {
                throw fail("无效的票券");
            }
            if (!organiser(s, o, J.s(u, "uid"))) {
                throw fail(2, "您不是该活动的主办方");
            }
            if (J.i(o, "checked") == 1) {
                throw fail(3, "该票券已验证");
            }
            J.put(o, "checked", 1);
            J.put(o, "consumetime", J.now());
            J.put(o, "staffvineuid", J.s(u, "vineuid"));
            return ok(ticket(s, o)).msg("验证成功");
        });
        on("Card/myparty", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.where("parties", p -> J.s(p, "uid").equals(J.s(u, "uid")) && LegacyApi.kw(p, r.get("keyword"), "title"))) {
                String pid = J.s(p, "id");
                out.add(J.obj("id", pid, "cardid", pid, "winepartyid", pid, "title", J.s(p, "title"), "wtitle", J.s(p, "title"),
                        "stime", J.s(p, "stime"), "StartTime", J.s(p, "stime"), "etime", J.s(p, "etime"),
                        "JoinPersonNum", String.valueOf(signed(s, p)),
                        "nowperson", String.valueOf(s.count("party_orders", o -> J.s(o, "partyid").equals(pid) && J.i(o, "checked") == 1)),
                        "effectnums", String.valueOf(s.count("party_orders", o -> J.s(o, "partyid").equals(pid) && J.i(o, "status") == 1))));
            }
            return page(out, r);
        });
        on("Card/codelog", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject p = findParty(s, r.get("cardid"));
            if (!J.s(p, "uid").equals(J.s(u, "uid"))) {
                throw fail(2, "您不是该活动的主办方");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("party_orders", o -> J.s(o, "partyid").equals(J.s(p, "id")) && J.i(o, "checked") == 1
                    && LegacyApi.kw(o, r.get("keyword"), "realname", "mobile", "code"))) {
                JsonObject t = ticket(s, o);
                J.put(t, "cardid", J.s(p, "id"));
                J.put(t, "nickname", J.s(o, "realname"));
                out.add(t);
            }
            return page(out, r);
        });

        // ---- auctions ----
        on("Weipai/getWeipaidetail", (r, s) -> ok(auction(s, findAuction(s, r.any("pid", "id")), uid(r, s))));
        on("Weipai/getWeipaiList", (r, s) -> page(auctions(s, s.where("auctions",
                a -> J.i(a, "review") == 1 && (!r.has("type") || "0".equals(r.get("type")) || r.get("type").equals(J.s(a, "Type")))), uid(r, s)), r));
        on("Weipai/getPmTopic", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.t("auction_topics")) {
                JsonObject v = J.copy(t);
                String id = J.s(t, "id");
                J.put(v, "pmlist", auctions(s, s.where("auctions", a -> J.s(a, "topicid").equals(id)), uid(r, s)));
                out.add(v);
            }
            return page(out, r);
        });
        on("Weipai/getTopicWeipai", (r, s) -> page(auctions(s, s.where("auctions", a -> J.s(a, "topicid").equals(r.get("topicid"))), uid(r, s)), r));
        on("Weipai/weipaiDigg", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject a = s.find("auctions", "id", r.get("goodsid"));
            if (a == null) {
                throw fail("拍品不存在");
            }
            String key = "auction:" + J.s(a, "id");
            boolean had = s.remove("diggs", d -> J.s(d, "uid").equals(J.s(u, "uid")) && J.s(d, "key").equals(key));
            if (!had) {
                s.t("diggs").add(J.obj("uid", J.s(u, "uid"), "key", key, "kind", "auction", "addtime", J.now()));
            }
            return ok(J.obj("diggnums", s.count("diggs", d -> J.s(d, "key").equals(key)), "isdigg", had ? 0 : 1)).msg(had ? "已取消" : "已收藏");
        });
        on("Weipai/getWeipaiComment Weipai/getCommentList", (r, s) -> Comments.list(r, s, "auction", r.get("pid")));
        on("Weipai/postComment", (r, s) -> {
            findAuction(s, r.get("pid"));
            return ok(Comments.add(r, s, "auction", r.get("pid"), r.get("recomid"))).msg("评论成功");
        });
        on("Weipai/getWeipaiUserList", (r, s) -> {
            JsonObject a = findAuction(s, r.get("pid"));
            List<JsonObject> bids = bids(s, a);
            LegacyApi.Reply p = page(bids, r);
            JsonArray rows = p.data.getAsJsonArray();
            p.data = J.obj("TotalJoinCount", joiners(s, a), "list", rows);
            return p;
        });
        on("Weipai/pushNewWeipai", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject a = s.find("auctions", "goodsid", r.get("goodsid"));
            if (a == null) {
                throw fail("拍品不存在");
            }
            int state = state(a);
            if (state != 1) {
                throw fail(state == 0 ? "拍卖还未开始" : "拍卖已结束");
            }
            if (J.s(a, "uid").equals(J.s(u, "uid"))) {
                throw fail("不能竞拍自己的拍品");
            }
            double current = J.d(a, "now_price");
            // the bid dialog sends its mark-up on the current price; a fixed-price lot (dp_way 2) its whole price
            double price = "2".equals(J.s(a, "dp_way")) ? r.dbl("price", 0) : current + r.dbl("price", 0);
            boolean first = bids(s, a).isEmpty();
            double min = first ? J.d(a, "Qipaiprice") : current + J.d(a, "TheRateofIncrease");
            if (price < min) {
                throw fail(2, "出价不能低于" + J.el(J.money(min)) + "元");
            }
            int nums = Math.max(1, r.num("nums", 1));
            s.t("bids").add(0, J.obj("id", s.nextId("bids", "id"), "auctionid", J.s(a, "id"), "uid", J.s(u, "uid"), "price", price,
                    "amount", price * nums, "nums", nums, "pnums", nums, "AddTimeStr", J.now()));
            J.put(a, "now_price", price);
            J.put(a, "last_price", current);
            J.put(a, "luid", J.s(u, "uid"));
            return ok(J.obj("now_price", price, "curMaxPrice", price)).msg("出价成功");
        });
        on("Weipai/setWeipaiNewPrice", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject a = findAuction(s, r.get("pid"));
            JsonObject won = wonAuction(s, J.s(a, "goodsid"), J.s(u, "uid"));
            if (won == null) {
                throw fail(state(a) == 1 ? "拍卖尚未结束" : "您不是本场拍卖的得主");
            }
            return ok(J.obj("curMaxPrice", J.d(a, "now_price"), "retain", r.get("retain")));
        });
        on("Weipai/getMyWeipaiList", (r, s) -> {
            JsonObject u = me(r, s);
            String me = J.s(u, "uid");
            String type = r.get("type");
            if ("4".equals(type)) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : s.where("orders", o -> J.s(o, "uid").equals(me) && J.i(o, "paimai_id") > 0)) {
                    out.add(Shop.orderView(s, o));
                }
                return page(out, r);
            }
            List<JsonObject> rows = s.where("auctions", a -> switch (type) {
                case "3" -> J.s(a, "uid").equals(me);
                case "2" -> wonAuction(s, J.s(a, "goodsid"), me) != null;
                default -> s.count("bids", b -> J.s(b, "auctionid").equals(J.s(a, "id")) && J.s(b, "uid").equals(me)) > 0;
            });
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : auctions(s, rows, me)) {
                if (!r.has("WeiPaiStatue") || r.get("WeiPaiStatue").equals(J.s(a, "WeiPaiStatue"))) {
                    out.add(a);
                }
            }
            return page(out, r);
        });
        on("Weipai/getOrderDetail", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject o = s.find("orders", "id", r.get("orderid"));
            JsonObject a = o == null ? null : s.find("auctions", "id", J.s(o, "paimai_id"));
            if (o == null || a == null || !J.s(a, "uid").equals(J.s(u, "uid")) && !J.s(o, "uid").equals(J.s(u, "uid"))) {
                throw fail("订单不存在");
            }
            // the address the lot ships to (which the ship page shows and sends back with the shipment): the buyer's, as the order holds it
            JsonObject to = new JsonObject();
            for (String k : new String[] {"consignee", "cellphone", "phone", "province", "city", "area", "address"}) {
                J.put(to, k, J.s(o, k));
            }
            return ok(J.obj("order", Shop.orderView(s, o), "deliverlist", s.t("couriers"),
                    "p_addr_info", to,
                    "p_deliver", J.obj("deliverno", J.s(o, "deliverno"), "ExpressNO", J.s(o, "deliverno"), "delivername", J.s(o, "delivername"),
                            "orderid", J.s(o, "id"), "status", J.i(o, "status"))));
        });
        on("Weipai/sendGoods", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject o = s.find("orders", "id", r.get("orderid"));
            JsonObject a = o == null ? null : s.find("auctions", "id", J.s(o, "paimai_id"));
            if (a == null || !J.s(a, "uid").equals(J.s(u, "uid"))) {
                throw fail("订单不存在");
            }
            if (J.i(o, "status") != 1) {
                throw fail("订单未付款或已发货");
            }
            if (!r.has("ExpressNO")) {
                throw fail("请填写快递单号");
            }
            JsonObject courier = s.find("couriers", "id", r.get("ExpressId"));
            J.put(o, "status", 2);
            J.put(o, "deliverno", r.get("ExpressNO"));
            J.put(o, "delivername", courier == null ? "快递" : J.s(courier, "delivername"));
            J.put(o, "track", List.of(J.obj("ftime", J.now(), "context", "卖家已发货")));
            return ok().msg("发货成功");
        });
        on("Weipai/getWeipaPushInfo", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject data = new JsonObject();
            for (int type = 1; type <= 2; type++) {
                JsonObject right = right(s, J.s(u, "uid"), type);
                if (right != null) {
                    data.add("type_" + type, right);
                }
            }
            return ok(data).with("extends", J.o(s.config, "auction_rules"));
        });
        on("Weipai/doApply Weipai/doJgApply", (r, s) -> {
            JsonObject u = me(r, s);
            int type = r.a.equalsIgnoreCase("doApply") ? 1 : 2;
            if (!r.has("realname") && type == 1) {
                throw fail("请填写真实姓名");
            }
            JsonObject right = right(s, J.s(u, "uid"), type);
            if (right != null && J.i(right, "status") == 3) {
                throw fail("已经拥有拍卖权限");
            }
            s.remove("auction_rights", x -> J.s(x, "uid").equals(J.s(u, "uid")) && J.i(x, "type") == type);
            String id = s.nextId("auction_rights", "id");
            JsonObject x = J.obj("id", id, "uid", J.s(u, "uid"), "type", type, "realname", r.get("realname"), "cardnum", r.get("cardnum"),
                    "tel", r.get("tel"), "photo", r.get("photo"), "photo2", r.get("photo2"), "order_sn", "AR" + id + J.epoch(),
                    "money", J.d(s.config, "surety"), "surety", J.s(s.config, "surety"), "status", 1, "addtime", J.now(),
                    "extinfo", J.obj("companyname", r.get("companyname"), "business", r.get("business"), "fr_realname", r.get("fr_realname"),
                            "fr_contact", r.get("fr_contact"), "email", r.get("email")));
            s.t("auction_rights").add(x);
            return ok(x).msg("申请已提交，等待审核");
        });
        on("Weipai/getWeipainfo", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject a = s.find("auctions", "id", r.get("id"));
            if (a == null || !J.s(a, "uid").equals(J.s(u, "uid"))) {
                throw fail("拍品不存在");
            }
            JsonObject v = J.copy(a);
            J.put(v, "cover_image", J.s(a, "Cover"));
            J.put(v, "title", J.s(a, "Name"));
            J.put(v, "message", J.s(a, "AppDescription"));
            J.put(v, "start_price", J.s(a, "Qipaiprice"));
            J.put(v, "rateof", J.s(a, "TheRateofIncrease"));
            return ok(v);
        });
        on("Weipai/publishWeipai", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject right = right(s, J.s(u, "uid"), 1);
            JsonObject org = right(s, J.s(u, "uid"), 2);
            if ((right == null || J.i(right, "status") != 3) && (org == null || J.i(org, "status") != 3)) {
                throw fail(2, "请先申请拍卖权限");
            }
            if (!r.has("title") || r.dbl("start_price", 0) <= 0) {
                throw fail("请填写拍品名称和起拍价");
            }
            // the program sends its pictures as a JSON array's text: ["url1", "url2"]
            List<String> imgs = new ArrayList<>();
            for (String url : r.get("imgs").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!url.isEmpty()) {
                    imgs.add(url);
                }
            }
            JsonObject a = r.has("id") ? s.find("auctions", "id", r.get("id")) : null;
            if (a != null && (!J.s(a, "uid").equals(J.s(u, "uid")) || !bids(s, a).isEmpty())) {
                throw fail("拍品已有出价，不能修改");
            }
            // an edit that picks no new photos keeps the lot's stored ones
            if (imgs.isEmpty() && a != null) {
                J.a(a, "imgs").forEach(e -> imgs.add(e.getAsString()));
            }
            if (imgs.isEmpty()) {
                throw fail("请上传拍品图片");
            }
            if (a == null) {
                String id = s.nextId("auctions", "id");
                a = J.obj("id", id, "goodsid", String.valueOf(900000 + Integer.parseInt(id)), "uid", J.s(u, "uid"), "review", 0,
                        "StartTimeStr", J.now(), "EndTimeStr", LocalDateTime.now().plusDays(3).format(FMT), "addtime", J.now());
                s.t("auctions").add(0, a);
            }
            J.put(a, "Name", r.get("title"));
            J.put(a, "title", r.get("title"));
            J.put(a, "AppDescription", r.get("description"));
            J.put(a, "imgs", imgs);
            J.put(a, "Cover", imgs.get(0));
            J.put(a, "cover_image", imgs.get(0));
            J.put(a, "Qipaiprice", r.dbl("start_price", 0));
            J.put(a, "now_price", r.dbl("start_price", 0));
            J.put(a, "TheRateofIncrease", Math.max(1, r.num("rateof", 10)));
            J.put(a, "reserve_price", r.num("reserve_price", 0));
            J.put(a, "is_fee", r.num("is_fee", 0));
            for (String k : new String[] {"wgnums", "capacity", "wgtype", "dp_way", "c_origin", "c_channel", "c_savestate", "c_ptstyle",
                    "c_ptaroma", "c_advice", "c_score"}) {
                J.put(a, k, r.get(k));
            }
            J.put(a, "Type", r.num("type", 0));
            return ok(J.obj("logid", J.i(a, "id"), "cover_image", J.s(a, "Cover"))).msg("发布成功，等待审核");
        });
        on("Weipai/publishJgWeipai", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject org = right(s, J.s(u, "uid"), 2);
            if (org == null || J.i(org, "status") != 3) {
                throw fail(2, "请先申请机构拍卖权限");
            }
            String id = r.has("id") && !"0".equals(r.get("id")) ? r.get("id") : s.nextId("auction_topics", "id");
            s.remove("auction_topics", t -> J.s(t, "id").equals(id));
            s.t("auction_topics").add(0, J.obj("id", id, "uid", J.s(u, "uid"), "title", r.get("title"), "image", r.get("image"),
                    "weipai_id", r.get("weipai_id"), "status", "1", "addtime", J.now(), "sort", "0"));
            for (String wid : r.get("weipai_id").split(",")) {
                JsonObject a = s.find("auctions", "id", wid);
                if (a != null && J.s(a, "uid").equals(J.s(u, "uid"))) {
                    J.put(a, "topicid", id);
                }
            }
            return ok(J.obj("id", id, "imgurl", r.get("image"))).msg("发布成功");
        });

        // ---- deposit and withdrawals ----
        on("Weipai/tixian Weipai/dotixian", (r, s) -> {
            JsonObject u = me(r, s);
            if (r.a.equalsIgnoreCase("dotixian")) {
                if (!r.has("paynum") || !r.has("nickname")) {
                    throw fail("请填写收款账号和姓名");
                }
                J.put(u, "paynum", r.get("paynum"));
                J.put(u, "payname", r.get("nickname"));
            }
            return ok(wallet(u));
        });
        on("Weipai/deposit", (r, s) -> {
            JsonObject u = me(r, s);
            String field = "1".equals(r.get("type")) ? "jg_money" : "sp_money";
            double money = J.d(u, field);
            if (money <= 0) {
                throw fail("没有可提现的金额");
            }
            if (!r.has("paynum") || !r.has("nickname")) {
                throw fail("请填写收款账号和姓名");
            }
            J.put(u, field, 0);
            J.put(u, "paynum", r.get("paynum"));
            J.put(u, "payname", r.get("nickname"));
            String id = s.nextId("withdrawals", "id");
            s.t("withdrawals").add(0, J.obj("id", id, "uid", J.s(u, "uid"), "money", String.valueOf(money), "paynum", r.get("paynum"),
                    "payname", r.get("nickname"), "nickname", r.get("nickname"), "orderno", "TX" + id + J.epoch(), "tradeno", "",
                    "status", 1, "type_id", r.get("type"), "addtime", J.now(), "update_time", J.now()));
            return ok(wallet(u)).msg("提现申请已提交");
        });
        on("Weipai/tixianlog", (r, s) -> {
            JsonObject u = me(r, s);
            return page(s.where("withdrawals", w -> J.s(w, "uid").equals(J.s(u, "uid"))), r);
        });
    }

    static final java.time.format.DateTimeFormatter FMT = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- parties ----

    /** A city's region id (as addresses use them), or its name where the regions lack it. */
    static String cityId(LegacyStore s, String name) {
        for (JsonObject p : s.t("places")) {
            if (J.s(p, "area_name").equals(name) && !"0".equals(J.s(p, "parentid"))) {
                return J.s(p, "id");
            }
        }
        return name;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static JsonObject findParty(LegacyStore s, String id) {
        JsonObject p = s.find("parties", "id", id);
        if (p == null) {
            throw fail("活动不存在");
        }
        return p;
    }

    static int signed(LegacyStore s, JsonObject p) {
        int n = 0;
        for (JsonObject o : s.where("party_orders", o -> J.s(o, "partyid").equals(J.s(p, "id")))) {
            n += J.i(o, "usernums");
        }
        return n;
    }

    /** "extends" of the party order and ticket lists: 1 when uid organises or staffs a party (the check-in entry shows). */
    static int organises(LegacyStore s, String uid) {
        return s.count("parties", p -> J.s(p, "uid").equals(uid) || J.s(p, "staff").contains("," + uid + ",")) > 0 ? 1 : 0;
    }

    static boolean organiser(LegacyStore s, JsonObject order, String uid) {
        JsonObject p = s.find("parties", "id", J.s(order, "partyid"));
        return p != null && (J.s(p, "uid").equals(uid) || J.s(p, "staff").contains("," + uid + ","));
    }

    static JsonObject party(LegacyStore s, JsonObject p, String viewer) {
        JsonObject v = J.copy(p);
        String id = J.s(p, "id");
        J.put(v, "nums", signed(s, p));
        J.put(v, "commnums", s.count("comments", c -> J.s(c, "kind").equals("party") && J.s(c, "target").equals(id)));
        J.put(v, "hascollect", s.count("diggs", d -> J.s(d, "key").equals("party:" + id) && J.s(d, "uid").equals(viewer)) > 0 ? 1 : 0);
        J.put(v, "isorder", s.count("party_orders", o -> J.s(o, "partyid").equals(id) && J.s(o, "uid").equals(viewer)) > 0 ? 1 : 0);
        LocalDateTime end = Shop.time(p, "endtime");
        J.put(v, "isallow", end == null || end.isAfter(LocalDateTime.now()) ? 1 : 0);
        JsonObject host = s.find("users", "uid", J.s(p, "uid"));
        J.put(v, "nickname", host == null ? J.s(p, "sponsor") : J.s(host, "nickname"));
        J.put(v, "avatar_image", host == null ? "" : J.s(host, "avatar_image"));
        List<JsonObject> wines = new ArrayList<>();
        for (JsonObject w : s.t("wines")) {
            if (J.s(p, "wines").contains("," + J.s(w, "md5wid") + ",")) {
                wines.add(Content.wineCard(s, w));
            }
        }
        J.put(v, "hotwine", wines);
        List<JsonObject> rec = new ArrayList<>();
        for (JsonObject o : s.t("parties")) {
            if (o != p) {
                rec.add(J.obj("id", J.i(o, "id"), "title", J.s(o, "title"), "stime", J.s(o, "stime"), "etime", J.s(o, "etime"),
                        "thumb_image", J.s(o, "thumb_image"), "cityname", J.s(o, "cityname"), "money", J.d(o, "money"), "nums", signed(s, o)));
            }
        }
        J.put(v, "reclist", rec);
        return v;
    }

    static JsonObject partyOrder(LegacyStore s, JsonObject o) {
        JsonObject p = s.find("parties", "id", J.s(o, "partyid"));
        JsonObject v = J.copy(o);
        J.put(v, "Title", p == null ? "" : J.s(p, "title"));
        J.put(v, "title", p == null ? "" : J.s(p, "title"));
        J.put(v, "ImageUrl", p == null ? "" : J.s(p, "thumb_image"));
        J.put(v, "Address", p == null ? "" : J.s(p, "address"));
        J.put(v, "posxy", p == null ? "" : J.s(p, "Coord"));
        J.put(v, "stime", p == null ? "" : J.s(p, "stime"));
        J.put(v, "StartTime", p == null ? "" : J.s(p, "stime"));
        J.put(v, "etime", p == null ? "" : J.s(p, "etime"));
        J.put(v, "EndTime", p == null ? "" : J.s(p, "etime"));
        J.put(v, "servicephone", p == null ? "" : J.s(p, "servicephone"));
        J.put(v, "SourceInfo", "1");
        LocalDateTime end = p == null ? null : Shop.time(p, "etime");
        J.put(v, "isend", end != null && end.isBefore(LocalDateTime.now()) ? 1 : 0);
        J.put(v, "qrcode", LegacyServer.API_BASE + "img/ticket_" + J.s(o, "code") + ".png");
        J.put(v, "usernums", J.s(o, "usernums"));
        return v;
    }

    /** A sign-up as a ticket (PartyCardInfoBean): status 0 unused, 1 used. */
    static JsonObject ticket(LegacyStore s, JsonObject o) {
        JsonObject p = s.find("parties", "id", J.s(o, "partyid"));
        String title = p == null ? "" : J.s(p, "title");
        return J.obj("id", J.s(o, "id"), "logid", J.s(o, "id"), "orderid", J.i(o, "id"), "orderno", J.s(o, "orderno"),
                "partyid", J.i(o, "partyid"), "dataid", J.i(o, "partyid"), "pname", title, "aname", title, "effectnums", J.s(o, "usernums"),
                "cardname", title, "code", J.s(o, "code"), "idcode", J.s(o, "code"),
                "qrcode", LegacyServer.API_BASE + "img/ticket_" + J.s(o, "code") + ".png", "status", J.i(o, "checked"),
                "ostatus", J.s(o, "status"), "type", "3", "uid", J.s(o, "uid"), "mobile", J.s(o, "mobile"), "usernums", J.s(o, "usernums"),
                "stime", p == null ? "" : J.s(p, "stime"), "etime", p == null ? "" : J.s(p, "etime"),
                "address", p == null ? "" : J.s(p, "address"), "cityname", p == null ? "" : J.s(p, "cityname"),
                "posxy", p == null ? "" : J.s(p, "Coord"), "ImageUrl", p == null ? "" : J.s(p, "thumb_image"),
                "consumetime", J.s(o, "consumetime"), "addtime", J.s(o, "addtime"), "buytime", J.s(o, "addtime"),
                "cost", J.d(o, "Fee"), "Fee", J.s(o, "Fee"), "realname", J.s(o, "realname"), "remarks", J.s(o, "remark"),
                "staffvineuid", J.s(o, "staffvineuid"), "sourceinfo", 1, "jumptype", 2);
    }

    static LegacyApi.Reply tickets(Req r, LegacyStore s, JsonObject u) {
        boolean used = "1".equals(r.get("isused"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.where("party_orders", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.i(o, "status") == 1)) {
            if ((J.i(o, "checked") == 1) == used) {
                out.add(ticket(s, o));
            }
        }
        return page(out, r).with("extends", organises(s, J.s(u, "uid")));
    }

    // ---- auctions ----

    static JsonObject findAuction(LegacyStore s, String id) {
        JsonObject a = s.find("auctions", "id", id);
        if (a == null) {
            throw fail("拍品不存在");
        }
        return a;
    }

    /** 0 not started, 1 bidding, 2 ended. */
    static int state(JsonObject a) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime st = Shop.time(a, "StartTimeStr");
        LocalDateTime et = Shop.time(a, "EndTimeStr");
        if (st != null && st.isAfter(now)) {
            return 0;
        }
        return et != null && !et.isAfter(now) ? 2 : 1;
    }

    static List<JsonObject> bids(LegacyStore s, JsonObject a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.where("bids", b -> J.s(b, "auctionid").equals(J.s(a, "id")))) {
            JsonObject v = J.copy(b);
            JsonObject u = s.find("users", "uid", J.s(b, "uid"));
            J.put(v, "nickname", u == null ? "" : J.s(u, "nickname"));
            J.put(v, "avatar_image", u == null ? "" : J.s(u, "avatar_image"));
            out.add(v);
        }
        return out;
    }

    static int joiners(LegacyStore s, JsonObject a) {
        List<String> seen = new ArrayList<>();
        for (JsonObject b : s.where("bids", b -> J.s(b, "auctionid").equals(J.s(a, "id")))) {
            if (!seen.contains(J.s(b, "uid"))) {
                seen.add(J.s(b, "uid"));
            }
        }
        return seen.size();
    }

    /** The ended auction of these goods that uid won with the highest bid, or null. */
    static JsonObject wonAuction(LegacyStore s, String goodsid, String uid) {
        JsonObject a = s.find("auctions", "goodsid", goodsid);
        if (a == null || state(a) != 2) {
            return null;
        }
        List<JsonObject> bids = s.where("bids", b -> J.s(b, "auctionid").equals(J.s(a, "id")));
        return !bids.isEmpty() && J.s(bids.get(0), "uid").equals(uid) ? a : null;
    }

    static List<JsonObject> auctions(LegacyStore s, List<JsonObject> rows, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            out.add(auction(s, a, viewer));
        }
        return out;
    }

    /** Days the winner of a lot has to order it once the auction ends. */
    static final int ORDER_DAYS = 3;

    static JsonObject auction(LegacyStore s, JsonObject a, String viewer) {
        JsonObject v = J.copy(a);
        int state = state(a);
        String id = J.s(a, "id");
        List<JsonObject> bids = bids(s, a);
        J.put(v, "Id", J.i(a, "id"));
        J.put(v, "WeiPaiStatue", new int[] {3, 1, 4}[state]);
        J.put(v, "State", state);
        J.put(v, "status", J.i(a, "review") == 1 ? 1 : 2);
        J.put(v, "NowTimeStr", J.now());
        J.put(v, "weipaiList", bids.subList(0, Math.min(10, bids.size())));
        J.put(v, "TotalJoinCount", joiners(s, a));
        J.put(v, "putnums", String.valueOf(bids.size()));
        J.put(v, "diggnums", s.count("diggs", d -> J.s(d, "key").equals("auction:" + id)));
        J.put(v, "isdigg", s.count("diggs", d -> J.s(d, "key").equals("auction:" + id) && J.s(d, "uid").equals(viewer)) > 0 ? 1 : 0);
        J.put(v, "commentnums", s.count("comments", c -> J.s(c, "kind").equals("auction") && J.s(c, "target").equals(id)));
        JsonObject seller = s.find("users", "uid", J.s(a, "uid"));
        J.put(v, "nickname", seller == null ? "" : J.s(seller, "nickname"));
        J.put(v, "avatar_image", seller == null ? "" : J.s(seller, "avatar_image"));
        boolean won = !bids.isEmpty() && state == 2 && J.s(bids.get(0), "uid").equals(viewer);
        J.put(v, "isCanBuy", won);
        J.put(v, "canbuy_user", J.obj("uid", state == 2 && !bids.isEmpty() ? J.s(bids.get(0), "uid") : ""));
        JsonObject order = s.find("orders", "id", J.s(a, "orderid"));
        J.put(v, "OrderState", order == null ? -1 : J.i(order, "status"));
        J.put(v, "oStatus", order == null ? -1 : J.i(order, "status"));
        J.put(v, "weipai_status", order == null ? 0 : J.i(order, "status") == 2 ? 1 : J.i(order, "status") == 3 ? 2 : 0);
        LocalDateTime end = Shop.time(a, "EndTimeStr");
        J.put(v, "last_paytime", String.valueOf(order != null ? (long) J.d(order, "pay_last_time")
                : state == 2 && end != null ? end.plusDays(ORDER_DAYS).atZone(java.time.ZoneId.systemDefault()).toEpochSecond() : 0));
        J.put(v, "PayMoney", order == null ? 0 : J.d(order, "PayMoney"));
        return v;
    }

    static JsonObject right(LegacyStore s, String uid, int type) {
        for (JsonObject x : s.t("auction_rights")) {
            if (J.s(x, "uid").equals(uid) && J.i(x, "type") == type) {
                return x;
            }
        }
        return null;
    }

    static JsonObject wallet(JsonObject u) {
        return J.obj("paimai_money", String.valueOf(J.d(u, "paimai_money")), "sp_money", String.valueOf(J.d(u, "sp_money")),
                "jg_money", String.valueOf(J.d(u, "jg_money")), "paynum", J.s(u, "paynum"), "payname", J.s(u, "payname"));
    }
}
