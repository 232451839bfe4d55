// Stand-in for the ShanYan one-key login SDK's GetPhoneInfoListener (result code and JSON text of a step).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
