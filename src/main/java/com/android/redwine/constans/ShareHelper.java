/*
 * Owns one client per share SDK (WeChat, Yixin, QQ, Weibo), all created in the constructor from
 * the given Activity, plus the content to share. show2share opens the bottom panel; a tap closes
 * it and calls the listener set for that target with its SDK client, runs the private-share
 * Runnable, or builds the mail or clipboard action from shareContent, so a target with no listener
 * or no content only closes the panel. Weibo and QQ answers come back through handleWeiboResponse
 * and onActivityResult, which the screen must forward. Also builds a wine's share link and text.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ThreeDes;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

/**
 * The share panel (dialog_share): each target hands its SDK object to the listener the screen set for it;
 * private message, e-mail and copying the link are done here.
 */
public class ShareHelper implements IWeiboHandler.Response {

	/**
	 * wxShare is called for the WeChat chat target, wxPyShare for the moments target.
	 */
	public interface OnWXShareListner {
		void wxShare(IWXAPI api);

		void wxPyShare(IWXAPI api);
	}

	public interface OnYXShareListener {
		void yxShare(IYXAPI api);

		void yxPyShare(IYXAPI api);
	}

	public interface OnQQShareListner {
		void qqShare(Tencent tencent);
	}

	public interface OnQQZoneShareListener {
		void qqZoneShare(Tencent tencent);
	}

	public interface OnWeiBoShareListner {
		void weiboShare(IWeiboShareAPI weiboShareAPI);
	}

	/** A page to share: title, text, picture url and link (and the shared thing's id). */
	public static class SimpleShareContent implements Serializable {
		public String title;
		public String description;
		public String image;
		public String url;
		public String id;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/** A wine to share. */
	public static class WineShareContent implements Serializable {
		public String wid;
		public String winename;
		public String wename;
		public String image;
		public ArrayList<WineryInfoBean> winery;
		public ArrayList<CountryInfoBean> country;
		public ArrayList<AreaInfoBean> area;
	}

	/**
	 * activity serves for dialogs, toasts, starting mail and as the SDK context; subclasses reach
	 * it and the SDK clients directly.
	 */
	protected final Activity activity;
	protected final IWXAPI wxApi;
	protected final IYXAPI yxApi;
	protected final Tencent tencent;
	protected final IWeiboShareAPI weiboShareAPI;
	/**
	 * Null until setShareContent; the mail and copy targets skip while it is null.
	 */
	protected SimpleShareContent shareContent;
	private OnWXShareListner wxListener;
	private OnYXShareListener yxListener;
	private OnQQShareListner qqListener;
	private OnQQZoneShareListener qqZoneListener;
	private OnWeiBoShareListner weiboListener;
	/**
	 * Run by the private-message target instead of an SDK listener.
	 */
	private Runnable privateShare;

	public ShareHelper(Activity activity) {
		this.activity = activity;
		// The WeChat app id is read from resources, and the same id is registered right after the
		// client is created.
		wxApi = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wy_wechat_appid), true);
		wxApi.registerApp(activity.getString(R.string.wy_wechat_appid));
		yxApi = YXAPIFactory.createYXAPI(activity, "YOUR_YIXIN_APP_ID");
		yxApi.registerApp();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.registerApp();
	}

	/**
	 * Replaces the content for all later taps; the panel reads it at tap time, not when shown.
	 */
	public void setShareContent(SimpleShareContent content) {
		this.shareContent = content;
	}

	public void setOnWXShareListner(OnWXShareListner l) {
		wxListener = l;
	}

	public void setonYXShareListner(OnYXShareListener l) {
		yxListener = l;
	}

	public void setOnQQShareListener(OnQQShareListner l) {
		qqListener = l;
	}

	public void setQqZoneListener(OnQQZoneShareListener l) {
		qqZoneListener = l;
	}

	public void setOnWeiboShareListener(OnWeiBoShareListner l) {
		weiboListener = l;
	}

	public void setOnPrivateShare(Runnable r) {
		privateShare = r;
	}

	/** Shows the panel at the bottom of the screen; a tap on a target closes it and shares there. */
	public void show2share() {
		final Dialog dialog = G.getCommonBottomDialog(activity, R.layout.dialog_share);
		View.OnClickListener onTarget = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel closes first, whatever the target, even when nothing follows.
				dialog.dismiss();
				int id = v.getId();
				if (id == R.id.share_to_weixin && wxListener != null)
					wxListener.wxShare(wxApi);
				else if (id == R.id.share_to_weixin_pyq && wxListener != null)
					wxListener.wxPyShare(wxApi);
				else if (id == R.id.share_to_qq && qqListener != null)
					qqListener.qqShare(tencent);
				else if (id == R.id.share_to_qqzone && qqZoneListener != null)
					qqZoneListener.qqZoneShare(tencent);
				else if (id == R.id.share_to_weibo && weiboListener != null)
					weiboListener.weiboShare(weiboShareAPI);
				else if (id == R.id.share_to_message && privateShare != null)
					privateShare.run();
				else if (id == R.id.share_to_email && shareContent != null)
					activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
							.putExtra(Intent.EXTRA_SUBJECT, shareContent.title)
							.putExtra(Intent.EXTRA_TEXT, shareContent.description + "\n" + shareContent.url), null));
				else if (id == R.id.share_to_copy_link && shareContent != null)
					G.copy2Clipboard(activity, shareContent.url);
			}
		};
		// dialog_cancel shares the listener but matches no branch, so it only closes the panel.
		for (int id : new int[]{R.id.share_to_weixin, R.id.share_to_weixin_pyq, R.id.share_to_qq, R.id.share_to_qqzone,
				R.id.share_to_weibo, R.id.share_to_message, R.id.share_to_email, R.id.share_to_copy_link, R.id.dialog_cancel})
			dialog.findViewById(id).setOnClickListener(onTarget);
		dialog.show();
	}

	/** Shares the page to Yixin: scene 0 a chat, 1 the timeline. Call it off the main thread (it loads the thumbnail). */
	public void share2Yx(int scene, SimpleShareContent content) {
		// Unlike the listeners, this takes its content as an argument and does not read
		// shareContent.
		YXWebPageMessageData data = new YXWebPageMessageData();
		data.webPageUrl = content.url;
		YXMessage message = new YXMessage(data);
		message.title = content.title;
		message.description = content.description;
		message.thumbData = getByteData(content.image);
		SendMessageToYX.Req req = new SendMessageToYX.Req();
		req.transaction = "yixin" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene;
		yxApi.sendRequest(req);
	}

	/** The picture as a small JPEG thumbnail (at most 150 px), or null when it cannot be loaded. Not on the main thread. */
	public byte[] getByteData(String imageUrl) {
		if (G.isEmpty(imageUrl))
			return null;
		try {
			// submit(...).get() waits for Glide to load and size the bitmap, which is why callers
			// run it on a worker thread; a load failure lands in the catch and gives null.
			Bitmap bitmap = Glide.with(activity.getApplicationContext()).asBitmap().load(imageUrl).submit(150, 150).get();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 80 keeps the thumbnail bytes small for the SDK messages.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			return out.toByteArray();
		} catch (Exception e) {
			G.look(e);
			return null;
		}
	}

	/** Passes the Weibo app's answer (delivered in the screen's intent) to onResponse. */
	public void handleWeiboResponse(Intent intent) {
		// The SDK parses the intent and calls this helper's onResponse.
		weiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse response) {
		// Only ERR_OK counts the share through CommonService.share2getExp; cancel and any other
		// code only toast.
		switch (response.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				G.toast(activity, "分享成功");
				CommonService.share2getExp();
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				G.toast(activity, "取消分享");
				break;
			default:
				G.toast(activity, "分享失败");
				break;
		}
	}

	/** QQ answers the share through the screen's onActivityResult. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the Tencent SDK, which routes it to the IUiListener passed with the
		// share.
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	/** The wine's share page (its id 3DES-encoded in inputparam). */
	public static String getWineShareUrl(String wid) {
		try {
			JSONObject jo = new JSONObject();
			// The id goes in as {"pid": wid}; the 3DES text is URL-encoded with UTF-8 so it fits
			// as one query value, and any failure yields an empty string.
			jo.put("pid", wid);
			return "https://share.vintage.example/winewx.php?m=Wine&a=wineInfo&inputparam="
					+ URLEncoder.encode(ThreeDes.encode(jo.toString()), "UTF-8");
		} catch (Exception e) {
			G.look(e);
			return "";
		}
	}

	/** The wine's country and area, as the share text. */
	public static String getWineShareDesc(WineShareContent content) {
		// Only the first country and the first area are used; an empty or null list gives an empty
		// part, so country France with no area gives "France\n...".
		String country = G.isListNullOrEmpty(content.country) ? "" : content.country.get(0).carea_name;
		String area = G.isListNullOrEmpty(content.area) ? "" : content.area.get(0).carea_name;
		return country + "\n" + area + "...";
	}
}
