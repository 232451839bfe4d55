package com.android.redwine.constans;

import java.util.LinkedHashMap;
import java.util.Map;

/** The requests CpSdk.get runs: route ("m"/"a") and parameters. */
public final class RequestMap {

    private RequestMap() {
    }

    private static Map<String, String> of(String m, String a, String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("m", m);
        map.put("a", a);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, String> posts(int page, String type, String... kv) {
        Map<String, String> map = of("Weibo", "getWeibolist", kv);
        map.put("type", type);
        map.put("pagenum", page + "");
        map.put("pagesize", "10");
        return map;
    }

    /** Users suggested to follow, one page. */
    public static Map<String, String> getGzs(int page) {
        return of("User", "getreCommendUser", "pagenum", page + "", "pagesize", "10");
    }

    public static Map<String, String> toConfirmGz(String uid) {
        return of("User", "doAttention", "touid", uid);
    }

    /** Unfollows uid. */
    public static Map<String, String> pushoutUser(String uid) {
        return of("User", "delAttention", "touid", uid);
    }

    /** Posts of the wine list (condition 2), newest first. */
    public static Map<String, String> getTopicList(int page) {
        return posts(page, "2");
    }

    public static Map<String, String> searchPost(String key, int page) {
        return posts(page, "2", "keyword", key);
    }

    /** Hot posts (condition 0) or the posts of followed users (condition 1). */
    public static Map<String, String> getHotPostRe(int page, int condition) {
        return posts(page, condition + "");
    }

    public static Map<String, String> getBanner() {
        return of("Weibo", "getIndexInfo");
    }

    public static Map<String, String> getPostTop() {
        return of("Weibo", "getIndexInfo");
    }

    /** The start page with the app menu (shortcut icons). */
    public static Map<String, String> getHomeShortCut() {
        return of("Article", "startPage");
    }

    public static Map<String, String> shareToServer(String weiboId) {
        return of("H5", "sharesuc", "source", "weibo", "weibo_id", weiboId);
    }

    /** Wine reviews (posts with pictures), one page. */
    public static Map<String, String> getCommentListRe(int page) {
        return posts(page, "2", "hasimg", "1");
    }
}
