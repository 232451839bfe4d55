// Stand-in server routes: goods, cart, order money, orders, payment (never pays), after-sales, coupons, invoices, wish list.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.server.Store.a;
import static stubs.server.Store.cents;
import static stubs.server.Store.l;
import static stubs.server.Store.list;
import static stubs.server.Store.now;
import static stubs.server.Store.o;
import static stubs.server.Store.s;
import static stubs.server.Store.yuan;
import static stubs.server.V3Server.route;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ goods
        route("openapi/v3/commodity/list", r -> list(cards(r.st, r.paged(filterGoods(r)))));
        route("commodities/v3/periods/indexListSort", r -> list(cards(r.st, r.paged(filterGoods(r)))));
        route("commodities/v3/periods/list", r -> {
            List<String> ids = r.strings("periods_in", "periods", "ids", "period", "id");
            String kw = r.s("keywords", "keyword", "title");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.st.c("goods")) {
                if (!ids.isEmpty() && !ids.contains(s(g, "id"))) continue;
                if (!kw.isEmpty() && !matches(g, kw)) continue;
                JsonObject v = base(g);
                v.add("banner_img", a(List.of(img(g))));
                v.addProperty("quota_number", s(g, "limit_number"));
                out.add(v);
            }
            return list(r.paged(out));
        });
        route("commodities/v3/periods/recommendList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : byPopularity(r.st)) {
                if (l(g, "periods_type") == 4) continue;
                JsonObject v = base(g);
                v.add("banner_img", a(List.of(img(g))));
                out.add(v);
            }
            return a(r.paged(out));
        });
        route("commodities/v3/package/getPeriodsPackageInventory", r -> packages(r));
        route("commodities/v3/package/getVmallPeriodsPackageInventory", r -> packages(r));
        route("commodities/v3/ap/getAddPurchase", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : r.st.seed.getAsJsonArray("add_purchase")) {
                JsonObject ap = e.getAsJsonObject();
                JsonObject g = goods(r.st, s(ap, "period"));
                JsonObject p = pkg(g, s(ap, "package_id"));
                if (g == null || p == null || l(p, "inventory") <= 0) continue;
                out.add(o("ap_title", s(ap, "ap_title"), "period", s(g, "id"), "package_name", s(p, "package_name"),
                        "package_price", s(p, "price"), "reduced_price", yuan(cents(s(p, "price")) - cents(s(ap, "reduced_price"))),
                        "ap_product_img", img(g), "package_id", s(p, "id"), "periods_type", s(g, "periods_type"),
                        "predict_shipment_time", predict(r.st), "is_support_ts", "1", "limit", "1"));
            }
            return a(out);
        });
        route("commodities/v3/periods/collectionList", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.paged(r.st.mine("goods_collections", uid))) {
                JsonObject g = goods(r.st, s(c, "period_id"));
                if (g != null) out.add(collectView(c, g));
            }
            return list(out);
        });
        route("commodities/v3/periods/delCollection", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("id", "ids");
            r.st.remove("goods_collections", c -> uid.equals(s(c, "uid")) && (ids.contains(s(c, "id")) || ids.contains(s(c, "period_id"))));
            return null;
        });

        // ------------------------------------------------------------ cart
        route("orders/v3/cart/count", r -> {
            long n = 0;
            for (JsonObject c : r.st.mine("cart", s(r.me(), "uid"))) n += l(c, "nums");
            return String.valueOf(n);
        });
        route("orders/v3/cart/addShoppingCart", r -> {
            String uid = s(r.me(), "uid");
            JsonObject g = goods(r.st, r.need("period", "period_id", "id"));
            if (g == null || l(g, "onsale_status") != 2) throw Req.fail("商品已下架");
            JsonObject p = pkg(g, r.need("package_id"));
            if (p == null) throw Req.fail("套餐不存在");
            long nums = Math.max(1, r.l("nums"));
            JsonObject line = r.st.first("cart", c -> uid.equals(s(c, "uid")) && s(p, "id").equals(s(c, "package_id")));
            long total = nums + (line == null ? 0 : l(line, "nums"));
            if (total > l(p, "inventory")) throw Req.fail("库存不足");
            if (l(g, "limit_number") > 0 && total > l(g, "limit_number")) throw Req.fail("超出限购数量");
            if (line == null) {
                r.st.add("cart", o("uid", uid, "period", s(g, "id"), "periods_type", s(g, "periods_type"),
                        "package_id", s(p, "id"), "nums", String.valueOf(total)));
            } else {
                line.addProperty("nums", String.valueOf(total));
                line.addProperty("update_time", String.valueOf(now()));
            }
            return null;
        });
        route("orders/v3/cart/changeNums", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("id", "package_id");
            JsonObject line = r.st.first("cart", c -> uid.equals(s(c, "uid")) && (id.equals(s(c, "id")) || id.equals(s(c, "package_id"))));
            if (line == null) throw Req.fail("购物车商品不存在");
            long nums = r.l("nums");
            if (nums < 1) throw Req.fail("数量至少为1");
            JsonObject g = goods(r.st, s(line, "period"));
            JsonObject p = pkg(g, s(line, "package_id"));
            if (p != null && nums > l(p, "inventory")) throw Req.fail("库存不足");
            if (g != null && l(g, "limit_number") > 0 && nums > l(g, "limit_number")) throw Req.fail("超出限购数量");
            line.addProperty("nums", String.valueOf(nums));
            return null;
        });
        route("orders/v3/cart/delete", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("ids", "id");
            if (ids.isEmpty()) throw Req.fail("缺少参数 ids");
            r.st.remove("cart", c -> uid.equals(s(c, "uid")) && ids.contains(s(c, "id")));
            return null;
        });
        route("orders/v3/cart/shoppingCartList", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> normal = new ArrayList<>();
            List<JsonObject> invalid = new ArrayList<>();
            List<JsonObject> reduction = new ArrayList<>();
            long count = 0;
            for (JsonObject c : r.st.mine("cart", uid)) {
                JsonObject g = goods(r.st, s(c, "period"));
                JsonObject p = pkg(g, s(c, "package_id"));
                JsonObject v = cartLine(r.st, c, g, p);
                boolean valid = buyable(g, p);
                if (!valid) invalid.add(v);
                else if (l(g, "is_support_reduction") == 1) reduction.add(v);
                else normal.add(v);
                count += l(c, "nums");
            }
            JsonObject rule = r.st.cfg.getAsJsonObject("reduction");
            List<JsonObject> activity = new ArrayList<>();
            if (!reduction.isEmpty()) {
                activity.add(o("goods_info", a(reduction), "activity_name", s(rule, "activity_name"), "activity_url", s(rule, "activity_url"),
                        "reduction", a(List.of(o("fill", s(rule, "fill"), "decrease", s(rule, "decrease"), "stacking_numb", "0", "goods_name", ""))),
                        "fullgift", a(List.of())));
            }
            return o("count", String.valueOf(count), "activity", a(activity), "nomal", a(normal), "invalid", a(invalid),
                    "local", a(List.of()), "full_discount", a(List.of()));
        });
        route("orders/v3/cart/calculateGoodsMoney", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> items = r.objects("items_info");
            // without items_info (the sift page's cart bar) the person's cart is quoted, its goods that can still be bought
            if (r.raw("items_info") == null) for (JsonObject c : r.st.mine("cart", uid)) {
                JsonObject g = goods(r.st, s(c, "period"));
                JsonObject p = pkg(g, s(c, "package_id"));
                if (buyable(g, p)) items.add(c);
            }
            Quote q = quote(r.st, items);
            JsonObject rule = r.st.cfg.getAsJsonObject("reduction");
            List<JsonObject> full = new ArrayList<>();
            if (q.reduction > 0) full.add(o("activity_range", "满" + s(rule, "fill") + "减" + s(rule, "decrease"),
                    "information", "已减" + yuan(q.reduction), "name", s(rule, "activity_name")));
            return o("total_money", yuan(q.goods - q.reduction), "money_off_value", yuan(q.reduction), "full_discount", a(full));
        });

        // ------------------------------------------------------------ order money, coupons, create
        route("ordersPrice/v3/order/calculateOrderMoney", r -> {
            JsonObject u = r.me();
            Quote q = quote(r.st, r.objects("items_info"));
            applyCoupons(r, q, s(u, "uid"), r.l("is_use_coupon") == 1);
            // transfer as the app allows it: not for cold-chain goods, special type 4, submit types 2 and 9 or type-9 goods
            q.transfer = !q.cold && r.l("special_type") != 4 && !List.of("2", "9").contains(r.s("submit_type"))
                    && q.lines.stream().noneMatch(line -> "9".equals(s(line, "periods_type")));
            return q.view(r.st);
        });
        route("coupon/v3/couponissue/orderCoupon", r -> orderCoupons(r));
        route("coupon/v3/couponissue/orderCoupon2", r -> orderCoupons(r));
        route("orders/v3/order/create", r -> {
            JsonObject u = r.me();
            String uid = s(u, "uid");
            Quote q = quote(r.st, r.objects("items_info"));
            if (q.lines.isEmpty()) throw Req.fail("请选择商品");
            for (JsonObject line : q.lines) {
                JsonObject p = pkg(goods(r.st, s(line, "period")), s(line, "package_id"));
                if (p == null || l(p, "inventory") < l(line, "nums")) throw Req.fail(s(line, "title") + " 库存不足");
            }
            applyCoupons(r, q, uid, r.l("is_use_coupon") == 1);
            if (r.s("consignee").isEmpty() || r.s("address").isEmpty()) throw Req.fail("请选择收货地址");
            JsonObject order = newOrder(r.st, uid, q);
            for (String k : new String[]{"consignee", "consignee_phone", "province_id", "city_id", "district_id", "address", "longitude", "latitude",
                    "invoice_progress", "invoice_id", "special_type", "submit_type"}) {
                order.addProperty(k, r.s(k));
            }
            order.addProperty("province_name", MiscRoutes.regionName(r.st, r.s("province_id")));
            order.addProperty("city_name", MiscRoutes.regionName(r.st, r.s("city_id")));
            order.addProperty("district_name", MiscRoutes.regionName(r.st, r.s("district_id")));
            order.addProperty("is_replace_pay", r.s("is_replace_pay").isEmpty() ? "0" : r.s("is_replace_pay"));
            if (r.l("pay_method") == 2) order.addProperty("payment_method", "10"); // 对公转账, as the app reads it
            if (r.l("is_cart") == 1) {
                List<String> bought = new ArrayList<>();
                for (JsonObject line : q.lines) bought.add(s(line, "package_id"));
                r.st.remove("cart", c -> uid.equals(s(c, "uid")) && bought.contains(s(c, "package_id")));
            }
            AccountRoutes.notify(r.st, uid, 0, "18", "订单已提交", "订单 " + s(order, "order_no") + " 待支付 ¥" + s(order, "payment_amount"));
            return created(r.st, order);
        });
        route("orders/v3/rabbit/create", r -> {
            JsonObject u = r.me();
            String uid = s(u, "uid");
            List<JsonObject> items = r.objects("items_info");
            Quote q = quote(r.st, items);
            if (q.lines.isEmpty()) throw Req.fail("请选择商品");
            long rabbit = 0;
            for (JsonObject line : q.lines) {
                JsonObject p = pkg(goods(r.st, s(line, "period")), s(line, "package_id"));
                if (p == null || l(p, "inventory") < l(line, "nums")) throw Req.fail("库存不足");
                rabbit += l(p, "rabbit") * l(line, "nums");
            }
            if (rabbit > l(u, "rabbit")) throw Req.fail("用户兔头不足！");
            if (r.s("consignee").isEmpty() || r.s("address").isEmpty()) throw Req.fail("请选择收货地址");
            u.addProperty("rabbit", String.valueOf(l(u, "rabbit") - rabbit));
            q.express = 0;
            JsonObject order = newOrder(r.st, uid, q);
            order.addProperty("order_type", "4");
            order.addProperty("rabbit", String.valueOf(rabbit));
            for (String k : new String[]{"consignee", "consignee_phone", "province_id", "city_id", "district_id", "address"}) order.addProperty(k, r.s(k));
            setPaid(r.st, order, "rabbit");
            return created(r.st, order);
        });

        // ------------------------------------------------------------ payment (nothing pays here)
        route("payment/v3/weAndAli/pay", r -> {
            r.me();
            Payable p = payable(r, r.need("main_order_no", "order_no"));
            long method = r.l("payment_method");
            String nonce = LiveSocket.md5(p.no + now()).substring(0, 16);
            String prepay = "wx" + LiveSocket.md5("prepay:" + p.no).substring(0, 24);
            if (method == 3) {
                JsonObject wx = o("appid", s(r.st.cfg, "wechat_appid"), "partnerid", "1900000000", "prepayid", prepay,
                        "timestamp", String.valueOf(now()), "noncestr", nonce, "package", "Sign=WXPay");
                // The sign is the upper-cased MD5 of the JSON text of the other fields. WeChat
                // Pay's APP payment sign is instead computed over the sorted key=value pairs with
                // the merchant key appended, and the prepay id here is derived locally rather than
                // issued by WeChat Pay. The WeChat SDK would therefore reject these parameters.
                wx.addProperty("sign", LiveSocket.md5(Store.GSON.toJson(wx)).toUpperCase(Locale.US));
                return o("pay_info", Store.GSON.toJson(wx));
            }
            // This order string carries app_id "stub", no biz_content or sign_type, and an MD5 of
            // "ali:" plus the order number and amount as its sign. Alipay's app payment expects an
            // RSA-signed order string, so the Alipay SDK would not accept it.
            return o("pay_info", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + p.no + "&total_amount=" + p.amount
                    + "&timestamp=" + now() + "&sign=" + LiveSocket.md5("ali:" + p.no + p.amount));
        });
        route("payment/v3/ums/pay", r -> {
            r.me();
            Payable p = payable(r, r.need("main_order_no", "order_no"));
            String ts = String.valueOf(now());
            String nonce = LiveSocket.md5(p.no + ts).substring(0, 16);
            return o("alipay_app_info", o("appScheme", "stubpay", "minipath", "pages/pay/pay?order=" + p.no, "miniuser", "gh_stub",
                            "msgType", "wx.NOTIFY_PAY", "noncestr", nonce, "package", "prepay_id=" + p.no, "prepayid", p.no,
                            "sign", LiveSocket.md5("ums:" + p.no + p.amount), "timestamp", ts),
                    "mini_pay_info", o("appId", s(r.st.cfg, "wechat_appid"), "nonceStr", nonce, "package", "prepay_id=" + p.no,
                            "paySign", LiveSocket.md5("mini:" + p.no + p.amount), "signType", "MD5", "timeStamp", ts));
        });
        route("payment/v3/ums/miniPayConf", r -> r.st.cfg.getAsJsonObject("mini_pay").deepCopy());

        // ------------------------------------------------------------ orders
        route("orders/v3/order/personalList", r -> orderList(r, false));
        route("orders/v3/order/onlineServiceOrderList", r -> orderList(r, r.l("is_ts") == 1));
        route("orders/v3/order/personalDetail", r -> personalDetail(r.st, ownOrder(r, r.need("order_no", "sub_order_no"))));
        route("orders/v3/order/detail", r -> {
            String no = r.need("order_no", "main_order_no");
            JsonObject party = r.st.first("party_orders", x -> no.equals(s(x, "main_order_no")) && r.uid().equals(s(x, "uid")));
            if (party != null) { // the common lookup answers for wine-party orders too (the cashier asks it whether one is paid)
                return o("sub_order_status", s(party, "status"), "main_order_status", s(party, "status"), "order_type", "",
                        "countdown", "0", "group_id", "0", "main_payment_amount", s(party, "payment_amount"));
            }
            JsonObject order = ownOrder(r, no);
            String stt = status(r.st, order);
            return o("sub_order_status", stt, "main_order_status", stt, "order_type", s(order, "order_type"),
                    "countdown", String.valueOf(countdown(r.st, order)), "group_id", "0", "main_payment_amount", s(order, "payment_amount"));
        });
        route("orders/v3/order/cancelDeleteOrder", r -> {
            JsonObject order = ownOrder(r, r.need("order_no"));
            String stt = status(r.st, order);
            if ("1".equals(r.s("type"))) {
                if (!"0".equals(stt)) throw Req.fail("订单已支付，不能取消");
                close(r.st, order);
            } else {
                if (!List.of("3", "4", "8").contains(stt)) throw Req.fail("订单未完成，不能删除");
                r.st.c("orders").remove(order);
            }
            return null;
        });
        route("orders/v3/order/goodsReceipt", r -> {
            for (String no : r.strings("sub_order_no_str", "order_no", "sub_order_no")) {
                JsonObject order = ownOrder(r, no);
                if (!"2".equals(status(r.st, order))) throw Req.fail("订单未发货");
                order.addProperty("status", "3");
                order.addProperty("goods_receipt_time", String.valueOf(now()));
            }
            return null;
        });
        route("orders/v3/order/stagingOrder", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            if (!"1".equals(status(r.st, order))) throw Req.fail("仅待发货订单可暂存");
            order.addProperty("status", "6");
            return null;
        });
        route("orders/v3/order/update", r -> {
            JsonObject order = ownOrder(r, r.need("order_no", "sub_order_no"));
            if (!"6".equals(status(r.st, order))) throw Req.fail("仅暂存订单可发货");
            order.addProperty("status", "1");
            return null;
        });
        route("orders/v3/order/upgradeColdChain", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            String stt = status(r.st, order);
            if (!List.of("0", "1", "6").contains(stt)) throw Req.fail("当前订单不能升级冷链");
            if ("1".equals(s(order, "is_cold_chain"))) throw Req.fail("已是冷链配送");
            long fee = cents(s(r.st.cfg.getAsJsonObject("freight"), "cold_chain"));
            JsonObject up = newOrderLike(r.st, order, fee);
            return created(r.st, up);
        });
        route("orders/v3/order/applyBilling", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            if (!List.of("1", "2", "3", "6").contains(status(r.st, order))) throw Req.fail("订单未支付");
            JsonObject rec = r.st.first("receipts", x -> r.s("invoice_id").equals(s(x, "id")) && r.uid().equals(s(x, "uid")));
            if (rec == null) throw Req.fail("请选择发票抬头");
            order.addProperty("invoice_progress", "1");
            order.addProperty("invoice_id", s(rec, "id"));
            r.st.add("invoices", o("uid", r.uid(), "order_sn", s(order, "order_no"), "orders", a(List.of(s(order, "order_no"))),
                    "receipt_id", s(rec, "id"), "invoice_progress", "1", "type_id", s(rec, "type_id"), "invoice_name", s(rec, "invoice_name"),
                    "sum_amount", s(order, "payment_amount")));
            return o("msg", "开票申请已提交");
        });
        route("orders/v3/order/personalInvoiceOrderList", r -> {
            String uid = s(r.me(), "uid");
            long smin = cents(r.s("smoney"));
            long smax = r.s("emoney").isEmpty() ? Long.MAX_VALUE : cents(r.s("emoney"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : r.st.mine("orders", uid)) {
                String stt = status(r.st, order);
                if (!List.of("1", "2", "3", "6").contains(stt) || !"0".equals(orDefault(s(order, "invoice_progress"), "0"))) continue;
                long amt = cents(s(order, "payment_amount"));
                if (amt < smin || amt > smax) continue;
                JsonObject first = firstLine(order);
                out.add(o("banner_img", s(first, "banner_img"), "created_time", Store.date(l(order, "created_time")), "id", s(order, "id"),
                        "invoice_progress", "0", "order_qty", s(order, "total_qty"), "order_type", s(order, "order_type"),
                        "package_id", s(first, "package_id"), "package_name", s(first, "package_name"), "payment_amount", s(order, "payment_amount"),
                        "period", s(first, "period"), "refund_status", "0", "sub_order_no", s(order, "order_no"),
                        "associated_products", "", "title", s(first, "title"), "uid", uid));
            }
            return list(r.paged(out));
        });
        route("orders/v3/additional/getOrderText", r -> {
            String type = r.s("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.st.c("texts")) if (type.isEmpty() || type.equals(s(t, "type"))) out.add(t.deepCopy());
            return a(out);
        });
        route("orders/v3/additional/getInvoiceInfo", r -> {
            Quote q = quote(r.st, r.objects("items_info"));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject line : q.lines) goods.add(o("title", s(line, "title"), "price", s(line, "goods_money")));
            return a(List.of(o("invoice_company", r.st.seed.get("invoice_company").getAsString(), "total_money", yuan(q.goods),
                    "goods_info", a(goods))));
        });
        route("orders/v3/earnest/orderInfo", r -> earnestView(r.st, ownEarnest(r, r.need("main_order_no", "order_no"))));

        // ------------------------------------------------------------ after-sales
        route("orders/v3/afterSales/getOrderRefundMoney", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            String stt = status(r.st, order);
            if (!List.of("1", "2", "3", "6").contains(stt)) throw Req.fail("订单不支持售后");
            long refund = cents(s(order, "payment_amount")) - ("1".equals(stt) || "6".equals(stt) ? 0 : cents(s(order, "express_fee")));
            long days = r.st.cfg.get("refund_days").getAsLong();
            return o("refund_money", yuan(Math.max(0, refund)), "express_fee", s(order, "express_fee"), "ts_day", days,
                    "ts_free", s(order, "express_fee"));
        });
        route("work/v3/api/UpdateAddressPreValidation", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            if (!List.of("0", "1", "6").contains(status(r.st, order))) throw Req.fail("订单已发货，不能修改地址");
            return null;
        });
        route("work/v3/api/ApplyAfterSales", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            String stt = status(r.st, order);
            long type = r.l("type");
            if (type == 4) {
                if (!List.of("0", "1", "6").contains(stt)) throw Req.fail("订单已发货，不能修改地址");
                order.addProperty("consignee", r.s("receive_name"));
                order.addProperty("consignee_phone", r.s("receive_phone"));
                order.addProperty("province_id", r.s("receive_province_id"));
                order.addProperty("city_id", r.s("receive_city_id"));
                order.addProperty("district_id", r.s("receive_area_id"));
                order.addProperty("province_name", r.s("receive_province"));
                order.addProperty("city_name", r.s("receive_city"));
                order.addProperty("district_name", r.s("receive_area"));
                order.addProperty("address", r.s("receive_address"));
                return null;
            }
            if (!List.of("1", "2", "3", "6").contains(stt)) throw Req.fail("订单不支持售后");
            if (r.st.first("after_sales", x -> s(order, "order_no").equals(s(x, "sub_order_no")) && List.of("0", "1").contains(s(x, "status"))) != null) {
                throw Req.fail("售后处理中");
            }
            long apply = cents(r.s("apply_money", "ts_money"));
            if (apply <= 0 || apply > cents(s(order, "payment_amount"))) throw Req.fail("退款金额不正确");
            JsonObject c = r.st.add("after_sales", o("uid", r.uid(), "sub_order_no", s(order, "order_no"), "order_type", s(order, "order_type"),
                    "type", String.valueOf(type), "goods_status", r.s("goods_status"), "refund_reason", r.s("refund_reason"),
                    "ts_money", yuan(apply), "return_money", yuan(apply), "replenish_content", r.s("replenish_content"),
                    "replenish_imgs", r.s("replenish_imgs"), "replenish_video", r.s("replenish_video"), "status", "0",
                    "refund_order_no", "RF" + s(order, "order_no"), "prior_status", stt));
            for (String k : new String[]{"province_id", "city_id", "district_id", "province_name", "city_name", "district_name", "address",
                    "consignee", "consignee_phone"}) c.addProperty(k, r.s(k));
            order.addProperty("after_sale_status", "1");
            order.addProperty("status", "7");
            AccountRoutes.notify(r.st, r.uid(), 0, "18", "售后申请已提交", "订单 " + s(order, "order_no") + " 的售后申请正在审核");
            return null;
        });
        route("work/v3/api/getAfterSales", r -> {
            JsonObject c = ownAfterSale(r, r.need("sub_order_no", "order_no"));
            JsonObject order = r.st.first("orders", x -> s(c, "sub_order_no").equals(s(x, "order_no")));
            JsonObject v = c.deepCopy();
            v.remove("uid");
            String[] msgs = {"待审核", "待寄回", "已完成", "已取消"};
            int stt = (int) l(c, "status");
            v.addProperty("status_msg", msgs[Math.min(stt, 3)]);
            v.addProperty("title", msgs[Math.min(stt, 3)]);
            v.addProperty("description", s(c, "refund_reason"));
            v.addProperty("created_time", Store.date(l(c, "created_time")));
            v.addProperty("gd_id", s(c, "id"));
            v.addProperty("countdown", "0");
            v.addProperty("countdown_title", "");
            v.addProperty("return_address", "北京市朝阳区建国路1号 售后部");
            v.addProperty("return_contacts", "售后部");
            v.addProperty("return_phone", "010-00000000");
            v.addProperty("is_application", "0");
            v.add("replenish_imgs_arr", a(splitCsv(s(c, "replenish_imgs"))));
            v.addProperty("exchange_order_no", "");
            v.addProperty("exchange_order_status", "");
            if (order != null) v.addProperty("order_type", s(order, "order_type"));
            return v;
        });
        route("work/v3/api/CancelAfterSales", r -> {
            JsonObject c = ownAfterSale(r, r.need("sub_order_no", "order_no"));
            if (!List.of("0", "1").contains(s(c, "status"))) throw Req.fail("售后已结束");
            c.addProperty("status", "3");
            JsonObject order = r.st.first("orders", x -> s(c, "sub_order_no").equals(s(x, "order_no")));
            if (order != null) {
                order.addProperty("after_sale_status", "0");
                order.addProperty("status", s(c, "prior_status"));
            }
            return null;
        });
        route("work/v3/api/enterReturnInfo", r -> {
            JsonObject c = ownAfterSale(r, r.need("sub_order_no", "order_no"));
            if (List.of("2", "3").contains(s(c, "status"))) throw Req.fail("售后已结束");
            c.addProperty("return_method", r.s("return_method"));
            for (String k : new String[]{"return_logistics", "return_waybill_no", "return_logisticsid", "pick_up_start_time", "pick_up_end_time",
                    "pick_up_address"}) {
                if (!r.s(k).isEmpty()) c.addProperty(k, r.s(k));
            }
            c.addProperty("status", "1");
            return null;
        });
        route("work/v3/api/getPickUpDateRange", r -> {
            List<JsonObject> days = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                String d = Store.date(now() + 86400L * i).substring(0, 10);
                days.add(o("day", d, "timeList", a(List.of(
                        o("startTime", "09:00", "endTime", "12:00", "timeRange", "09:00-12:00"),
                        o("startTime", "14:00", "endTime", "18:00", "timeRange", "14:00-18:00")))));
            }
            return list(days);
        });
        route("logistics/mapTrack/v3/company", r -> list(copies(r.st.seed.getAsJsonArray("logistics_companies"))));
        route("logistics/mapTrack/v3/track", r -> {
            String code = r.need("logisticCode", "logistic_code", "express_number");
            JsonObject order = r.st.first("orders", x -> code.equals(s(x, "express_number")));
            if (order == null) throw Req.fail("暂无物流信息");
            List<JsonObject> traces = new ArrayList<>();
            for (JsonElement e : Store.arr(order, "traces")) traces.add(e.getAsJsonObject().deepCopy());
            traces.sort(Comparator.comparing((JsonObject t) -> s(t, "time")).reversed());
            boolean signed = "3".equals(status(r.st, order));
            return o("state_text", signed ? "已签收" : "运输中", "arrival_time", Store.date(l(order, "shipped_time") + 2 * 86400L),
                    "logistic_code", code, "remain_time", signed ? "0" : "2天", "shipper_code", "SF", "state", signed ? "3" : "2",
                    "traces", a(traces), "trail_url", "");
        });

        // ------------------------------------------------------------ coupons
        route("coupon/v3/couponissue/my", r -> myCoupons(r));
        route("coupon/v3/couponissue/my2", r -> myCoupons(r));

        // ------------------------------------------------------------ invoices
        route("invoice/v3/invoice/create", r -> {
            String uid = s(r.me(), "uid");
            String receipt = r.need("receipt_id");
            JsonObject rec = r.st.first("receipts", x -> receipt.equals(s(x, "id")) && uid.equals(s(x, "uid")));
            if (rec == null) throw Req.fail("请选择发票抬头");
            List<String> nos = new ArrayList<>();
            JsonElement orders = r.raw("orders");
            if (orders != null) {
                JsonArray arr = orders.isJsonArray() ? orders.getAsJsonArray() : tryArray(orders.getAsString());
                if (arr != null) {
                    for (JsonElement e : arr) nos.add(e.isJsonObject() ? s(e.getAsJsonObject(), "order_no") : e.getAsString());
                } else {
                    nos.addAll(splitCsv(orders.getAsString()));
                }
            }
            if (!r.s("order_no").isEmpty()) nos.add(r.s("order_no"));
            if (nos.isEmpty()) throw Req.fail("请选择订单");
            long sum = 0;
            for (String no : nos) {
                JsonObject order = r.st.first("orders", x -> no.equals(s(x, "order_no")) && uid.equals(s(x, "uid")));
                JsonObject party = order != null ? null : r.st.first("party_orders", x -> no.equals(s(x, "main_order_no")) && uid.equals(s(x, "uid")));
                JsonObject target = order != null ? order : party;
                if (target == null) throw Req.fail("订单不存在 " + no);
                if ("1".equals(s(target, "invoice_progress"))) throw Req.fail("订单已开票 " + no);
                target.addProperty("invoice_progress", "1");
                sum += cents(s(target, "payment_amount"));
            }
            r.st.add("invoices", o("uid", uid, "order_sn", nos.get(0), "orders", a(nos), "receipt_id", receipt, "invoice_progress", "1",
                    "type_id", s(rec, "type_id"), "invoice_name", s(rec, "invoice_name"), "sum_amount", yuan(sum)));
            return null;
        });
        route("invoice/v3/invoice/vinehooHistory", r -> invoiceHistory(r));
        route("invoice/v3/invoice/acmecoHistory", r -> invoiceHistory(r));
        route("invoice/v3/invoice/vinehooInfo", r -> invoiceInfo(r));
        route("invoice/v3/invoice/acmecoInfo", r -> invoiceInfo(r));

        // ------------------------------------------------------------ buy again / wish list
        route("orders/v3/repurchasestatistics/create", r -> {
            JsonObject order = ownOrder(r, r.need("sub_order_no", "order_no"));
            JsonObject first = firstLine(order);
            String uid = r.uid();
            JsonObject w = r.st.first("wishlist", x -> uid.equals(s(x, "uid")) && s(first, "period").equals(s(x, "period_id")));
            if (w == null) w = r.st.add("wishlist", o("uid", uid, "period_id", s(first, "period"), "periods_type", s(first, "periods_type"),
                    "sub_order_no", s(order, "order_no"), "is_msg", "0"));
            return o("id", s(w, "id"), "rid", s(first, "period"));
        });
        route("orders/v3/repurchasestatistics/wishlist", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : r.paged(r.st.mine("wishlist", uid))) {
                JsonObject g = goods(r.st, s(w, "period_id"));
                if (g != null) out.add(collectView(w, g));
            }
            return list(out);
        });
        route("orders/v3/repurchasestatistics/remove", r -> {
            String uid = s(r.me(), "uid");
            List<String> ids = r.strings("id", "ids");
            r.st.remove("wishlist", x -> uid.equals(s(x, "uid")) && ids.contains(s(x, "id")));
            return null;
        });
        route("orders/v3/repurchasestatistics/saveperiodrepurchmsg", r -> {
            String uid = s(r.me(), "uid");
            String id = r.need("id");
            JsonObject w = r.st.first("wishlist", x -> uid.equals(s(x, "uid")) && (id.equals(s(x, "id")) || id.equals(s(x, "period_id"))));
            if (w == null) {
                JsonObject g = goods(r.st, id);
                if (g == null) throw Req.fail("商品不存在");
                w = r.st.add("wishlist", o("uid", uid, "period_id", s(g, "id"), "periods_type", s(g, "periods_type")));
            }
            w.addProperty("is_msg", r.s("is_msg").isEmpty() ? "1" : r.s("is_msg"));
            return null;
        });
    }

    // ================================================================== goods helpers

    /** whether a cart line's goods g in package p can still be bought: on sale, the package in stock */
    static boolean buyable(JsonObject g, JsonObject p) {
        return g != null && p != null && l(g, "onsale_status") == 2 && l(p, "inventory") > 0;
    }

    static JsonObject goods(Store st, String id) {
        return st.get("goods", id);
    }

    static JsonObject pkg(JsonObject g, String packageId) {
        if (g == null) return null;
        for (JsonElement e : Store.arr(g, "packages")) {
            if (packageId.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static String img(JsonObject g) {
        return "/static/img/goods_" + s(g, "id") + ".png";
    }

    static boolean matches(JsonObject g, String kw) {
        for (String k : new String[]{"title", "brief", "country", "category", "keyword", "regions", "grape"}) {
            if (s(g, k).contains(kw)) return true;
        }
        return false;
    }

    private static String predict(Store st) {
        return Store.date(now() + 86400L * st.cfg.getAsJsonObject("freight").get("predict_days").getAsLong()).substring(0, 10);
    }

    /** scalar fields every goods card shares */
    static JsonObject base(JsonObject g) {
        return o("id", s(g, "id"), "title", s(g, "title"), "brief", s(g, "brief"), "periods_type", s(g, "periods_type"),
                "price", s(g, "price"), "market_price", s(g, "market_price"), "group_price", "", "marketing_attribute", "0",
                "onsale_status", s(g, "onsale_status"), "is_hidden_price", "0", "purchased", s(g, "purchased"), "vest_purchased", "0",
                "limit_number", s(g, "limit_number"), "quota_rule", o("quota_number", s(g, "limit_number")),
                "is_deposit", "0", "created_at", "", "sort", s(g, "sort"));
    }

    /** ShanGoTabFragmentBean / AllSearchGoodBean shape */
    static List<JsonObject> cards(Store st, List<JsonObject> goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject v = base(g);
            long inv = 0;
            for (JsonElement p : Store.arr(g, "packages")) inv += l(p.getAsJsonObject(), "inventory");
            v.addProperty("banner_img", img(g));
            v.addProperty("image", img(g));
            v.addProperty("product_img", img(g));
            v.addProperty("inventory", String.valueOf(inv));
            v.addProperty("newcomer_price", s(g, "price"));
            v.addProperty("is_presell", "0");
            v.addProperty("is_channel", "0");
            v.addProperty("data_from", "1");
            v.addProperty("predict_shipment_time", predict(st));
            v.addProperty("product_id", s(g, "id"));
            v.addProperty("activity_id", Store.arr(g, "activity_ids").size() > 0 ? Store.arr(g, "activity_ids").get(0).getAsString() : "0");
            v.add("activity_label", a(List.of()));
            v.addProperty("delivery_type", "1".equals(s(g, "periods_type")) ? "2" : "1");
            out.add(v);
        }
        return out;
    }

    private static List<JsonObject> byPopularity(Store st) {
        List<JsonObject> all = new ArrayList<>(st.where("goods", g -> l(g, "onsale_status") == 2));
        all.sort(Comparator.comparing((JsonObject g) -> -l(g, "purchased")));
        return all;
    }

    /** catalogue query of openapi/v3/commodity/list and commodities/v3/periods/indexListSort */
    static List<JsonObject> filterGoods(Req r) {
        List<String> types = r.strings("periods_type");
        List<String> activities = r.strings("activity_list", "activity_id");
        activities.removeIf(x -> x.equals("0"));
        String channel = r.s("channel", "channel_id", "id");
        if (types.isEmpty() && activities.isEmpty() && !channel.isEmpty()) {
            for (JsonElement e : r.st.seed.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                if (channel.equals(s(c, "id"))) {
                    if ("1".equals(s(c, "type"))) activities.add(s(c, "activity_id"));
                    else types.add(s(c, "channel"));
                }
            }
        }
        JsonObject filters = r.object("filters");
        long min = r.s("price_gte").isEmpty() ? -1 : cents(r.s("price_gte"));
        long max = r.s("price_lte").isEmpty() ? Long.MAX_VALUE : cents(r.s("price_lte"));
        String kw = r.s("keywords", "keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.st.c("goods")) {
            if (l(g, "periods_type") == 4) continue;
            if (!types.isEmpty() && !types.contains(s(g, "periods_type"))) continue;
            if (!activities.isEmpty()) {
                boolean hit = false;
                for (JsonElement x : Store.arr(g, "activity_ids")) hit |= activities.contains(x.getAsString());
                if (!hit) continue;
            }
            long price = cents(s(g, "price"));
            if (price < min || price > max) continue;
            if (!kw.isEmpty() && !matches(g, kw)) continue;
            if (!inFilter(filters, "country", s(g, "country")) || !inFilter(filters, "product_category", s(g, "category"))
                    || !inFilter(filters, "product_keyword", s(g, "keyword")) || !inFilter(filters, "regions", s(g, "regions"))) continue;
            out.add(g);
        }
        String sort = r.s("sort_type");
        boolean asc = "asc".equalsIgnoreCase(r.s("order"));
        Comparator<JsonObject> cmp;
        switch (sort) {
            case "price": cmp = Comparator.comparing((JsonObject g) -> cents(s(g, "price"))); break;
            case "purchased": cmp = Comparator.comparing((JsonObject g) -> l(g, "purchased")); break;
            case "onsale_time": cmp = Comparator.comparing((JsonObject g) -> l(g, "id")); break;
            default:
                cmp = Comparator.comparing((JsonObject g) -> l(g, "sort"));
                asc = !asc; // "sort desc" lists by the catalogue order
        }
        out.sort(asc ? cmp : cmp.reversed());
        // goods not on sale go last
        out.sort(Comparator.comparing((JsonObject g) -> l(g, "onsale_status") == 2 ? 0 : 1));
        return out;
    }

    private static boolean inFilter(JsonObject filters, String key, String value) {
        JsonArray arr = Store.arr(filters, key);
        if (arr.size() == 0) return true;
        for (JsonElement e : arr) if (!e.isJsonNull() && (e.getAsString().isEmpty() || value.contains(e.getAsString()))) return true;
        return false;
    }

    private static JsonObject packages(Req r) {
        JsonObject g = goods(r.st, r.need("period", "period_id", "id"));
        if (g == null) throw Req.fail("商品不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.arr(g, "packages")) {
            JsonObject p = e.getAsJsonObject();
            out.add(o("id", s(p, "id"), "period_id", s(g, "id"), "package_name", s(p, "package_name"), "price", s(p, "price"),
                    "market_price", s(p, "market_price"), "is_hidden", "0", "inventory", s(p, "inventory")));
        }
        return o("id", s(g, "id"), "packageList", a(out));
    }

    private static JsonObject collectView(JsonObject c, JsonObject g) {
        JsonObject info = base(g);
        info.addProperty("banner_img_str", img(g));
        return o("id", s(c, "id"), "period_id", s(g, "id"), "periods_type", s(g, "periods_type"), "user_id", s(c, "uid"),
                "period_info", info, "quota_rule", o("quota_number", s(g, "limit_number")));
    }

    private static JsonObject cartLine(Store st, JsonObject c, JsonObject g, JsonObject p) {
        return o("id", s(c, "id"), "uid", s(c, "uid"), "period", s(c, "period"), "periods_type", s(c, "periods_type"),
                "package_id", s(c, "package_id"), "package_name", p == null ? "" : s(p, "package_name"), "nums", s(c, "nums"),
                "title", g == null ? "" : s(g, "title"), "banner_img", g == null ? "" : img(g), "price", p == null ? "0.00" : s(p, "price"),
                "group_price", "", "marketing_attribute", "0", "onsale_status", g == null ? "0" : s(g, "onsale_status"),
                "is_hidden_price", "0", "status", "1", "limit_number", g == null ? "0" : s(g, "limit_number"),
                "available_stock", p == null ? "0" : s(p, "inventory"), "is_cold_chain", g == null ? "0" : s(g, "is_cold_chain"),
                "is_support_reduction", g == null ? "0" : s(g, "is_support_reduction"), "is_original_package", "0", "is_ts", "0",
                "goods_is_ts", "1", "predict_time", predict(st), "predict_shipment_time", predict(st),
                "created_time", s(c, "created_time"), "update_time", s(c, "update_time"));
    }

    // ================================================================== money

    /** money of a set of goods lines, in cents, all prices taken from the stored goods */
    static final class Quote {
        final List<JsonObject> lines = new ArrayList<>();
        long goods;
        long reduction;
        long coupon;
        String couponId = "0";
        long express;
        long expressCoupon;
        String expressCouponId = "0";
        boolean cold;
        boolean transfer;

        long pay() {
            return Math.max(0, goods - reduction - coupon + Math.max(0, express - expressCoupon));
        }

        JsonObject view(Store st) {
            List<JsonObject> items = new ArrayList<>();
            long left = coupon;
            long leftOff = reduction;
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = lines.get(i).deepCopy();
                long money = cents(s(line, "goods_money"));
                boolean last = i == lines.size() - 1;
                long share = goods == 0 ? 0 : last ? left : coupon * money / goods;
                long offShare = goods == 0 ? 0 : last ? leftOff : reduction * money / goods;
                left -= share;
                leftOff -= offShare;
                line.addProperty("coupon_split_value", yuan(share));
                line.addProperty("money_off_split_value", yuan(offShare));
                line.addProperty("express_fee", i == 0 ? yuan(express) : "0.00");
                items.add(line);
            }
            JsonObject f = st.cfg.getAsJsonObject("freight");
            return o("total_money", yuan(goods), "express_fee", yuan(express), "total_discount", yuan(reduction + coupon + Math.min(express, expressCoupon)),
                    "money_off_value", yuan(reduction), "payment_amount", yuan(pay()), "preferential_reduction", "0.00",
                    "coupon_id", couponId, "coupon_value", yuan(coupon), "express_coupon_value", yuan(Math.min(express, expressCoupon)),
                    "tip_title", "", "tip_msg", express > 0 && !cold ? "满" + s(f, "free_over") + "元包邮" : "", "is_tip", "0",
                    "items_info", a(items), "is_support_transfer", transfer ? "1" : "0");
        }
    }

    static Quote quote(Store st, List<JsonObject> items) {
        Quote q = new Quote();
        JsonObject f = st.cfg.getAsJsonObject("freight");
        long reducible = 0;
        for (JsonObject it : items) {
            String period = s(it, "period").isEmpty() ? s(it, "wt").isEmpty() ? s(it, "id") : s(it, "wt") : s(it, "period");
            String packageId = s(it, "package_id").isEmpty() ? s(it, "pid") : s(it, "package_id");
            long nums = Math.max(1, Store.parseLong(s(it, "nums").isEmpty() ? s(it, "pnum") : s(it, "nums")));
            JsonObject g = goods(st, period);
            JsonObject p = pkg(g, packageId);
            if (g == null || p == null) throw Req.fail("商品不存在");
            if (l(g, "onsale_status") != 2) throw Req.fail(s(g, "title") + " 已下架");
            long money = cents(s(p, "price")) * nums;
            q.goods += money;
            if (l(g, "is_support_reduction") == 1) reducible += money;
            boolean cold = l(g, "is_cold_chain") == 1 || "1".equals(s(it, "is_cold_chain"));
            q.cold |= cold;
            q.lines.add(o("period", s(g, "id"), "periods_type", s(g, "periods_type"), "package_id", s(p, "id"), "package_name", s(p, "package_name"),
                    "title", s(g, "title"), "banner_img", img(g), "goods_price", s(p, "price"), "nums", String.valueOf(nums),
                    "goods_money", yuan(money), "is_cold_chain", cold ? "1" : "0", "is_original_package", "0", "goods_is_ts", "1", "is_ts", "0",
                    "express_type", cold ? "2" : "1", "predict_time", predict(st), "associated_products", "",
                    "is_delivery", "1", "delivery_type", "1".equals(s(g, "periods_type")) ? "2" : "1",
                    "delivery_store_id", s(g, "shop_id"), "delivery_store_name", "", "supplier_id", "0", "is_add_purchase", "0",
                    "express_info", a(List.of(o("express_fee", "0.00", "express_name", s(f, "express_name"), "express_type", cold ? "2" : "1",
                            "is_selected", "1", "predict_time", predict(st))))));
        }
        JsonObject rule = st.cfg.getAsJsonObject("reduction");
        long fill = cents(s(rule, "fill"));
        if (fill > 0) q.reduction = (reducible / fill) * cents(s(rule, "decrease"));
        long afterOff = q.goods - q.reduction;
        q.express = q.lines.isEmpty() ? 0 : (afterOff >= cents(s(f, "free_over")) ? 0 : cents(s(f, "base"))) + (q.cold ? cents(s(f, "cold_chain")) : 0);
        return q;
    }

    /** picks the requested (or the best) usable coupon and the express coupon */
    static void applyCoupons(Req r, Quote q, String uid, boolean useCoupon) {
        String cid = r.s("coupon_id");
        long base = q.goods - q.reduction;
        if (!cid.isEmpty() && !"0".equals(cid)) {
            JsonObject c = usableCoupon(r.st, uid, cid, base, "0");
            if (c == null) throw Req.fail("优惠券不可用");
            q.coupon = Math.min(base, cents(s(c, "coupon_face_value")));
            q.couponId = cid;
        } else if (useCoupon) {
            JsonObject best = null;
            for (JsonObject c : r.st.mine("coupons", uid)) {
                if ("3001".equals(s(c, "coupon_type")) || usableCoupon(r.st, uid, s(c, "id"), base, "0") == null) continue;
                if (best == null || cents(s(c, "coupon_face_value")) > cents(s(best, "coupon_face_value"))) best = c;
            }
            if (best != null) {
                q.coupon = Math.min(base, cents(s(best, "coupon_face_value")));
                q.couponId = s(best, "id");
            }
        }
        String ecid = r.s("express_coupon_id");
        if (!ecid.isEmpty() && !"0".equals(ecid)) {
            JsonObject c = usableCoupon(r.st, uid, ecid, base, "0");
            if (c == null || !"3001".equals(s(c, "coupon_type"))) throw Req.fail("运费券不可用");
            q.expressCoupon = cents(s(c, "coupon_face_value"));
            q.expressCouponId = ecid;
        }
    }

    static String couponStatus(JsonObject c) {
        if ("1".equals(s(c, "status")) && l(c, "expire_time") < now()) return "3";
        return s(c, "status");
    }

    static JsonObject usableCoupon(Store st, String uid, String id, long amount, String scope) {
        JsonObject c = st.first("coupons", x -> id.equals(s(x, "id")) && uid.equals(s(x, "uid")));
        if (c == null || !"1".equals(couponStatus(c))) return null;
        if (!scope.equals(s(c, "coupon_scope"))) return null;
        if (amount < cents(s(c, "threshold_price"))) return null;
        return c;
    }

    static JsonObject couponView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("uid");
        v.addProperty("status", couponStatus(c));
        v.addProperty("expire_time", Store.date(l(c, "expire_time")));
        v.addProperty("title", s(c, "coupon_name"));
        v.addProperty("desc", s(c, "coupon_scope_describe"));
        v.addProperty("remark", s(c, "coupon_scope_describe"));
        v.addProperty("audit_time", "");
        v.addProperty("review_status", "1");
        v.addProperty("relation_id", "0");
        v.addProperty("relation_url", "");
        v.addProperty("image_url", "");
        v.addProperty("notice", "");
        v.addProperty("channelId", "0");
        v.addProperty("is_new_coupon", "新人福利".equals(s(c, "issue_cause")) ? "1" : "0");
        v.add("coupon_type_describe", o("classify_name", s(c, "classify_name"), "desc", s(c, "coupon_scope_describe"), "title", s(c, "coupon_name")));
        return v;
    }

    private static JsonObject orderCoupons(Req r) {
        String uid = s(r.me(), "uid");
        boolean party = "2000".equals(r.s("type"));
        long amount = 0;
        for (JsonObject it : r.objects("items_info")) {
            amount += cents(s(it, "price")) * Math.max(1, Store.parseLong(s(it, "nums")));
        }
        amount -= cents(r.s("total_discount"));
        List<JsonObject> in = new ArrayList<>();
        List<JsonObject> notIn = new ArrayList<>();
        for (JsonObject c : r.st.mine("coupons", uid)) {
            if (!"1".equals(couponStatus(c))) continue;
            boolean ok = usableCoupon(r.st, uid, s(c, "id"), amount, party ? "1" : "0") != null;
            (ok ? in : notIn).add(couponView(c));
        }
        in.sort(Comparator.comparing((JsonObject c) -> -cents(s(c, "coupon_face_value"))));
        return o("oldTotalDiscount", r.s("total_discount"), "in", a(in), "notIn", a(notIn));
    }

    private static JsonObject myCoupons(Req r) {
        String uid = s(r.me(), "uid");
        String type = r.s("type").isEmpty() ? "1" : r.s("type");
        String couponType = r.s("coupon_type");
        String subType = r.s("sub_type");
        int[] counts = new int[5];
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : r.st.mine("coupons", uid)) {
            if (!type.equals(couponStatus(c))) continue;
            int sub = (int) Math.min(4, l(c, "sub_type"));
            counts[0]++;
            counts[sub]++;
            if (!couponType.isEmpty() && !s(c, "coupon_type").startsWith(couponType)) continue; // the tab: 1 goods, 2 wine party, 3 freight coupons
            if (!subType.isEmpty() && !"0".equals(subType) && !subType.equals(s(c, "sub_type"))) continue;
            all.add(c);
        }
        if ("2".equals(r.s("sort_type"))) all.sort(Comparator.comparing((JsonObject c) -> -cents(s(c, "coupon_face_value"))));
        else all.sort(Comparator.comparing((JsonObject c) -> l(c, "expire_time")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.paged(all)) out.add(couponView(c));
        return o("list", a(out), "sub_type_count", o("0", String.valueOf(counts[0]), "1", String.valueOf(counts[1]),
                "2", String.valueOf(counts[2]), "3", String.valueOf(counts[3]), "4", String.valueOf(counts[4])), "refresh_coupon_nums", "0");
    }

    // ================================================================== orders

    private static JsonObject newOrder(Store st, String uid, Quote q) {
        String no = "VH" + Store.date(now()).replaceAll("\\D", "").substring(2, 8) + st.nextId();
        long qty = 0;
        for (JsonObject line : q.lines) {
            qty += l(line, "nums");
            JsonObject p = pkg(goods(st, s(line, "period")), s(line, "package_id"));
            p.addProperty("inventory", l(p, "inventory") - l(line, "nums"));
        }
        JsonObject first = q.lines.get(0);
        if (!"0".equals(q.couponId)) st.get("coupons", q.couponId).addProperty("status", "2");
        if (!"0".equals(q.expressCouponId)) st.get("coupons", q.expressCouponId).addProperty("status", "2");
        JsonObject f = st.cfg.getAsJsonObject("freight");
        return st.add("orders", o("uid", uid, "order_no", no, "main_order_no", no, "order_type", s(first, "periods_type"), "status", "0",
                "lines", a(q.lines), "total_qty", String.valueOf(qty), "goods_price", yuan(q.goods), "money_off_value", yuan(q.reduction),
                "coupon_id", q.couponId, "coupon_value", yuan(q.coupon), "express_coupon_id", q.expressCouponId,
                "express_coupon_value", yuan(Math.min(q.express, q.expressCoupon)), "express_fee", yuan(q.express),
                "payment_amount", yuan(q.pay()), "is_cold_chain", q.cold ? "1" : "0", "express_type", q.cold ? "2" : "1",
                "express_name", s(f, "express_name"), "delivery_method", "1".equals(s(first, "periods_type")) ? "2" : "1",
                "after_sale_status", "0", "invoice_progress", "0", "predict_time", Store.date(now() + 86400L * f.get("predict_days").getAsLong())));
    }

    /** an extra order for a cold-chain upgrade fee, tied to the original */
    private static JsonObject newOrderLike(Store st, JsonObject original, long fee) {
        String no = "VC" + st.nextId();
        return st.add("orders", o("uid", s(original, "uid"), "order_no", no, "main_order_no", no, "order_type", s(original, "order_type"),
                "status", "0", "lines", a(List.of()), "total_qty", "0", "goods_price", "0.00", "money_off_value", "0.00",
                "coupon_id", "0", "coupon_value", "0.00", "express_coupon_id", "0", "express_coupon_value", "0.00",
                "express_fee", yuan(fee), "payment_amount", yuan(fee), "upgrade_of", s(original, "order_no"), "after_sale_status", "0",
                "invoice_progress", "0", "hidden", "1"));
    }

    private static JsonObject created(Store st, JsonObject order) {
        return o("main_order_no", s(order, "main_order_no"), "countdown", String.valueOf(countdown(st, order)),
                "created_time", s(order, "created_time"), "payment_amount", s(order, "payment_amount"),
                "transfer_info", byTransfer(order) ? transferInfo(st, order) : o("illustrate", "", "transfer_name", "",
                        "transfer_account", "", "transfer_bank", "", "transfer_interbank", "", "transfer_remittance", "", "describe", ""));
    }

    /** an order paid by 对公转账 ("10", as the app reads `payment_method`) */
    private static boolean byTransfer(JsonObject order) {
        return "10".equals(s(order, "payment_method"));
    }

    /** the seed's company account, with the order's own remittance code */
    private static JsonObject transferInfo(Store st, JsonObject order) {
        JsonObject t = st.cfg.getAsJsonObject("transfer").deepCopy();
        t.addProperty("transfer_remittance", LiveSocket.md5("remit:" + s(order, "order_no")).substring(0, 8).toUpperCase(Locale.US));
        return t;
    }

    static long countdown(Store st, JsonObject order) {
        if (!"0".equals(s(order, "status"))) return 0;
        return Math.max(0, l(order, "created_time") + st.cfg.get("order_pay_seconds").getAsLong() - now());
    }

    /** current status; an unpaid order whose time ran out is closed here */
    static String status(Store st, JsonObject order) {
        if ("0".equals(s(order, "status")) && countdown(st, order) == 0) close(st, order);
        return s(order, "status");
    }

    private static void close(Store st, JsonObject order) {
        order.addProperty("status", "4");
        for (JsonElement e : Store.arr(order, "lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = pkg(goods(st, s(line, "period")), s(line, "package_id"));
            if (p != null) p.addProperty("inventory", l(p, "inventory") + l(line, "nums"));
        }
        for (String k : new String[]{"coupon_id", "express_coupon_id"}) {
            JsonObject c = st.get("coupons", s(order, k));
            if (c != null) c.addProperty("status", "1");
        }
    }

    private static void setPaid(Store st, JsonObject order, String method) {
        order.addProperty("status", "1");
        order.addProperty("payment_time", String.valueOf(now()));
        order.addProperty("payment_method", method);
        for (JsonElement e : Store.arr(order, "lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = goods(st, s(line, "period"));
            if (g != null) g.addProperty("purchased", l(g, "purchased") + l(line, "nums"));
        }
        String up = s(order, "upgrade_of");
        if (!up.isEmpty()) {
            JsonObject original = st.first("orders", x -> up.equals(s(x, "order_no")));
            if (original != null) {
                original.addProperty("is_cold_chain", "1");
                original.addProperty("express_type", "2");
            }
            order.addProperty("status", "3");
        }
    }

    /** markPaid hook: goods, wine party, deposit and auction orders */
    static boolean markPaid(Store st, String no) {
        JsonObject order = st.first("orders", x -> no.equals(s(x, "order_no")) || no.equals(s(x, "main_order_no")));
        if (order != null && "0".equals(status(st, order))) {
            setPaid(st, order, "test");
            AccountRoutes.notify(st, s(order, "uid"), 0, "18", "支付成功", "订单 " + no + " 已支付，等待发货");
            return true;
        }
        for (String coll : new String[]{"party_orders", "earnests", "auction_orders"}) {
            JsonObject x = st.first(coll, y -> no.equals(s(y, "main_order_no")) || no.equals(s(y, "order_no")));
            if (x != null && "0".equals(s(x, "status"))) {
                x.addProperty("status", "1");
                x.addProperty("payment_time", String.valueOf(now()));
                if ("earnests".equals(coll)) MiscRoutes.earnestPaid(st, x);
                return true;
            }
        }
        return false;
    }

    /** markShipped hook: a paid goods order gets a waybill and moves to "to receive" */
    static boolean markShipped(Store st, String no) {
        JsonObject order = st.first("orders", x -> no.equals(s(x, "order_no")));
        if (order == null || !"1".equals(status(st, order))) return false;
        String waybill = "SF" + st.nextId();
        order.addProperty("status", "2");
        order.addProperty("express_number", waybill);
        order.addProperty("shipped_time", String.valueOf(now()));
        JsonArray traces = new JsonArray();
        traces.add(o("context", "【北京仓】已揽收", "ftime", Store.date(now()), "time", Store.date(now())));
        traces.add(o("context", "快件已发往 " + s(order, "city_name"), "ftime", Store.date(now() + 1), "time", Store.date(now() + 1)));
        order.add("traces", traces);
        AccountRoutes.notify(st, s(order, "uid"), 2, "11", "订单已发货", "订单 " + no + " 已发货，运单号 " + waybill).addProperty("logistic_code", waybill);
        return true;
    }

    static final class Payable {
        final String no;
        final String amount;

        Payable(String no, String amount) {
            this.no = no;
            this.amount = amount;
        }
    }

    private static Payable payable(Req r, String no) {
        String uid = r.uid();
        JsonObject order = r.st.first("orders", x -> no.equals(s(x, "main_order_no")) && uid.equals(s(x, "uid")));
        if (order != null) {
            String stt = status(r.st, order);
            if ("4".equals(stt)) throw Req.fail("订单已超时关闭");
            if (!"0".equals(stt)) throw Req.fail("订单已支付");
            return new Payable(no, s(order, "payment_amount"));
        }
        for (String coll : new String[]{"party_orders", "earnests", "auction_orders"}) {
            JsonObject x = r.st.first(coll, y -> (no.equals(s(y, "main_order_no")) || no.equals(s(y, "order_no"))) && uid.equals(s(y, "uid")));
            if (x != null) {
                if (!"0".equals(s(x, "status"))) throw Req.fail("订单已支付");
                return new Payable(no, s(x, "payment_amount"));
            }
        }
        throw Req.fail("订单不存在");
    }

    static JsonObject ownOrder(Req r, String no) {
        String uid = s(r.me(), "uid");
        JsonObject order = r.st.first("orders", x -> (no.equals(s(x, "order_no")) || no.equals(s(x, "main_order_no"))) && uid.equals(s(x, "uid")));
        if (order == null) throw Req.fail("订单不存在");
        return order;
    }

    private static JsonObject ownAfterSale(Req r, String no) {
        String uid = s(r.me(), "uid");
        JsonObject c = null;
        for (JsonObject x : r.st.where("after_sales", y -> no.equals(s(y, "sub_order_no")) && uid.equals(s(y, "uid")))) c = x;
        if (c == null) throw Req.fail("售后单不存在");
        return c;
    }

    private static JsonObject ownEarnest(Req r, String no) {
        String uid = s(r.me(), "uid");
        JsonObject e = r.st.first("earnests", x -> no.equals(s(x, "main_order_no")) && uid.equals(s(x, "uid")));
        if (e == null) throw Req.fail("订单不存在");
        return e;
    }

    static JsonObject earnestView(Store st, JsonObject e) {
        return o("main_order_no", s(e, "main_order_no"), "payment_amount", s(e, "payment_amount"),
                "payment_time", l(e, "payment_time") > 0 ? Store.date(l(e, "payment_time")) : "", "status", s(e, "status"),
                "order_status", s(e, "status"),
                "countdown", String.valueOf("0".equals(s(e, "status")) ? Math.max(0, l(e, "created_time") + st.cfg.get("order_pay_seconds").getAsLong() - now()) : 0));
    }

    private static JsonObject firstLine(JsonObject order) {
        JsonArray lines = Store.arr(order, "lines");
        return lines.size() == 0 ? new JsonObject() : lines.get(0).getAsJsonObject();
    }

    private static List<JsonObject> goodsInfo(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.arr(order, "lines")) {
            JsonObject line = e.getAsJsonObject();
            out.add(o("goods_img", s(line, "banner_img"), "goods_title", s(line, "title"), "order_qty", s(line, "nums"),
                    "package_id", s(line, "package_id"), "package_name", s(line, "package_name"), "package_price", s(line, "goods_price"),
                    "periods_type", s(line, "periods_type"), "label", "", "period", s(line, "period"), "wyAuctionType", "0"));
        }
        return out;
    }

    /** list tabs: 0 all, 1 unpaid, 2 group, 3 to ship, 4 to receive, 5 done, 6 after-sale */
    private static JsonObject orderList(Req r, boolean afterSaleOnly) {
        String uid = s(r.me(), "uid");
        String type = r.s("type");
        String kw = r.s("keyword", "keywords");
        String[] want = {null, "0", "5", "1", "2", "3"};
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject order : r.st.mine("orders", uid)) {
            if ("1".equals(s(order, "hidden"))) continue;
            String stt = status(r.st, order);
            int t = (int) Store.parseLong(type);
            if ((afterSaleOnly || t == 6) && !"1".equals(s(order, "after_sale_status"))) continue;
            if (t >= 1 && t <= 5 && !want[t].equals(stt) && !(t == 3 && "6".equals(stt))) continue;
            if (!kw.isEmpty()) {
                boolean hit = s(order, "order_no").contains(kw);
                for (JsonElement e : Store.arr(order, "lines")) hit |= s(e.getAsJsonObject(), "title").contains(kw);
                if (!hit) continue;
            }
            all.add(order);
        }
        all.sort(Comparator.comparing((JsonObject x) -> -l(x, "created_time")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : r.paged(all)) {
            out.add(o("created_time", Store.date(l(order, "created_time")), "goodsInfo", a(goodsInfo(order)), "order_no", s(order, "order_no"),
                    "payment_amount", s(order, "payment_amount"), "status", status(r.st, order), "total_qty", s(order, "total_qty"),
                    "predict_time", s(order, "predict_time"), "unshipped_reason", "", "order_type", s(order, "order_type"),
                    "is_replace_pay", orDefault(s(order, "is_replace_pay"), "0"), "express_number", s(order, "express_number"),
                    "after_sale_status", afterSaleShown(r.st, order), "is_comment", "0", "forbidden_reason", "", "group_id", "0",
                    "group_status", "0", "group_last_num", "0", "group_share_url", "", "express_type", s(order, "express_type"),
                    "delivery_method", s(order, "delivery_method"), "delivery_person_name", "", "delivery_person_phone", "",
                    "is_liquor", "1", "auction_type", "0", "payment_method", s(order, "payment_method")));
        }
        return list(out);
    }

    private static JsonObject personalDetail(Store st, JsonObject order) {
        String stt = status(st, order);
        JsonObject v = o("order_no", s(order, "order_no"), "order_type", s(order, "order_type"), "status", Store.parseLong(stt),
                "countdown", countdown(st, order), "created_time", Store.date(l(order, "created_time")),
                "payment_time", l(order, "payment_time") > 0 ? Store.date(l(order, "payment_time")) : "",
                "goods_receipt_time", l(order, "goods_receipt_time") > 0 ? Store.date(l(order, "goods_receipt_time")) : "",
                "receipt_time", "", "goodsInfo", a(goodsInfo(order)), "invoice_progress", Store.parseLong(s(order, "invoice_progress")),
                "invoice_name", "", "is_raffle", "0", "payment_name", byTransfer(order) ? "对公转账" : s(order, "payment_method"), "auction_type", "0",
                "is_support_upgrade_cold", "1".equals(s(order, "is_cold_chain")) ? "0" : "1", "is_support_change_ts", "1",
                "upgrade_cold_fee", s(st.cfg.getAsJsonObject("freight"), "cold_chain"), "forbidden_reason", "",
                "refund_start_time", "", "refund_end_time", "", "delivery_person_name", "", "delivery_person_phone", "");
        for (String k : new String[]{"address", "city_id", "city_name", "coupon_value", "district_id", "district_name", "express_fee", "express_number",
                "express_type", "express_name", "goods_price", "money_off_value", "is_replace_pay", "payment_amount", "consignee", "consignee_phone",
                "province_id", "province_name", "delivery_method", "predict_time", "total_qty", "payment_method", "after_sale_status"}) {
            v.addProperty(k, s(order, k));
        }
        v.addProperty("preferential_reduction", "0.00");
        v.addProperty("after_sale_status", afterSaleShown(st, order));
        JsonObject rec = st.get("receipts", s(order, "invoice_id"));
        if (rec != null) v.addProperty("invoice_name", s(rec, "invoice_name"));
        if (byTransfer(order)) v.add("transfer_info", transferInfo(st, order));
        return v;
    }

    /** As the app reads it: 2 a case was filed, 1 the order may still get one (paid, not closed), 0 not. */
    private static String afterSaleShown(Store st, JsonObject order) {
        if ("1".equals(s(order, "after_sale_status"))) return "2";
        return List.of("1", "2", "3", "6").contains(status(st, order)) ? "1" : "0";
    }

    private static JsonObject invoiceHistory(Req r) {
        String uid = s(r.me(), "uid");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = r.st.mine("invoices", uid);
        all.sort(Comparator.comparing((JsonObject x) -> -l(x, "created_time")));
        for (JsonObject i : r.paged(all)) {
            out.add(o("id", s(i, "id"), "order_sn", s(i, "order_sn"), "invoice_progress", s(i, "invoice_progress"), "type_id", s(i, "type_id"),
                    "created_time", Store.date(l(i, "created_time")), "invoice_name", s(i, "invoice_name")));
        }
        return list(out);
    }

    private static JsonObject invoiceInfo(Req r) {
        String uid = s(r.me(), "uid");
        String id = r.s("id");
        String sn = r.s("order_sn");
        JsonObject i = r.st.first("invoices", x -> uid.equals(s(x, "uid")) && (id.equals(s(x, "id")) || (!sn.isEmpty() && sn.equals(s(x, "order_sn")))));
        if (i == null) throw Req.fail("开票记录不存在");
        JsonObject rec = r.st.get("receipts", s(i, "receipt_id"));
        JsonObject recView = rec == null ? new JsonObject() : rec.deepCopy();
        recView.remove("uid");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : Store.arr(i, "orders")) {
            String no = e.getAsString();
            JsonObject order = r.st.first("orders", x -> no.equals(s(x, "order_no")));
            if (order == null) continue;
            JsonObject first = firstLine(order);
            goods.add(o("created_time", Store.date(l(order, "created_time")), "banner_img", s(first, "banner_img"), "title", s(first, "title"),
                    "package_name", s(first, "package_name"), "order_qty", s(order, "total_qty"), "payment_amount", s(order, "payment_amount")));
        }
        return o("info", o("receipt_record", recView, "sum_amount", s(i, "sum_amount"), "invoice_progress", s(i, "invoice_progress"),
                "created_time", Store.date(l(i, "created_time")), "pdf_url", "", "order_total", String.valueOf(Store.arr(i, "orders").size()),
                "orders", a(goods)));
    }

    // ================================================================== small helpers

    static List<JsonObject> copies(JsonArray arr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    static List<String> splitCsv(String v) {
        List<String> out = new ArrayList<>();
        for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static JsonArray tryArray(String v) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(v);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    static String orDefault(String v, String def) {
        return v.isEmpty() ? def : v;
    }
}
