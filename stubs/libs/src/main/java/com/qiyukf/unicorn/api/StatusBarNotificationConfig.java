// Stand-in for the Qiyu SDK's StatusBarNotificationConfig (the same settings under the unicorn.api name).
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig extends com.qiyukf.nimlib.sdk.StatusBarNotificationConfig {
}
