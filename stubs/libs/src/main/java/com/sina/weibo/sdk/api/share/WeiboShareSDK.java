// Stand-in for the old Weibo SDK's WeiboShareSDK: no Weibo app on this host, so nothing can be sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        // Every method here reports failure or no Weibo app, while the Weibo SDK checks for the
        // installed app and can send to it.
        return new IWeiboShareAPI() {
            @Override public boolean registerApp() { return false; }
            @Override public boolean isWeiboAppInstalled() { return false; }
            @Override public boolean checkEnvironment(boolean showDownloadDialog) { return false; }
            @Override public int getWeiboAppSupportAPI() { return -1; }
            @Override public boolean sendRequest(BaseRequest request) { return false; }
            @Override public boolean sendRequest(Activity activity, BaseRequest request) { return false; }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(WBConstants.Response.ERRCODE)) return false;
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(WBConstants.Response.ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
                response.errMsg = intent.getStringExtra(WBConstants.Response.ERRMSG);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
