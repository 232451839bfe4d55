// Stand-in for the Getui push SDK's PushManager: no push service on this host; aliases are only remembered,
// notification permission is read from and opened in the Android settings.
package com.igexin.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Set<String> aliases = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub; the push SDK starts its service here.
     */
    public void initialize(Context context) {
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        // True when the alias is new to the set; no command result follows, unlike the SDK's
        // callback report.
        return aliases.add(alias);
    }

    public synchronized boolean bindAlias(Context context, String alias, String sn) {
        return bindAlias(context, alias);
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return aliases.remove(alias);
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        return unBindAlias(context, alias, isSelf);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public boolean areNotificationsEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    public void openNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean setBadgeNum(Context context, int badgeNum) {
        return false;
    }
}
