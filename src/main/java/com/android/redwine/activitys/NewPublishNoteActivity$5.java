/*
 * Shares the image at shareImagePath through the WeChat SDK. The type value serves both as the
 * scene and as the seed for the transaction id. The progress dialog is closed on success and on
 * failure.
 */
package com.android.redwine.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

class NewPublishNoteActivity$5 implements Runnable {
    final NewPublishNoteActivity owner;
    final int type;
    final IWXAPI api;

    NewPublishNoteActivity$5(NewPublishNoteActivity this$0, int i, IWXAPI iwxapi) {
        this.owner = this$0;
        this.type = i;
        this.api = iwxapi;
    }

    public void run() {
        try {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(this.owner.shareImagePath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // If the path cannot be decoded, this returns null, the scaling call throws, and the
            // catch only closes the dialog.
            Bitmap bitmap = BitmapFactory.decodeFile(this.owner.shareImagePath);
            // A 50 by 100 thumbnail is made for thumbData while the full image is sent by path.
            // The full bitmap is recycled right afterwards to free its memory.
            Bitmap thumpBitmap = Bitmap.createScaledBitmap(bitmap, 50, 100, true);
            bitmap.recycle();
            msg.thumbData = MImageUtils.bitmapToByteArray(thumpBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXEntryActivity.buildTransaction(this.type);
            req.message = msg;
            req.scene = this.type;
            this.api.sendReq(req);
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
