/*
 * Shares the image at the activity's shareImagePath to WeChat on a background thread, using the
 * WeChat open SDK. run builds an image message whose payload points at that file path and attaches
 * a small scaled thumbnail. It then sends the request through the supplied IWXAPI and dismisses
 * the progress dialog from the worker thread.
 */
package com.android.redwine.activitys.squre;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

class WeiboDetailsShareRunnable implements Runnable {
    final WeiboDetailsActivity activity;
    /**
     * The same int is used as the message scene and as the input to
     * WXEntryActivity.buildTransaction.
     */
    final int type;
    final IWXAPI api;

    WeiboDetailsShareRunnable(WeiboDetailsActivity activity, int requestFlag, IWXAPI api) {
        this.activity = activity;
        this.type = requestFlag;
        this.api = api;
    }

    public void run() {
        Bitmap imgBitmap = null;
        try {
            WXImageObject imageObj = new WXImageObject();
            imageObj.setImagePath(this.activity.shareImagePath);
            WXMediaMessage msgObj = new WXMediaMessage();
            msgObj.mediaObject = imageObj;
            Bitmap imgBitmap2 = BitmapFactory.decodeFile(this.activity.shareImagePath);
            // The full-size bitmap is decoded only to make a 50 by 100 thumbnail with filtering
            // on. It is recycled right after, so it must not be used past this point.
            imgBitmap = Bitmap.createScaledBitmap(imgBitmap2, 50, 100, true);

            imgBitmap2.recycle();
            msgObj.thumbData = MImageUtils.bitmapToByteArray(imgBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WXEntryActivity.buildTransaction(this.type);
            req.message = msgObj;
            req.scene = this.type;
            this.api.sendReq(req);
            G.dismissProgressDialogInThread();
        } catch (Exception e) {
            e.printStackTrace();
            G.dismissProgressDialogInThread();
        }
    }
}
