/*
 * Networking and view helpers for the app: building request arguments, fetching or posting over
 * HTTP, caching responses through JSONSaver, loading images asynchronously, and a few input
 * checks. HttpArgs serializes its request fields to JSON, runs them through ThreeDes.encode and
 * sends them as the "inputparam" query field, while SimpleHttpArgs builds a REST path under
 * REST_BASE and keeps separate form fields for POST. The fetch methods create a fresh HttpClient
 * from getNewHttpClient on each call, treat any status other than 200 as MNoResponseException, and
 * decode bodies as UTF-8. The local-first methods return a cached string when one exists and hand
 * a refresh Runnable to TDUtils.execute; otherwise they fetch at once. Image loading shares one
 * static BitmapUtils, created by init or lazily by the first setAsyncImage call, whose default
 * settings each call overwrites.
 */
package com.android.redwine.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.lidroid.xutils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class NetAide {

    /** The legacy API; the system property redwine.api.url overrides the server stand-in on this machine. */
    static public String NETURL = System.getProperty("redwine.api.url", "http://127.0.0.1:18090/lsnsapi.php");

    /** Base of the ":808" REST routes; the system property redwine.rest.base overrides the server stand-in on this machine. */
    public static final String REST_BASE = System.getProperty("redwine.rest.base", "http://127.0.0.1:18808/");

    /**
     * Prefix for the URL that getZSJSONByPara returns; the HttpArgs query string is appended
     * directly after the trailing slash.
     */
    static public String ZSURL = "https://www.pay-host.example/index.php/Wap/Ywt/pay/orderid/";

    static public String zhifusuccess = "https://www.pay-host.example/index.php/Wap/Order/detail/id/";

    static public final String PRE_NETURL = "http://www.store-host.example/";

    public final static String CHARSET = "UTF-8";
    public static final String SHOP_URL = "http://www.store-host.example/shopping.php";

    /**
     * JavaScript is turned on and built-in zoom is turned off. Because shouldOverrideUrlLoading
     * returns true, the WebView never follows a link by itself, so clicked links stay on the
     * current page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static final void setUpWebView(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /* 判断邮箱是否合法 */
    public final static boolean checkMailValide(String email) {

        return email.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");

    }

    /**
     * Returns true when the name contains any whitespace anywhere, for example "a b" gives true
     * and "ab" gives false. The loop only needs one match to set the flag, and a null name throws
     * from matcher.
     */
    public static boolean checkNicheng(String name) {
        boolean b = false;
        String str = "[\\s]+";
        Pattern pt = Pattern.compile(str);
        Matcher mc = pt.matcher(name);
        while (mc.find()) {
            b = true;
        }
        return b;
    }

    /* 判断手机号码是否合法 */
    public final static boolean checkPhoneNumValide(String num) {

        // Any input that G.isEmpty reports as empty is rejected before its length is read.
        if (G.isEmpty(num))
            return false;

        // Length is the only check here, so any 11-character string passes, letters included.
        if ((num.length() != 11)) {
            return false;
        }

        return true;
    }

    /**
     * Accepts both "http" and "https" prefixes, and also any other string that begins with those
     * four letters.
     */
    public final static boolean checkWebUrlValide(String url) {
        return url.startsWith("http");
    }

    /**
     * Receives the freshly downloaded JSON after a local-first method has already returned a
     * cached copy.
     */
    public static interface LocalJSONCallBack {
        public void dealJSON(String jsonStr);
    }

    /**
     * Maps network exceptions to string resources and shows them on the main thread, so it can be
     * called from a worker thread.
     */
    public static class NetExceptionManager {

        /**
         * Thrown by every fetch and post helper here when the HTTP status is not 200.
         * showException turns it into PUBLIC_NO_RESPONSE.
         */
        public static class MNoResponseException extends Exception {
            private static final long serialVersionUID = 8839407407947482600L;
        }

        /**
         * Uses R.string.NETWORKEXCEPTION as the message for any exception that has no specific
         * mapping.
         */
        public static void showException(final Context context, Exception e) {

            showException(context, e, R.string.NETWORKEXCEPTION);

        }

        /**
         * A null context returns at once, without printing the stack trace or showing anything.
         */
        public static void showException(final Context context, Exception e, final int NETWORKEXCEPTION) {
            if (context == null) {
                return;
            }

            // The Handler is bound to the main looper, so handleMessage runs on the UI thread
            // whatever thread posted it. msg.what carries the string resource id that is passed to
            // G.toast.
            final Handler handler = new Handler(context.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {

                    G.toast(context, msg.what);
                    G.dismissProgressDialog();
                }

            };

            e.printStackTrace();
            // ConnectTimeoutException and SocketTimeoutException are tested before
            // SocketException, so both timeouts show PUBLIC_CONNECT_OUT_TIME.
            if (e instanceof ConnectTimeoutException) {

                handler.sendEmptyMessage(R.string.PUBLIC_CONNECT_OUT_TIME);
            } else if (e instanceof SocketTimeoutException) {
                handler.sendEmptyMessage(R.string.PUBLIC_CONNECT_OUT_TIME);
            } else if (e instanceof NoRouteToHostException || e instanceof SocketException) {
                handler.sendEmptyMessage(R.string.PUBLIC_NO_CONNECT);
            } else if (e instanceof MNoResponseException) {
                handler.sendEmptyMessage(R.string.PUBLIC_NO_RESPONSE);
            } else {
                handler.sendEmptyMessage(NETWORKEXCEPTION);
            }

        }

    }

    /**
     * Arguments for the legacy API. map holds the plain query fields, and params holds the request
     * fields that are JSON-encoded into "inputparam". LinkedHashMap keeps insertion order, so the
     * query string is stable, which matters because toString also serves as the cache key.
     */
    public static final class HttpArgs {
        /**
         * Outer query fields: m, a, sn, v, pm, sy, vc, vn and devicetoken from the constructors,
         * plus inputparam once toString or a variant runs.
         */
        private LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        /**
         * Request-specific fields. The put methods write here, and toNameValuePairList sends them
         * as the POST form body.
         */
        private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        /**
         * Optional endpoint override. Only the single-argument getJSONByPara(HttpArgs) reads it
         * and falls back to NETURL when it is null.
         */
        public String url;

        /**
         * Does nothing when map is empty, which happens only after the no-argument constructor, so
         * "from" and "channel" are added only to argument sets that carry query fields.
         */
        public void addCommonParameters() {
            if (map.isEmpty()) {
                return;
            }
            params.put("from", "2");
            params.put("channel", RedWineApplication.CHANNEL_ID);
        }

        /**
         * The page size is Integer.MAX_VALUE written as a string, which asks for every row on the
         * first page.
         */
        public void addDefalutPageInfo() {
            put("pagenum", "1");
            put("pagesize", "2147483647");
        }

        public void addUserInfo() {
            put("uid", UserInfoSaver.getUid());
        }

        public void put(String key, TextView text) {
            params.put(key, text.getText().toString());
        }

        public void put(String key, String value) {
            params.put(key, value);
        }

        public void putPageInfo(int pageNum, int pageSize) {
            put("pagenum", String.valueOf(pageNum));
            put("pagesize", String.valueOf(pageSize));
        }

        /**
         * The local list shadows the params field. Only request fields are returned, not the query
         * fields in map.
         */
        public List<NameValuePair> toNameValuePairList() {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            for (Map.Entry<String, String> item : this.params.entrySet()) {
                G.look(item.getKey() + ":" + item.getValue());
                params.add(new BasicNameValuePair(item.getKey(), item.getValue()));
            }
            return params;
        }

        /**
         * Does not call addCommonParameters or add inputparam. Each pair ends with '&', so map
         * {m:x, a:y} gives "?m=x&a=y&", and an empty map gives just "?".
         */
        public String toPostUrl() throws UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            result.append("?");
            for (Map.Entry<String, String> item : map.entrySet()) {
                String str = item.getValue() != null ? URLEncoder.encode(item.getValue(), "UTF-8") : "";

                result.append(item.getKey() + "=" + str);
                result.append("&");
            }
            return result.toString();
        }

        /**
         * Works like toString but skips addCommonParameters, so "from" and "channel" appear only
         * if an earlier call already added them.
         */
        public String toStringWithUid() {

            if (map == null || params == null) {
                return "";
            }
            JSONObject json = new JSONObject(params);
            G.look("parms:" + json.toString());
            try {
                map.put("inputparam", ThreeDes.encode(json.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuffer result = new StringBuffer();
            for (Map.Entry<String, String> item : map.entrySet()) {
                try {
                    String str = item.getValue() != null ? URLEncoder.encode(item.getValue(), "UTF-8") : "";
                    result.append(item.getKey());
                    result.append("=");
                    result.append(str);
                    result.append("&");
                } catch (Exception e) {
                    G.look(e.getMessage());
                }
            }

            return result.deleteCharAt(result.length() - 1).toString();
        }

        /**
         * Has side effects. It adds the common fields to params and writes or overwrites
         * "inputparam" in map on every call, so repeated calls re-encode the current params. If
         * encoding throws, the stack trace is printed and the earlier inputparam, if any, is kept.
         */
        @Override
        public String toString() {
            if (map == null || params == null) {
                return "";
            }
            // The common fields must be in params before the JSON is built, or they would be left
            // out of inputparam.
            addCommonParameters();
            JSONObject json = new JSONObject(params);
            G.look("parms:" + json.toString());
            try {
                map.put("inputparam", ThreeDes.encode(json.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuffer result = new StringBuffer();
            // Values are URL-encoded as UTF-8 and null values become empty strings, for example
            // {m:"u", a:"x y"} gives "m=u&a=x+y&" before the last '&' is cut.
            for (Map.Entry<String, String> item : map.entrySet()) {
                try {
                    String str = item.getValue() != null ? URLEncoder.encode(item.getValue(), "UTF-8") : "";
                    result.append(item.getKey());
                    result.append("=");
                    result.append(str);
                    result.append("&");
                } catch (Exception e) {
                    G.look(e.getMessage());
                }
            }

            // Drops the '&' left by the last pair.
            return result.deleteCharAt(result.length() - 1).toString();
        }

        /**
         * Builds the plain query fields from map without adding an inputparam key, then appends
         * the ThreeDes.encode output of params after them. getZSJSONByPara uses it to build a
         * payment URL.
         */
        public String toStringWithoutInputparam() {
            if (map == null || params == null) {
                return "";
            }
            addCommonParameters();
            StringBuffer result = new StringBuffer();
            for (Map.Entry<String, String> item : map.entrySet()) {
                try {
                    String str = item.getValue() != null ? URLEncoder.encode(item.getValue(), "UTF-8") : "";
                    result.append(item.getKey());
                    result.append("=");
                    result.append(str);
                    result.append("&");
                } catch (Exception e) {
                    G.look(e.getMessage());
                }
            }
            JSONObject json = new JSONObject(params);
            try {
                result.append(ThreeDes.encode(json.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.deleteCharAt(result.length() - 1).toString();
        }

        /**
         * Builds the same string as toString, but first removes "posxy" from params for good, so
         * later sends of this object no longer carry it. getJSONByParaWLocal uses the result as a
         * cache key, so responses that differ only in posxy share one entry.
         */
        public String toStringWithoutPosxy() {
            if (map == null || params == null) {
                return "";
            }
            addCommonParameters();
            params.remove("posxy");
            JSONObject json = new JSONObject(params);
            G.look("parms:" + json.toString());
            try {
                map.put("inputparam", ThreeDes.encode(json.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            StringBuffer result = new StringBuffer();
            for (Map.Entry<String, String> item : map.entrySet()) {
                try {
                    String str = item.getValue() != null ? URLEncoder.encode(item.getValue(), "UTF-8") : "";
                    result.append(item.getKey());
                    result.append("=");
                    result.append(str);
                    result.append("&");
                } catch (Exception e) {
                    G.look(e.getMessage());
                }
            }

            return result.deleteCharAt(result.length() - 1).toString();
        }

        /**
         * Leaves map empty, so addCommonParameters does nothing and only params-based methods are
         * meaningful.
         */
        public HttpArgs() {
        }

        /**
         * m and a are trimmed. sn comes from the saved login secret, so the query string, and with
         * it the cache key, changes when the login changes.
         */
        public HttpArgs(String m, String a) {
            map.put("m", m.trim());
            map.put("a", a.trim());
            map.put("sn", UserInfoSaver.getLoginSecret());
            map.put("v", NetAide.V_VALUE);
            map.put("pm", android.os.Build.MODEL);
            map.put("sy", android.os.Build.VERSION.RELEASE);
            // Fixed version code and name sent as vc and vn with each legacy request.
            map.put("vc", "160");
            map.put("vn", "7.55");
            // 设备唯一标识码
            map.put("devicetoken", G.getDeviceId(RedWineApplication.getInstance()));
        }

        /**
         * Same fields as the two-argument constructor, with an endpoint that
         * getJSONByPara(HttpArgs) uses in place of NETURL.
         */
        public HttpArgs(String m, String a, String url) {
            this.url = url;
            map.put("m", m.trim());
            map.put("a", a.trim());
            map.put("sn", UserInfoSaver.getLoginSecret());
            map.put("v", NetAide.V_VALUE);
            map.put("pm", android.os.Build.MODEL);
            map.put("sy", android.os.Build.VERSION.RELEASE);
            map.put("vc", "160");
            map.put("vn", "7.55");
            // 设备唯一标识码
            map.put("devicetoken", G.getDeviceId(RedWineApplication.getInstance()));
        }

        /**
         * Only m and a, untrimmed, with no login, device or version fields. The int argument only
         * selects this overload.
         */
        public HttpArgs(String m, String a, int i) {
            map.put("m", m);
            map.put("a", a);
        }
    }

    /**
     * Arguments for the REST routes. The constructor strings become path segments under REST_BASE,
     * and map holds form fields that only the POST helpers send.
     */
    public static class SimpleHttpArgs {
        /**
         * Created by each constructor and never null afterwards. The GET helpers ignore it because
         * they use only toString.
         */
        private LinkedHashMap<String, String> map;

        public void put(String key, TextView text) {
            map.put(key, text.getText().toString());
        }

        public void put(String key, String value) {
            map.put(key, value);
        }

        /**
         * Uses the keys "Page" and "Pagesize", unlike HttpArgs, which uses "pagenum" and
         * "pagesize".
         */
        public void putPageInfo(int pageCount, int pageSize) {
            put("Page", String.valueOf(pageCount));
            put("Pagesize", String.valueOf(pageSize));
        }

        public List<NameValuePair> toNameValuePairList() {
            return toNameValuePairList(true);
        }

        /**
         * When log is true, the URL, each pair and start and end markers are passed to G.look.
         */
        public List<NameValuePair> toNameValuePairList(boolean log) {
            if (log) {
                G.look("-----post params  start-----");
                G.look(toString());
            }
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            for (Map.Entry<String, String> item : this.map.entrySet()) {
                if (log) {
                    G.look(item.getKey() + ":" + item.getValue());
                }

                params.add(new BasicNameValuePair(item.getKey(), item.getValue()));
            }
            if (log) {
                G.look("-----post params  end-----");
            }
            return params;
        }

        /**
         * Cache key for POST results: the URL followed by each key:value with no separator, for
         * example ".../list/Page:1Pagesize:20".
         */
        public String toPostKeyString() {
            StringBuffer str = new StringBuffer(toString());
            for (Map.Entry<String, String> item : map.entrySet()) {
                str.append(item.getKey() + ":" + item.getValue());
            }
            return str.toString();
        }

        /**
         * isYunfei with isShop adds "v2/", isShop alone adds "v1/", and isYunfei without isShop
         * adds nothing. Each arg is followed by "/", so (true, "goods", "list") gives REST_BASE +
         * "v1/goods/list/".
         */
        @Override
        public String toString() {
            StringBuffer result;
            if (this.isYunfei)
                result = new StringBuffer(REST_BASE + (this.isShop ? "v2/" : ""));
            else {
                result = new StringBuffer(REST_BASE + (this.isShop ? "v1/" : ""));
            }

            for (String str : args) {
                result.append(str + "/");
            }
            return result.toString();
        }

        /**
         * Not a shop route, so no version segment is added.
         */
        public SimpleHttpArgs(String... args) {
            this(false, args);
        }

        /**
         * The args array is kept as given; isYunfei stays false.
         */
        public SimpleHttpArgs(boolean isShop, String... args) {
            this.isShop = isShop;
            this.args = args;
            this.map = new LinkedHashMap<String, String>();
        }

        private String[] args;
        private boolean isShop;
        private boolean isYunfei;

        /**
         * isYunfei only has an effect together with isShop, where it switches the segment from
         * "v1/" to "v2/".
         */
        public SimpleHttpArgs(boolean isShop, boolean isYunfei, String... args) {
            this.isShop = isShop;
            this.args = args;
            this.isYunfei = isYunfei;
            this.map = new LinkedHashMap<String, String>();
        }
    }

    /**
     * 30 seconds, used by getNewHttpClient as both the connect timeout and the socket read
     * timeout.
     */
    private static final int TIME_OUT = 30 * 1000;
    public Context context;
    private static BitmapUtils bitmapUtils;

    /**
     * Passing this as presentId makes setAsyncImage show a transparent ColorDrawable in place of a
     * resource placeholder.
     */
    public static final int NO_DRAWABLE = 0;
    /**
     * Disk cache directory for BitmapUtils, under external storage.
     */
    public static final String DISK_CACHE_NAME = Environment.getExternalStorageDirectory() + "/.sansu_app_manager_imageCache";

    /**
     * Sent as the "v" query field by the HttpArgs constructors that fill map.
     */
    public static final String V_VALUE = "v24";

    /**
     * Reads in 1024-byte chunks until read returns -1, then returns everything read. The stream is
     * not closed here, so the caller owns it.
     */
    public static final byte[] getByte(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * GETs NETURL with args as the query. On a status other than 200 the entity is consumed so the
     * connection can be released, then MNoResponseException is thrown.
     */
    public static final String getHAJSONByPara(String args, boolean isLook) throws MNoResponseException, IOException {
        String url = NETURL + "?" + args;

        HttpClient client = getNewHttpClient();
        HttpGet httpget = new HttpGet(url);
        G.look(url);
        HttpResponse response = client.execute(httpget);
        if (response.getStatusLine().getStatusCode() != HttpsURLConnection.HTTP_OK) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw (new MNoResponseException());
        }
        InputStream is = response.getEntity().getContent();

        byte[] b = getByte(is);

        String reslut = new String(b, CHARSET);
        if (isLook) {
            G.look(reslut);
        }
        return reslut;
    }

    /**
     * Honours args.url when it is set. The query comes from args.toString, which also updates map
     * and params.
     */
    public static final String getJSONByPara(HttpArgs args) throws MNoResponseException, IOException {

        return getJSONByPara(args.url != null ? args.url : NETURL, args);

    }

    /**
     * Always targets NETURL through getHAJSONByPara and ignores args.url, unlike the
     * single-argument overload.
     */
    public static final String getJSONByPara(HttpArgs args, boolean isLook) throws MNoResponseException, IOException {

        return getHAJSONByPara(args.toString(), isLook);

    }

    /**
     * Only the URL path is sent; SimpleHttpArgs form fields are not part of a GET.
     */
    public static final String getJSONByPara(SimpleHttpArgs args) throws MNoResponseException, IOException {
        return getJSONByPara(args.toString());
    }

    public static final String getJSONByPara(SimpleHttpArgs args, boolean isLook) throws MNoResponseException, IOException {
        return getJSONByPara(args.toString(), isLook);
    }

    /**
     * The base GET that most other overloads end in. It does not log the URL or body.
     */
    public static final String getJSONByPara(String url) throws MNoResponseException, IOException {
        HttpClient client = getNewHttpClient();
        HttpGet httpget = new HttpGet(url);
        HttpResponse response = client.execute(httpget);
        if (response.getStatusLine().getStatusCode() != HttpsURLConnection.HTTP_OK) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw (new MNoResponseException());
        }
        InputStream is = response.getEntity().getContent();
        byte[] b = getByte(is);
        String reslut = new String(b, CHARSET);
        return reslut;
    }

    /**
     * The URL and query are joined with "?", so url must not already contain a query.
     */
    public static final String getJSONByPara(String url, HttpArgs args) throws MNoResponseException, IOException {
        String urlTemp = url + "?" + args.toString();
        G.look(urlTemp);
        return getJSONByPara(urlTemp);
    }

    /**
     * Same as getJSONByPara(String) but always logs the URL and logs the body when isLook is true.
     */
    public static final String getJSONByPara(String url, boolean isLook) throws MNoResponseException, IOException {
        HttpClient client = getNewHttpClient();
        HttpGet httpget = new HttpGet(url);
        G.look(url);
        HttpResponse response = client.execute(httpget);

        if (response.getStatusLine().getStatusCode() != HttpsURLConnection.HTTP_OK) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw (new MNoResponseException());
        }

        InputStream data = response.getEntity().getContent();

        byte[] b = getByte(data);

        String reslut = new String(b, CHARSET);

        if (isLook) {
            G.look(reslut);
        }
        return reslut;
    }

    /**
     * Always fetches from NETURL, ignoring args.url.
     */
    public static final String getJSONByParaWLocal(HttpArgs args) throws MNoResponseException, IOException {
        String result = getJSONByPara(NETURL, args);
        // The key is built after the request, so the request still carries posxy while the stored
        // key leaves it out.
        JSONSaver.save(args.toStringWithoutPosxy(), result);
        return result;
    }

    /**
     * Cached under the REST URL, the same key that getSimpleJsonLocal and the local-first method
     * read.
     */
    public static final String getJSONByParaWLocal(SimpleHttpArgs args) throws MNoResponseException, IOException {
        String result = getJSONByPara(args);
        JSONSaver.save(args.toString(), result);
        return result;
    }

    /**
     * Same as the two-argument form with no callback, so a refresh only updates the cache.
     */
    public static final String getJSONBySimpleParaLocalFirst(SimpleHttpArgs args) throws MNoResponseException, IOException {
        return getJSONBySimpleParaLocalFirst(args, null);
    }

    /**
     * A cache hit returns the stored string at once, and the Runnable given to TDUtils.execute
     * refetches, saves and passes the new result to back. A miss fetches synchronously, saves and
     * returns without calling back.
     */
    public static final String getJSONBySimpleParaLocalFirst(final SimpleHttpArgs args, final LocalJSONCallBack back) throws MNoResponseException,
            IOException {
        final String key = args.toString();
        String result = JSONSaver.get(key);
        // A stored literal "null" counts as a miss, like an empty string.
        if (TextUtils.isEmpty(result) || result.equals("null")) {
            result = getJSONByPara(args.toString());
            JSONSaver.save(key, result);
            return result;
        }
        /* Download JSON from the internet */
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Exceptions are only printed, so a failed refresh leaves the cached value and
                    // skips the callback.
                    String result = getJSONByPara(args.toString());
                    G.look("result:" + result);
                    JSONSaver.save(key, result);
                    if (back != null) {
                        back.dealJSON(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return result;
    }

    /**
     * The key is args.toString, which includes sn, devicetoken and the encoded params, so entries
     * are per login and per parameter set.
     */
    public static final String getJSONLocalFirst(final HttpArgs args) throws MNoResponseException, IOException {
        final String key = args.toString();
        String result = JSONSaver.get(key);
        if (TextUtils.isEmpty(result)) {
            result = getJSONByPara(args);
            JSONSaver.save(key, result);
            return result;
        }
        /* Download JSON from the internet */
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String result = getJSONByPara(args);
                    // The refreshed response is stored only when JSONResult reports success, so an
                    // error reply never replaces good cached data.
                    JSONResult jsonResult = new JSONResult(result);

                    if (jsonResult.isSuccess()) {
                        JSONSaver.save(key, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return result;
    }

    /**
     * Unlike the one-argument form, the refresh saves whatever comes back, without a success
     * check, then hands it to back.
     */
    public static final String getJSONLocalFirst(final HttpArgs args, final LocalJSONCallBack back) throws MNoResponseException, IOException {
        final String key = args.toString();
        String result = JSONSaver.get(key);
        if (TextUtils.isEmpty(result)) {
            result = getJSONByPara(args);
            JSONSaver.save(key, result);
            return result;
        }
        /* Download JSON from the internet */
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String resultTemp = getJSONByPara(args);
                    JSONSaver.save(key, resultTemp);
                    if (back != null) {
                        back.dealJSON(resultTemp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return result;
    }

    /**
     * The URL string is both the request and the cache key. The refresh result is saved without a
     * success check.
     */
    public static final String getJSONLocalFirst(final String url) throws MNoResponseException, IOException {
        String result = JSONSaver.get(url);
        if (TextUtils.isEmpty(result)) {
            result = getJSONByPara(url);
            JSONSaver.save(url, result);
            return result;
        }
        /* Download JSON from the internet */
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String result = getJSONByPara(url);
                    JSONSaver.save(url, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return result;
    }

    /**
     * Cache read only, with no network call. Calling it still runs toString and its side effects
     * on args.
     */
    public static final String getJsonLocal(HttpArgs args) {
        String key = args.toString();
        return JSONSaver.get(key);
    }

    /**
     * Builds a client with HTTP/1.1, UTF-8 content, TIME_OUT for connect and read, and http on 80
     * and https on 443. If any step throws, it falls back to a default DefaultHttpClient without
     * these settings.
     */
    public static HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty KeyStore. SSLSocketFactoryEx makes its sockets
            // from its own SSLContext rather than from this store.
            trustStore.load(null, null);

            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            // Sets the hostname checking the factory applies to the https connections it makes.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
            HttpConnectionParams.setSoTimeout(params, TIME_OUT);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultHttpClient();
        }
    }

    /**
     * Cache read keyed by the REST URL, with no network call.
     */
    public static final String getSimpleJsonLocal(SimpleHttpArgs args) {
        String key = args.toString();

        return JSONSaver.get(key);
    }

    /**
     * Builds and logs a URL but makes no request. The result is ZSURL followed by the string from
     * toStringWithoutInputparam.
     */
    public static final String getZSJSONByPara(HttpArgs args) {

        String result = ZSURL + args.toStringWithoutInputparam();

        G.look("getZSJSONByPara url=" + result);

        return result;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public static void init(Context context) {
        // Sets the shared BitmapUtils. Unlike the lazy creation in setAsyncImage, this path also
        // installs MDefaultDownloader.
        bitmapUtils = new BitmapUtils(context, DISK_CACHE_NAME);

        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDownloader(new MDefaultDownloader());
    }

    /**
     * The one-argument form passes true for toast, which the two-argument form does not read.
     */
    public static boolean isNetworkAvailable(Context cxt) {
        return NetAide.isNetworkAvailable(cxt, true);
    }

    public static boolean isNetworkAvailable(Context cxt, boolean toast) {
        ConnectivityManager mgr = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                // Returns true as soon as any network reports CONNECTED, of any type.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断Wifi网络
     * 
     * @param context
     * @return boolean
     */
    public static boolean isWifiActive(Context context) {
        // Application context is used so the lookup does not depend on the caller's context. A
        // null ConnectivityManager gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;

        NetworkInfo[] infoAll = connectivity.getAllNetworkInfo();
        if (infoAll != null) {
            for (int i = 0; i < infoAll.length; i++) {
                // Matches the type name "WIFI" exactly and also requires that network to be
                // connected.
                if (infoAll[i].getTypeName().equals("WIFI") && infoAll[i].isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does nothing before init or the first setAsyncImage call has created the shared BitmapUtils.
     */
    public static final void pauseLoadPics() {
        if (bitmapUtils != null) {
            bitmapUtils.pause();
        }
    }

    /**
     * The map fields go into the URL query from toPostUrl, while params are sent as the form body.
     * Neither is ThreeDes-encoded here, and "from" and "channel" are present only if
     * addCommonParameters ran earlier.
     */
    public static final String postJSONByPara(HttpArgs args) throws MNoResponseException, IOException {
        G.look("post:" + NETURL + args.toPostUrl());
        HttpPost httpPost = new HttpPost(NETURL + args.toPostUrl());
        HttpClient client = getNewHttpClient();

        // The form body is URL-encoded as UTF-8.
        httpPost.setEntity(new UrlEncodedFormEntity(args.toNameValuePairList(), HTTP.UTF_8));

        HttpResponse response = client.execute(httpPost);
        if (response.getStatusLine().getStatusCode() != HttpsURLConnection.HTTP_OK) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw (new MNoResponseException());
        }
        InputStream is = response.getEntity().getContent();

        byte[] b = getByte(is);

        String reslut = new String(b, CHARSET);
        G.look(reslut);
        return reslut;

    }

    /**
     * POSTs the map entries as a UTF-8 form body to the path from toString, and logs both the
     * params and the response.
     */
    public static final String postJSONByPara(SimpleHttpArgs args) throws MNoResponseException, IOException {
        HttpPost httpPost = new HttpPost(args.toString());
        HttpClient client = getNewHttpClient();
        // Sets the client-wide content charset to UTF-8 as well as the entity charset.
        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName(HTTP.UTF_8));

        httpPost.setEntity(new UrlEncodedFormEntity(args.toNameValuePairList(), HTTP.UTF_8));

        HttpResponse response = client.execute(httpPost);
        if (response.getStatusLine().getStatusCode() != HttpsURLConnection.HTTP_OK) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw (new MNoResponseException());
        }
        InputStream is = response.getEntity().getContent();

        byte[] b = getByte(is);

        String reslut = new String(b, CHARSET);
        G.look(reslut);

        return reslut;
    }

    /**
     * Same as the one-argument form, but isLook turns param logging and response logging on or off
     * together.
     */
    public static final String postJSONByPara(SimpleHttpArgs args, boolean isLook) throws MNoResponseException, IOException {
        HttpPost httpPost = new HttpPost(args.toString());
        HttpClient client = getNewHttpClient();
        client.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, Charset.forName(HTTP.UTF_8));

        httpPost.setEntity(new UrlEncodedFormEntity(args.toNameValuePairList(isLook), HTTP.UTF_8));

        HttpResponse response = client.execute(httpPost);
        if (response.getStatusLine().getStatusCode() != HttpsURLConnection.HTTP_OK) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw (new MNoResponseException());
        }
        InputStream is = response.getEntity().getContent();

        byte[] b = getByte(is);

        String reslut = new String(b, CHARSET);
        if (isLook) {
            G.look(reslut);
        }

        return reslut;
    }

    public static final String postJSONByPara(String url) throws MNoResponseException, IOException {
        // Takes everything from the first "?" on, then removes every "?" from it.
        String prams = url.substring(url.indexOf("?"));
        prams = prams.replace("?", "");
        // Removes every occurrence of the query text from the URL, then any remaining "?".
        url = url.replace(prams, "");
        url = url.replace("?", "");
        G.look(url + "?" + prams);
        // No charset is given, so the body uses the platform default charset.
        byte[] bypes = prams.getBytes();
        URL UrlNetwork = new URL(url);
        HttpURLConnection http = (HttpURLConnection) UrlNetwork.openConnection();
        // Uses 5-second connect and read timeouts, shorter than TIME_OUT used by the HttpClient
        // paths.
        http.setConnectTimeout(5 * 1000);
        http.setReadTimeout(5 * 1000);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("Content-Length", String.valueOf(bypes.length));
        http.setDoOutput(true);
        http.setRequestMethod("POST");

        try {
            // 传参的关键
            OutputStream out = http.getOutputStream();
            try {
                out.write(bypes);
            } finally {
                out.close();
            }

            // The output stream is already closed, so the request is sent before the status is
            // read. A status other than 200 throws, and the outer finally still disconnects.
            if (http.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                throw (new MNoResponseException());
            }
            InputStream callBack = http.getInputStream();
            byte[] b;
            try {
                b = getByte(callBack);
            } finally {
                callBack.close();
            }

            String reslut = new String(b, CHARSET);
            G.look(reslut);

            return reslut;
        } finally {
            http.disconnect();
        }
    }

    /**
     * The key is computed before the request, from the URL and form fields, and matches what
     * postSimpleJsonLocal reads.
     */
    public static final String postJSONByParaWLocal(SimpleHttpArgs args) throws MNoResponseException, IOException {
        String key = args.toPostKeyString();
        String result = postJSONByPara(args);

        JSONSaver.save(key, result);
        return result;
    }

    /**
     * Cache read for a POST result, with no network call.
     */
    public static final String postSimpleJsonLocal(SimpleHttpArgs args) {
        String key = args.toPostKeyString();

        return JSONSaver.get(key);
    }

    /**
     * Does nothing if the shared BitmapUtils has not been created.
     */
    public static final void resumeLoadPics() {
        if (bitmapUtils != null) {
            bitmapUtils.resume();
        }
    }

    /**
     * Defaults to no original-size display, no callback and R.drawable.default_img as the
     * placeholder.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl) {
        setAsyncImage(iv, fileUrl, false);

    }

    /**
     * presentId is used for both the loading and the failed image, and NO_DRAWABLE means
     * transparent.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, int presentId) {
        setAsyncImage(iv, fileUrl, false, null, presentId);
    }

    /**
     * Does nothing unless G.isEmpty(defaultUrl) is false. Otherwise it goes to the six-argument
     * overload with default_img, which clears the memory cache and skips the tag check.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, String defaultUrl) {
        if (!G.isEmpty(defaultUrl)) {
            setAsyncImage(iv, fileUrl, false, null, defaultUrl, R.drawable.default_img);
        }
    }

    /**
     * Uses default_img and no callback.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, final boolean isUserHeadImage) {
        setAsyncImage(iv, fileUrl, isUserHeadImage, null);
    }

    /**
     * Same as the three-argument form, with a chosen placeholder.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, final boolean isUserHeadImage, int presentId) {
        setAsyncImage(iv, fileUrl, isUserHeadImage, null, presentId);
    }

    /**
     * Uses default_img as both the loading and the failed image.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, final boolean isUserHeadImage,
            final com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> callBack) {
        setAsyncImage(iv, fileUrl, isUserHeadImage, callBack, R.drawable.default_img);
    }

    /**
     * Every call rewrites the shared defaults for loading image, failed image and original-size
     * display, so the last call's settings apply to all views loaded afterwards.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, final boolean isUserHeadImage,
            final com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> callBack, int presentId) {
        // Lazy creation covers callers that never ran init, but this path does not install
        // MDefaultDownloader.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(iv.getContext(), DISK_CACHE_NAME);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        }
        // ColorDrawable(0) is fully transparent, so NO_DRAWABLE shows an empty area while loading
        // and on failure.
        if (presentId == NO_DRAWABLE) {
            bitmapUtils.configDefaultLoadingImage(new ColorDrawable(0)); // 显示空图片
            bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(0));// 显示空图片
        } else {
            bitmapUtils.configDefaultLoadingImage(presentId);
            bitmapUtils.configDefaultLoadFailedImage(presentId);
        }
        // isUserHeadImage controls whether the image is shown at original size.
        bitmapUtils.configDefaultShowOriginal(isUserHeadImage);

        // An empty URL clears the remembered URL and still calls display, so the view gets the
        // placeholder or failed image and a later real URL is not skipped.
        if (G.isEmpty(fileUrl)) {
            iv.setTag(2131296270, null);
            bitmapUtils.display(iv, fileUrl, callBack);
            return;
        }
        // tag key holding the url last loaded into this view
        if (fileUrl.equals(iv.getTag(2131296270))) {
            // The same URL is already loaded into this view, for example a list row bound twice,
            // so reloading and placeholder flicker are skipped.
            return;
        }
        bitmapUtils.display(iv, fileUrl, callBack);
        // The tag is written after display starts, so the next call with this URL returns early.
        iv.setTag(2131296270, fileUrl);
    }

    /**
     * defaultUrl is not read here. The memory cache is cleared before every display, and the view
     * tag is neither checked nor updated.
     */
    public static final void setAsyncImage(ImageView iv, String fileUrl, final boolean isUserHeadImage,
            final com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> callBack, String defaultUrl, int presentId) {

        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(iv.getContext(), DISK_CACHE_NAME);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        }
        bitmapUtils.configDefaultLoadingImage(presentId);
        bitmapUtils.configDefaultLoadFailedImage(presentId);
        bitmapUtils.configDefaultShowOriginal(isUserHeadImage);
        // Clears the whole shared memory cache, not just this URL, so other views reload from disk
        // or network.
        bitmapUtils.clearMemoryCache();

        bitmapUtils.display(iv, fileUrl, callBack);
    }

    public static final void setAsyncImageByFile(ImageView iv, String fileUrl) {
        setAsyncImage(iv, "file://" + fileUrl, false);
    }

    /**
     * Precondition: the shared BitmapUtils must already exist, because this method does not create
     * it lazily. It also skips the tag check, so every call reloads.
     */
    public static final void setAsyncImageWithoutRefresh(ImageView iv, String fileUrl, final boolean isUserHeadImage,
            final com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> callBack, int presentId) {

        if (presentId == NO_DRAWABLE) {
            bitmapUtils.configDefaultLoadingImage(new ColorDrawable(0)); // 显示空图片
            bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(0));// 显示空图片
        } else {
            bitmapUtils.configDefaultLoadingImage(presentId);
            bitmapUtils.configDefaultLoadFailedImage(presentId);
        }

        bitmapUtils.configDefaultShowOriginal(isUserHeadImage);

        bitmapUtils.display(iv, fileUrl, callBack);
    }

    /**
     * Loads the HTML unchanged with empty base and history URLs, declaring it as text/html in
     * UTF-8.
     */
    public static final void webViewSetCommonData(final WebView web, String html) {

        final String mine = "text/html";
        final String encoding = "UTF-8";
        String newStr = html;
        web.loadDataWithBaseURL("", newStr, mine, encoding, "");

    }

    /**
     * Removes every "@", for example "a@b@c" becomes "abc". A null str throws from matcher.
     */
    public static String stringFilter(String str) {
        String dst = null;

        String regEx = "@";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        dst = m.replaceAll("");

        return dst;
    }

    /**
     * Creates sockets from a TLS SSLContext initialised with the platform default managers rather
     * than from the KeyStore passed to the parent.
     */
    static class SSLSocketFactoryEx extends SSLSocketFactory {

        /**
         * Field initializers run after super(truststore) returns and before the rest of the
         * constructor, so the context exists by the time init is called. NoSuchAlgorithmException
         * from getInstance goes out through the constructor's throws clause.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // platform default trust managers
            sslContext.init(null, null, null);
        }

        /**
         * Used to layer TLS over an existing socket, for example through a proxy. It delegates to
         * the context's factory.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Returns null until init or the first setAsyncImage call has created the instance.
     */
    public static BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }
}
