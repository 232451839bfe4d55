// Stand-in for the Easemob 2.x chat SDK's EMConnectionListener (connection state of the chat server).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
