// Stand-in for the old Weibo SDK's IWeiboShareAPI (share through the Weibo app).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean checkEnvironment(boolean showDownloadDialog);

    int getWeiboAppSupportAPI();

    boolean sendRequest(BaseRequest request);

    boolean sendRequest(Activity activity, BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
