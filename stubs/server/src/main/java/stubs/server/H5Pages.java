// Stand-in H5 pages: plain HTML built from the server state for the H5 paths the app opens (home, goods, wine party, article, agreements).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static stubs.server.Store.l;
import static stubs.server.Store.s;

final class H5Pages {
    private H5Pages() {
    }

    /** the H5 paths of SchemeRouter.buildWebUrl: pages/, packageX/pages/, agreement/, activities-v3/, html-statics/ */
    static boolean isPage(String path) {
        return path.matches("(.*/)?(pages|package[A-Z]|agreement|activities-v3|html-statics)/.*");
    }

    static byte[] page(Store st, String path, String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String id = q.getOrDefault("id", q.getOrDefault("period", ""));
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "index":
                b.append("<h1>首页</h1><ul>");
                for (JsonObject g : st.c("goods")) {
                    if (l(g, "onsale_status") != 2 || l(g, "periods_type") == 4) continue;
                    b.append("<li><a href=\"../goods-detail/goods-detail?id=").append(s(g, "id")).append("\">").append(esc(s(g, "title")))
                            .append("</a> ¥").append(s(g, "price")).append("</li>");
                }
                b.append("</ul>");
                break;
            case "goods-detail":
            case "rabbit-head-goods-detail": {
                JsonObject g = st.get("goods", id);
                if (g == null) return html("商品不存在", "<p>商品不存在</p>");
                b.append("<h1>").append(esc(s(g, "title"))).append("</h1><p>").append(esc(s(g, "brief"))).append("</p><ul>");
                for (JsonElement e : Store.arr(g, "packages")) {
                    JsonObject p = e.getAsJsonObject();
                    b.append("<li>").append(esc(s(p, "package_name"))).append(" ¥").append(s(p, "price")).append(" 库存 ")
                            .append(s(p, "inventory")).append("</li>");
                }
                b.append("</ul>");
                break;
            }
            case "wine-party-detail": {
                JsonObject p = st.get("wineparties", id);
                if (p == null) return html("酒会不存在", "<p>酒会不存在</p>");
                b.append("<h1>").append(esc(s(p, "title"))).append("</h1><p>").append(esc(s(p, "activity_time"))).append(" ")
                        .append(esc(s(p, "address"))).append("</p><p>剩余名额 ").append(MiscRoutes.partyLeft(st, p)).append("</p>");
                break;
            }
            case "wine-smell-detail": {
                JsonObject x = st.get("articles", id);
                if (x == null) return html("文章不存在", "<p>文章不存在</p>");
                b.append("<h1>").append(esc(s(x, "title"))).append("</h1><p>").append(esc(s(x, "content"))).append("</p>");
                break;
            }
            case "pay-success":
                b.append("<h1>支付结果</h1><p>订单 ").append(esc(q.getOrDefault("order_no", q.getOrDefault("main_order_no", "")))).append("</p>");
                break;
            default:
                b.append("<h1>").append(esc(name)).append("</h1><p>").append(esc(path)).append("</p>");
        }
        return html(name, b.toString());
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
