// Stand-in for the PriviLin beacon SDK's configuration callback.
package com.privilin.sdk;

import com.privilin.sdk.config.PriviLinConfigException;

public interface ConfigCallback {
    void onConfigSucceeded();

    void onConfigFailed(PriviLinConfigException reason);
}
