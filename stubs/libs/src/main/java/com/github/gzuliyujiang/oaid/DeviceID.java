// Stand-in for Android_CN_OAID's DeviceID (not served): the OAID comes from the vendors' security services, which
// this host has none of, so every lookup reports an error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
