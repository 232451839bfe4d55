// Stand-in for the ShanYan one-key login SDK's ShanYanCustomInterface (a custom view on the auth page was tapped).
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
