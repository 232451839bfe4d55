/*
 * Shares the activity's shareBm bitmap to Weibo as a single image message through the given
 * IWeiboShareAPI. The app is registered and the request sent only when checkEnvironment(true)
 * passes. In either case, and after any failure, dismissProgressDialogInThread is called.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

class ShareImageRunnable implements Runnable {
    final WineDetailsActivity owner;
    private final IWeiboShareAPI weibo;

    ShareImageRunnable(WineDetailsActivity owner, IWeiboShareAPI weibo) {
        this.owner = owner;
        this.weibo = weibo;
    }

    @Override
    public void run() {
        try {
            if (weibo.checkEnvironment(true)) {
                weibo.registerApp();
                WeiboMessage message = new WeiboMessage();
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(owner.shareBm);
                message.mediaObject = imageObject;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                // The transaction id is the current time in milliseconds as a string, giving each
                // request a time-based id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = message;
                weibo.sendRequest(request);
            }
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            // On failure a string resource is shown through toastInThread and the dialog is still
            // dismissed, so both the try path and the catch path close it.
            G.toastInThread(owner.context, owner.getString(2131690053));
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
