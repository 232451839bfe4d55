// Stand-in for the Yixin SDK's YXAPIFactory: no Yixin app on this host, so nothing can be sent.
package im.yixin.sdk.api;

import android.content.Context;

public class YXAPIFactory {
    public static IYXAPI createYXAPI(Context context, String appId) {
        return new IYXAPI() {
            @Override public boolean registerApp() { return false; }
            @Override public boolean isYXAppInstalled() { return false; }
            @Override public boolean sendRequest(BaseReq request) { return false; }
        };
    }
}
