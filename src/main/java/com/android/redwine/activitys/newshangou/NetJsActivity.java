/*
 * Shows a web page in the smtt WebView and turns certain link clicks into native actions: share
 * requests, image downloads and opening a goods detail screen. A share link carries a flat JSON
 * object whose fields are copied into the title, targetUrl, imageUrl and source fields. doSHare
 * then maps its "dest" value to a numeric code for shareMsg, and the per-platform share methods
 * read those fields later, mostly on worker threads. Weibo sharing needs a saved token; without
 * one toAuth runs single sign-on, onActivityResult forwards the result to mSsoHandler, and
 * completion calls share2Weibo.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.AccessTokenKeeper;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pelsalix.rouge.R;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class NetJsActivity extends BaseActivity {
	@FindId(R.id.webView)
	private WebView webView;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	private Tencent tencent;
	IWXAPI api;
	/**
	 * Share data set by the most recent "myshare" link; background share tasks read these fields
	 * when they run, so a later share link replaces what they send.
	 */
	String title;
	String imageUrl;
	String targetUrl;
	String source;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mSsoHandler is only created by toAuth, so it stays null until a Weibo authorization has
		// been started.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page's own history first and closes the screen only when no
		// earlier page is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netjs);
		initViews();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
		mWeibo = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY"); // 创建微博实例
		// Registration is skipped when the Weibo client is absent; share2Weibo registers again
		// once checkEnvironment passes.
		if (mWeibo.isWeiboAppInstalled()) {
			mWeibo.registerApp(); // 将应用注册到微博客户端
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							// Replaces the title taken from the intent in initViews with the
							// loaded page's own title.
							getSupportActionBar().setTitle(view.getTitle());
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							G.look("url-----" + url);
							// Branch order matters: a URL containing both "myshare" and "img" is
							// handled as a share, and "img" wins over the goods check. Every
							// branch returns true, so the WebView never navigates on its own.
							if (url.contains("myshare")) {
								try {
									String decodeUrl = Uri.decode(url);
									// Takes the text from the first "{" through the first "}", so
									// the JSON must be flat. If either brace is missing, substring
									// throws and the catch below logs it, with the link still
									// consumed.
									String json = decodeUrl.substring(decodeUrl.indexOf("{"), decodeUrl.indexOf("}") + 1);
									JSONObject jsonObject = new JSONObject(json);
									title = jsonObject.optString("title");
									targetUrl = jsonObject.optString("url");
									imageUrl = jsonObject.optString("image");
									source = jsonObject.optString("source");
									// Stores the share's source under the "source" preference key
									// before sharing starts.
									PrefUtils.setString(NetJsActivity.this, "source", source);
									doSHare(jsonObject);
								} catch (Exception e) {
									e.printStackTrace();
								}
								return true;
							} else if (url.contains("img")) {
								downLoad(url);
								return true;
							} else if (url.contains("Goods") && url.contains("id")) {
								// The goods id is the last path segment: ".../Goods/detail/id/123"
								// gives "123". String.split drops trailing empty strings, so
								// ".../123/" also gives "123".
								String[] params = url.split("/");
								String goodId = params[params.length - 1];
								ShopOrderInfoBean orderInfoBean = new ShopOrderInfoBean();
								orderInfoBean.setId(goodId);
								Intent intent = new Intent(context, ShopOrderDetailsNewActivity.class);
								intent.putExtra("infoBean", orderInfoBean);
								startActivity(intent);
								return true;
							}

							// Any other link is loaded in the same view, and returning true stops
							// a second load.
							view.loadUrl(url);
							return true;
						}
					});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	/**
	 * Maps "dest" to shareMsg codes: pyq→3, wx→2 or 5, wb→4, qq→0, qqkg→1. optString returns ""
	 * for a missing key, so a missing or unknown dest matches no branch and nothing happens.
	 */
	final void doSHare(JSONObject jsonObject) {
		try {
			String dest = jsonObject.optString("dest");
			if (dest.equals("pyq")) {
				shareMsg(3);
			} else if (dest.equals("wx")) {
				String url = jsonObject.optString("url");
				String type = jsonObject.optString("type");
				// A wx request with type "img" and an empty url shares the picture itself (5);
				// everything else shares a web page link (2).
				if (TextUtils.isEmpty(url) && "img".equals(type)) {
					shareMsg(5);
				} else {
					shareMsg(2);
				}
			} else if (dest.equals("wb")) {
				if (AccessTokenKeeper.isAuthed(context)) {
					G.look("微博已授权");
					shareMsg(4);
				} else {
					G.look("微博未授权");
					// When Weibo is not authorized and its client is not installed, the request is
					// dropped without feedback.
					if (mWeibo.isWeiboAppInstalled()) {
						toAuth();
					}
				}
			} else if (dest.equals("qq")) {
				shareMsg(0);
			} else if (dest.equals("qqkg")) {
				shareMsg(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void downLoad(final String url) {
		
		if(url.startsWith("file")){
			G.toast(context, "此为本地图片，不用下载,路径为"+url.replace("file://", ""));
			return;
		}
		// With no network the method returns before the progress dialog appears, so there is
		// nothing to dismiss.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				File picture;
				try {
					// mkdir creates only the last directory of the path, so its parent must
					// already exist.
					File saveDir = new File(C.getDownloadPath());
					if (!saveDir.exists()) {
						saveDir.mkdir();
					}
					// The saved name comes from G.urlToFileName(url), so an existing file with
					// that name counts as already downloaded and ends the task early.
					picture = new File(C.getDownloadPath() + G.urlToFileName(url));
					if (picture.exists()) {
						G.dismissProgressDialogInThread();
						G.toastInThread(context, "该文件已被下载到" + picture.getParent() + getString(R.string.text10));
						return;
					}
					// Uses the bitmap library's disk cache when it has this URL and fetches from
					// the network otherwise; both paths re-encode as JPEG at quality 100.
					File f = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(url);
					Bitmap bitmapLocal;
					FileOutputStream outStream;
					if (f != null && f.exists()) {
						G.look("---从缓存中查找到图片----");
						bitmapLocal = BitmapFactory.decodeFile(f.getAbsolutePath());
						outStream = new FileOutputStream(picture);
						try {
							bitmapLocal.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
						} finally {
							outStream.close();
						}
						G.dismissProgressDialogInThread();
					} else {
						InputStream in = new URL(url).openStream(); // 从网络获取
						Bitmap bmpUrl = BitmapFactory.decodeStream(in); // 转换成Bitmap
						in.close();
						outStream = new FileOutputStream(picture);
						try {
							bmpUrl.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
						} finally {
							outStream.close();
						}
						G.dismissProgressDialogInThread();
					}
					// Asks the media scanner to index the new file so gallery apps can list it.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(picture);
					intent.setData(uri);
					context.sendBroadcast(intent);
					G.look("sendBroadcast:ACTION_MEDIA_SCANNER_SCAN_FILE");
					G.toastInThread(context, getString(R.string.text8) + picture.getParent() + getString(R.string.text10));
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
					G.toastInThread(context, getString(R.string.text9));
					// Deletes any partly written file so the next attempt is not stopped by the
					// already-downloaded check above.
					File file = new File(C.getDownloadPath() + G.urlToFileName(url));
					if (file.exists()) {
						file.delete();
					}
					return;
				}
			}
		});
	}

	private void initViews() {
		// Runs before any use of webView or mToolbar, which are declared with @FindId and not
		// assigned anywhere else in this class.
		AutoFindId.findId(context);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		// The starting intent must carry a non-null "url" extra, because contains is called on it
		// right away.
		final String url = getIntent().getStringExtra("url");
		G.look("NetJsActivity: " + url);
		if (url.contains("kuaidi100")) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "uid=" + UserInfoSaver.getUid());
		}
		webView.getSettings().setDomStorageEnabled(true);
	}

	/**
	 * 分享图片到微信
	 * 
	 * @param type
	 *            分享场景，0代表好友会话 1代表朋友圈
	 */
	private void shareImgToWx(final int type) {
		// Uses its own thread with no progress dialog. It downloads imageUrl into the download
		// folder, overwriting any file with the same name, and shares that local path.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File picture = new File(C.getDownloadPath() + G.urlToFileName(imageUrl));
					InputStream in = new URL(imageUrl).openStream();
					Bitmap bmpUrl = BitmapFactory.decodeStream(in); // 从网络获取 转换成Bitmap
					in.close();
					FileOutputStream outStream = new FileOutputStream(picture);
					try {
						bmpUrl.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					} finally {
						outStream.close();
					}
					picture.getParent();
					String path = picture.getPath();
					WXImageObject imgObj = new WXImageObject();
					imgObj.setImagePath(path); // 设置图片路径
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj; // 添加图片对象
					// 设置缩略图
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					// The thumbnail is forced to 50×100 pixels whatever the source's aspect ratio.
					Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 50, 100, true);
					bitmap.recycle();
					msg.thumbData = MImageUtils.bitmapToByteArray(bmp, true);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = WXEntryActivity.buildTransaction(type);
					req.message = msg;
					req.scene = type;
					api.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
					G.look(e.getMessage() + "Exception------");
					G.toastInThread(NetJsActivity.this, "分享到微信失败");
				}
			}
		}).start();
	}

	/**
	 * Shares targetUrl as a web page card, using title (or "" when empty) and a thumbnail built
	 * from imageUrl by getByteData.
	 */
	private void shareToWx(final int type) {
		if (!NetAide.isNetworkAvailable(this)) {
			return;
		}
		G.showPd(this);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = targetUrl;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = TextUtils.isEmpty(title) ? "" : title;
					msg.thumbData = getByteData(imageUrl);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = WXEntryActivity.buildTransaction(type);
					req.message = msg;
					req.scene = type;
					G.look("req.checkArgs():" + req.checkArgs() + "---" + req.message);
					// checkArgs only decides whether the failure toast appears; sendReq runs in
					// both cases.
					if (!req.checkArgs()) {
						G.toastInThread(NetJsActivity.this, "分享到微信失败");
					}
					api.sendReq(req);
					// The dialog is dismissed after sendReq on success, and in the catch block on
					// failure.
					G.dismissProgressDialogInThread();
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
				}
			}
		});
	}

	/**
	 * Returns PNG bytes of a thumbnail about 40×50. It decodes from the disk cache when the image
	 * is cached and from the network otherwise. Any exception gives a one-element array instead of
	 * null.
	 */
	public byte[] getByteData(String imgUrl) {
		InputStream in;
		try {
			File file = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(imgUrl);
			if (file != null && file.exists()) {
				G.look("f.getPath():" + file.getPath());
				Bitmap b = BitmapDecoder.decodeSampledBitmapFromFile(file.getPath(), new BitmapSize(40, 50), null);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] byteArray = baos.toByteArray();
				G.look("data.length:" + byteArray.length);
				return byteArray;
			} else {
				URL picUrl;
				Bitmap bitmap;
				picUrl = new URL(imgUrl);
				in = picUrl.openStream();
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Decoding with opt also records the full image size in opt.outWidth and
				// opt.outHeight, which calculateInSampleSize uses below.
				bitmap = BitmapFactory.decodeStream(in,null,opt);
				in.close();
				G.look("opt.outHeight:"+opt.outHeight);
				G.look("opt.outWidth:"+opt.outWidth);
				opt.inSampleSize = BitmapDecoder.calculateInSampleSize(opt, 40, 50);
				ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos1);
				byte[] byteArray = baos1.toByteArray();
				// The full bitmap is encoded to PNG and decoded again with inSampleSize, so the
				// second decode gives the reduced copy that is returned.
				Bitmap scaledBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length,opt);
				G.look("data.length:" + byteArray.length);
				ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
				scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos2);
				bitmap.recycle();
				// 释放内存
				scaledBitmap.recycle();
				return baos2.toByteArray();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return new byte[1];
	}
	
	/**
	 * 分享到新浪微博
	 */
	public void share2Weibo() {
		// checkEnvironment is tested on the calling thread before the dialog appears, then again
		// on the worker before the message is built.
		if (!mWeibo.checkEnvironment(true)) {
			return;
		}
		G.showPd(this);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (mWeibo.checkEnvironment(true)) {
						mWeibo.registerApp();
						TextObject textObject = new TextObject();
						WebpageObject mediaObject = new WebpageObject();
						// 设置 Web 页面对象分享描述的消息
						mediaObject.actionUrl = targetUrl;
						mediaObject.title = title;
						mediaObject.description = "";
						// Adding the current time in milliseconds keeps the identifier unique for
						// each share.
						mediaObject.identify = System.currentTimeMillis() + "identify";
						mediaObject.thumbData = getByteData(imageUrl);
						textObject.text = "";
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						weiboMessage.textObject = textObject;
						weiboMessage.mediaObject = mediaObject;
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.multiMessage = weiboMessage;
						G.look("开始分享");
						mWeibo.sendRequest(request); // 发送请求消息到微博，唤起微博分享界面
					}
				} catch (Exception e) {
					G.toastInThread(NetJsActivity.this, "分享失败");
					e.printStackTrace();
				}
				// Runs after both success and failure, so the dialog shown above is always
				// dismissed.
				G.dismissProgressDialogInThread();
			}
		});
	}

	/**
	 * Codes 0 and 1 share through the QQ SDK on the calling thread; codes 2–5 hand off to the
	 * WeChat and Weibo methods. Any other value does nothing.
	 */
	public void shareMsg(int DIES) {
		G.look(title + "---" + targetUrl + "---" + imageUrl);
		switch (DIES) {
		case 0:// 分享到QQ
			Bundle params = new Bundle();
			params.putString(QQShare.SHARE_TO_QQ_TITLE, title);// 必填
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);// 必填
			params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));// 选填
			tencent.shareToQQ(this, params, new IUiListener() {
				@Override
				public void onCancel() {
					Log.e("shareToQQ", "onCancel");
				}

				@Override
				public void onComplete(Object obj) {
					G.toast(NetJsActivity.this, "分享成功!");
					// ShareSucc.upLoad is called only when QQ reports completion, not on cancel or
					// error.
					ShareSucc.upLoad();
				}

				@Override
				public void onError(UiError arg0) {
					Log.e("shareToQQ:", "onError code:" + arg0.errorCode + ", msg:" + arg0.errorMessage + ", detail:" + arg0.errorDetail);
				}
			});
			break;
		case 1:// 分享到QQ空间
			Bundle params1 = new Bundle();
			// A QQ Zone image-text share takes its images as a list, so the single imageUrl is
			// wrapped in one.
			params1.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
			params1.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);// 必填
			params1.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);// 必填
			params1.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));// 选填
			ArrayList<String> imageUrls = new ArrayList<>();
			imageUrls.add(imageUrl);
			params1.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
			tencent.shareToQzone(this, params1, new IUiListener() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Object response) {
					ShareSucc.upLoad();
					G.toast(NetJsActivity.this, "分享成功!");
				}

				@Override
				public void onError(UiError e) {
				}
			});
			break;
		case 2:// 分享到微信好友
			shareToWx(SendMessageToWX.Req.WXSceneSession);
			break;
		case 3:// 分享朋友圈
			shareToWx(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case 5:// 分享图片到微信好友
			shareImgToWx(SendMessageToWX.Req.WXSceneSession);
			break;
		case 4:// 分享到新浪微博
			share2Weibo();
			break;
		}
	}
	
	public void toAuth() {
		// The arguments are the app key, the redirect URL and a comma-joined permission scope
		// list. The sign-on result comes back through onActivityResult, which passes it to the
		// mSsoHandler created here.
		mWeiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://www.app.example/","email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write");
		mSsoHandler = new SsoHandler(context, mWeiboAuth);
		mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onCancel() {
				G.look("onCancel  onCancel");
			}

			@Override
			public void onComplete(Bundle bundle) {
				G.look("onComplete!!!");
				// 从 Bundle 中解析 Token
				Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
				// Only a valid token is saved, but share2Weibo below runs either way.
				if (token.isSessionValid()) {
					// 保存 Token
					AccessTokenKeeper.writeAccessToken(context, token);
					G.look("isSessionValid!!!");
				}
				share2Weibo();
			}

			@Override
			public void onWeiboException(WeiboException arg0) {
				G.look("授权错误，请稍候重试");
				G.toast(context,"授权错误，请稍候重试");
			}
		});
	}
	/**
	 * Created in toAuth and read in onActivityResult to finish the Weibo sign-on.
	 */
	private SsoHandler mSsoHandler;
	private WeiboAuth mWeiboAuth;
	public final int SCALE_WIDTH = 40;
	public final int SCALE_HEIGHT = 50;
	IWeiboShareAPI mWeibo;
   
}
