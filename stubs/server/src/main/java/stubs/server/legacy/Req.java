// One decoded call to the legacy server stand-in: m, a, and the merged query, inputparam, form and multipart fields.
package stubs.server.legacy;

import java.util.Map;

final class Req {

    final String m;
    final String a;
    final Map<String, String> p;
    final Map<String, LegacyStore.Upload> files;

    Req(String m, String a, Map<String, String> p, Map<String, LegacyStore.Upload> files) {
        this.m = m;
        this.a = a;
        this.p = p;
        this.files = files;
    }

    /** The value, trimmed, or "" when absent. */
    String get(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first of the keys that has a value, or "". */
    String any(String... keys) {
        for (String k : keys) {
            if (has(k)) {
                return get(k);
            }
        }
        return "";
    }

    boolean has(String key) {
        String v = get(key);
        return !v.isEmpty() && !"null".equals(v);
    }

    int num(String key, int def) {
        try {
            return (int) Double.parseDouble(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String key, double def) {
        try {
            return Double.parseDouble(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int page() {
        return Math.max(1, num("pagenum", 1));
    }

    /** pagesize (or the other spellings the screens use); 10 when only a page is named, all rows when neither is. */
    int size() {
        for (String k : new String[] {"pagesize", "pageSize", "pagezise", "Pagesize"}) {
            if (has(k)) {
                return Math.max(1, num(k, 10));
            }
        }
        return has("pagenum") ? 10 : Integer.MAX_VALUE;
    }
}
