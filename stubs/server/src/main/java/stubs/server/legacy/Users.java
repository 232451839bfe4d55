// Legacy server stand-in: accounts, sign-in, profile, follows, sign-in days, tasks, points (User, Login, Virtual, H5).
package stubs.server.legacy;

import static stubs.server.legacy.LegacyApi.fail;
import static stubs.server.legacy.LegacyApi.me;
import static stubs.server.legacy.LegacyApi.ok;
import static stubs.server.legacy.LegacyApi.on;
import static stubs.server.legacy.LegacyApi.page;
import static stubs.server.legacy.LegacyApi.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class Users {

    private Users() {
    }

    static void register() {
        // ---- codes, registration, sign-in ----
        on("User/sendRegCode", (r, s) -> {
            String phone = phone(r);
            if (s.find("users", "loginname", phone) != null) {
                throw fail(2, "该手机号已注册");
            }
            return ok(J.obj("code", issueCode(s, phone)));
        });
        on("User/sendCodeCl", (r, s) -> ok(J.obj("code", issueCode(s, phone(r)))));
        on("Login/phone", (r, s) -> {
            String phone = phone(r);
            checkCode(s, phone, r.get("smscode"));
            JsonObject u = s.find("users", "loginname", phone);
            if (u == null) {
                u = newUser(s, phone, "", "");
            }
            return ok(session(s, u));
        });
        on("User/login", (r, s) -> {
            JsonObject u = s.find("users", "loginname", r.get("loginname"));
            if (u == null) {
                throw fail(2, "该手机号未注册");
            }
            if (J.s(u, "password").isEmpty() || !J.s(u, "password").equals(r.get("password"))) {
                throw fail(3, "密码错误");
            }
            return ok(session(s, u));
        });
        // One-key login needs the carrier SDK's token check, which cannot be had: it refuses.
        on("Login/acquirePhoneForCL", (r, s) -> {
            throw fail(0, "一键登录不可用，请使用验证码登录");
        });
        on("User/regist", (r, s) -> {
            String phone = phone(r);
            if (s.find("users", "loginname", phone) != null) {
                throw fail(2, "该手机号已注册");
            }
            codeIssued(s, phone);
            setPassword(J.obj(), r.get("password"));
            JsonObject u = newUser(s, phone, r.get("password"), r.get("nickname"));
            J.put(u, "province", r.get("province"));
            J.put(u, "city", r.get("city"));
            String img = LegacyApi.uploadUrl(r, s, "image");
            if (!img.isEmpty()) {
                J.put(u, "avatar_image", img);
            }
            JsonObject inviter = s.find("users", "invitecode", r.get("invitecode"));
            if (inviter != null) {
                award(s, J.s(inviter, "uid"), "voucher", 10, "邀请好友注册");
            }
            return ok(session(s, u));
        });
        on("User/saveUser", (r, s) -> {
            JsonObject u = me(r, s);
            if (r.has("tel")) {
                JsonObject other = s.find("users", "loginname", r.get("tel"));
                if (other != null && other != u) {
                    throw fail(2, "该手机号已绑定其他账号");
                }
                J.put(u, "loginname", r.get("tel"));
            }
            for (String k : new String[] {"nickname", "province", "city", "birthday", "message", "sex", "password"}) {
                if (r.has(k)) {
                    J.put(u, k, r.get(k));
                }
            }
            if (r.has("password")) {
                J.put(u, "is_setting_pwd", 1);
            }
            String img = LegacyApi.uploadUrl(r, s, "image");
            if (!img.isEmpty()) {
                J.put(u, "avatar_image", img);
            }
            return ok(view(s, u, J.s(u, "uid")));
        });
        on("User/resetPwd", (r, s) -> {
            JsonObject u = s.find("users", "loginname", r.get("loginname"));
            if (u == null) {
                throw fail(2, "该手机号未注册");
            }
            codeIssued(s, r.get("loginname"));
            setPassword(u, r.get("password"));
            return ok().msg("密码已重置");
        });
        on("User/resetUserPwd", (r, s) -> {
            JsonObject u = me(r, s);
            if (!J.s(u, "password").isEmpty() && !J.s(u, "password").equals(r.get("password"))) {
                throw fail("原密码错误");
            }
            if (!r.get("newpwd").equals(r.get("verifyword"))) {
                throw fail("两次输入的密码不一致");
            }
            setPassword(u, r.get("newpwd"));
            return ok().msg("密码修改成功");
        });
        on("User/logout", (r, s) -> {
            s.tokens.remove(r.get("sn"));
            return ok();
        });
        // Third-party sign-in: a bound code logs in (4); an unknown one asks to bind a phone (1).
        on("User/quickLogin", (r, s) -> {
            for (String k : new String[] {"qqauthcode", "sinaauthcode", "weixincode"}) {
                if (r.has(k)) {
                    JsonObject u = s.find("users", k, r.get(k));
                    if (u != null) {
                        LegacyApi.Reply rep = ok(session(s, u));
                        rep.status = 4;
                        return rep;
                    }
                    LegacyApi.Reply rep = ok(J.obj(k, r.get(k)));
                    rep.status = 1;
                    rep.msg = "请绑定手机号";
                    return rep;
                }
            }
            throw fail("缺少第三方授权");
        });
        on("User/quickBindTel", (r, s) -> {
            String phone = phone(r);
            JsonObject u = s.find("users", "loginname", phone);
            if (u == null) {
                codeIssued(s, phone);
                u = newUser(s, phone, r.get("password"), r.get("nickname"));
                if (r.has("imgurl")) {
                    J.put(u, "avatar_image", r.get("imgurl"));
                }
            } else if (!J.s(u, "password").equals(r.get("password"))) {
                throw fail(3, "密码错误");
            }
            for (String k : new String[] {"qqauthcode", "sinaauthcode", "weixincode"}) {
                if (r.has(k)) {
                    J.put(u, k, r.get(k));
                }
            }
            return ok(session(s, u));
        });
        on("User/qqbind", (r, s) -> {
            JsonObject u = me(r, s);
            for (String k : new String[] {"qqauthcode", "sinaauthcode", "weixincode"}) {
                if (r.has(k)) {
                    JsonObject other = s.find("users", k, r.get(k));
                    if (other != null && other != u) {
                        throw fail(2, "该账号已绑定其他用户");
                    }
                    J.put(u, k, r.get(k));
                }
            }
            LegacyApi.Reply rep = ok(bindStatus(u));
            rep.status = 6;
            return rep;
        });
        on("User/getbindstatus", (r, s) -> ok(bindStatus(me(r, s))));

        // ---- profile ----
        on("User/getUserinfo", (r, s) -> {
            JsonObject viewer = user(r, s);
            JsonObject u = s.find("users", "uid", r.get("uid"));
            if (u == null && r.has("nickname")) {
                u = s.find("users", "nickname", r.get("nickname"));
            }
            if (u == null) {
                throw fail("用户不存在");
            }
            String viewerId = r.has("myuid") ? r.get("myuid") : viewer == null ? "" : J.s(viewer, "uid");
            LegacyApi.Reply rep = ok(view(s, u, viewerId));
            if (conflict(r, s)) {
                rep.status = 7474;
                rep.msg = "账号已在其他设备登录";
            }
            return rep;
        });
        on("User/setUserRemark", (r, s) -> {
            JsonObject u = me(r, s);
            s.remove("remarks", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.s(o, "touid").equals(r.get("touid")));
            s.t("remarks").add(J.obj("uid", J.s(u, "uid"), "touid", r.get("touid"), "remark", r.get("remark")));
            return ok();
        });
        on("User/savePosxy", (r, s) -> {
            JsonObject u = user(r, s);
            if (u != null) {
                J.put(u, "posxy", r.get("posxy"));
            }
            return ok();
        });
        on("User/saveClientId", (r, s) -> {
            s.t("push_clients").removeIf(o -> J.s(o, "devicetoken").equals(r.get("devicetoken")));
            s.t("push_clients").add(J.obj("devicetoken", r.get("devicetoken"), "clientid", r.get("clientid"),
                    "uid", LegacyApi.uid(r, s)));
            return ok();
        });
        on("User/getPushStatus", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject st = J.o(u, "push");
            JsonObject out = new JsonObject();
            for (String k : new String[] {"pushfansbtn", "pushconbtn", "soundbtn", "vibratebtn", "pushdiggbtn", "pushmsgbtn", "pushpribtn"}) {
                out.addProperty(k, st.has(k) ? J.s(st, k) : "1");
            }
            return ok(out);
        });
        on("User/leadbtncount User/saveAndBug User/vonPosition", (r, s) -> {
            s.t("event_log").add(J.obj("action", r.m + "/" + r.a, "params", r.p.toString(), "time", J.now()));
            return ok();
        });
        on("User/postSuggest", (r, s) -> {
            if (!r.has("content")) {
                throw fail("请输入反馈内容");
            }
            s.t("feedback").add(J.obj("id", s.nextId("feedback", "id"), "uid", r.get("uid"), "content", r.get("content"),
                    "addtime", J.now()));
            return ok().msg("感谢您的反馈");
        });
        on("User/postReport", (r, s) -> {
            JsonObject u = me(r, s);
            s.t("reports").add(J.obj("id", s.nextId("reports", "id"), "uid", J.s(u, "uid"), "touid", r.get("touid"),
                    "commentid", r.get("commentid"), "type", r.get("type"), "reason", r.get("reason"),
                    "content", r.get("content"), "addtime", J.now()));
            return ok().msg("举报成功");
        });
        on("User/getContacUs", (r, s) -> ok(J.o(s.config, "contact")));
        on("User/getLinkMenu", (r, s) -> ok(s.cfgArr("linkmenu")));
        on("User/getUpdateCode", (r, s) -> ok(J.o(s.config, "version")));
        on("User/getUserShare", (r, s) -> {
            JsonObject u = user(r, s);
            String code = u == null ? "" : J.s(u, "invitecode");
            return ok(J.obj("url", LegacyServer.API_BASE + "invite.html?code=" + code,
                    "title", "邀请你一起品酒，注册填写邀请码 " + code, "image", LegacyServer.API_BASE + "img/invite.png"));
        });
        on("User/verifedCondition", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            return ok(J.obj("hasimg", J.s(u, "avatar_image").isEmpty() ? 0 : 1,
                    "bindtel", J.s(u, "loginname").isEmpty() ? 0 : 1,
                    "fansnum", s.count("follows", o -> J.s(o, "touid").equals(id)),
                    "attentionum", s.count("follows", o -> J.s(o, "uid").equals(id))));
        });
        on("User/getApplyQualityStatu", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject app = s.find("qualifications", "uid", J.s(u, "uid"));
            if (app == null) {
                throw fail(2, "尚未申请认证");
            }
            return ok(app);
        });
        on("User/applyQulitications User/verifyQuality", (r, s) -> {
            JsonObject u = me(r, s);
            s.remove("qualifications", o -> J.s(o, "uid").equals(J.s(u, "uid")));
            JsonObject app = J.obj("uid", J.s(u, "uid"), "realname", r.get("realname"), "job", r.any("job", "position"),
                    "company", r.get("company"), "status", 0, "addtime", J.now());
            List<String> imgs = LegacyApi.uploads(r, s, "image");
            J.put(app, "images", imgs);
            s.t("qualifications").add(app);
            return ok(app).msg("已提交，等待审核");
        });

        // ---- follows ----
        on("User/doAttention", (r, s) -> {
            JsonObject u = me(r, s);
            String to = r.get("touid");
            if (s.find("users", "uid", to) == null || to.equals(J.s(u, "uid"))) {
                throw fail("不能关注该用户");
            }
            if (!follows(s, J.s(u, "uid"), to)) {
                s.t("follows").add(J.obj("uid", J.s(u, "uid"), "touid", to, "addtime", J.now()));
            }
            return ok().msg("关注成功");
        });
        on("User/delAttention", (r, s) -> {
            JsonObject u = me(r, s);
            s.remove("follows", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.s(o, "touid").equals(r.get("touid")));
            return ok().msg("已取消关注");
        });
        on("User/getFansList User/getAttentionList", (r, s) -> {
            boolean fans = r.a.equalsIgnoreCase("getFansList");
            String who = r.any("show_uid", "myuid", "uid");
            String viewer = r.has("myuid") ? r.get("myuid") : r.get("uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.t("follows")) {
                String other = fans ? (J.s(f, "touid").equals(who) ? J.s(f, "uid") : null)
                        : (J.s(f, "uid").equals(who) ? J.s(f, "touid") : null);
                JsonObject o = other == null ? null : s.find("users", "uid", other);
                if (o != null && LegacyApi.kw(o, r.get("keyword"), "nickname")) {
                    out.add(card(s, o, viewer));
                }
            }
            return page(out, r);
        });
        on("User/getreCommendUser User/getCelebrityList Search/searchUser", (r, s) -> {
            String me = LegacyApi.uid(r, s);
            boolean search = r.m.equalsIgnoreCase("Search");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : s.t("users")) {
                String id = J.s(u, "uid");
                if (id.equals(me) || s.find("pushed_out", "key", me + ">" + id) != null) {
                    continue;
                }
                if (search ? LegacyApi.kw(u, r.get("keyword"), "nickname", "uid") && r.has("keyword")
                        : !follows(s, me, id)) {
                    JsonObject c = card(s, u, me);
                    J.put(c, "weibolist", new JsonArray());
                    J.put(c, "newlevel", level(s, u));
                    out.add(c);
                }
            }
            return page(out, r);
        });
        on("User/pushUserOut", (r, s) -> {
            JsonObject u = me(r, s);
            s.t("pushed_out").add(J.obj("key", J.s(u, "uid") + ">" + r.get("ouid")));
            return ok();
        });

        // ---- sign-in days, tasks, points, levels, badges ----
        on("User/postSignUp", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            if (signedOn(s, id, LocalDate.now())) {
                throw fail(2, "今天已经签到过了");
            }
            s.t("signs").add(J.obj("uid", id, "date", J.today(), "addtime", J.now()));
            int nums = streak(s, id);
            JsonObject rule = J.o(s.config, "sign");
            int rabbit = J.i(rule, "rabbit") + Math.min(nums - 1, J.i(rule, "maxbonus"));
            int exps = J.i(rule, "exps");
            award(s, id, "rabbit", rabbit, "每日签到");
            award(s, id, "exp", exps, "每日签到");
            for (JsonObject m : s.t("sign_rewards")) { // the streak reward the new streak reaches
                if (J.i(m, "destnums") == nums) {
                    JsonObject a = J.o(m, "award");
                    award(s, id, "rabbit", J.i(a, "rabbit"), J.s(m, "title"));
                    award(s, id, "exp", J.i(a, "exps"), J.s(m, "title"));
                    award(s, id, "voucher", J.i(a, "vouchers"), J.s(m, "title"));
                }
            }
            return ok(J.obj("nums", nums, "hassign", 1, "god_rabbit", J.i(rule, "rabbit"), "god_nums", 1,
                    "best_rabbit", J.i(rule, "rabbit") + J.i(rule, "maxbonus"), "best_nums", J.i(rule, "maxbonus") + 1,
                    "award", J.obj("exps", exps, "rabbit", rabbit, "vouchers", "0"),
                    "ulevel", J.i(level(s, u), "level"), "exps", J.i(u, "exps"))).msg("签到成功，获得" + rabbit + "兔头");
        });
        on("User/getSerialSign", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            return ok(J.obj("hassign", signedOn(s, id, LocalDate.now()) ? 1 : 0, "nums", streak(s, id)));
        });
        on("User/getSignList", (r, s) -> {
            JsonObject u = me(r, s);
            int nums = streak(s, J.s(u, "uid"));
            List<JsonObject> out = new ArrayList<>();
            LocalDate last = signedOn(s, J.s(u, "uid"), LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
            for (JsonObject m : s.t("sign_rewards")) {
                if (nums < J.i(m, "destnums")) {
                    continue;
                }
                String day = last.minusDays(nums - J.i(m, "destnums")).toString();
                JsonObject c = J.copy(m);
                J.put(c, "getdate", J.s(s.where("signs", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.s(o, "date").equals(day)).get(0), "addtime"));
                J.put(c, "nownums", Math.min(nums, J.i(m, "destnums")));
                J.put(c, "status", nums >= J.i(m, "destnums") ? 1 : 0);
                out.add(c);
            }
            return page(out, r);
        });
        on("User/getMyTask", (r, s) -> {
            JsonObject u = me(r, s);
            settleTasks(s, J.s(u, "uid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.t("tasks")) {
                JsonObject c = J.copy(t);
                int done = taskCount(s, J.s(u, "uid"), t);
                J.put(c, "nownums", Math.min(done, J.i(t, "destnums")));
                J.put(c, "status", done >= J.i(t, "destnums") ? 1 : 0);
                J.put(c, "type", J.i(t, "type") - 1); // the task centre reads 0 daily, 1 weekly, 2 monthly
                out.add(c);
            }
            return ok(LegacyApi.rows(out));
        });
        on("User/getTaskLog", (r, s) -> {
            JsonObject u = me(r, s);
            settleTasks(s, J.s(u, "uid"));
            return page(s.where("task_awards", o -> J.s(o, "uid").equals(J.s(u, "uid"))), r);
        });
        on("User/getExpLog", (r, s) -> logPage(r, s, "exp"));
        on("User/getRabbitLog", (r, s) -> logPage(r, s, "rabbit"));
        on("User/getScoreRecordList", (r, s) -> logPage(r, s, "score"));
        on("User/getVoucherRecordList", (r, s) -> logPage(r, s, "voucher"));
        on("User/getLevelDetail", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject lv = level(s, u);
            String id = J.s(u, "uid");
            return ok(J.obj("ulevel", J.i(lv, "level"), "avatar_image", J.s(u, "avatar_image"), "exps", J.i(u, "exps"),
                    "preexps", J.i(lv, "levestandard"), "nextexps", J.i(lv, "levestandard") + J.i(lv, "expstandard"), "days", String.valueOf(streak(s, id)),
                    "hassign", signedOn(s, id, LocalDate.now()) ? 1 : 0, "signvalue", "5", "sharevalue", "5", "scanvalue", "2",
                    "comvalue", "2", "comnums", s.count("comments", o -> J.s(o, "uid").equals(id)),
                    "scannums", s.count("scans", o -> J.s(o, "uid").equals(id)), "cancom", 1, "canscan", 1, "isshare", 0,
                    "ranking", rank(s, u)));
        });
        on("User/getBadgeList", (r, s) -> {
            String id = r.get("uid");
            JsonObject u = s.find("users", "uid", id);
            boolean mineOnly = "1".equals(r.get("type"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.t("badges")) {
                int now = badgeProgress(s, id, b);
                boolean got = u != null && now >= J.i(b, "destnum");
                if (mineOnly && !got) {
                    continue;
                }
                JsonObject c = J.copy(b);
                J.put(c, "status", got ? 1 : 0);
                J.put(c, "progress", List.of(J.obj("demand", J.s(b, "need"), "tag", J.s(b, "tag"),
                        "nownums", String.valueOf(now), "destnum", J.s(b, "destnum"))));
                out.add(c);
            }
            return page(out, r);
        });
        on("User/exchangeCode", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject code = s.find("redeem_codes", "code", r.get("ecode"));
            if (code == null || !J.s(code, "usedby").isEmpty()) {
                throw fail("兑换码无效或已使用");
            }
            J.put(code, "usedby", J.s(u, "uid"));
            award(s, J.s(u, "uid"), "voucher", J.i(code, "voucher"), "兑换码 " + J.s(code, "code"));
            return ok(J.obj("voucher", J.i(u, "voucher")));
        });
        on("User/addsharedraw User/postShareExp H5/sharesuc Shop/sharedraw", (r, s) -> {
            JsonObject u = me(r, s);
            String id = J.s(u, "uid");
            if (r.a.equalsIgnoreCase("postShareExp")) { // a share's experience; the other routes report the same share for their own ends
                s.t("shares").add(J.obj("uid", id, "source", r.any("source", "type"), "action", r.a, "date", J.today(), "addtime", J.now()));
                int today = s.count("shares", o -> J.s(o, "uid").equals(id) && J.s(o, "date").equals(J.today()));
                if (today <= J.i(J.o(s.config, "share"), "dailylimit")) {
                    award(s, id, "exp", J.i(J.o(s.config, "share"), "exps"), "分享");
                }
            }
            return ok(J.obj("exps", J.i(u, "exps"), "rabbit", J.i(u, "rabbit")));
        });

        // ---- rabbit heads (virtual goods) ----
        on("Virtual/buydetail", (r, s) -> {
            JsonObject u = user(r, s);
            LegacyApi.Reply rep = ok(J.obj("myrabbit", u == null ? 0 : J.i(u, "rabbit"), "rabbit", J.i(s.config, "rabbitprice"),
                    "datanums", J.d(s.config, "rabbitprice")));
            if (conflict(r, s)) {
                rep.status = 7474;
                rep.msg = "账号已在其他设备登录";
            }
            return rep;
        });
        on("Virtual/buyrabbitlog", (r, s) -> {
            JsonObject u = me(r, s);
            return page(s.where("rabbit_buys", o -> J.s(o, "uid").equals(J.s(u, "uid"))), r);
        });
        on("Virtual/getCouponList Virtual/caiziAttrList", (r, s) -> {
            String type = r.a.equalsIgnoreCase("caiziAttrList") ? "2" : "1";
            List<JsonObject> out = s.where("virtual_goods", o -> J.s(o, "type").equals(type));
            LegacyApi.Reply rep = page(out, r);
            JsonObject u = user(r, s);
            JsonObject def = u == null ? null : s.find("my_caizi", "uid", J.s(u, "uid") + ":def");
            return rep.with("extends", J.obj("leftdays", def == null ? 0 : J.i(def, "leftdays")));
        });
        on("Virtual/exchange", (r, s) -> {
            JsonObject u = me(r, s);
            JsonObject g = s.find("virtual_goods", "id", r.get("goodsid"));
            if (g == null) {
                throw fail("商品不存在");
            }
            if (J.i(u, "rabbit") < J.i(g, "rabbit")) {
                throw fail(2, "兔头不足");
            }
            award(s, J.s(u, "uid"), "rabbit", -J.i(g, "rabbit"), "兑换 " + J.s(g, "title"));
            String id = J.s(u, "uid");
            if ("1".equals(J.s(g, "type"))) {
                Shop.giveCoupon(s, id, J.d(g, "worth"), J.d(g, "minprice"), J.s(g, "title"));
            } else {
                s.t("my_caizi").add(J.obj("id", s.nextId("my_caizi", "id"), "uid", id, "czid", J.s(g, "id"), "title", J.s(g, "title"),
                        "image", J.s(g, "image"), "attrname", J.s(g, "attrname"), "type", 2, "isdef", 0,
                        "etime", LocalDate.now().plusDays(30).toString(), "lefttime", "30天"));
            }
            return ok(J.obj("rabbit", J.i(u, "rabbit"))).msg("兑换成功");
        });
        on("User/getMyCaiziList", (r, s) -> {
            JsonObject u = me(r, s);
            return page(s.where("my_caizi", o -> J.s(o, "uid").equals(J.s(u, "uid"))), r);
        });
        on("User/setDefCaizi", (r, s) -> {
            JsonObject u = me(r, s);
            boolean found = false;
            for (JsonObject o : s.where("my_caizi", o -> J.s(o, "uid").equals(J.s(u, "uid")))) {
                boolean def = J.s(o, "czid").equals(r.get("czid")) || J.s(o, "id").equals(r.get("czid"));
                found |= def;
                J.put(o, "isdef", def ? 1 : 0);
            }
            if (!found) {
                throw fail("弹幕样式不存在");
            }
            return ok();
        });

        // ---- notices ----
        on("User/getMultipleList", (r, s) -> {
            String id = LegacyApi.uid(r, s);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : s.t("notices")) {
                if (!J.s(n, "touid").isEmpty() && !J.s(n, "touid").equals(id)) {
                    continue;
                }
                JsonObject c = J.copy(n);
                J.put(c, "isread", s.find("notice_reads", "key", id + ":" + J.s(n, "id")) != null ? 1 : 0);
                out.add(c);
            }
            return page(out, r);
        });
        on("User/SystemMsgDetail", (r, s) -> {
            JsonObject n = s.find("notices", "id", r.get("msgid"));
            if (n == null) {
                throw fail("消息不存在");
            }
            String key = LegacyApi.uid(r, s) + ":" + r.get("msgid");
            if (s.find("notice_reads", "key", key) == null) {
                s.t("notice_reads").add(J.obj("key", key));
            }
            return ok(n);
        });

        // ---- old H5 voucher-shop orders ----
        on("User/getOrderList", (r, s) -> {
            JsonObject u = me(r, s);
            return page(s.where("voucher_orders", o -> J.s(o, "uid").equals(J.s(u, "uid"))), r);
        });
        on("User/delorderinfo", (r, s) -> {
            JsonObject u = me(r, s);
            if (!s.remove("voucher_orders", o -> J.s(o, "uid").equals(J.s(u, "uid")) && J.s(o, "id").equals(r.get("order_id")))) {
                throw fail("订单不存在");
            }
            return ok();
        });
        on("Order/orderinfo", (r, s) -> {
            JsonObject o = s.find("voucher_orders", "id", r.get("order_id"));
            if (o == null) {
                throw fail("订单不存在");
            }
            return ok(o);
        });
        on("Order/addresslist", (r, s) -> {
            JsonObject u = me(r, s);
            return ok(LegacyApi.rows(s.where("addresses", o -> J.s(o, "uid").equals(J.s(u, "uid")))));
        });
    }

    // ---- helpers ----

    static String phone(Req r) {
        String p = r.get("loginname");
        if (!p.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return p;
    }

    static String issueCode(LegacyStore s, String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        s.sms.put(phone, new String[] {code, String.valueOf(J.epoch())});
        // The code is never sent to the phone here: it is only printed to standard output and
        // returned to the caller, and sendRegCode and sendCodeCl put it in their reply. A real SMS
        // service delivers it by text message instead.
        System.out.println("[legacy] SMS code for " + phone + ": " + code + " (not sent)");
        return code;
    }

    static void checkCode(LegacyStore s, String phone, String code) {
        String[] c = s.sms.get(phone);
        if (c == null || !c[0].equals(code) || J.epoch() - Long.parseLong(c[1]) > 600) {
            throw fail(2, "验证码错误或已过期");
        }
    }

    /** The app checks the typed code itself; the server only accepts a phone it sent a code to in the last half hour. */
    static void codeIssued(LegacyStore s, String phone) {
        String[] code = s.sms.get(phone);
        if (code == null || J.epoch() - Long.parseLong(code[1]) > 1800) {
            throw fail("请先获取验证码");
        }
    }

    static JsonObject newUser(LegacyStore s, String phone, String password, String nickname) {
        String uid = s.nextId("users", "uid");
        JsonObject u = J.obj("uid", uid, "loginname", phone, "password", password == null ? "" : password,
                "nickname", nickname == null || nickname.isEmpty() ? "酒友" + phone.substring(phone.length() - 4) : nickname,
                "avatar_image", LegacyServer.API_BASE + "img/avatar_" + uid + ".png", "sex", "0", "birthday", "", "province", "0",
                "city", "", "message", "", "exps", 0, "rabbit", 0, "voucher", 0, "score", 0,
                "invitecode", Long.toString(Long.parseLong(uid) * 7919 + 10000, 36).toUpperCase(Locale.ROOT),
                "vineuid", String.valueOf(100000 + Long.parseLong(uid)), "identity", "0", "publisher", 0,
                "is_setting_pwd", password == null || password.isEmpty() ? 0 : 1, "ctime", J.now());
        s.t("users").add(u);
        return u;
    }

    static void setPassword(JsonObject u, String pwd) {
        if (pwd.length() < 6) {
            throw fail("密码至少6位");
        }
        J.put(u, "password", pwd);
        J.put(u, "is_setting_pwd", 1);
    }

    /** Issues a new login secret (the app's sn) and answers the user as the sign-in screens read it. */
    static JsonObject session(LegacyStore s, JsonObject u) {
        String uid = J.s(u, "uid");
        s.tokens.values().removeIf(uid::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, uid);
        JsonObject out = view(s, u, uid);
        J.put(out, "loginSecret", token);
        J.put(out, "sn", token);
        J.put(out, "username", J.s(u, "nickname"));
        return out;
    }

    /** A request that names a user and carries a login secret that is not that user's current one. */
    static boolean conflict(Req r, LegacyStore s) {
        String sn = r.get("sn");
        if (sn.isEmpty() || !r.has("uid") || s.tokens.containsKey(sn)) {
            return false;
        }
        return s.tokens.containsValue(r.get("uid"));
    }

    static JsonObject bindStatus(JsonObject u) {
        return J.obj("qqstatus", J.s(u, "qqauthcode").isEmpty() ? 0 : 1, "sinastatus", J.s(u, "sinaauthcode").isEmpty() ? 0 : 1,
                "weixinstatus", J.s(u, "weixincode").isEmpty() ? 0 : 1, "loginname", J.s(u, "loginname"));
    }

    static boolean follows(LegacyStore s, String from, String to) {
        for (JsonObject f : s.t("follows")) {
            if (J.s(f, "uid").equals(from) && J.s(f, "touid").equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** A user as lists show one (OtherUserInfoBean). */
    static JsonObject card(LegacyStore s, JsonObject u, String viewer) {
        String id = J.s(u, "uid");
        JsonObject remark = null;
        for (JsonObject o : s.t("remarks")) {
            if (J.s(o, "uid").equals(viewer) && J.s(o, "touid").equals(id)) {
                remark = o;
            }
        }
        return J.obj("uid", id, "nickname", J.s(u, "nickname"), "avatar_image", J.s(u, "avatar_image"),
                "message", J.s(u, "message"), "sex", J.i(u, "sex"), "verfiedname", J.s(u, "verifiedname"),
                "verifiedname", J.s(u, "verifiedname"), "isattention", follows(s, viewer, id) ? "1" : "0",
                "notes", String.valueOf(s.count("weibos", o -> J.s(o, "uid").equals(id))),
                "ulevel", J.i(level(s, u), "level"), "exps", J.s(u, "exps"), "remark", remark == null ? "" : J.s(remark, "remark"),
                "dfalg", "0", "type", 1);
    }

    /** The full profile (UserDetailsInfo) as seen by viewer. */
    static JsonObject view(LegacyStore s, JsonObject u, String viewer) {
        JsonObject v = J.copy(u);
        for (String k : new String[] {"password", "qqauthcode", "sinaauthcode", "weixincode", "push"}) {
            v.remove(k);
        }
        String id = J.s(u, "uid");
        int fans = s.count("follows", o -> J.s(o, "touid").equals(id));
        int atts = s.count("follows", o -> J.s(o, "uid").equals(id));
        int notes = s.count("weibos", o -> J.s(o, "uid").equals(id));
        J.put(v, "fansnum", String.valueOf(fans));
        J.put(v, "attentionum", String.valueOf(atts));
        J.put(v, "notes", String.valueOf(notes));
        J.put(v, "mynotes", String.valueOf(notes));
        J.put(v, "topic_num", String.valueOf(s.count("weibos", o -> J.s(o, "uid").equals(id) && !J.s(o, "topicids").isEmpty())));
        J.put(v, "collectnum", String.valueOf(s.count("collects", o -> J.s(o, "uid").equals(id))));
        J.put(v, "mydiggnums", String.valueOf(s.count("diggs", o -> J.s(o, "uid").equals(id) && J.s(o, "kind").equals("goods"))));
        J.put(v, "partycardnums", s.count("party_orders", o -> J.s(o, "uid").equals(id) && J.i(o, "status") == 1));
        J.put(v, "couponnums", s.count("coupons", o -> J.s(o, "uid").equals(id) && J.i(o, "status") == 0));
        J.put(v, "order_received", s.count("orders", o -> J.s(o, "uid").equals(id) && J.i(o, "status") == 2));
        J.put(v, "hassign", signedOn(s, id, LocalDate.now()) ? 1 : 0);
        J.put(v, "signs", String.valueOf(streak(s, id)));
        J.put(v, "days", String.valueOf(streak(s, id)));
        J.put(v, "newlevel", level(s, u));
        J.put(v, "signaward", (J.i(J.o(s.config, "sign"), "rabbit") + Math.min(streak(s, id), J.i(J.o(s.config, "sign"), "maxbonus"))) + "兔头");
        J.put(v, "hasattend", follows(s, viewer, id) ? "1" : "0");
        J.put(v, "unsysmsg", String.valueOf(s.count("notices", n -> s.find("notice_reads", "key", id + ":" + J.s(n, "id")) == null)));
        int badges = 0;
        for (JsonObject b : s.t("badges")) {
            if (badgeProgress(s, id, b) >= J.i(b, "destnum")) {
                badges++;
            }
        }
        J.put(v, "mybadge", badges);
        J.put(v, "totalbadge", s.t("badges").size());
        J.put(v, "winenums", s.count("weibos", o -> J.s(o, "uid").equals(id) && J.i(o, "type") == 1));
        // the explorer's tabs: the countries, grapes, dishes and wine types of my tasted wines, of all there are
        Map<String, Integer> countries = countries(s, id);
        Set<String> grapes = new HashSet<>(), foods = new HashSet<>(), types = new HashSet<>();
        for (JsonObject o : s.where("weibos", o -> J.s(o, "uid").equals(id) && J.i(o, "type") == 1 && !J.s(o, "wid").isEmpty())) {
            JsonObject wine = Community.wineOf(s, o);
            J.a(wine, "grape").forEach(g -> grapes.add(J.s(g.getAsJsonObject(), "gid")));
            if (!J.s(o, "foodid").isEmpty()) {
                foods.add(J.s(o, "foodid"));
            }
            types.add(J.s(wine, "colormid"));
        }
        J.put(v, "countrynums", countries.size());
        J.put(v, "totalcountry", String.valueOf(s.count("regions", o -> "1".equals(J.s(o, "catype")))));
        J.put(v, "grapenums", grapes.size());
        J.put(v, "totalgrape", String.valueOf(s.t("grapes").size()));
        J.put(v, "foodnums", foods.size());
        J.put(v, "totalfood", String.valueOf(s.cfgArr("dishes").size()));
        J.put(v, "typenums", types.size());
        J.put(v, "totalwtype", String.valueOf(s.cfgArr("winetypes").size()));
        J.put(v, "qrcode", LegacyServer.API_BASE + "img/qrcode_" + id + ".png");
        // the explorer's pie: the four countries most of my tasted wines come from, each with its share of them
        // in percent to a tenth, a float as the labels print it
        int tasted = countries.values().stream().mapToInt(Integer::intValue).sum();
        JsonArray pie = new JsonArray();
        countries.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(4).forEach(c -> pie.add(J.obj("cid", c.getKey(),
                "carea_name", J.s(s.find("regions", "cid", c.getKey()), "carea_name"), "nums", String.valueOf(c.getValue()),
                "percent", String.valueOf(Math.round(1000f * c.getValue() / tasted) / 10f))));
        J.put(v, "country", pie);
        // and my count of countries against the other users' (another's page reads 您 as TA)
        List<JsonObject> others = s.where("users", o -> !J.s(o, "uid").equals(id));
        long fewer = others.stream().filter(o -> countries(s, J.s(o, "uid")).size() < countries.size()).count();
        J.put(v, "comparison", "您已探索" + countries.size() + "个国家，超过了" + (others.isEmpty() ? 0 : fewer * 100 / others.size())
                + "%的用户");
        J.put(v, "servicetel", J.s(J.o(s.config, "contact"), "tel"));
        if (!viewer.equals(id)) {
            for (JsonObject o : s.t("remarks")) {
                if (J.s(o, "uid").equals(viewer) && J.s(o, "touid").equals(id)) {
                    J.put(v, "remark", J.s(o, "remark"));
                }
            }
        }
        return v;
    }

    /** The countries of a user's tasted wines, each with how many of them come from there. */
    static Map<String, Integer> countries(LegacyStore s, String uid) {
        Map<String, Integer> nums = new HashMap<>();
        for (JsonObject o : s.where("weibos", o -> J.s(o, "uid").equals(uid) && J.i(o, "type") == 1 && !J.s(o, "wid").isEmpty())) {
            J.a(Community.wineOf(s, o), "country").forEach(c -> nums.merge(J.s(c.getAsJsonObject(), "cid"), 1, Integer::sum));
        }
        return nums;
    }

    static JsonObject level(LegacyStore s, JsonObject u) {
        JsonArray levels = s.cfgArr("levels");
        int exps = J.i(u, "exps");
        JsonObject cur = levels.get(0).getAsJsonObject();
        JsonObject next = cur;
        for (JsonElement e : levels) {
            JsonObject l = e.getAsJsonObject();
            if (exps >= J.i(l, "exps")) {
                cur = l;
                next = l;
            } else {
                next = l;
                break;
            }
        }
        JsonObject out = J.copy(cur);
        J.put(out, "levestandard", J.i(cur, "exps"));
        J.put(out, "expstandard", J.i(next, "exps") - J.i(cur, "exps")); // the span to the next level, as MyViPCenterActivity adds it to levestandard
        J.put(out, "exps", exps);
        return out;
    }

    static int rank(LegacyStore s, JsonObject u) {
        int better = s.count("users", o -> J.i(o, "exps") > J.i(u, "exps"));
        return better + 1;
    }

    static boolean signedOn(LegacyStore s, String uid, LocalDate day) {
        String d = day.toString();
        for (JsonObject o : s.t("signs")) {
            if (J.s(o, "uid").equals(uid) && J.s(o, "date").equals(d)) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row, ending today (or yesterday when today is not signed yet). */
    static int streak(LegacyStore s, String uid) {
        LocalDate day = LocalDate.now();
        if (!signedOn(s, uid, day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (signedOn(s, uid, day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** Changes a balance (exp, rabbit, score, voucher) and writes the log line the record screens list. */
    static void award(LegacyStore s, String uid, String kind, int nums, String reason) {
        JsonObject u = s.find("users", "uid", uid);
        if (u == null || nums == 0) {
            return;
        }
        String field = "exp".equals(kind) ? "exps" : kind;
        J.put(u, field, J.i(u, field) + nums);
        String t = J.now();
        s.t("points_log").add(0, J.obj("id", s.nextId("points_log", "id"), "uid", uid, "kind", kind, "nums", nums,
                "score", String.valueOf(nums), "voucher", "voucher".equals(kind) ? String.valueOf(nums) : "0",
                "title", reason, "reason", reason, "addtime", t, "outno", "", "type", 1));
    }

    private static LegacyApi.Reply logPage(Req r, LegacyStore s, String kind) {
        JsonObject u = me(r, s);
        return page(s.where("points_log", o -> J.s(o, "uid").equals(J.s(u, "uid")) && (kind == null || J.s(o, "kind").equals(kind))), r);
    }

    /** How often the task's counted action happened in the task's period (type 1 day, 2 week, 3 month). */
    static int taskCount(LegacyStore s, String uid, JsonObject task) {
        LocalDate now = LocalDate.now();
        LocalDate from = switch (J.i(task, "type")) {
            case 2 -> now.minusDays(now.getDayOfWeek().getValue() - 1);
            case 3 -> now.withDayOfMonth(1);
            default -> now;
        };
        String since = from.toString();
        String table = J.s(task, "counts");
        return s.count(table, o -> J.s(o, "uid").equals(uid) && J.s(o, "addtime").compareTo(since) >= 0);
    }

    static final String TASK = "任务奖励：";

    /** Pays the reward of every task finished in its current period, once per period. */
    static void settleTasks(LegacyStore s, String uid) {
        for (JsonObject t : s.t("tasks")) {
            if (taskCount(s, uid, t) < J.i(t, "destnums")) {
                continue;
            }
            LocalDate now = LocalDate.now();
            String period = switch (J.i(t, "type")) {
                case 2 -> now.minusDays(now.getDayOfWeek().getValue() - 1).toString();
                case 3 -> now.withDayOfMonth(1).toString();
                default -> now.toString();
            };
            String key = uid + ":" + J.s(t, "id") + ":" + period;
            if (s.find("task_awards", "key", key) != null) {
                continue;
            }
            JsonObject award = J.o(t, "award");
            award(s, uid, "exp", J.i(award, "exps"), TASK + J.s(t, "title"));
            award(s, uid, "rabbit", J.i(award, "rabbit"), TASK + J.s(t, "title"));
            s.t("task_awards").add(0, J.obj("key", key, "uid", uid, "title", J.s(t, "title"), "award", award, "getdate", J.now()));
            award(s, uid, "voucher", J.i(award, "vouchers"), TASK + J.s(t, "title"));
        }
    }

    static int badgeProgress(LegacyStore s, String uid, JsonObject badge) {
        return s.count(J.s(badge, "counts"), o -> J.s(o, "uid").equals(uid));
    }
}
