// Stand-in for the Umeng common SDK's OnGetOaidListener (receives the device OAID, null when there is none).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
