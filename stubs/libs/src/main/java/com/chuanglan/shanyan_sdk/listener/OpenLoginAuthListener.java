// Stand-in for the ShanYan one-key login SDK's OpenLoginAuthListener (result code and JSON text of a step).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
