// Stand-in for program 1's v3 backend (REST, OSS files, H5 pages, WeChat token) on 127.0.0.1:18080, live socket on :18081.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.Function;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class V3Server {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;
    public static final int WS_PORT = 18081;
    /** the request header that carries the login token */
    public static final String TOKEN_HEADER = "access-token";

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** a body written as is, without the {error_code, error_msg, data} envelope */
    static final class Raw {
        final JsonElement json;

        Raw(JsonElement json) {
            this.json = json;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    static volatile Store store;
    private static HttpServer http;
    static volatile LiveSocket live;

    private V3Server() {
    }

    static void route(String path, Route r) {
        ROUTES.put(path, r);
    }

    /** Starts the HTTP server and the live socket once per JVM; later calls do nothing. */
    public static synchronized void ensureStarted() {
        if (http != null || running != null) return;
        // Each Robolectric sandbox loads its own copy of this class: the first copy in the JVM serves the port, and
        // the others hand their test hooks to it through a JDK type that all class loaders share.
        Object first = System.getProperties().get(REGISTRY);
        if (first != null) {
            running = (Function<Object[], Object>) first;
            return;
        }
        try {
            store = new Store();
            AccountRoutes.register();
            ShopRoutes.register();
            CommunityRoutes.register();
            MiscRoutes.register();
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 64);
            s.createContext("/", V3Server::handle);
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "v3-stub-http");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            // Built and started on a daemon thread so that every socket thread is a daemon and a test JVM can exit.
            Thread starter = new Thread(() -> {
                LiveSocket ws = new LiveSocket(new InetSocketAddress(HOST, WS_PORT));
                ws.setReuseAddr(true);
                ws.setConnectionLostTimeout(0);
                ws.start();
                live = ws;
            }, "v3-stub-live");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            http = s;
            System.getProperties().put(REGISTRY, (Function<Object[], Object>) V3Server::hook);
            System.out.println("[v3-stub] http://" + HOST + ":" + PORT + "/  live ws://" + HOST + ":" + WS_PORT + "/");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("v3 stub server could not start on port " + PORT, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    private static final String REGISTRY = "stubs.server.V3Server";
    /** The serving copy's hooks, when another class loader's copy serves the port. */
    private static Function<Object[], Object> running;

    private static Object hook(Object[] call) {
        String arg = call.length > 1 ? (String) call[1] : null;
        switch ((String) call[0]) {
            case "reset": reset(); return null;
            case "markPaid": markPaid(arg); return null;
            case "markShipped": markShipped(arg); return null;
            case "publishVersion": publishVersion(arg); return null;
            case "delay": delay(arg); return null;
            case "addPopupAd": return addPopupAd(arg);
            case "rows": return rows(arg);
            default: return smsCode(arg);
        }
    }

    /** Test hook: drops every change and logged-in token, back to the seed data. */
    public static void reset() {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"reset"}); return; }
        store = new Store();
    }

    /** Test hook: "route=millis", that route answers so much later, until the next reset (a slow network). */
    public static void delay(String routeMillis) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"delay", routeMillis}); return; }
        String[] kv = routeMillis.split("=");
        synchronized (store) {
            store.delays.put(kv[0], Long.parseLong(kv[1]));
        }
    }

    /** Test hook: marks an unpaid order (main or sub order no, wine party, deposit or auction order) as paid. */
    public static void markPaid(String orderNo) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"markPaid", orderNo}); return; }
        Store st = store;
        synchronized (st) {
            if (!ShopRoutes.markPaid(st, orderNo)) {
                throw new IllegalArgumentException("no unpaid order " + orderNo);
            }
        }
    }

    /** Test hook: a paid goods order is shipped (waybill, logistics track, notice) and waits for receipt. */
    public static void markShipped(String orderNo) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"markShipped", orderNo}); return; }
        Store st = store;
        synchronized (st) {
            if (!ShopRoutes.markShipped(st, orderNo)) {
                throw new IllegalArgumentException("no paid, unshipped order " + orderNo);
            }
        }
    }

    /** Test hook: the server offers version [code] of the app (an update when above the installed version code). */
    public static void publishVersion(String code) {
        ensureStarted();
        if (running != null) { running.apply(new Object[] {"publishVersion", code}); return; }
        Store st = store;
        synchronized (st) {
            st.cfg.getAsJsonObject("version").addProperty("code", code);
        }
    }

    /** Test hook: the server adds a home popup ad (the next id) that opens goods [goodsId]; returns its id. */
    public static String addPopupAd(String goodsId) {
        ensureStarted();
        if (running != null) return (String) running.apply(new Object[] {"addPopupAd", goodsId});
        Store st = store;
        synchronized (st) {
            com.google.gson.JsonArray popup = st.seed.getAsJsonObject("start_ads").getAsJsonArray("popup");
            long id = 0;
            for (JsonElement e : popup) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            JsonObject ad = popup.get(0).getAsJsonObject().deepCopy();
            ad.addProperty("id", ++id);
            ad.add("client_path", Store.o("code", "1", "android_path", "GoodsDetail"));
            ad.add("ad_path_param", Store.a(java.util.List.of(Store.o("android_key", "id", "android_val", goodsId))));
            popup.add(ad);
            return String.valueOf(id);
        }
    }

    /** Test hook: what the server holds in one collection (its rows as JSON text), e.g. the wine corrections users sent. */
    public static String rows(String name) {
        ensureStarted();
        if (running != null) return (String) running.apply(new Object[] {"rows", name});
        Store st = store;
        synchronized (st) {
            return Store.a(st.c(name)).toString();
        }
    }

    /** Test hook: the last SMS code sent to a phone number (also printed to stdout), or null. */
    public static String smsCode(String telephone) {
        ensureStarted();
        if (running != null) return (String) running.apply(new Object[] {"smsCode", telephone});
        Store st = store;
        synchronized (st) {
            return st.smsCodes.get(telephone);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private static void handle(HttpExchange ex) throws IOException {
        Store st = store;
        try {
            // the program joins its OSS base (ending in /) to paths that start with /: a path "//static/..." reads as an authority
            String path = (ex.getRequestURI().getRawAuthority() != null ? "//" + ex.getRequestURI().getRawAuthority() : "") + ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String p = path.replaceAll("^/+", "").replace("lastPathSegment/", "");
            int staticAt = p.indexOf("static/");
            if (staticAt == 0 || (staticAt > 0 && p.charAt(staticAt - 1) == '/')) {
                serveStatic(ex, p.substring(staticAt));
                return;
            }
            if (ex.getRequestHeaders().getFirst("x-oss-bucket") != null) { // an OSS upload (or image persist): kept under its key
                byte[] data = ex.getRequestBody().readAllBytes();
                if (rawQuery == null || !rawQuery.contains("x-oss-process")) {
                    synchronized (st) {
                        st.objects.put(p, data);
                    }
                }
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            byte[] object;
            synchronized (st) {
                object = st.objects.get(p);
            }
            if (object != null && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/octet-stream", object);
                return;
            }
            Route route = null;
            String key = p;
            while (route == null && !key.isEmpty()) {
                route = ROUTES.get(key);
                if (route == null) {
                    int i = key.indexOf('/');
                    key = i < 0 ? "" : key.substring(i + 1);
                }
            }
            if (route == null) {
                if ("GET".equals(ex.getRequestMethod()) && H5Pages.isPage(p)) {
                    synchronized (st) {
                        send(ex, 200, "text/html; charset=utf-8", H5Pages.page(st, p, rawQuery));
                    }
                } else {
                    sendJson(ex, 404, envelope(404, "no route " + p, null));
                }
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Long delay;
            synchronized (st) {
                delay = st.delays.get(key);
            }
            if (delay != null) Thread.sleep(delay);
            Object result;
            int code = 0;
            String msg = "";
            synchronized (st) {
                Req r = new Req(st, ex.getRequestMethod(), key, rawQuery, body,
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                try {
                    result = route.handle(r);
                } catch (Req.Api api) {
                    result = null;
                    code = api.code;
                    msg = api.getMessage();
                }
            }
            if (result instanceof Raw) {
                sendJson(ex, 200, ((Raw) result).json);
            } else {
                sendJson(ex, 200, envelope(code, msg, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.add("data", Store.el(data));
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    /** /static/img/NAME.png: a plain solid placeholder whose colour follows the name; /static/qr/TEXT.png: TEXT as a QR code; other files are absent */
    private static void serveStatic(HttpExchange ex, String p) throws IOException {
        if (p.startsWith("static/app/") && p.endsWith(".apk")) { // the update package: an empty zip archive
            byte[] emptyZip = new byte[22];
            emptyZip[0] = 'P';
            emptyZip[1] = 'K';
            emptyZip[2] = 5;
            emptyZip[3] = 6;
            send(ex, 200, "application/vnd.android.package-archive", emptyZip);
            return;
        }
        if (p.startsWith("static/qr/") && p.endsWith(".png")) {
            send(ex, 200, "image/png", qrPng(p.substring("static/qr/".length(), p.length() - 4)));
            return;
        }
        if (!p.startsWith("static/img/")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", placeholderPng(p));
    }

    static byte[] placeholderPng(String p) {
        int rgb = 0xFF000000 | (p.hashCode() & 0x00A0A0A0) | 0x00303030;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] qrPng(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** md5 of what /static/img/... serves, for ads whose image the app checks (StartAdCache) */
    static String imageMd5(String image) {
        int i = image.indexOf("static/img/");
        if (i < 0) return "";
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(placeholderPng(image.substring(i)));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
