// Stand-in for the ShanYan one-key login SDK's InitListener (result code and JSON text of a step).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
