// Legacy server stand-in: the ":808" REST routes ({Status, Message, Data}) that program 2 still calls.
package stubs.server.legacy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LegacyRest {

    private LegacyRest() {
    }

    static JsonObject handle(String path, Map<String, String> params, LegacyStore s) {
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String route = String.join("/", seg).replaceAll("^v[12]/", "");
        if (route.equals("config/phone")) {
            return answer(1, "", J.el(J.s(J.o(s.config, "contact"), "tel")));
        }
        if (route.startsWith("group/Info/HomePageList")) {
            // group/Info/HomePageList/<page>/<size>/<vineuid>
            int page = seg.length > 3 ? num(seg[3], 1) : 1;
            int size = seg.length > 4 ? num(seg[4], 15) : 15;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.t("goods")) {
                if (Shop.onSale(g) && J.i(g, "isfight") == 1) {
                    rows.add(Shop.goodsView(s, g, ""));
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                data.add(rows.get(i));
            }
            return answer(1, "", data);
        }
        return answer(0, "no such route: " + path, JsonNull.INSTANCE);
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject answer(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.add("Data", data);
        return o;
    }
}
