/*
 * Registers a caller-supplied BroadcastReceiver on a given Context for six download action
 * strings, and unregisters it again. Call registerReceiver before unregisterReceiver, because
 * Android throws IllegalArgumentException when unregistering a receiver that is not registered.
 */
package com.android.redwine.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class AppDownLoadHelper {

    public static final String ACTION_DOWNLOAD = "com.android.redwine.utils.AppDownLoadHelper.download";
    public static final String ACTION_PAUSE = "com.android.redwine.utils.AppDownLoadHelper.pause";
    public static final String ACTION_STOP = "com.android.redwine.utils.AppDownLoadHelper.stop";
    public static final String ACTION_SUCCESS = "com.android.redwine.utils.AppDownLoadHelper.success";
    public static final String ACTION_FAILED = "com.android.redwine.utils.AppDownLoadHelper.failed";
    public static final String ACTION_PERCENT = "com.android.redwine.utils.AppDownLoadHelper.percent";

    private Context context;
    private BroadcastReceiver receiver;

    public AppDownLoadHelper(Context context, BroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // The filter starts with the download action and adds the other five, so one receiver gets
        // all six. It has to tell them apart by the intent's action.
        IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_STOP);
        filter.addAction(ACTION_SUCCESS);
        filter.addAction(ACTION_FAILED);
        filter.addAction(ACTION_PERCENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 取消广播
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

}
