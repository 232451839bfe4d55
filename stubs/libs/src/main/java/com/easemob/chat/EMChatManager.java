// Stand-in for the Easemob 2.x chat SDK's EMChatManager: no chat server on this host, so no message ever
// arrives (broadcast actions are named, unread count stays 0).
package com.easemob.chat;

import com.easemob.EMConnectionListener;
import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();

    public static EMChatManager getInstance() { return INSTANCE; }

    public String getNewMessageBroadcastAction() { return "easemob.newmsg"; }

    public String getOfflineMessageBroadcastAction() { return "easemob.offlinemsg"; }

    public String getAckMessageBroadcastAction() { return "easemob.ackmsg"; }

    public void addConnectionListener(EMConnectionListener listener) { connectionListeners.add(listener); }

    public void removeConnectionListener(EMConnectionListener listener) { connectionListeners.remove(listener); }

    public int getUnreadMsgsCount() { return 0; }

    public void activityResumed() { }

    public void logout() { }
}
