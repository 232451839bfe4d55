// Stand-in for the Getui push SDK's GTIntentService: the callbacks an app service overrides to receive pushes.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    /**
     * Empty here, so no callback below ever runs; the SDK's service dispatches its intents to
     * them.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    public void onReceiveServicePid(Context context, int pid) { }

    public void onReceiveClientId(Context context, String clientId) { }

    public void onReceiveMessageData(Context context, GTTransmitMessage message) { }

    public void onReceiveOnlineState(Context context, boolean online) { }

    public void onReceiveCommandResult(Context context, GTCmdMessage message) { }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) { }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) { }
}
