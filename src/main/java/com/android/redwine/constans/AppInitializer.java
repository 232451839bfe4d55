package com.android.redwine.constans;

import android.content.Context;

/** Start-up services the screens call on demand. */
public class AppInitializer {

    /** One location fix (saved as the user's place) handed to callBack. */
    public static void requestLocation(Context context, BLocationHelper.BLocationCallBack callBack) {
        BLocationHelper.getLocation(context, callBack);
    }
}
