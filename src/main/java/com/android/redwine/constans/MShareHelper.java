/*
 * Fills in ShareHelper's target listeners with real sends. WeChat chat and moments and Weibo build
 * a web-page message from shareContent, and QQ and QZone pass a Bundle to the Tencent SDK.
 * Thumbnails come from getByteData, which blocks, so WeChat and Weibo show a progress dialog and
 * build the message on a TDUtils background thread; Weibo then hops back to the UI thread to send.
 * Each target does nothing while shareContent is null. QQ and QZone report through one shared
 * callback.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.android.redwine.R;
import com.android.redwine.activitys.newshangou.ShareSucc;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.TDUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * The share panel with the sharing done here: the content set with setShareContent goes to WeChat (chat or
 * moments), QQ, QZone or Weibo as a link with its picture; sinaShare sends a picture file to Weibo. A goods share
 * (isShop) is also reported to the server when QQ confirms it.
 */
public class MShareHelper extends ShareHelper {

	/** The content of a share: title, text, picture url, link and id. */
	public static class SimpleShareContent extends ShareHelper.SimpleShareContent {
	}

	/**
	 * Read when QQ or QZone confirms a share; true also uploads it through ShareSucc.
	 */
	private final boolean isShop;
	private String shareImagePath;

	public MShareHelper(Activity activity) {
		this(activity, false);
	}

	/**
	 * Every listener is set here, so the panel's targets work as soon as the helper exists; the
	 * content must still be given with setShareContent before a target is tapped.
	 */
	public MShareHelper(Activity activity, boolean isShop) {
		super(activity);
		this.isShop = isShop;
		setOnWXShareListner(new OnWXShareListner() {
			@Override
			public void wxShare(IWXAPI api) {
				shareToWx(SendMessageToWX.Req.WXSceneSession);
			}

			@Override
			public void wxPyShare(IWXAPI api) {
				shareToWx(SendMessageToWX.Req.WXSceneTimeline);
			}
		});
		setOnQQShareListener(new OnQQShareListner() {
			@Override
			public void qqShare(Tencent tencent) {
				if (shareContent == null)
					return;
				Bundle params = new Bundle();
				params.putString("title", shareContent.title);
				params.putString("summary", shareContent.description);
				params.putString("targetUrl", shareContent.url);
				params.putString("imageUrl", shareContent.image);
				params.putString("appName", MShareHelper.this.activity.getString(R.string.app_name));
				tencent.shareToQQ(MShareHelper.this.activity, params, qqListener);
			}
		});
		setQqZoneListener(new OnQQZoneShareListener() {
			@Override
			public void qqZoneShare(Tencent tencent) {
				if (shareContent == null)
					return;
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", shareContent.title);
				params.putString("summary", shareContent.description);
				params.putString("targetUrl", shareContent.url);
				// QZone takes its picture as a list of urls under imageUrl, unlike QQ's single
				// string.
				ArrayList<String> images = new ArrayList<String>();
				images.add(shareContent.image);
				params.putStringArrayList("imageUrl", images);
				tencent.shareToQzone(MShareHelper.this.activity, params, qqListener);
			}
		});
		setOnWeiboShareListener(new OnWeiBoShareListner() {
			@Override
			public void weiboShare(final IWeiboShareAPI weiboShareAPI) {
				if (shareContent == null)
					return;
				// The dialog stays up until sendToWeibo closes it on the UI thread.
				G.showPd(MShareHelper.this.activity);
				TDUtils.execute(new Runnable() {
					@Override
					public void run() {
						WebpageObject webpage = new WebpageObject();
						// Suffixing the current time keeps the identify different for each share.
						webpage.identify = System.currentTimeMillis() + "identify";
						webpage.title = shareContent.title;
						webpage.description = shareContent.description;
						webpage.actionUrl = shareContent.url;
						webpage.thumbData = getByteData(shareContent.image);
						TextObject text = new TextObject();
						// Title and link joined by one space, so the post's text holds the link
						// too.
						text.text = shareContent.title + " " + shareContent.url;
						WeiboMultiMessage message = new WeiboMultiMessage();
						message.textObject = text;
						message.mediaObject = webpage;
						sendToWeibo(message);
					}
				});
			}
		});
	}

	/**
	 * Instance field initializers run right after super(), before the constructor body, so this
	 * callback exists before any share can start. QQ and QZone both report here: success toasts,
	 * calls CommonService.share2getExp and, for a goods helper, ShareSucc.upLoad; a cancel shows
	 * nothing.
	 */
	private final IUiListener qqListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			G.toast(activity, "分享成功");
			CommonService.share2getExp();
			if (isShop)
				ShareSucc.upLoad();
		}

		@Override
		public void onError(UiError e) {
			G.toast(activity, "分享失败");
		}

		@Override
		public void onCancel() {
		}
	};

	/**
	 * scene picks a chat or the moments; the thumbnail load blocks, so the request is built and
	 * sent on a background thread, which also closes the progress dialog.
	 */
	private void shareToWx(final int scene) {
		if (shareContent == null)
			return;
		G.showPd(activity);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = shareContent.url;
				WXMediaMessage message = new WXMediaMessage(webpage);
				message.title = shareContent.title;
				message.description = shareContent.description;
				message.thumbData = getByteData(shareContent.image);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "webpage" + System.currentTimeMillis();
				req.message = message;
				req.scene = scene;
				wxApi.sendReq(req);
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * The request and the dialog dismissal run on the UI thread because the Weibo share is built
	 * on a background thread; a false from sendRequest is reported as a failed share.
	 */
	private void sendToWeibo(final WeiboMultiMessage message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				G.dismissProgressDialog();
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = message;
				if (!weiboShareAPI.sendRequest(activity, request))
					showToast(activity);
			}
		});
	}

	/** The picture file sinaShare sends. */
	public void setShareImagePath(String path) {
		this.shareImagePath = path;
	}

	/** Sends the picture file (setShareImagePath) to Weibo, with the content's title as text. */
	public void sinaShare() {
		// A missing path or a file that does not decode both give null, and then only the failure
		// toast shows.
		Bitmap bitmap = G.isEmpty(shareImagePath) ? null : BitmapFactory.decodeFile(shareImagePath);
		if (bitmap == null) {
			showToast(activity);
			return;
		}
		ImageObject image = new ImageObject();
		image.setImageObject(bitmap);
		TextObject text = new TextObject();
		// Without content the picture goes with empty text.
		text.text = shareContent == null ? "" : shareContent.title;
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = text;
		message.imageObject = image;
		sendToWeibo(message);
	}

	/** Tells the user the share could not be made. */
	public static void showToast(Context context) {
		G.toast(context, "分享失败，请稍后再试");
	}
}
