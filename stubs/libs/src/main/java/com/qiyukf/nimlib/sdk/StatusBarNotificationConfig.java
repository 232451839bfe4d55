// Stand-in for the Qiyu/NIM SDK's StatusBarNotificationConfig (how chat notifications look and open).
package com.qiyukf.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public boolean downTimeToggle;
    public int notificationSmallIconId;
    public Class<? extends Activity> notificationEntrance;
}
