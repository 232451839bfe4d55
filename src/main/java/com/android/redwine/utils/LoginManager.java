package com.android.redwine.utils;

import android.content.Context;

/** The signed-in user's settings the chat screens read. */
public class LoginManager {

    private static LoginManager instance;

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Whether push notifications (the message settings' main switch) are on. */
    public boolean isPushEnabled() {
        return PushSettingSaver.getTZ();
    }
}
