// Stand-in for the PriviLin beacon SDK's GATT connection: this host has no Bluetooth, so connecting fails (code 10000) and nothing is written.
package com.privilin.sdk.config;

import android.content.Context;
import android.os.Handler;

public class ConnectionHelper {
    public static final int MSG_CONNECT_FAILED = 1;
    private final Handler handler;

    public ConnectionHelper(Context context, Handler handler) {
        this.handler = handler;
    }

    /** Reports the failed connection to the handler: what MSG_CONNECT_FAILED, obj the PriviLinConfigException. */
    public boolean connect(String deviceAddress) {
        handler.obtainMessage(MSG_CONNECT_FAILED, new PriviLinConfigException(10000)).sendToTarget();
        return false;
    }

    public boolean write(Object config) {
        return false;
    }

    public void release() {
    }
}
