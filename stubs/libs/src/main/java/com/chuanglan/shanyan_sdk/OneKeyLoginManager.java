// Stand-in for the ShanYan (Chuanglan) one-key login SDK's OneKeyLoginManager: carrier login needs a SIM and the
// carrier's gateway, so every step refuses (code 1023, a JSON reason) and the auth page never opens.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int CODE_REFUSED = 1023;
    private static final String REFUSED = "{\"innerCode\":\"" + CODE_REFUSED
            + "\",\"innerDesc\":\"one-key login is not available on this device\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** SDK log output; there is no SDK log here. */
    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) listener.getInitStatus(CODE_REFUSED, REFUSED);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) listener.getPhoneInfoStatus(CODE_REFUSED, REFUSED);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        setAuthThemeConfig(config, null);
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_REFUSED, REFUSED);
    }

    /** Shows or hides the auth page's loading view; the page never opens here. */
    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        portraitConfig = null;
        landscapeConfig = null;
    }
}
