// In-memory state of the legacy server stand-in, seeded from stubs/server/legacy-seed.json on the class path.
package stubs.server.legacy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class LegacyStore {

    /** An uploaded file part. */
    record Upload(String name, String type, byte[] bytes) {
    }

    static final String SEED = "stubs/server/legacy-seed.json";

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    JsonObject config = new JsonObject();
    final Map<String, Upload> uploads = new HashMap<>();
    /** phone -> {code, issued epoch seconds, verified flag}. */
    final Map<String, String[]> sms = new HashMap<>();
    /** login secret (the request's sn) -> uid; one current secret per user. */
    final Map<String, String> tokens = new HashMap<>();
    private static int uploadSeq;
    private final Map<String, Long> seq = new HashMap<>();

    static LegacyStore load() throws IOException {
        LegacyStore s = new LegacyStore();
        ClassLoader cl = LegacyStore.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IOException("missing class-path resource " + SEED);
            }
            String base = LegacyServer.API_BASE.substring(0, LegacyServer.API_BASE.length() - 1);
            String text = dates(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if ("config".equals(e.getKey())) {
                    s.config = e.getValue().getAsJsonObject();
                } else if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement r : e.getValue().getAsJsonArray()) {
                        rows.add(r.getAsJsonObject());
                    }
                    s.tables.put(e.getKey(), rows);
                }
            }
        }
        return s;
    }

    /** Seed times are relative: "{day:-3}" is now less three days, "{date:+30}" a date thirty days on. */
    private static String dates(String text) {
        Matcher m = Pattern.compile("\\{(day|date):([+-]?\\d+)}").matcher(text);
        StringBuilder sb = new StringBuilder();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        while (m.find()) {
            LocalDateTime t = now.plusDays(Long.parseLong(m.group(2)));
            String v = "day".equals(m.group(1)) ? t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : t.toLocalDate().toString();
            m.appendReplacement(sb, v);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : t(table)) {
            if (value.equals(J.s(o, field))) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    int count(String table, Predicate<JsonObject> test) {
        return where(table, test).size();
    }

    /** The next numeric key of a table; keys are never handed out twice, even after deletions. */
    String nextId(String table, String field) {
        long max = seq.getOrDefault(table + "." + field, 0L);
        for (JsonObject o : t(table)) {
            try {
                max = Math.max(max, Long.parseLong(J.s(o, field)));
            } catch (NumberFormatException ignored) {
                // non-numeric keys do not take part
            }
        }
        seq.put(table + "." + field, max + 1);
        return String.valueOf(max + 1);
    }

    /** Adds a row, giving it the next numeric key when it has none. Returns the row. */
    JsonObject add(String table, String idField, JsonObject row) {
        if (J.s(row, idField).isEmpty()) {
            J.put(row, idField, nextId(table, idField));
        }
        t(table).add(0, row);
        return row;
    }

    boolean remove(String table, Predicate<JsonObject> test) {
        return t(table).removeIf(test);
    }

    String cfg(String key) {
        return J.s(config, key);
    }

    JsonArray cfgArr(String key) {
        return J.a(config, key);
    }

    /** Keeps an upload and returns the URL it is served at. */
    String saveUpload(Upload up) {
        String ext = up.name().contains(".") ? up.name().substring(up.name().lastIndexOf('.')) : ".jpg";
        String id = "u" + (++uploadSeq) + ext;
        uploads.put(id, up);
        return LegacyServer.API_BASE + "upload/" + id;
    }

    /** Sets an unpaid order to paid: a shop order (OrderNO), a party sign-up (orderno) or an auction-right deposit (order_sn). */
    boolean markPaid(String no) {
        for (JsonObject o : t("orders")) {
            if ((no.equals(J.s(o, "OrderNO")) || no.equals(J.s(o, "id"))) && J.i(o, "status") == 0) {
                // paid: to be shipped (1), or held in the warehouse (5) where the buyer chose storagetype 2; a group order waits
                // for its group (7, 拼单中) until the group is full
                J.put(o, "status", J.i(o, "isfight") == 1 ? 7 : J.i(o, "storagetype") == 2 ? 5 : 1);
                J.put(o, "PayMentTime", J.now());
                J.put(o, "PayType", "test");
                if (J.i(o, "isfight") == 1) {
                    Shop.group(this, o);
                }
                return true;
            }
        }
        for (JsonObject o : t("party_orders")) {
            if ((no.equals(J.s(o, "orderno")) || no.equals(J.s(o, "id"))) && J.i(o, "status") == 0) {
                J.put(o, "status", 1);
                return true;
            }
        }
        for (JsonObject o : t("auction_rights")) {
            if (no.equals(J.s(o, "order_sn")) && J.i(o, "status") == 2) {
                J.put(o, "status", 3);
                return true;
            }
        }
        return false;
    }
}
