// Stand-in for the ShanYan one-key login SDK's OneKeyLoginListener (result code and JSON text of a step).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
