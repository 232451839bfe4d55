// Stand-in for the PriviLin beacon SDK's scan service callback.
package com.privilin.sdk;

public interface ScanServiceStateCallback {
    void onServiceConnected();

    void onServiceDisconnected();
}
