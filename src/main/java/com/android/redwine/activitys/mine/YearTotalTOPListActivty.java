/*
 * Shows a web page of yearly wine statistics in a WebView and lets the user share a link to it on
 * WeChat, QQ, Qzone or Weibo. The page URL and an optional title come from the strings that
 * getEString returns for "url" and "title". The share menu item opens the ShareHelper chooser, and
 * the helper calls back into the listeners that initShare registers. Each channel builds its
 * message from the same nickname, summary, thumbnail URL and encrypted share link. Results from
 * the share platforms return through onActivityResult and, for Weibo, through handleWeiboResponse.
 */
package com.android.redwine.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class YearTotalTOPListActivty extends BaseActivity{

	/**
	 * Created in initShare, which onCreate calls before any lifecycle callback below dereferences
	 * it.
	 */
	ShareHelper sHelper;
	@FindId(R.id.back)
	private ImageView back;
	@FindId(R.id.title)
	private TextView title;
	@FindId(R.id.wv)
	private WebView wv;

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_yearpage);
		initViews();
		initShare();
		if (arg0 != null) {
			// The launching intent goes to the Weibo response handler only when the activity is
			// being recreated from saved state; a fresh launch skips it.
			sHelper.handleWeiboResponse(getIntent());
		}
	}


	private void initViews() {
		// The @FindId fields are assigned nowhere else in this class, so this call has to come
		// before the toolbar and WebView are used.
		AutoFindId.findId(context);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);
		wv.getSettings().setSavePassword(false);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.getSettings().setJavaScriptEnabled(true);
		getSupportActionBar().setTitle("年度统计");
		// The fixed default title stays unless the "title" string is non-empty.
		if(!G.isEmpty(getEString("title"))){
			getSupportActionBar().setTitle(getEString("title"));
		}
		wv.loadUrl(getEString("url"));
		G.look("url==" + getEString("url"));
	}

	private void initShare() {
		sHelper = new ShareHelper(context);
		sHelper.setOnWXShareListner(new ShareHelper.OnWXShareListner() {
			@Override
			public void wxPyShare(IWXAPI wx) {
				shareToWx(wx, SendMessageToWX.Req.WXSceneTimeline);
			}

			@Override
			public void wxShare(IWXAPI wx) {
				shareToWx(wx, SendMessageToWX.Req.WXSceneSession);
			}
		});
		sHelper.setOnQQShareListener(new ShareHelper.OnQQShareListner() {
			@Override
			public void qqShare(Tencent mTencent) {
				Bundle params = new Bundle();
				// The title puts the user's nickname in quotation marks, and the target URL
				// carries the current user's uid through getShareUrl.
				params.putString(QQShare.SHARE_TO_QQ_TITLE, "“" + UserInfoSaver.getNickName()+ "”的酒鬼证，我的2016年度葡萄酒统计...");
				params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, getImageUrl());
				params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, getShareUrl(UserInfoSaver.getUid()));
				params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "由于XXX的杰出表现，示例商城App特颁发酒鬼证以资鼓励");
				params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
				mTencent.shareToQQ(context, params, new IUiListener() {
					@Override
					public void onCancel() {
						Log.e("shareToQQ", "onCancel");
					}

					@Override
					public void onComplete(Object arg0) {
						Log.e("shareToQQ:", "onComplete");
						G.toast(context, "分享成功!");
						// A completed QQ share only calls share2getExp, while the Qzone path below
						// also calls toGetShareReward.
						CommonService.share2getExp();
					}

					@Override
					public void onError(UiError arg0) {
						Log.e("shareToQQ:", "onError code:" + arg0.errorCode + ", msg:"
								+ arg0.errorMessage + ", detail:" + arg0.errorDetail);
					}
				});
			}
		});
		sHelper.setQqZoneListener(new ShareHelper.OnQQZoneShareListener() {
			@Override
			public void qqZoneShare(Tencent mTencent) {
				final Bundle params = new Bundle();
				params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
				params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "“" + UserInfoSaver.getNickName()+ "”的酒鬼证，我的2016年度葡萄酒统计...");
				params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, getShareUrl(UserInfoSaver.getUid()));
				params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "由于XXX的杰出表现，示例商城App特颁发酒鬼证以资鼓励");
				params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
				ArrayList<String> array = new ArrayList<String>();
				array.add(getImageUrl());
				params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, array);
				mTencent.shareToQzone(context, params, new IUiListener() {
					@Override
					public void onCancel() {

					}

					@Override
					public void onComplete(Object o) {
						Log.e("qqZoneShare:", "onComplete");
						G.toast(context, "分享成功!");
						CommonService.share2getExp();
						CommonService.toGetShareReward();
					}

					@Override
					public void onError(UiError uiError) {

					}
				});
			}
		});
		sHelper.setOnWeiboShareListener(new ShareHelper.OnWeiBoShareListner() {
			@Override
			public void weiboShare(IWeiboShareAPI WeiboShareApi) {
				share2Weibo(WeiboShareApi);
			}
		});
	}

	/**
	 * Supplies the one fixed thumbnail URL that every share channel in this class uses.
	 */
	public static String getImageUrl(){
		return "http://sharehost.example/statics/images/yeartotal_icon.png";
	}
	public static String getShareUrl(String uid) {
		// Wraps the uid as the JSON {"touid": uid}, encrypts it with ThreeDes and URL-encodes the
		// result as UTF-8, so characters that are not allowed in a query value are escaped.
		try {
			// the target user id is passed encrypted in the link
			JSONObject jo = new JSONObject();
			jo.put("touid",uid);
			String url = "https://www.sharehost.example/wapwine.php?m=Index&a=anshare&inputparam="
					+ URLEncoder.encode(ThreeDes.encode(jo.toString()), "UTF-8");
			G.look("share url:" +url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when JSON building, encryption or encoding throws; the link then carries no
		// user id.
		return  "http://sharehost.example/winewx.php";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the share helper first, then to the normal activity handling.
		sHelper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView's history and finishes the activity only when there is no
		// earlier page.
		if(wv.canGoBack()){
			wv.goBack();
			return;
		}
		finish();
	}
	/**
	 * The scene selects the target: wxPyShare passes the timeline scene and wxShare passes the
	 * chat-session scene. When the network is unavailable, the method returns silently without
	 * showing the dialog.
	 */
	final void shareToWx(final IWXAPI wx, final int scene) {
		if(!NetAide.isNetworkAvailable(context)){
			return;
		}
		G.showPd(context);
		// The message is built on a background task because building the thumbnail takes a URL;
		// the progress dialog is shown here and dismissed through the in-thread helpers on both
		// the normal path and the exception path.
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = getShareUrl(UserInfoSaver.getUid());
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = "“"+UserInfoSaver.getNickName() + "”的酒鬼证，我的2016年度葡萄酒统计...";
					msg.description = "由于XXX的杰出表现，示例商城App特颁发酒鬼证以资鼓励";
					msg.thumbData = MImageUtils.url2ByteArray(getImageUrl(), 30, 40);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The transaction string comes from WXEntryActivity.buildTransaction, called
					// with the same scene as req.scene.
					req.transaction = WXEntryActivity.buildTransaction(scene);
					req.message = msg;
					req.scene = scene;
					G.look("req.checkArgs():" + req.checkArgs());
					if(!req.checkArgs()){
						G.toastInThread(context, "分享到微信失败");
					}
					wx.sendReq(req);
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * When the Weibo app is not installed, the method returns without showing the dialog or any
	 * message.
	 */
	final void share2Weibo(final IWeiboShareAPI WeiboShareApi) {
		if(!WeiboShareApi.isWeiboAppInstalled()){
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// The app is registered with the Weibo API inside the task, before the request
					// is sent.
					WeiboShareApi.registerApp();

					TextObject textObject = new TextObject();
					WebpageObject webpage = new WebpageObject();
					webpage.actionUrl = getShareUrl(UserInfoSaver.getUid());
					webpage.title = "“"+UserInfoSaver.getNickName() + "”的酒鬼证，我的2016年度葡萄酒统计...";
					webpage.description ="由于XXX的杰出表现，示例商城App特颁发酒鬼证以资鼓励";
					webpage.identify = System.currentTimeMillis() + "identify";
					webpage.thumbData = sHelper.getByteData(getImageUrl());
					textObject.text = "由于XXX的杰出表现，示例商城App特颁发酒鬼证以资鼓励";
					WeiboMultiMessage msg = new WeiboMultiMessage();
					msg.textObject = textObject;
					msg.mediaObject = webpage;
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = msg;
					G.look("开始分享");
					WeiboShareApi.sendRequest(request);
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					// Any failure while building or sending the Weibo request shows the qx_wb
					// string and still closes the progress dialog.
					G.toastInThread(context, getString(R.string.qx_wb));
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WebView is resumed and paused together with the activity.
		wv.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wv.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When a running instance receives a new intent, that intent is checked for a Weibo share
		// response.
		sHelper.handleWeiboResponse(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs after super.onDestroy; the WebView is destroyed last, and the back handler
		// and lifecycle methods above no longer use it afterwards.
		unregisterFinishReceiver();
		wv.destroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single always-visible "share" action opens the helper's channel chooser and consumes
		// the click by returning true.
		MenuItem item = menu.add("分享");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				sHelper.show2share();
				return true;
			}
		});
		return true;
	}

}
