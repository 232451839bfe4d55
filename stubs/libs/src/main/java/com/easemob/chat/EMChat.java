// Stand-in for the Easemob 2.x chat SDK's EMChat (SDK entry; no chat server on this host).
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private boolean appInited;

    public static EMChat getInstance() { return INSTANCE; }

    public void setAppInited() { appInited = true; }

    public boolean isAppInited() { return appInited; }
}
