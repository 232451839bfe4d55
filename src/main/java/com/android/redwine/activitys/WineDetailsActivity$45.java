/*
 * Builds and sends a WeChat webpage share. The URL comes from getShareUrl, the description from
 * getShareDesc and the thumbnail bytes from getByteData. The type given to the constructor is used
 * both as the request scene and as the input to the transaction tag. The progress dialog is
 * dismissed through the InThread helper whether sending succeeds or throws.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

	class WineDetailsActivity$45 implements Runnable {

		public void run() {
			try {
				WXWebpageObject wxwebpageobject = new WXWebpageObject();
				wxwebpageobject.webpageUrl = this$0.getShareUrl();
				WXMediaMessage wxmediamessage = new WXMediaMessage();
				wxmediamessage.mediaObject = wxwebpageobject;
				// The title falls back to wename only when G.isEmpty reports winename as empty.
				wxmediamessage.title = G
						.isEmpty(this$0.wineDetails.winename) ? this$0.wineDetails.wename
						: this$0.wineDetails.winename;
				wxmediamessage.description = this$0.getShareDesc();
				wxmediamessage.thumbData = this$0.getByteData();
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The same type value feeds both the transaction tag and the scene.
				req.transaction = WXEntryActivity.buildTransaction(type);
				req.message = wxmediamessage;
				req.scene = type;
				api.sendReq(req);
				G.dismissProgressDialogInThread();
			} catch (Exception exception) {
				exception.printStackTrace();
				G.dismissProgressDialogInThread();
			}
		}

		final WineDetailsActivity this$0;
		final int type;
		final IWXAPI api;

		WineDetailsActivity$45(WineDetailsActivity activity, int i, IWXAPI iwxapi) {
			this$0 = activity;
			type = i;
			api = iwxapi;
			
		}
	}
