// Legacy server stand-in: goods, likes, cart, addresses, invoices, coupons, freight, shop orders (Sales, ShoppingCart, Card).
package stubs.server.legacy;

import static stubs.server.legacy.LegacyApi.fail;
import static stubs.server.legacy.LegacyApi.kw;
import static stubs.server.legacy.LegacyApi.me;
import static stubs.server.legacy.LegacyApi.ok;
import static stubs.server.legacy.LegacyApi.on;
import static stubs.server.legacy.LegacyApi.page;
import static stubs.server.legacy.LegacyApi.uid;
import static stubs.server.legacy.LegacyApi.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Shop {

    private Shop() {
    }

    static final int PAY_MINUTES = 30;

    static void register() {
        // ---- goods lists ----
        on("Sales/salesGoodsList Sales/salesNewlist", (r, s) -> {
            String type = r.get("type");
            List<JsonObject> rows = s.where("goods", g -> onSale(g) && J.i(g, "SellType") != 9
                    && ("3".equals(type) ? J.i(g, "SellType") == 20 : J.i(g, "SellType") != 20)
                    && kw(g, r.get("keyword"), "goodsname", "summary"));
            if ("1".equals(type)) {
                rows.sort(Comparator.comparingInt((JsonObject g) -> sold(s, g)).reversed());
            } else if ("2".equals(type)) {
                rows.sort(Comparator.comparing((JsonObject g) -> J.s(g, "etime")));
            } else {
                rows.sort(Comparator.comparing((JsonObject g) -> J.s(g, "stime")).reversed());
            }
            return page(goodsViews(s, rows, uid(r, s)), r);
        });
        on("Sales/searchSalesList Sales/saleslist Sales/getVipSales", (r, s) -> page(goodsViews(s, s.where("goods",
                g -> onSale(g) && kw(g, r.get("keyword"), "goodsname", "summary")
                        && LegacyApi.match(g, r, "cate_id", "cate_id") && LegacyApi.match(g, r, "c_id", "c_id")
                        && LegacyApi.match(g, r, "areaid", "areaid") && LegacyApi.match(g, r, "cid", "cid")
                        && (!r.a.equalsIgnoreCase("getVipSales") || J.i(g, "vip") == 1)), uid(r, s)), r));
        on("Sales/endSaleslist", (r, s) -> page(goodsViews(s, s.where("goods", g -> ended(g)), uid(r, s)), r));
        on("Sales/outSaleslist", (r, s) -> page(goodsViews(s, s.where("goods", g -> onSale(g) && J.i(g, "overseas") == 1), uid(r, s)), r));
        on("Sales/getRabbitSales", (r, s) -> page(goodsViews(s, s.where("goods", g -> onSale(g) && J.i(g, "SellType") == 9), uid(r, s)), r));
        on("Sales/getMayLike", (r, s) -> {
            String me = uid(r, s);
            List<JsonObject> rows = s.where("goods", g -> onSale(g) && !digged(s, me, J.s(g, "id")));
            rows.sort(Comparator.comparingInt((JsonObject g) -> sold(s, g)).reversed());
            return ok(LegacyApi.rows(goodsViews(s, rows.subList(0, Math.min(6, rows.size())), me)));
        });
        on("Sales/getMydiggSales", (r, s) -> {
            JsonObject u = me(r, s);
            String me = J.s(u, "uid");
            return page(goodsViews(s, s.where("goods", g -> digged(s, me, J.s(g, "id")) && kw(g, r.get("keyword"), "goodsname")), me), r);
        });
        on("Sales/salesdetail", (r, s) -> {
            JsonObject g = s.find("goods", "id", r.get("goodsid"));
            if (g == null) {
                throw fail("商品不存在");
            }
            JsonObject v = goodsView(s, g, uid(r, s));
            JsonObject u = user(r, s);
            if (u != null) {
                // the goods page the user has open: its group buy is what the order form's pintuan tells
                J.put(u, "fight_goods", J.i(g, "isfight") == 1 ? J.s(g, "id") : "");
            }
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject o : s.t("goods")) {
                if (o != g && onSale(o) && hot.size() < 4) {
                    hot.add(goodsView(s, o, uid(r, s)));
                }
            }
            J.put(v, "hotSales", hot);
            return ok(v);
        });
        on("Sales/getSalesCarpartyList", (r, s) -> {
            List<JsonObject> overseas = s.where("goods", g -> onSale(g) && J.i(g, "overseas") == 1);
            return ok(J.obj("sysnotice", Content.banners(s, "shop_notice"), "Tag", Content.banners(s, "shop_tag"),
                    "bulletin", Content.banners(s, "shop_bulletin"), "overnotice", Content.banners(s, "overseas_notice"),
                    "overseas", goodsViews(s, overseas, uid(r, s))));
        });
        on("Sales/getSalesCarpartys", (r, s) -> ok(J.obj("mf_top_notice", Content.banners(s, "mf_top"),
                "mf_middle_notice", Content.banners(s, "mf_middle"), "mf_bottom_notice", Content.banners(s, "mf_bottom"))));
        on("Sales/getOutCarparty", (r, s) -> {
            JsonArray notes = Content.banners(s, "overseas_notice");
            JsonObject first = notes.size() > 0 ? notes.get(0).getAsJsonObject() : new JsonObject();
            return ok(J.obj("id", J.s(first, "id"), "title", J.s(first, "title"), "type_id", J.s(first, "type_id"),
                    "url", J.s(first, "url"), "overnotice", notes, "notice", notes));
        });
        on("Sales/getLabels", (r, s) -> ok(LegacyApi.rows(s.where("labels",
                l -> J.s(l, "pid").isEmpty() && (!r.has("type") || r.get("type").equals(J.s(l, "type")))))));
        on("Sales/getAllLabels", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : s.where("labels", l -> J.s(l, "pid").isEmpty())) {
                JsonObject v = l.deepCopy();
                List<JsonObject> subs = new ArrayList<>();
                for (JsonObject c : s.where("labels", c -> J.s(c, "pid").equals(J.s(l, "id")))) {
                    // nums: the goods on sale the label's search finds (type 1 areaid = cid, 2 cid, 5 cate_id = id, 4 the price range)
                    JsonObject sub = c.deepCopy();
                    J.put(sub, "nums", s.where("goods", g -> onSale(g) && switch (J.i(c, "type")) {
                        case 1 -> J.s(g, "areaid").equals(J.s(c, "cid"));
                        case 2 -> J.s(g, "cid").equals(J.s(c, "cid"));
                        case 5 -> J.s(g, "cate_id").equals(J.s(c, "id"));
                        case 4 -> J.d(g, "price") >= J.d(c, "min") && J.d(g, "price") <= J.d(c, "max");
                        default -> false;
                    }).size());
                    subs.add(sub);
                }
                J.put(v, "sublist", subs);
                out.add(v);
            }
            return ok(LegacyApi.rows(out));
        });
        on("Sales/getLabelSub", (r, s) -> ok(LegacyApi.rows(s.where("labels", l -> J.s(l, "pid").equals(r.get("cate_id"))))));
        on("Sales/getSalesFight", (r, s) -> {
            JsonObject g = s.find("goods", "id", r.get("goodsid"));
            if (g == null) {
                throw fail("商品不存在");
            }
            return ok(J.obj("id", J.s(g, "id"), "Image", J.s(g, "Image"), "goodsname", J.s(g, "goodsname"), "summary", J.s(g, "summary"),
                    "fight_price", J.s(g, "fight_price"), "fight_avg_num", J.s(g, "fight_avg_num"), "status", "1", "errormsg", "",
                    "overplusnums", Math.max(0, J.i(g, "fight_avg_num") - 1)));
        });

        // ---- likes and comments on goods ----
        on("Sales/dodigg Sales/cancelDigg Sales/canceldigg", (r, s) -> {
            JsonObject u = me(r, s);
            String gid = r.get("goodsid");
            if (s.find("goods", "id", gid) == null) {
                throw fail("商品不存在");
            }
            String key = "goods:" + gid;
            boolean cancel = r.a.toLowerCase().startsWith("cancel");
            s.remove("diggs", d -> J.s(d, "uid").equals(J.s(u, "uid")) && J.s(d, "key").equals(key));
            if (!cancel) {
                s.t("diggs").add(0, J.obj("uid", J.s(u, "uid"), "key", key, "kind", "goods", "target", gid, "addtime", J.now()));
            }
            return ok(J.obj("diggnums", String.valueOf(s.count("diggs", d -> J.s(d, "key").equals(key))))).msg(cancel ? "已取消" : "已喜欢");
        });
        on("Api/giveALike", (r, s) -> { // the like on a goods page's comment (data_id the comment's id); a second like keeps it
            JsonObject u = me(r, s);
            String key = "comment:" + r.get("data_id");
            if (s.find("comments", "id", r.get("data_id")) == null) {
                throw fail("评论不存在");
            }
            s.remove("diggs", d -> J.s(d, "uid").equals(J.s(u, "uid")) && J.s(d, "key").equals(key));
            s.t("diggs").add(J.obj("uid", J.s(u, "uid"), "key", key, "kind", "comment", "addtime", J.now()));
            return ok(J.obj("zanum", s.count("diggs", d -> J.s(d, "key").equals(key))));
        });
        on("Sales/getDiggList", (r, s) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.where("diggs", d -> J.s(d, "key").equals("goods:" + r.get("goodsid")))) {
                JsonObject u = s.find("users", "uid", J.s(d, "uid"));
                if (u != null) {
                    out.add(J.obj("uid", J.s(u, "uid"), "nickname", J.s(u, "nickname"), "avatar_image", J.s(u, "avatar_image")));
                }
            }
            return page(out, r);
        });
        on("Sales/getCommentList", (r, s) -> Comments.list(r, s, "goods", r.get("goodsid")));
        on("Sales/postComment", (r, s) -> {
            if (s.find("goods", "id", r.get("goodsid")) == null) {
                throw fail("商品不存在");
            }
            return ok(Comments.add(r, s, "goods", r.get("goodsid"), r.get("recomid"))).msg("评论成功");
        });

        // ---- cart ----
        on("ShoppingCart/join", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject g = s.find("goods", "id", r.get("goods_id"));
            if (g == null || !onSale(g)) {
                throw fail("商品已下架");
            }
            int n = Math.max(1, r.num("buynums", 1));
            String pack = r.has("pack_id") ? r.get("pack_id") : "0";
            JsonObject line = null;
            for (JsonObject c : s.t("cart")) {
                if (J.s(c, "uid").equals(J.s(u, "uid")) && J.s(c, "goods_id").equals(J.s(g, "id")) && J.s(c, "pack_id").equals(pack)) {
                    line = c;
                }
            }
            int total = n + (line == null ? 0 : J.i(line, "buynums"));
            checkStock(s, g, total);
            if (line == null) {
                line = J.obj("id", s.nextId("cart", "id"), "uid", J.s(u, "uid"), "goods_id", J.s(g, "id"), "pack_id", pack,
                        "buynums", total, "join_price", r.get("join_price"), "create_time", J.epoch());
                s.t("cart").add(0, line);
            } else {
                J.put(line, "buynums", total);
                J.put(line, "update_time", J.epoch());
            }
            return ok(J.obj("buynums", cartCount(s, J.s(u, "uid")))).msg("加入购物车成功");
        });
        on("ShoppingCart/count_buynums", (r, s) -> {
            String me = uid(r, s);
            boolean invalid = false;
            for (JsonObject c : s.where("cart", c -> J.s(c, "uid").equals(me))) {
                JsonObject g = s.find("goods", "id", J.s(c, "goods_id"));
                invalid |= g == null || !onSale(g);
            }
            // the shop tabs read the count as buynums, the goods page as num
            return ok(J.obj("buynums", cartCount(s, me), "num", cartCount(s, me), "invalidStatus", invalid));
        });
        on("ShoppingCart/cart_lists", (r, s) -> {
            JsonObject u = me(r, s);
            J.put(u, "fight_goods", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("cart", c -> J.s(c, "uid").equals(J.s(u, "uid")))) {
                out.add(cartView(s, c));
            }
            return page(out, r);
        });
        on("ShoppingCart/stock_operate", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject c = s.find("cart", "id", r.get("id"));
            if (c == null || !J.s(c, "uid").equals(J.s(u, "uid"))) {
                throw fail("购物车中没有这件商品");
            }
            int n = J.i(c, "buynums");
            n = switch (r.get("type")) {
                case "add" -> n + 1;
                case "reduce" -> n - 1;
                default -> r.num("buynums", n);
            };
            if (n < 1) {
                throw fail("购买数量不能为0");
            }
            JsonObject g = s.find("goods", "id", J.s(c, "goods_id"));
            if (g != null) {
                int max = limit(s, g);
                if (n > max) {
                    LegacyApi.Reply rep = ok(max);
                    rep.status = 2;
                    rep.msg = "最多可购买" + max + "件";
                    J.put(c, "buynums", max);
                    return rep;
                }
            }
            J.put(c, "buynums", n);
            J.put(c, "update_time", J.epoch());
            return ok(n);
        });
        on("ShoppingCart/batch_remove_cart", (r, s) -> {
            JsonObject u = me(r, s);
            List<String> ids = List.of(r.get("id").split(","));
            if (!s.remove("cart", c -> J.s(c, "uid").equals(J.s(u, "uid")) && ids.contains(J.s(c, "id")))) {
                throw fail("购物车中没有这些商品");
            }
            return ok(J.obj("buynums", cartCount(s, J.s(u, "uid"))));
        });
        on("ShoppingCart/get_full_reduce", (r, s) -> {
            String me = uid(r, s);
            if ("order".equals(r.get("fullReduceType"))) {
                // the order form's list of rules (selltype 21 flash sale, 20 fast delivery): a cart's form (order_source 1) has those of
                // the kinds the cart holds, a single goods' form none
                List<JsonObject> rules = new ArrayList<>();
                for (String kind : new String[] {"shangou", "miaofa"}) {
                    JsonObject rule = J.o(J.o(s.config, "fullreduce"), kind);
                    if (!"1".equals(r.get("order_source")) || s.count("cart", c -> {
                        JsonObject g = J.s(c, "uid").equals(me) ? s.find("goods", "id", J.s(c, "goods_id")) : null;
                        return g != null && (J.i(g, "SellType") == 20) == kind.equals("miaofa");
                    }) == 0) {
                        continue;
                    }
                    rules.add(J.obj("selltype", kind.equals("miaofa") ? 20 : 21, "meet", J.s(rule, "meet"), "reduce", J.s(rule, "reduce"),
                            "text", J.s(rule, "rules_text")));
                }
                return ok(LegacyApi.rows(rules));
            }
            if ("goods".equals(r.get("fullReduceType"))) {
                // the order form's offer line for one kind of goods (selltype 20 fast delivery, else flash sale)
                JsonObject rule = J.o(J.o(s.config, "fullreduce"), "20".equals(r.get("selltype")) ? "miaofa" : "shangou");
                return ok(J.obj("actvintro", J.s(rule, "rules_text"), "meet", J.s(rule, "meet"), "reduce", J.s(rule, "reduce")));
            }
            JsonObject out = new JsonObject();
            for (String kind : new String[] {"shangou", "miaofa"}) {
                JsonObject rule = J.o(J.o(s.config, "fullreduce"), kind);
                double amount = 0;
                for (JsonObject c : s.where("cart", c -> J.s(c, "uid").equals(me))) {
                    JsonObject g = s.find("goods", "id", J.s(c, "goods_id"));
                    if (g != null && (J.i(g, "SellType") == 20) == kind.equals("miaofa")) {
                        amount += linePrice(s, g, J.s(c, "pack_id")) * J.i(c, "buynums");
                    }
                }
                JsonObject o = J.copy(rule);
                J.put(o, "amount", J.money(amount));
                J.put(o, "reached", amount >= J.d(rule, "meet") ? 1 : 0);
                out.add(kind, o);
            }
            return ok(out);
        });

        // ---- addresses and regions ----
        on("Sales/getAddrList", (r, s) -> {
            JsonObject u = me(r, s);
            return ok(LegacyApi.rows(s.where("addresses", a -> J.s(a, "uid").equals(J.s(u, "uid")))));
        });
        on("Sales/getDefaultAddr", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject def = defaultAddr(s, J.s(u, "uid"));
            if (def == null) {
                throw fail(2, "请先添加收货地址");
            }
            JsonObject v = J.copy(def);
            J.put(v, "canbuy_user", J.s(u, "uid"));
            return ok(v);
        });
        on("Sales/editAddr", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            for (String k : new String[] {"consignee", "cellphone", "province", "city", "address"}) {
                if (!r.has(k)) {
                    throw fail("请填写完整的收货信息");
                }
            }
            JsonObject a = r.has("addrid") && !"0".equals(r.get("addrid")) ? s.find("addresses", "id", r.get("addrid")) : null;
            if (a != null && !J.s(a, "uid").equals(id)) {
                throw fail("地址不存在");
            }
            if (a == null) {
                a = s.add("addresses", "id", J.obj("uid", id));
            }
            for (String k : new String[] {"province", "city", "area", "address", "consignee", "cellphone", "phone"}) {
                J.put(a, k, r.get(k));
            }
            String prov = regionId(s, r.get("province"), "0");
            String city = regionId(s, r.get("city"), prov);
            J.put(a, "provinceid", prov);
            J.put(a, "cityid", city);
            J.put(a, "disid", regionId(s, r.get("area"), city));
            boolean def = "1".equals(r.get("isdef")) || s.count("addresses", o -> J.s(o, "uid").equals(id)) == 1;
            if (def) {
                for (JsonObject o : s.where("addresses", o -> J.s(o, "uid").equals(id))) {
                    J.put(o, "isdef", 0);
                }
            }
            J.put(a, "isdef", def ? 1 : 0);
            return ok(a).msg("保存成功");
        });
        on("Sales/delAddr", (r, s) -> {
            JsonObject u = me(r, s);
            if (!s.remove("addresses", a -> J.s(a, "uid").equals(J.s(u, "uid")) && J.s(a, "id").equals(r.get("addrid")))) {
                throw fail("地址不存在");
            }
            return ok();
        });
        on("Sales/getRegionList", (r, s) -> {
            String parent = r.has("parentid") ? r.get("parentid") : "0";
            return ok(LegacyApi.rows(s.where("places", p -> J.s(p, "parentid").equals(parent))));
        });

        // ---- invoices ----
        on("Sales/getinvoicelist", (r, s) -> {
            JsonObject u = me(r, s);
            return ok(LegacyApi.rows(s.where("invoices", i -> J.s(i, "uid").equals(J.s(u, "uid")))));
        });
        on("Sales/getReceiptInfo", (r, s) -> {
            JsonObject u = me(r, s);
            for (JsonObject i : s.where("invoices", i -> J.s(i, "uid").equals(J.s(u, "uid")))) {
                if (J.i(i, "isdef") == 1) {
                    // pintuan: the order form is for the group buy of the goods the user has open
                    JsonObject v = i.deepCopy();
                    J.put(v, "pintuan", J.s(u, "fight_goods").isEmpty() ? 0 : 1);
                    return ok(v);
                }
            }
            throw fail(2, "没有默认发票");
        });
        on("Sales/pushNewReceipt", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            if (!r.has("company_name") && !"1".equals(r.get("type_id"))) { // a personal invoice (type_id 1) has no company
                throw fail("请填写发票抬头");
            }
            JsonObject i = r.has("id") && !"0".equals(r.get("id")) ? s.find("invoices", "id", r.get("id")) : null;
            if (i == null || !J.s(i, "uid").equals(id)) {
                i = s.add("invoices", "id", J.obj("uid", id));
            }
            for (String k : new String[] {"cate_id", "type_id", "company_name", "taxpayer", "tel", "email"}) {
                J.put(i, k, r.get(k));
            }
            if ("1".equals(r.get("isdef"))) {
                for (JsonObject o : s.where("invoices", o -> J.s(o, "uid").equals(id))) {
                    J.put(o, "isdef", 0);
                }
            }
            J.put(i, "isdef", r.num("isdef", 0));
            return ok(i).msg("保存成功");
        });
        on("Sales/delinvoice", (r, s) -> {
            JsonObject u = me(r, s);
            if (!s.remove("invoices", i -> J.s(i, "uid").equals(J.s(u, "uid")) && J.s(i, "id").equals(r.get("inid")))) {
                throw fail("发票不存在");
            }
            return ok();
        });

        // ---- coupons ----
        on("Sales/getNewCouponList", (r, s) -> {
            JsonObject u = me(r, s);
            double amount = 0;
            if (r.has("price")) {
                amount = r.dbl("price", 0) * Math.max(1, r.num("buynums", 1));
            } else {
                for (JsonObject c : s.where("cart", c -> J.s(c, "uid").equals(J.s(u, "uid")))) {
                    JsonObject g = s.find("goods", "id", J.s(c, "goods_id"));
                    amount += g == null ? 0 : linePrice(s, g, J.s(c, "pack_id")) * J.i(c, "buynums");
                }
            }
            double total = amount;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("coupons", c -> J.s(c, "uid").equals(J.s(u, "uid")) && couponState(c) == 0)) {
                if (J.d(c, "minprice") <= total || total == 0) {
                    out.add(couponView(c));
                }
            }
            return ok(LegacyApi.rows(out));
        });
        on("Card/newcardlist Card/cardlist", (r, s) -> {
            JsonObject u = me(r, s);
            if ("3".equals(r.get("type"))) {
                return Events.tickets(r, s, u);
            }
            int state = r.num("isused", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("coupons", c -> J.s(c, "uid").equals(J.s(u, "uid")))) {
                if (couponState(c) == state) {
                    out.add(couponView(c));
                }
            }
            return page(out, r);
        });

        // ---- orders ----
        on("Sales/getFreights Sales/getNewFreight", (r, s) -> {
            JsonObject u = me(r, s);
            List<JsonObject> lines = requestedLines(r, s, J.s(u, "uid"));
            double amount = 0;
            int bottles = 0;
            boolean canStorage = true;
            for (JsonObject l : lines) {
                amount += J.d(l, "price") * J.i(l, "buynums");
                bottles += Math.max(1, J.i(l, "bottle")) * J.i(l, "buynums");
                JsonObject g = s.find("goods", "id", J.s(l, "goodsid"));
                canStorage &= g != null && J.i(g, "CanStorage") == 1;
            }
            JsonArray deliver = new JsonArray();
            for (JsonElement e : J.a(J.o(s.config, "freight"), "types")) {
                JsonObject t = e.getAsJsonObject();
                deliver.add(J.obj("name", J.s(t, "name"), "value", freight(s, t, amount, bottles), "sendtype", J.i(t, "sendtype")));
            }
            JsonArray ship = new JsonArray();
            ship.add(J.obj("storagetype", 1, "title", "立即发货", "msg", "下单后尽快发出", "tip_title", "", "tip_msg", "", "checked", 1));
            if (canStorage) {
                ship.add(J.obj("storagetype", 2, "title", "暂存仓库", "msg", "商品存放在仓库，需要时再发货", "tip_title", "暂存说明",
                        "tip_msg", "暂存期间免费保管", "checked", 0));
            }
            // "fright": the same ways as the newer order form reads them, with the first way as the order's type
            JsonObject fright = J.obj("deliver", deliver, "type", J.i(deliver.get(0).getAsJsonObject(), "sendtype"));
            return ok(J.obj("deliver", deliver, "shiptype", ship, "CanStorage", canStorage ? 1 : 0, "amount", J.money(amount), "fright", fright));
        });
        on("Sales/order_deal_goods", (r, s) -> {
            JsonObject u = me(r, s);
            String me = J.s(u, "uid");
            List<JsonObject> lines = new ArrayList<>();
            JsonArray req;
            try {
                req = JsonParser.parseString(r.get("goodsids")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail("商品信息不正确");
            }
            for (JsonElement e : req) {
                JsonObject q = e.getAsJsonObject();
                JsonObject g = s.find("goods", "id", J.s(q, "id"));
                if (g == null || !onSale(g)) {
                    throw fail(2, "商品已下架或不存在");
                }
                int n = (int) Math.max(1, J.d(q, "buynums"));
                checkStock(s, g, n);
                lines.add(line(s, g, J.s(q, "packid"), n));
            }
            if (lines.isEmpty()) {
                throw fail("请选择商品");
            }
            JsonObject order = createOrder(r, s, u, lines);
            if ("1".equals(r.get("order_source"))) {
                for (JsonObject l : lines) {
                    s.remove("cart", c -> J.s(c, "uid").equals(me) && J.s(c, "goods_id").equals(J.s(l, "goodsid")));
                }
            }
            return ok(J.obj("orderno", J.s(order, "OrderNO"), "orderid", J.i(order, "id"), "cost", J.d(order, "PayMoney"),
                    "pay_last_time", J.d(order, "pay_last_time"), "orderId", J.i(order, "id"), "outTradeNo", J.s(order, "OrderNO")));
        });
        on("Sales/createOrder", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject won = Events.wonAuction(s, r.get("goodsid"), J.s(u, "uid"));
            // a group-buy order (groupid, nums): the group is its goods (as the order detail reads GroupOnId), a new one the goods the user has open
            boolean group = r.p.containsKey("groupid") && r.has("nums");
            JsonObject g = s.find("goods", "id", !group ? r.get("goodsid") : r.has("groupid") ? r.get("groupid") : J.s(u, "fight_goods"));
            List<JsonObject> lines = new ArrayList<>();
            int n = Math.max(1, r.num(group ? "nums" : "buynums", 1));
            if (won != null) {
                JsonObject l = J.obj("goodsid", J.s(won, "goodsid"), "goodsname", J.s(won, "Name"), "Image", J.s(won, "Cover"),
                        "price", J.d(won, "now_price"), "buynums", n, "packid", "0", "packname", "", "bottle", J.i(won, "bottle"),
                        "paimai_id", J.s(won, "id"));
                lines.add(l);
            } else if (g != null) {
                checkStock(s, g, n);
                lines.add(line(s, g, r.get("packid"), n));
                if (group) {
                    J.put(lines.get(0), "price", J.d(g, "fight_price"));
                }
            } else {
                throw fail("商品不存在");
            }
            JsonObject order = createOrder(r, s, u, lines);
            if (group) {
                J.put(order, "isfight", 1);
                J.put(u, "fight_goods", "");
            }
            if (won != null) {
                J.put(order, "paimai_id", J.i(won, "id"));
                J.put(won, "orderid", J.i(order, "id"));
            }
            return ok(J.obj("orderno", J.s(order, "OrderNO"), "orderid", J.i(order, "id"), "cost", String.valueOf(J.d(order, "PayMoney")),
                    "pay_last_time", J.d(order, "pay_last_time")));
        });
        on("Sales/cart_orderlist", (r, s) -> {
            JsonObject u = me(r, s);
            String st = r.get("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("orders", o -> J.s(o, "uid").equals(J.s(u, "uid")))) {
                expire(o);
                int x = J.i(o, "status");
                boolean show = switch (st) {
                    case "1" -> x == 0;
                    case "2" -> x == 1 || x == 5;
                    case "3" -> x == 2;
                    case "4" -> x == 3;
                    case "8" -> J.i(o, "isfight") == 1;
                    default -> x != 4;
                };
                if (show && kw(o, r.get("keyword"), "goodsname", "OrderNO")) {
                    out.add(orderView(s, o));
                }
            }
            return page(out, r);
        });
        on("Sales/cart_orderdetail Sales/orderdetail", (r, s) -> {
            JsonObject o = ownOrder(r, s);
            return ok(orderView(s, o));
        });
        on("Sales/confirm", (r, s) -> {
            JsonObject o = ownOrder(r, s);
            if (J.i(o, "status") != 2) {
                throw fail("订单还未发货");
            }
            J.put(o, "status", 3);
            J.put(o, "confirmtime", J.now());
            Users.award(s, J.s(o, "uid"), "score", (int) J.d(o, "PayMoney"), "购物积分 " + J.s(o, "OrderNO"));
            return ok().msg("已确认收货");
        });
        on("Sales/delOrder", (r, s) -> {
            JsonObject o = ownOrder(r, s);
            expire(o);
            int st = J.i(o, "status");
            if (st == 0 || st == 6) {
                cancel(s, o);
                s.remove("orders", x -> x == o);
            } else if (st == 3 || st == 4) {
                s.remove("orders", x -> x == o);
            } else {
                throw fail("订单已付款，不能删除");
            }
            return ok().msg("订单已删除");
        });
        on("Sales/remandApply", (r, s) -> {
            JsonObject o = ownOrder(r, s);
            if (J.i(o, "status") != 1 && J.i(o, "status") != 5) {
                throw fail("订单不是待发货状态");
            }
            if (J.s(o, "remind_date").equals(J.today())) {
                throw fail(2, "今天已经提醒过了");
            }
            J.put(o, "remind_date", J.today());
            return ok().msg("已提醒商家尽快发货");
        });
        on("Sales/getDeliver", (r, s) -> {
            JsonObject o = s.find("orders", "deliverno", r.get("delivernums"));
            if (o == null) {
                throw fail("没有物流信息");
            }
            return ok(J.a(o, "track"));
        });
    }

    // ---- goods ----

    static LocalDateTime time(JsonObject g, String k) {
        try {
            return LocalDateTime.parse(J.s(g, k), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean onSale(JsonObject g) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime st = time(g, "stime");
        LocalDateTime et = time(g, "etime");
        return J.i(g, "Status") == 1 && (st == null || !st.isAfter(now)) && (et == null || et.isAfter(now));
    }

    static boolean ended(JsonObject g) {
        LocalDateTime et = time(g, "etime");
        return et != null && !et.isAfter(LocalDateTime.now());
    }

    static int sold(LegacyStore s, JsonObject g) {
        int n = J.i(g, "sales");
        for (JsonObject o : s.t("orders")) {
            if (J.i(o, "status") != 4 && J.i(o, "status") != 6) {
                for (JsonElement e : J.a(o, "lines")) {
                    if (J.s(e.getAsJsonObject(), "goodsid").equals(J.s(g, "id"))) {
                        n += J.i(e.getAsJsonObject(), "buynums");
                    }
                }
            }
        }
        return n;
    }

    static boolean digged(LegacyStore s, String uid, String gid) {
        return s.count("diggs", d -> J.s(d, "uid").equals(uid) && J.s(d, "key").equals("goods:" + gid)) > 0;
    }

    static int limit(LegacyStore s, JsonObject g) {
        int left = Math.max(0, J.i(g, "stock") - sold(s, g));
        return J.i(g, "maxbuy") > 0 ? Math.min(left, J.i(g, "maxbuy")) : left;
    }

    static void checkStock(LegacyStore s, JsonObject g, int n) {
        int left = Math.max(0, J.i(g, "stock") - sold(s, g));
        if (n > left) {
            throw fail(2, "库存不足，仅剩" + left + "件");
        }
        if (J.i(g, "maxbuy") > 0 && n > J.i(g, "maxbuy")) {
            throw fail(2, "每人限购" + J.i(g, "maxbuy") + "件");
        }
    }

    static double linePrice(LegacyStore s, JsonObject g, String pack) {
        for (JsonElement e : J.a(g, "packpage")) {
            if (J.s(e.getAsJsonObject(), "id").equals(pack)) {
                return J.d(e.getAsJsonObject(), "price");
            }
        }
        return J.d(g, "price");
    }

    static List<JsonObject> goodsViews(LegacyStore s, List<JsonObject> rows, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows) {
            out.add(goodsView(s, g, viewer));
        }
        return out;
    }

    static JsonObject goodsView(LegacyStore s, JsonObject g, String viewer) {
        JsonObject v = J.copy(g);
        String id = J.s(g, "id");
        int sold = sold(s, g);
        J.put(v, "Id", id);
        J.put(v, "sales", sold);
        J.put(v, "nowBuyNums", sold);
        J.put(v, "overStock", sold);
        J.put(v, "packnum", J.a(g, "packpage").size());
        J.put(v, "IsCanBuy", onSale(g) && J.i(g, "stock") > sold ? 1 : 0);
        J.put(v, "nowtime", J.now());
        List<JsonObject> diggers = new ArrayList<>();
        for (JsonObject d : s.where("diggs", d -> J.s(d, "key").equals("goods:" + id))) {
            JsonObject u = s.find("users", "uid", J.s(d, "uid"));
            if (u != null) {
                diggers.add(J.obj("uid", J.s(u, "uid"), "nickname", J.s(u, "nickname"), "avatar_image", J.s(u, "avatar_image")));
            }
        }
        J.put(v, "digglist", diggers);
        J.put(v, "diggnums", diggers.size());
        J.put(v, "isdigg", digged(s, viewer, id) ? 1 : 0);
        J.put(v, "commentnums", String.valueOf(s.count("comments", c -> J.s(c, "kind").equals("goods") && J.s(c, "target").equals(id))));
        JsonObject area = s.find("regions", "cid", J.s(g, "areaid"));
        J.put(v, "areainfo", area == null ? new JsonObject() : area);
        JsonObject winery = s.find("wineries", "id", J.s(g, "wineryid"));
        J.put(v, "winery", winery == null ? new JsonObject() : winery);
        JsonArray imgs = J.a(g, "imglist");
        if (imgs.size() == 0) {
            J.put(v, "imglist", List.of(J.obj("BigImg", J.s(g, "Image"))));
        }
        return v;
    }

    // ---- cart ----

    static int cartCount(LegacyStore s, String uid) {
        int n = 0;
        for (JsonObject c : s.where("cart", c -> J.s(c, "uid").equals(uid))) {
            n += J.i(c, "buynums");
        }
        return n;
    }

    static JsonObject cartView(LegacyStore s, JsonObject c) {
        JsonObject v = J.copy(c);
        JsonObject g = s.find("goods", "id", J.s(c, "goods_id"));
        if (g == null) {
            J.put(v, "Status", 0);
            J.put(v, "cart_status", "0");
            return v;
        }
        for (String k : new String[] {"goodsname", "Image", "marketprice", "SellType", "IsShowPrice", "CanStorage", "Volume", "maxbuy",
                "cate_id", "c_id", "areaid", "gids", "bottle", "limited_buy", "isfight"}) {
            if (g.has(k)) {
                v.add(k, g.get(k));
            }
        }
        int left = Math.max(0, J.i(g, "stock") - sold(s, g));
        J.put(v, "price", linePrice(s, g, J.s(c, "pack_id")));
        J.put(v, "stock", J.i(g, "stock"));
        J.put(v, "real_stock", String.valueOf(left));
        J.put(v, "overStock", sold(s, g));
        J.put(v, "Status", onSale(g) ? 1 : 0);
        J.put(v, "cart_status", onSale(g) ? "1" : "0");
        J.put(v, "packages", J.a(g, "packpage"));
        J.put(v, "virtualNums", String.valueOf(sold(s, g)));
        return v;
    }

    // ---- addresses ----

    static JsonObject defaultAddr(LegacyStore s, String uid) {
        JsonObject first = null;
        for (JsonObject a : s.where("addresses", a -> J.s(a, "uid").equals(uid))) {
            if (J.i(a, "isdef") == 1) {
                return a;
            }
            if (first == null) {
                first = a;
            }
        }
        return first;
    }

    static String regionId(LegacyStore s, String name, String parent) {
        for (JsonObject p : s.t("places")) {
            if (J.s(p, "area_name").equals(name) && J.s(p, "parentid").equals(parent)) {
                return J.s(p, "id");
            }
        }
        return "";
    }

    // ---- coupons ----

    /** 0 usable, 1 used, 2 expired. */
    static int couponState(JsonObject c) {
        if (J.i(c, "status") == 1) {
            return 1;
        }
        String today = J.today();
        return J.s(c, "etime").compareTo(today) < 0 ? 2 : 0;
    }

    static JsonObject couponView(JsonObject c) {
        JsonObject v = J.copy(c);
        J.put(v, "status", couponState(c));
        J.put(v, "isUsred", couponState(c) == 1);
        J.put(v, "MinPrice", J.i(c, "minprice"));
        J.put(v, "Name", J.s(c, "title"));
        J.put(v, "cardname", J.s(c, "title"));
        J.put(v, "type", "2");
        return v;
    }

    static void giveCoupon(LegacyStore s, String uid, double worth, double minprice, String title) {
        s.t("coupons").add(0, J.obj("id", s.nextId("coupons", "id"), "uid", uid, "title", title, "worth", worth, "minprice", minprice,
                "stime", J.today(), "etime", java.time.LocalDate.now().plusDays(30).toString(), "status", 0,
                "code", "C" + s.nextId("coupons", "id") + uid, "cardinfo", "满" + (int) minprice + "减" + (int) worth));
    }

    // ---- orders ----

    static JsonObject line(LegacyStore s, JsonObject g, String pack, int n) {
        String packname = "";
        for (JsonElement e : J.a(g, "packpage")) {
            if (J.s(e.getAsJsonObject(), "id").equals(pack)) {
                packname = J.s(e.getAsJsonObject(), "goodsname");
            }
        }
        return J.obj("goodsid", J.s(g, "id"), "goodsname", J.s(g, "goodsname"), "Image", J.s(g, "Image"),
                "price", linePrice(s, g, pack), "buynums", n, "packid", pack == null || pack.isEmpty() ? "0" : pack,
                "packname", packname, "bottle", Math.max(1, J.i(g, "bottle")), "isfight", J.i(g, "isfight"));
    }

    /** Lines the freight quote is for: the posted JSON array, or else the caller's cart. */
    static List<JsonObject> requestedLines(Req r, LegacyStore s, String uid) {
        List<JsonObject> lines = new ArrayList<>();
        String raw = r.get("goodsid");
        if (raw.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                lines.add(J.obj("goodsid", J.s(q, "id"), "price", J.d(q, "price"), "buynums", Math.max(1, (int) J.d(q, "buynums")),
                        "bottle", J.i(q, "bottle")));
            }
        } else if (r.has("price")) {
            lines.add(J.obj("goodsid", raw, "price", r.dbl("price", 0), "buynums", Math.max(1, r.num("buynums", 1)),
                    "bottle", r.num("bottle", 1)));
        } else {
            List<String> ids = List.of(raw.split(","));
            for (JsonObject c : s.where("cart", c -> J.s(c, "uid").equals(uid) && (raw.isEmpty() || ids.contains(J.s(c, "goods_id"))))) {
                JsonObject g = s.find("goods", "id", J.s(c, "goods_id"));
                if (g != null) {
                    lines.add(line(s, g, J.s(c, "pack_id"), J.i(c, "buynums")));
                }
            }
        }
        return lines;
    }

    static double freight(LegacyStore s, JsonObject type, double amount, int bottles) {
        JsonObject f = J.o(s.config, "freight");
        if (amount >= J.d(f, "free")) {
            return 0;
        }
        return J.money(J.d(type, "base") + J.d(type, "perbottle") * Math.max(0, bottles - 1));
    }

    /** Prices an order from its lines, the full-reduction rules (a cart's order, as its form has them), the coupon and the
     *  freight (a held order's too, as its form adds it), books the coupon and stores the order unpaid. */
    static JsonObject createOrder(Req r, LegacyStore s, JsonObject u, List<JsonObject> lines) {
        String me = J.s(u, "uid");
        double amount = 0;
        int bottles = 0;
        for (JsonObject l : lines) {
            amount += J.d(l, "price") * J.i(l, "buynums");
            bottles += J.i(l, "bottle") * J.i(l, "buynums");
        }
        JsonObject addr = s.find("addresses", "id", r.get("addrid"));
        if (addr == null || !J.s(addr, "uid").equals(me)) {
            throw fail("请选择收货地址");
        }
        double reduce = 0;
        for (String kind : new String[] {"shangou", "miaofa"}) {
            JsonObject rule = J.o(J.o(s.config, "fullreduce"), kind);
            double part = 0;
            for (JsonObject l : lines) {
                JsonObject g = s.find("goods", "id", J.s(l, "goodsid"));
                if (g != null && (J.i(g, "SellType") == 20) == kind.equals("miaofa")) {
                    part += J.d(l, "price") * J.i(l, "buynums");
                }
            }
            if (J.d(rule, "meet") > 0 && "1".equals(r.get("order_source"))) {
                reduce += Math.floor(part / J.d(rule, "meet")) * J.d(rule, "reduce");
            }
        }
        double worth = 0;
        JsonObject coupon = null;
        if (r.has("couponid")) {
            coupon = s.find("coupons", "id", r.get("couponid"));
            if (coupon == null || !J.s(coupon, "uid").equals(me) || couponState(coupon) != 0) {
                throw fail("优惠券不可用");
            }
            if (amount < J.d(coupon, "minprice")) {
                throw fail("未达到优惠券使用金额");
            }
            worth = Math.min(J.d(coupon, "worth"), amount);
        }
        JsonObject type = null;
        JsonArray types = J.a(J.o(s.config, "freight"), "types");
        for (JsonElement e : types) {
            if (J.s(e.getAsJsonObject(), "sendtype").equals(r.get("sendtype"))) {
                type = e.getAsJsonObject();
            }
        }
        if (type == null) {
            type = types.get(0).getAsJsonObject();
        }
        boolean store = "2".equals(r.get("storagetype"));
        double freight = freight(s, type, amount, bottles);
        double pay = J.money(Math.max(0.01, amount - reduce - worth) + freight);
        long deadline = J.epoch() + PAY_MINUTES * 60L;
        String id = s.nextId("orders", "id");
        String no = "RW" + java.time.LocalDate.now().toString().replace("-", "") + String.format("%05d", Integer.parseInt(id));
        JsonObject first = lines.get(0);
        JsonObject fp = s.find("invoices", "id", r.get("inid"));
        JsonObject o = J.obj("id", id, "OrderNO", no, "uid", me, "status", 0, "lines", lines,
                "goodsid", J.s(first, "goodsid"), "goodsname", J.s(first, "goodsname"), "Image", J.s(first, "Image"),
                "goodsamount", J.money(amount), "reduce", J.money(reduce), "reduce_log", reduce > 0 ? "￥" + J.money(reduce) : "", "couponid", coupon == null ? "" : J.s(coupon, "id"), "couponworth", J.money(worth),
                "freight", freight, "PayMoney", pay, "sendtype", J.i(type, "sendtype"), "delivername", J.s(type, "name"),
                "storagetype", store ? 2 : 1, "remark", r.any("remark", "ordermemo"), "realname", r.get("realname"), "cardno", r.get("cardno"),
                "consignee", J.s(addr, "consignee"), "cellphone", J.s(addr, "cellphone"), "phone", J.s(addr, "phone"),
                "province", J.s(addr, "province"), "city", J.s(addr, "city"), "area", J.s(addr, "area"), "address", J.s(addr, "address"),
                "AddrId", J.s(addr, "id"), "fapiao", fp == null ? new JsonObject() : fp, "isbill", fp == null ? 0 : 1,
                "order_source", r.num("order_source", 0), "isfight", 0, "addtime", J.now(), "pay_last_time", deadline,
                "ServicePhone", J.s(J.o(s.config, "contact"), "tel"));
        s.t("orders").add(0, o);
        if (coupon != null) {
            J.put(coupon, "status", 1);
            J.put(coupon, "orderid", id);
        }
        return o;
    }

    /** An unpaid order past its payment time is closed (status 6) and gives its coupon back. */
    static void expire(JsonObject o) {
        if (J.i(o, "status") == 0 && J.d(o, "pay_last_time") < J.epoch()) {
            J.put(o, "status", 6);
        }
    }

    static void cancel(LegacyStore s, JsonObject o) {
        JsonObject c = s.find("coupons", "id", J.s(o, "couponid"));
        if (c != null && J.s(c, "orderid").equals(J.s(o, "id"))) {
            J.put(c, "status", 0);
            c.remove("orderid");
        }
    }

    static JsonObject ownOrder(Req r, LegacyStore s) {
        JsonObject u = me(r, s);
        JsonObject o = s.find("orders", "id", r.get("orderid"));
        if (o == null) {
            o = s.find("orders", "OrderNO", r.get("orderid"));
        }
        if (o == null || !J.s(o, "uid").equals(J.s(u, "uid"))) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** The paid orders of group order [o]'s group (its goods' group orders); once they are the goods' fight_avg_num, each that waits (7) is to be shipped. */
    static List<JsonObject> group(LegacyStore s, JsonObject o) {
        JsonObject g = s.find("goods", "id", J.s(o, "goodsid"));
        List<JsonObject> paid = s.where("orders", x -> J.i(x, "isfight") == 1 && J.s(x, "goodsid").equals(J.s(o, "goodsid"))
                && List.of(1, 2, 3, 5, 7).contains(J.i(x, "status")));
        if (g != null && paid.size() >= J.i(g, "fight_avg_num")) {
            for (JsonObject x : paid) {
                if (J.i(x, "status") == 7) {
                    J.put(x, "status", J.i(x, "storagetype") == 2 ? 5 : 1);
                }
            }
        }
        return paid;
    }

    /** An order under the field names of the order beans (list and detail). */
    static JsonObject orderView(LegacyStore s, JsonObject o) {
        expire(o);
        JsonObject v = J.copy(o);
        JsonArray lines = J.a(o, "lines");
        int count = 0;
        JsonArray goods = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            count += J.i(l, "buynums");
            goods.add(J.obj("id", J.i(o, "id"), "goodsid", J.i(l, "goodsid"), "goodsname", J.s(l, "goodsname"), "Image", J.s(l, "Image"),
                    "price", J.d(l, "price"), "PayNumber", J.i(l, "buynums"), "packid", J.i(l, "packid"), "packname", J.s(l, "packname"),
                    "PayMoney", J.money(J.d(l, "price") * J.i(l, "buynums")), "status", J.i(o, "status"), "OrderNO", J.s(o, "OrderNO"),
                    "last_paytime", (int) J.d(o, "pay_last_time"), "UserCourierType", J.s(o, "delivername")));
        }
        J.put(v, "Id", J.s(o, "id"));
        J.put(v, "OrderId", J.i(o, "id"));
        J.put(v, "PayNumber", count);
        J.put(v, "price", J.s(o, "goodsamount"));
        J.put(v, "Price", J.d(o, "goodsamount"));
        J.put(v, "UnitPrice", lines.size() > 0 ? J.d(lines.get(0).getAsJsonObject(), "price") : 0);
        J.put(v, "Title", J.s(o, "goodsname"));
        J.put(v, "PromotionImage", J.s(o, "Image"));
        J.put(v, "goodsids", String.join(",", lines.asList().stream().map(e -> J.s(e.getAsJsonObject(), "goodsid")).toList()));
        J.put(v, "extends_list", goods);
        // the order's pack and when it ships: a pre-sale goods' own date, else two days after the order (48小时内发货)
        JsonObject l0 = lines.size() > 0 ? lines.get(0).getAsJsonObject() : new JsonObject();
        JsonObject g0 = s.find("goods", "id", J.s(l0, "goodsid"));
        String day = J.s(o, "addtime").matches("\\d{4}-\\d\\d-\\d\\d.*") ? J.s(o, "addtime").substring(0, 10) : J.today();
        J.put(v, "packname", J.s(l0, "packname"));
        J.put(v, "PredictTime", g0 != null && !J.s(g0, "PredictTime").isEmpty() ? J.s(g0, "PredictTime")
                : java.time.LocalDate.parse(day).plusDays(2).toString());
        J.put(v, "AddTime", J.s(o, "addtime"));
        // the shipping way's name (配送方式) and, as SendType, where it goes: 1 shipped at once, 2 held in the warehouse (暂存)
        J.put(v, "UserCourierType", J.s(o, "delivername"));
        J.put(v, "SendType", J.i(o, "storagetype"));
        J.put(v, "service_time", J.s(s.config, "service_time"));
        J.put(v, "last_paytime", String.valueOf((long) J.d(o, "pay_last_time")));
        J.put(v, "pay_last_over", String.valueOf(Math.max(0, (long) J.d(o, "pay_last_time") - J.epoch())));
        J.put(v, "systems_time", J.epoch());
        J.put(v, "nowtime", J.now());
        J.put(v, "is_parent", lines.size() > 1 ? 1 : 0);
        if (J.i(o, "isfight") == 1) {
            // the group: its size, the buyers of its goods' paid group orders and how many it still lacks
            List<JsonObject> members = new ArrayList<>();
            List<JsonObject> paid = group(s, o);
            for (JsonObject x : paid) {
                JsonObject m = s.find("users", "uid", J.s(x, "uid"));
                members.add(J.obj("nickname", J.s(m, "nickname"), "avatar_image", J.s(m, "avatar_image")));
            }
            J.put(v, "grouplist", members);
            J.put(v, "overplusnums", Math.max(0, (g0 == null ? 0 : J.i(g0, "fight_avg_num")) - paid.size()));
            // the group closes a day after the order (the list's 拼单超时)
            J.put(v, "overtime", LocalDateTime.parse(J.s(o, "addtime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).plusDays(1)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            J.put(v, "fight_avg_num", g0 == null ? "0" : J.s(g0, "fight_avg_num"));
        }
        J.put(v, "canremand", (J.i(o, "status") == 1 || J.i(o, "status") == 5) && !J.s(o, "remind_date").equals(J.today()) ? 1 : 0);
        J.put(v, "IsPay", J.i(o, "status") == 0 ? "0" : "1");
        J.put(v, "StatusDes", switch (J.i(o, "status")) {
            case 0 -> "待付款";
            case 1, 5 -> "待发货";
            case 2 -> "待收货";
            case 3 -> "已完成";
            case 6 -> "已关闭";
            default -> "已取消";
        });
        J.put(v, "deliver", J.obj("deliverno", J.s(o, "deliverno"), "delivername", J.s(o, "delivername"), "status", J.i(o, "status")));
        v.remove("lines");
        v.remove("track");
        return v;
    }

    /** Marks a paid order shipped with a tracking number; for the tests' own code through LegacyServer. */
    static boolean ship(LegacyStore s, String orderNo) {
        JsonObject o = s.find("orders", "OrderNO", orderNo);
        if (o == null || J.i(o, "status") != 1) {
            return false;
        }
        J.put(o, "status", 2);
        J.put(o, "deliverno", "SF" + J.s(o, "OrderNO").substring(2));
        J.put(o, "track", List.of(J.obj("ftime", J.now(), "context", "商品已发出，" + J.s(o, "delivername"))));
        return true;
    }
}
