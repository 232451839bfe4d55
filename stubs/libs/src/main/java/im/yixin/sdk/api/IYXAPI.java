// Stand-in for the Yixin SDK's IYXAPI (talks to the Yixin app).
package im.yixin.sdk.api;

public interface IYXAPI {
    boolean registerApp();

    boolean isYXAppInstalled();

    boolean sendRequest(BaseReq request);
}
