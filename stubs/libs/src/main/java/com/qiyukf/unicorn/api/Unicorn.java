// Stand-in for the Qiyu (NetEase) customer-service SDK's Unicorn entry: no chat service on this host; settings
// and user info are kept, the chat screen does not open and nothing is ever unread.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        return config(context, appKey, ysfOptions, loader);
    }

    /**
     * Here context and appKey go unused and the result is always true; the SDK itself registers
     * the app key with its service.
     */
    public static boolean config(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static void initSdk() {
    }

    public static void updateOptions(YSFOptions ysfOptions) {
        options = ysfOptions;
    }

    public static YSFOptions getOptions() { return options; }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() { return userInfo; }

    public static void logout() {
        userInfo = null;
    }

    public static void clearCache() {
    }

    public static int getUnreadCount() {
        return 0;
    }

    /**
     * Listeners are kept but never called in this stub.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) unreadListeners.add(listener);
        else unreadListeners.remove(listener);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.d("Unicorn", "customer service is not available on this host: " + title
                + (source != null && source.productDetail != null ? " (product card: " + source.productDetail.getTitle() + ")" : ""));
    }
}
