// Stand-in for the PriviLin beacon SDK's connection callback (connected, or disconnected/failed with a PriviLinConfigException code).
package com.privilin.sdk;

import com.privilin.sdk.config.PriviLinConfigException;

public interface ConnectionStateCallback {
    void onConnected();

    void onDisconnected(PriviLinConfigException reason);
}
