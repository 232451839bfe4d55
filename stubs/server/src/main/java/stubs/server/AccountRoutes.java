// Stand-in server routes: sign-in, profile, addresses, invoice titles, follows, certification, sign-in tasks, notices.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubs.server.Store.a;
import static stubs.server.Store.l;
import static stubs.server.Store.list;
import static stubs.server.Store.now;
import static stubs.server.Store.o;
import static stubs.server.Store.s;
import static stubs.server.V3Server.route;

final class AccountRoutes {
    private static final SecureRandom RND = new SecureRandom();

    private AccountRoutes() {
    }

    static void register() {
        route("user/v3/client/getVersionInfo", r -> {
            JsonObject v = r.st.cfg.getAsJsonObject("version").deepCopy();
            // the package is downloaded from the address as given: a whole address on this server
            v.addProperty("url", "http://" + V3Server.HOST + ":" + V3Server.PORT + s(v, "url"));
            if (r.user != null) {
                v.addProperty("home_select", s(r.user, "home_select"));
                v.addProperty("is_new_user", isNewUser(r.st, r.uid()) ? "1" : "0");
                v.addProperty("new_collect_status", s(r.user, "new_collect_status").isEmpty() ? "0" : "1");
            } else {
                v.addProperty("is_new_user", "1");
                v.addProperty("new_collect_status", "0");
            }
            return v;
        });

        // ------------------------------------------------------------ sign-in
        route("user/v3/login/sendSmsCode", r -> {
            String phone = r.need("telephone", "phone", "mobile");
            if (!phone.matches("1\\d{10}")) throw Req.fail("手机号格式不正确");
            String code = String.format("%06d", RND.nextInt(1_000_000));
            r.st.smsCodes.put(phone, code);
            // The code is only printed to the server's standard output and no text message is
            // sent, unlike a real SMS route, so whoever signs in reads the code from this console.
            System.out.println("[v3-stub] SMS code for " + phone + ": " + code);
            return o("is_ticket", false);
        });
        route("user/v3/login/loginByCode", r -> {
            String phone = r.need("telephone", "phone", "mobile");
            checkCode(r, phone);
            JsonObject u = r.st.first("users", x -> phone.equals(s(x, "telephone")) && !"closed".equals(s(x, "status")));
            if (u == null) u = register(r.st, phone);
            return login(r.st, u);
        });
        route("user/v3/login/oneClick", r -> {
            throw Req.fail("一键登录不可用，请使用验证码登录");
        });
        route("user/v3/login/quit", r -> {
            r.me();
            r.st.tokens.remove(r.token);
            return null;
        });
        route("sns/oauth2/access_token", r -> {
            String code = r.s("code");
            if (code.isEmpty()) {
                return new V3Server.Raw(o("errcode", 40029, "errmsg", "invalid code"));
            }
            // Any non-empty code is accepted, and the token, refresh token, openid and unionid are
            // all cut from one hash of "wx:" plus the code; the appid and secret are never read.
            // WeChat's own endpoint checks both and answers errcode 40029 for any code it did not
            // issue.
            String h = LiveSocket.md5("wx:" + code);
            return new V3Server.Raw(o("access_token", "wxat_" + h, "expires_in", 7200, "refresh_token", "wxrt_" + h,
                    "openid", "o" + h.substring(0, 16), "scope", "snsapi_userinfo", "unionid", "u" + h.substring(16)));
        });
        route("user/v3/wechat/WchatLogin", r -> {
            String unionid = r.need("unionid");
            JsonObject u = r.st.first("users", x -> unionid.equals(s(x, "unionid")) && !"closed".equals(s(x, "status")));
            if (u == null) return o("token", "", "uid", "", "bind_phone", "0");
            return login(r.st, u);
        });
        route("user/v3/wechat/bindPhone", r -> {
            String phone = r.need("telephone");
            checkCode(r, phone);
            String unionid = r.need("unionid");
            JsonObject u = r.st.first("users", x -> phone.equals(s(x, "telephone")) && !"closed".equals(s(x, "status")));
            if (u == null) u = register(r.st, phone);
            u.addProperty("unionid", unionid);
            u.addProperty("openid", r.s("openid"));
            return login(r.st, u);
        });

        // ------------------------------------------------------------ profile
        route("user/v3/profile/getUserData", r -> userInfo(r.st, r.me(), r.token));
        route("user/v3/profile/update", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"avatar_image", "nickname", "sex", "birthday"}) {
                String v = r.s(k);
                if (!v.isEmpty()) u.addProperty(k, v);
            }
            return null;
        });
        route("user/v3/profile/changeLoginAccount", r -> {
            JsonObject u = r.me();
            String phone = r.need("telephone");
            checkCode(r, phone);
            if (r.st.first("users", x -> phone.equals(s(x, "telephone")) && x != u) != null) throw Req.fail("该手机号已被绑定");
            u.addProperty("telephone", phone);
            return null;
        });
        route("user/v3/profile/setNewsPush", r -> {
            JsonObject u = r.me();
            String[] keys = {"", "is_pushconbtn", "is_pushsysbtn", "is_pushwlbtn", "is_pushcoubtn"};
            int t = (int) r.l("btntype");
            if (t < 1 || t >= keys.length) throw Req.fail("btntype 无效");
            u.addProperty(keys[t], r.l("btnstatus") == 1 ? "1" : "0");
            return null;
        });
        route("user/v3/profile/setSystemConfig", r -> {
            JsonObject u = r.me();
            long t = r.l("btntype");
            if (t == 1) u.addProperty("recommendation_push", r.l("btnstatus") == 1 ? "1" : "0");
            else if (t == 2) u.addProperty("home_select", r.s("btnstatus"));
            else throw Req.fail("btntype 无效");
            return null;
        });
        route("user/v3/profile/bindingWechat", r -> {
            JsonObject u = r.me();
            String unionid = r.need("unionid");
            JsonObject other = r.st.first("users", x -> unionid.equals(s(x, "unionid")) && x != u);
            if (other != null) throw Req.fail("该微信已绑定其他账号");
            u.addProperty("unionid", unionid);
            u.addProperty("openid", r.s("openid"));
            return null;
        });
        route("user/v3/user/getUserOpenid", r -> o("openid", s(r.me(), "openid")));
        route("user/v3/user/agreeProtocol", r -> {
            JsonObject u = r.me();
            JsonArray p = Store.arr(u, "protocol");
            String xid = r.need("xid");
            boolean has = false;
            for (JsonElement e : p) has |= e.getAsString().equals(xid);
            if (!has) p.add(xid);
            u.add("protocol", p);
            return null;
        });
        route("user/v3/user/closeAuthorize", r -> {
            JsonObject u = r.me();
            String phone = r.s("telephone").isEmpty() ? s(u, "telephone") : r.s("telephone");
            if (!phone.equals(s(u, "telephone"))) throw Req.fail("手机号与账号不一致");
            checkCode(r, phone);
            String ts = String.valueOf(now());
            String t = LiveSocket.md5("close:" + s(u, "uid") + ":" + ts);
            u.addProperty("close_token", t);
            return o("access_token", t, "timestamp", ts);
        });
        route("user/v3/user/close", r -> {
            JsonObject u = r.me();
            if (!r.s("access_token").equals(s(u, "close_token"))) throw Req.fail("注销授权已失效");
            String uid = s(u, "uid");
            boolean busy = !r.st.where("orders", x -> uid.equals(s(x, "uid"))
                    && List.of("0", "1", "2").contains(ShopRoutes.status(r.st, x))).isEmpty();
            if (busy) return o("status", "1");
            u.addProperty("status", "closed");
            u.addProperty("close_reason", r.s("close_reason"));
            r.st.tokens.values().removeIf(uid::equals);
            return o("status", "0");
        });
        route("user/v3/newusers/receive_benefits", r -> {
            JsonObject u = r.me();
            if (!s(u, "new_collect_status").isEmpty()) throw Req.fail("新人福利已领取");
            if (!isNewUser(r.st, s(u, "uid"))) throw Req.fail("仅限新用户领取");
            for (JsonElement t : r.st.cfg.getAsJsonArray("new_user_coupons")) r.st.issueCoupon(s(u, "uid"), t.getAsString(), "新人福利");
            u.addProperty("new_collect_status", "1");
            return null;
        });
        route("user/v3/user/PaymentQrCode", r -> {
            r.me();
            return o("show_qrcode", "/static/img/company_pay_qrcode.png", "download_qrcode", "/static/img/company_pay_qrcode_download.png");
        });

        // ------------------------------------------------------------ sign-in days and tasks
        route("user/v3/user/sendSignIn", r -> {
            JsonObject u = r.me();
            String uid = s(u, "uid");
            String today = day(now());
            if (r.st.first("signins", x -> uid.equals(s(x, "uid")) && today.equals(s(x, "day"))) != null) throw Req.fail("今天已签到");
            int streak = streak(r.st, uid) + 1;
            JsonArray rewards = r.st.seed.getAsJsonArray("signin_rewards");
            long reward = rewards.get((streak - 1) % rewards.size()).getAsLong();
            r.st.add("signins", o("uid", uid, "day", today, "rabbit", reward));
            u.addProperty("rabbit", String.valueOf(l(u, "rabbit") + reward));
            return o("rabbit", String.valueOf(reward), "days", String.valueOf(streak));
        });
        route("user/v3/user/getDailyTasksList", r -> {
            JsonObject u = r.me();
            String uid = s(u, "uid");
            JsonArray rewards = r.st.seed.getAsJsonArray("signin_rewards");
            List<JsonObject> days = new ArrayList<>();
            for (int i = 0; i < rewards.size(); i++) {
                days.add(o("days", String.valueOf(i + 1), "rabbit", rewards.get(i).getAsString(), "signin_desc", "第" + (i + 1) + "天"));
            }
            String today = day(now());
            boolean signed = r.st.first("signins", x -> uid.equals(s(x, "uid")) && today.equals(s(x, "day"))) != null;
            int streak = streak(r.st, uid) + (signed ? 1 : 0);
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean done;
                switch (s(t, "kind")) {
                    case "signin": done = signed; break;
                    case "post": done = r.st.first("posts", p -> uid.equals(s(p, "uid")) && today.equals(day(l(p, "created_time")))) != null; break;
                    default: done = r.st.first("orders", x -> uid.equals(s(x, "uid")) && today.equals(day(l(x, "payment_time")))) != null;
                }
                t.addProperty("status", done ? "1" : "0");
                t.remove("kind");
                tasks.add(t);
            }
            // days names today's cell, signed or not (the page marks it 今天 until signed)
            return o("signin", a(days), "signin_record", o("days", String.valueOf(signed ? streak : streak + 1), "status", signed ? "1" : "0",
                    "signin_desc", "已连续签到" + streak + "天", "fullvisa_desc", "连续签到7天得30兔头"), "tasks", a(tasks));
        });

        // ------------------------------------------------------------ addresses
        route("user/v3/address/list", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> all = r.st.mine("addresses", uid);
            all.sort(Comparator.comparing((JsonObject x) -> !"1".equals(s(x, "is_default"))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.paged(all)) out.add(addressView(r.st, x));
            return list(out);
        });
        route("user/v3/address/add", r -> {
            String uid = s(r.me(), "uid");
            JsonObject x = r.st.add("addresses", o("uid", uid));
            fillAddress(r, x);
            if (r.st.mine("addresses", uid).size() == 1) x.addProperty("is_default", "1");
            fixDefault(r.st, uid, x);
            return o("id", s(x, "id"));
        });
        route("user/v3/address/update", r -> {
            JsonObject x = ownedAddress(r, r.need("id"));
            fillAddress(r, x);
            fixDefault(r.st, s(x, "uid"), x);
            return null;
        });
        route("user/v3/address/setDefault", r -> {
            JsonObject x = ownedAddress(r, r.need("id"));
            x.addProperty("is_default", "1");
            fixDefault(r.st, s(x, "uid"), x);
            return null;
        });
        route("user/v3/address/delete", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("id", "ids");
            if (ids.isEmpty()) throw Req.fail("缺少参数 id");
            boolean hadDefault = r.st.first("addresses", x -> uid.equals(s(x, "uid")) && ids.contains(s(x, "id")) && "1".equals(s(x, "is_default"))) != null;
            r.st.remove("addresses", x -> uid.equals(s(x, "uid")) && ids.contains(s(x, "id")));
            List<JsonObject> left = r.st.mine("addresses", uid);
            if (hadDefault && !left.isEmpty()) left.get(0).addProperty("is_default", "1");
            return null;
        });
        route("user/v3/address/AiMatch", r -> parseAddress(r.st, r.need("address")));

        // ------------------------------------------------------------ invoice titles
        route("user/v3/receipt/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.paged(r.st.mine("receipts", s(r.me(), "uid")))) {
                JsonObject v = x.deepCopy();
                v.remove("uid");
                out.add(v);
            }
            return list(out);
        });
        route("user/v3/receipt/add", r -> {
            JsonObject x = r.st.add("receipts", o("uid", s(r.me(), "uid")));
            fillReceipt(r, x);
            return o("id", s(x, "id"));
        });
        route("user/v3/receipt/update", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("id");
            JsonObject x = r.st.first("receipts", y -> id.equals(s(y, "id")) && uid.equals(s(y, "uid")));
            if (x == null) throw Req.fail("发票抬头不存在");
            fillReceipt(r, x);
            return null;
        });
        route("user/v3/receipt/delete", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("id", "ids");
            r.st.remove("receipts", x -> uid.equals(s(x, "uid")) && ids.contains(s(x, "id")));
            return null;
        });

        // ------------------------------------------------------------ certification
        route("user/v3/authentication/info", r -> {
            String uid = s(r.me(), "uid");
            JsonObject c = r.st.first("certifications", x -> uid.equals(s(x, "uid")));
            if (c == null) return o("status", "", "remarks", "", "real_name", "", "id_card", "", "info", "", "quali_img", "", "idcard_img", "");
            JsonObject v = c.deepCopy();
            v.remove("uid");
            return v;
        });
        route("user/v3/authentication/levelList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("certify_levels")) {
                JsonObject g = e.getAsJsonObject();
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement i : g.getAsJsonArray("list")) items.add(o("info", i.getAsString()));
                out.add(o("name", s(g, "name"), "list", a(items)));
            }
            return list(out);
        });
        route("user/v3/authentication/submit", r -> {
            JsonObject u = r.me();
            String uid = s(u, "uid");
            String name = r.need("real_name");
            String idCard = r.need("id_card");
            if (!idCard.matches("\\d{17}[\\dXx]")) throw Req.fail("身份证号格式不正确");
            r.st.remove("certifications", x -> uid.equals(s(x, "uid")));
            r.st.add("certifications", o("uid", uid, "status", "0", "remarks", "审核中", "real_name", name, "id_card", idCard,
                    "info", r.s("info"), "quali_img", r.s("quali_img"), "idcard_img", r.s("idcard_img")));
            return null;
        });

        // ------------------------------------------------------------ follows
        route("user/v3/attention/operate", r -> {
            String uid = s(r.me(), "uid");
            String other = r.need("operate_uid");
            if (other.equals(uid)) throw Req.fail("不能关注自己");
            if (r.st.user(other) == null) throw Req.fail("用户不存在");
            String mark = "follow:" + other + ":" + uid;
            boolean follow = r.s("status").isEmpty() ? !r.st.marks.contains(mark) : r.l("status") == 1;
            if (follow && r.st.marks.add(mark)) {
                notify(r.st, other, 1, "11", "新增粉丝", s(r.user, "nickname") + " 关注了你").add("path_data", path("UserHomeActivity", "uid", uid));
            } else if (!follow) {
                r.st.marks.remove(mark);
            }
            return o("status", follow ? "1" : "0");
        });
        route("user/v3/attention/list", r -> {
            String viewer = r.uid();
            String who = r.s("operate_uid").isEmpty() ? s(r.me(), "uid") : r.s("operate_uid");
            boolean fans = "2".equals(r.s("type"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : r.st.c("users")) {
                String other = s(u, "uid");
                boolean hit = fans ? r.st.marks.contains("follow:" + who + ":" + other) : r.st.marks.contains("follow:" + other + ":" + who);
                if (hit) out.add(communityUser(r.st, u, viewer));
            }
            return list(r.paged(out));
        });
        route("user/v3/community/getUserInfo", r -> {
            String who = r.s("operate_uid").isEmpty() ? s(r.me(), "uid") : r.s("operate_uid");
            JsonObject u = r.st.user(who);
            if (u == null) throw Req.fail("用户不存在");
            return communityUser(r.st, u, r.uid());
        });

        // ------------------------------------------------------------ notices
        route("apppush/v3/push/unReadNum", r -> {
            String uid = s(r.me(), "uid");
            int[] n = new int[4];
            for (JsonObject x : r.st.mine("notices", uid)) {
                if ("0".equals(s(x, "is_read"))) n[(int) Math.min(3, l(x, "notice_type"))]++;
            }
            return o("system_num", String.valueOf(n[0]), "user_num", String.valueOf(n[1]),
                    "logistics_num", String.valueOf(n[2]), "auction_num", String.valueOf(n[3]));
        });
        route("apppush/v3/push/index", r -> {
            String uid = s(r.me(), "uid");
            String type = r.s("notice_type");
            List<JsonObject> all = r.st.where("notices", x -> uid.equals(s(x, "uid")) && (type.isEmpty() || type.equals(s(x, "notice_type"))));
            all.sort(Comparator.comparing((JsonObject x) -> -l(x, "created_at")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : r.paged(all)) out.add(noticeView(x));
            return list(out);
        });
        route("apppush/v3/push/updateRead", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("id", "notice_id");
            JsonObject x = r.st.first("notices", y -> id.equals(s(y, "id")) && uid.equals(s(y, "uid")));
            if (x == null) throw Req.fail("消息不存在");
            x.addProperty("is_read", "1");
            return null;
        });
        route("apppush/v3/push/readByNoticeType", r -> {
            String uid = s(r.me(), "uid");
            String type = r.s("notice_type");
            String id = r.s("notice_id");
            for (JsonObject x : r.st.mine("notices", uid)) {
                if ((type.isEmpty() || type.equals(s(x, "notice_type"))) && (id.isEmpty() || "0".equals(id) || id.equals(s(x, "id")))) {
                    x.addProperty("is_read", "1");
                }
            }
            return null;
        });
        route("apppush/v3/push/clear", r -> {
            String uid = s(r.me(), "uid");
            String type = r.s("notice_type");
            r.st.remove("notices", x -> uid.equals(s(x, "uid")) && (type.isEmpty() || type.equals(s(x, "notice_type"))));
            return null;
        });
        route("message/v3/notice/noticeTypeAll", r -> {
            String uid = s(r.me(), "uid");
            String[] names = {"notice", "comment", "order", "auction"};
            JsonObject out = new JsonObject();
            int unread = 0;
            for (int t = 0; t < 4; t++) {
                final String nt = String.valueOf(t);
                List<JsonObject> xs = r.st.where("notices", x -> uid.equals(s(x, "uid")) && nt.equals(s(x, "notice_type")));
                int ct = 0;
                JsonObject last = null;
                for (JsonObject x : xs) {
                    if ("0".equals(s(x, "is_read"))) ct++;
                    if (last == null || l(x, "created_at") >= l(last, "created_at")) last = x;
                }
                unread += ct;
                out.add(names[t], last == null ? o("title", "", "content", "", "ct", "0", "createTime", "")
                        : o("title", s(last, "title"), "content", s(last, "content"), "ct", String.valueOf(ct), "createTime", Store.date(l(last, "created_at"))));
            }
            out.addProperty("ct", String.valueOf(unread));
            return out;
        });
    }

    // ------------------------------------------------------------------ helpers

    private static void checkCode(Req r, String phone) {
        String code = r.need("code");
        String sent = r.st.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw Req.fail("验证码错误");
        r.st.smsCodes.remove(phone);
    }

    private static JsonObject register(Store st, String phone) {
        String uid = st.nextId();
        JsonObject u = o("uid", uid, "telephone", phone, "nickname", "用户" + phone.substring(phone.length() - 4),
                "avatar_image", "/static/img/avatar_default.png", "sex", "0", "birthday", "", "user_level", "1",
                "user_level_name", "新手", "type", "1", "certified_info", "", "rabbit", "0", "exps", "0",
                "created_time", String.valueOf(now()), "home_select", "1");
        st.c("users").add(u);
        for (JsonElement e : st.seed.getAsJsonArray("system_notices")) {
            JsonObject n = e.getAsJsonObject();
            notify(st, uid, 0, "18", s(n, "title"), s(n, "content"));
        }
        return u;
    }

    private static JsonObject login(Store st, JsonObject u) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        st.tokens.put(t.toString(), s(u, "uid"));
        return o("token", t.toString(), "uid", s(u, "uid"), "bind_phone", s(u, "telephone").isEmpty() ? "0" : "1");
    }

    static boolean isNewUser(Store st, String uid) {
        return st.first("orders", x -> uid.equals(s(x, "uid")) && l(x, "payment_time") > 0) == null;
    }

    static JsonObject userInfo(Store st, JsonObject u, String token) {
        String uid = s(u, "uid");
        int[] byStatus = new int[9];
        int afterSale = 0;
        for (JsonObject x : st.mine("orders", uid)) {
            int stt = (int) Store.parseLong(ShopRoutes.status(st, x));
            if (stt >= 0 && stt < byStatus.length) byStatus[stt]++;
            if ("1".equals(s(x, "after_sale_status"))) afterSale++;
        }
        int coupons = 0;
        int expiring = 0;
        for (JsonObject c : st.mine("coupons", uid)) {
            if ("1".equals(ShopRoutes.couponStatus(c))) {
                coupons++;
                if (l(c, "expire_time") - now() < 3 * 86400) expiring++;
            }
        }
        JsonObject v = o("token", token, "uid", uid);
        for (String k : new String[]{"avatar_image", "birthday", "sex", "certified_info", "created_time", "exps", "nickname",
                "openid", "rabbit", "telephone", "user_level", "type", "user_level_name", "home_select"}) {
            v.addProperty(k, s(u, k));
        }
        v.addProperty("app_openid", s(u, "openid"));
        v.addProperty("status", "1");
        v.addProperty("created_date", Store.date(l(u, "created_time")).substring(0, 10));
        v.addProperty("rabbit_available", s(u, "rabbit"));
        v.addProperty("url", "");
        for (String k : new String[]{"is_pushconbtn", "is_pushcoubtn", "is_pushsysbtn", "is_pushwlbtn", "recommendation_push"}) {
            v.addProperty(k, s(u, k).isEmpty() ? "1" : s(u, k));
        }
        v.addProperty("collect_nums", String.valueOf(countOwn(st, "collect:", uid)));
        v.addProperty("footprint_nums", "0");
        v.addProperty("attention_nums", String.valueOf(countOwn(st, "follow:", uid)));
        v.addProperty("fan_nums", String.valueOf(st.countMarks("follow:" + uid + ":")));
        v.addProperty("unpaid_nums", String.valueOf(byStatus[0]));
        v.addProperty("paid_nums", String.valueOf(byStatus[1]));
        v.addProperty("shipped_nums", String.valueOf(byStatus[2]));
        v.addProperty("unporder_nums", String.valueOf(byStatus[5]));
        v.addProperty("after_sale_nums", String.valueOf(afterSale));
        v.addProperty("wine_comment_nums", String.valueOf(st.where("posts", p -> uid.equals(s(p, "uid")) && "wine".equals(s(p, "kind"))).size()));
        v.addProperty("coupon_totals", String.valueOf(coupons));
        v.addProperty("conpon_expirings", String.valueOf(expiring));
        v.addProperty("auction_credit_score", "100");
        v.add("protocol", Store.arr(u, "protocol"));
        v.addProperty("is_auction_seller", st.first("auction_auth", x -> uid.equals(s(x, "uid"))) == null ? "0" : "1");
        v.addProperty("is_new_user", isNewUser(st, uid) ? "1" : "0");
        v.addProperty("new_collect_status", s(u, "new_collect_status").isEmpty() ? "0" : "1");
        v.addProperty("auction_reminder_nums", "0");
        return v;
    }

    /** marks "kind:id:uid" made by this user */
    private static int countOwn(Store st, String prefix, String uid) {
        int n = 0;
        for (String m : st.marks) if (m.startsWith(prefix) && m.endsWith(":" + uid)) n++;
        return n;
    }

    static JsonObject communityUser(Store st, JsonObject u, String viewer) {
        String uid = s(u, "uid");
        return o("uid", uid, "nickname", s(u, "nickname"), "avatar_image", s(u, "avatar_image"),
                "certified_info", s(u, "certified_info"), "telephone", mask(s(u, "telephone")), "url", "",
                "user_level", s(u, "user_level"), "user_level_name", s(u, "user_level_name"), "type", s(u, "type"),
                "attention_nums", String.valueOf(countOwn(st, "follow:", uid)),
                "fan_nums", String.valueOf(st.countMarks("follow:" + uid + ":")),
                "is_follow", st.marks.contains("follow:" + uid + ":" + viewer) ? "1" : "0");
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** adds a notice: type 0 system, 1 user, 2 logistics, 3 auction */
    static JsonObject notify(Store st, String uid, int type, String dataType, String title, String content) {
        return st.add("notices", o("uid", uid, "notice_type", String.valueOf(type), "data_type", dataType, "is_read", "0",
                "title", title, "content", content, "created_at", String.valueOf(now())));
    }

    /** a notice's route (path_data): the page's class and its extras, as the row's tap hands them to SchemeRouter */
    static JsonObject path(String page, String... extras) {
        List<JsonObject> params = new ArrayList<>();
        for (int i = 0; i + 1 < extras.length; i += 2) params.add(o("android_key", extras[i], "android_val", extras[i + 1]));
        return o("android_path", "com.pelsalix.rouge.activity." + page, "client_path_param", a(params));
    }

    private static JsonObject noticeView(JsonObject x) {
        String created = Store.date(l(x, "created_at"));
        JsonObject data = o("title", s(x, "title"), "content", s(x, "content"), "created_at", created);
        JsonObject comment = o("nickname", s(x, "title"), "content", s(x, "content"), "created_at", created, "type_title", s(x, "title"));
        JsonObject v = o("id", s(x, "id"), "data_type", s(x, "data_type"), "is_read", s(x, "is_read"),
                "created_at", s(x, "created_at"), "path_data", x.get("path_data"), "notice_data", data, "common_data", data,
                "fans_data", data, "live_data", data,
                "comment_data", comment, "digg_data", comment,
                "logistics_data", o("title", s(x, "title"), "content", s(x, "content"), "cover", "", "created_at", created,
                        "logisticCode", s(x, "logistic_code"), "expressType", "1"));
        return v;
    }

    private static String day(long seconds) {
        return seconds <= 0 ? "" : new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
    }

    /** consecutive sign-in days up to yesterday */
    private static int streak(Store st, String uid) {
        int n = 0;
        long t = now() - 86400;
        while (true) {
            String d = day(t);
            if (st.first("signins", x -> uid.equals(s(x, "uid")) && d.equals(s(x, "day"))) == null) return n;
            n++;
            t -= 86400;
        }
    }

    private static JsonObject ownedAddress(Req r, String id) {
        String uid = s(r.me(), "uid");
        JsonObject x = r.st.first("addresses", y -> id.equals(s(y, "id")) && uid.equals(s(y, "uid")));
        if (x == null) throw Req.fail("收货地址不存在");
        return x;
    }

    private static void fillAddress(Req r, JsonObject x) {
        for (String k : new String[]{"consignee", "consignee_phone", "address", "code", "label", "province_id", "city_id",
                "province_name", "city_name", "is_default"}) {
            String v = r.s(k);
            if (!v.isEmpty() || !x.has(k)) x.addProperty(k, v);
        }
        String town = r.s("town_id", "district_id");
        if (!town.isEmpty() || !x.has("town_id")) x.addProperty("town_id", town);
        String townName = r.s("town_name", "district_name");
        if (!townName.isEmpty() || !x.has("town_name")) x.addProperty("town_name", townName);
        if (s(x, "consignee").isEmpty() || s(x, "consignee_phone").isEmpty() || s(x, "address").isEmpty()) {
            throw Req.fail("请填写完整的收货信息");
        }
        if (!s(x, "consignee_phone").matches("1\\d{10}")) throw Req.fail("手机号格式不正确");
        if (s(x, "is_default").isEmpty()) x.addProperty("is_default", "0");
    }

    private static void fixDefault(Store st, String uid, JsonObject keep) {
        if (!"1".equals(s(keep, "is_default"))) return;
        for (JsonObject y : st.mine("addresses", uid)) if (y != keep) y.addProperty("is_default", "0");
    }

    static JsonObject addressView(Store st, JsonObject x) {
        JsonObject v = x.deepCopy();
        v.remove("uid");
        v.remove("created_time");
        String[] ll = MiscRoutes.lonLat(st, s(x, "town_id"), s(x, "city_id"), s(x, "province_id"));
        v.addProperty("longitude", ll[0]);
        v.addProperty("latitude", ll[1]);
        return v;
    }

    /** splits "name phone province city district detail" using the region tree */
    private static JsonObject parseAddress(Store st, String text) {
        String rest = text.trim();
        String phone = "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("1\\d{10}").matcher(rest);
        if (m.find()) {
            phone = m.group();
            rest = (rest.substring(0, m.start()) + " " + rest.substring(m.end())).trim();
        }
        String[] names = {"", "", ""};
        JsonArray level = st.seed.getAsJsonArray("regions");
        for (int depth = 0; depth < 3 && level != null; depth++) {
            JsonArray next = null;
            for (JsonElement e : level) {
                JsonObject reg = e.getAsJsonObject();
                String n = s(reg, "name");
                int i = rest.indexOf(n);
                if (i >= 0 || (depth == 1 && level.size() == 1)) {
                    names[depth] = n;
                    if (i >= 0) rest = (rest.substring(0, i) + " " + rest.substring(i + n.length())).trim();
                    next = Store.arr(reg, "children");
                    break;
                }
            }
            level = next;
        }
        String consignee = "";
        String[] parts = rest.split("[\\s,，]+");
        List<String> detail = new ArrayList<>();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            if (consignee.isEmpty() && p.length() <= 4 && !p.matches(".*\\d.*")) consignee = p;
            else detail.add(p);
        }
        return o("consignee", consignee, "consignee_phone", phone, "address", String.join("", detail),
                "province_name", names[0], "city_name", names[1], "town_name", names[2]);
    }

    private static void fillReceipt(Req r, JsonObject x) {
        for (String k : new String[]{"invoice_type", "type_id", "invoice_name", "taxpayer", "telephone", "email", "company_address",
                "company_tel", "opening_bank", "bank_account", "consignee", "province_id", "city_id", "town_id", "province_name",
                "city_name", "town_name", "address"}) {
            String v = r.s(k);
            if (!v.isEmpty() || !x.has(k)) x.addProperty(k, v);
        }
        if (s(x, "invoice_name").isEmpty()) throw Req.fail("请填写发票抬头");
    }
}
