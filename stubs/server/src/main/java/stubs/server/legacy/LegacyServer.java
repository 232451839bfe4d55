// Stand-in for program 2's (com.android.redwine) server: lsnsapi.php?m=&a= and the ":808" REST routes, state in memory.
package stubs.server.legacy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves the legacy API on {@link #NETURL} and the REST routes under {@link #REST_BASE}. The app's
 * NetAide.NETURL must be set to NETURL, and its ":808" hosts to REST_BASE.
 */
public final class LegacyServer {

    public static final String HOST = "127.0.0.1";
    public static final int API_PORT = 18090;
    public static final int REST_PORT = 18808;
    /** Base of the legacy API host; uploads and images are served under it too. */
    public static final String API_BASE = "http://" + HOST + ":" + API_PORT + "/";
    /** The value for NetAide.NETURL. */
    public static final String NETURL = API_BASE + "lsnsapi.php";
    /** The value for every "http://...:808/" host (SimpleHttpArgs, AppContants.ShopURL, the phone config). */
    public static final String REST_BASE = "http://" + HOST + ":" + REST_PORT + "/";
    /** The 3DES key the app's ThreeDes uses; the system property legacy.3des.key overrides it. */
    public static final String DEFAULT_KEY = "PLACEHOLDER_3DES_SECRET_KEY_CHANGE_ME";

    private static HttpServer api;
    private static HttpServer rest;
    static LegacyStore store;

    private LegacyServer() {
    }

    /** Starts both listeners once per JVM; later calls do nothing. */
    public static synchronized void ensureStarted() {
        if (api != null || running != null) {
            return;
        }
        // Each Robolectric sandbox loads its own copy of this class: the first copy in the JVM serves the ports, and
        // the others hand their test hooks to it through a JDK type that all class loaders share.
        Object first = System.getProperties().get(REGISTRY);
        if (first != null) {
            running = (java.util.function.Function<Object[], Object>) first;
            return;
        }
        // The servers' dispatcher threads inherit daemon status from the thread that starts them, so a daemon
        // thread starts them and a test JVM can still exit when its tests end.
        IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                start();
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "legacy-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            api = null;
            throw new IllegalStateException("legacy server could not start", failure[0]);
        }
    }

    private static void start() throws IOException {
        store = LegacyStore.load();
        api = HttpServer.create(new InetSocketAddress(HOST, API_PORT), 0);
        try {
            rest = HttpServer.create(new InetSocketAddress(HOST, REST_PORT), 0);
        } catch (IOException e) {
            api.stop(0);
            throw e;
        }
        api.createContext("/", LegacyServer::serveApi);
        api.setExecutor(Executors.newFixedThreadPool(4, daemon("legacy-api")));
        rest.createContext("/", LegacyServer::serveRest);
        rest.setExecutor(Executors.newFixedThreadPool(2, daemon("legacy-rest")));
        api.start();
        rest.start();
        System.getProperties().put(REGISTRY, (java.util.function.Function<Object[], Object>) LegacyServer::hook);
        System.out.println("[legacy] serving " + NETURL + " and " + REST_BASE);
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** Marks an unpaid order paid: a shop or auction order (OrderNO), a party sign-up (orderno) or an auction-right deposit (order_sn). For the tests' own code. */
    private static final String REGISTRY = "stubs.server.legacy.LegacyServer";
    /** The serving copy's hooks, when another class loader's copy serves the ports. */
    private static java.util.function.Function<Object[], Object> running;

    private static Object hook(Object[] call) {
        if ("smsCode".equals(call[0])) return smsCode((String) call[1]);
        if ("rows".equals(call[0])) return rows((String) call[1]);
        if ("hold".equals(call[0])) { hold((Boolean) call[1]); return null; }
        if ("add".equals(call[0])) { add((String) call[1], (String) call[2]); return null; }
        if ("reset".equals(call[0])) reset(); else if ("markPaid".equals(call[0])) markPaid((String) call[1]); else markShipped((String) call[1]);
        return null;
    }

    /** The SMS code last issued to a phone (what its owner reads in the message), or null. For the tests' own code. */
    public static String smsCode(String phone) {
        ensureStarted();
        if (running != null) return (String) running.apply(new Object[] {"smsCode", phone});
        synchronized (store) {
            String[] code = store.sms.get(phone);
            return code == null ? null : code[0];
        }
    }

    /** Puts the seed back: every table as the seed file holds it. For the tests' own code. */
    public static void reset() {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"reset"}); return; }
        LegacyStore fresh;
        try {
            fresh = LegacyStore.load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (store) {
            store = fresh;
        }
    }

    public static void markPaid(String orderNo) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"markPaid", orderNo}); return; }
        synchronized (store) {
            if (!store.markPaid(orderNo)) {
                throw new IllegalArgumentException("no unpaid order " + orderNo);
            }
        }
    }

    /** What the server holds in one table (its rows as JSON text), e.g. the corrections users sent. For the tests' own code. */
    public static String rows(String table) {
        ensureStarted();
        if (running != null) return (String) running.apply(new Object[] {"rows", table});
        synchronized (store) {
            return store.t(table).toString();
        }
    }

    /** Adds rows (a JSON array's text) to one table, as the server would hold them, e.g. a year's regions. For the tests' own code. */
    public static void add(String table, String rows) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"add", table, rows}); return; }
        synchronized (store) {
            for (JsonElement r : JsonParser.parseString(rows).getAsJsonArray()) store.t(table).add(r.getAsJsonObject());
        }
    }

    private static final Object GATE = new Object();
    private static boolean held;

    /** While held, API answers wait, as on a slow network (a screen draws its first frame before its data comes). For the tests' own code. */
    public static void hold(boolean on) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"hold", on}); return; }
        synchronized (GATE) {
            held = on;
            GATE.notifyAll();
        }
    }

    /** Marks a paid shop order shipped with a tracking number (for the tests' own code). */
    public static void markShipped(String orderNo) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"markShipped", orderNo}); return; }
        synchronized (store) {
            if (!Shop.ship(store, orderNo)) {
                throw new IllegalArgumentException("no paid order " + orderNo);
            }
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    // ---- API port ----

    private static void serveApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                LegacyStore.Upload up;
                synchronized (store) {
                    up = store.uploads.get(path.substring("/upload/".length()));
                }
                if (up == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, up.type(), up.bytes());
                }
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            if (path.endsWith("shopping.php") || path.endsWith(".html")) {
                String html;
                synchronized (store) {
                    html = page(path);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.endsWith(".php")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (GATE) {
                while (held) {
                    try {
                        GATE.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            Req req = readRequest(ex);
            JsonObject out;
            synchronized (store) {
                out = LegacyApi.handle(req, store);
            }
            System.out.println("[legacy] " + req.m + "/" + req.a + " uid=" + req.get("uid") + " -> "
                    + out.get("status"));
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Req readRequest(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, LegacyStore.Upload> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String m = params.getOrDefault("m", "");
        String a = params.getOrDefault("a", "");
        String input = params.remove("inputparam");
        byte[] body = readAll(ex.getRequestBody());
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> bodyParams = new LinkedHashMap<>();
        if (ctype.startsWith("multipart/form-data")) {
            Multipart.parse(body, ctype, bodyParams, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), bodyParams);
        }
        if (bodyParams.containsKey("inputparam")) {
            input = bodyParams.remove("inputparam");
        }
        if (input != null && !input.isEmpty()) {
            JsonObject decoded = decrypt(input);
            if (decoded != null) {
                for (Map.Entry<String, JsonElement> e : decoded.entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        params.putAll(bodyParams);
        return new Req(m, a, params, files);
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Reverses ThreeDes.encode: URL-safe Base64 (with line breaks) of DESede/ECB/PKCS5 over UTF-8 JSON. */
    static JsonObject decrypt(String input) {
        try {
            String key = System.getProperty("legacy.3des.key", DEFAULT_KEY);
            SecretKey sk = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sk);
            byte[] raw = Base64.getUrlDecoder().decode(input.replaceAll("\\s", ""));
            String json = new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            System.out.println("[legacy] inputparam not readable: " + e);
            return null;
        }
    }

    /** The same encoding as the app's ThreeDes.encode, for scripts that call the server by hand. */
    public static String encrypt(String json) {
        try {
            String key = System.getProperty("legacy.3des.key", DEFAULT_KEY);
            SecretKey sk = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sk);
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The web pages the app opens on this host: the goods list of the H5 shop, or a titled stub page. */
    private static String page(String path) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (path.endsWith("shopping.php")) {
            sb.append("商城</title></head><body><h3>商城</h3><ul>");
            for (JsonObject g : store.t("goods")) {
                if (Shop.onSale(g)) {
                    sb.append("<li>").append(J.s(g, "goodsname")).append(" ¥").append(J.el(J.d(g, "price"))).append("</li>");
                }
            }
            return sb.append("</ul></body></html>").toString();
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return sb.append(name).append("</title></head><body><h3>").append(name).append("</h3></body></html>").toString();
    }

    /** A small solid PNG whose colour follows the file name, for the image URLs in the data. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x400000 | (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- REST port (":808") ----

    private static void serveRest(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject out;
            synchronized (store) {
                out = LegacyRest.handle(ex.getRequestURI().getPath(), params, store);
            }
            System.out.println("[legacy:808] " + ex.getRequestURI().getPath() + " -> " + out.get("Status"));
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
