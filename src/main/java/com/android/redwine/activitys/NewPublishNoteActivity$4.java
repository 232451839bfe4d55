/*
 * Shares the owner's shareBm bitmap to Weibo as an image message. The progress dialog is closed
 * whichever way the attempt ends.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

class NewPublishNoteActivity$4 implements Runnable {
    final NewPublishNoteActivity owner;
    final IWeiboShareAPI weibo;

    NewPublishNoteActivity$4(NewPublishNoteActivity this$0, IWeiboShareAPI iWeiboShareAPI) {
        this.owner = this$0;
        this.weibo = iWeiboShareAPI;
    }

    public void run() {
        try {
            // When the environment check fails, nothing is sent, but the dialog below is still
            // closed.
            if (this.weibo.checkEnvironment(true)) {
                this.weibo.registerApp();
                WeiboMessage weiboMessage = new WeiboMessage();
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(this.owner.shareBm);
                weiboMessage.mediaObject = imageObject;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                // The current time in milliseconds gives each request its own transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                this.weibo.sendRequest(request);
            }
            // This line is reached both after sending and after a failed environment check.
            G.dismissProgressDialogInThread();
        } catch (Exception ex) {
            // On failure the user gets a toast built from a string resource, and the dialog then
            // closes just as on success.
            G.toastInThread(this.owner.context, this.owner.getString(2131690053));
            ex.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
