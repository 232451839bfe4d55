/*
 * Sends the share bitmap to Sina Weibo through IWeiboShareAPI. When checkEnvironment passes, it
 * registers the app and sends a WeiboMessage whose media is an ImageObject built from
 * activity.shareBm, so shareBm must already be set. The progress dialog is dismissed on every
 * path. That includes a failed environment check and any exception, which also shows a toast.
 */
package com.android.redwine.activitys.squre;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

class SendWeiboImageRunnable implements Runnable {
    final WeiboDetailsActivity activity;
    final IWeiboShareAPI weibo;

    SendWeiboImageRunnable(WeiboDetailsActivity activity, IWeiboShareAPI iWeiboShareAPI) {
        this.activity = activity;
        this.weibo = iWeiboShareAPI;
    }

    @Override
    public void run() {
        try {
            if (weibo.checkEnvironment(true)) {
                weibo.registerApp();
                WeiboMessage weiboMessage = new WeiboMessage();
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(activity.shareBm);
                weiboMessage.mediaObject = imageObject;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                // The current time in milliseconds serves as this request's transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                weibo.sendRequest(request);

            }
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            G.toastInThread(activity.context, activity.context
                    .getString(R.string.weibosdk_demo_toast_share_input_first));
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
