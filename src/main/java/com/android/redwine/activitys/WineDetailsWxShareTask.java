/*
 * Runnable that sends the image at shareImagePath to WeChat as an image message with a small
 * thumbnail, then dismisses the progress dialog. The same type value sets the scene and builds the
 * transaction id.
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

/**
 * Shares the saved share image to WeChat in the given scene.
 */
class WineDetailsWxShareTask implements Runnable {

	final WineDetailsActivity activity;

	final int type;

	final IWXAPI api;

	WineDetailsWxShareTask(WineDetailsActivity activity, int type, IWXAPI api) {
		this.activity = activity;
		this.type = type;
		this.api = api;
	}

	@Override
	public void run() {
		try {
			WXImageObject object = new WXImageObject();
			object.setImagePath(activity.shareImagePath);
			WXMediaMessage message = new WXMediaMessage();
			message.mediaObject = object;
			Bitmap bitmap = BitmapFactory.decodeFile(activity.shareImagePath);
			// The thumbnail is a fixed 50x100 px whatever the source aspect ratio; only the scaled
			// copy is used after this, so the source is recycled.
			Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, 50, 100, true);
			bitmap.recycle();
			message.thumbData = MImageUtils.bitmapToByteArray(bitmap1, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = WXEntryActivity.buildTransaction(type);
			req.message = message;
			req.scene = type;
			api.sendReq(req);
			G.dismissProgressDialogInThread();
		} catch (Exception e) {
			// On any failure, e.g. an undecodable file making decodeFile return null, the dialog
			// is still dismissed.
			e.printStackTrace();
			G.dismissProgressDialogInThread();
		}
	}
}
