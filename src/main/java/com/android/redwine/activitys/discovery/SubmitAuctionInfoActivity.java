/*
 * Collects a user's real name, ID card number, phone number, SMS verification code and photos of
 * both sides of an ID card, then submits them as an auction application. Asking for a code opens a
 * popup WebView whose page calls getTickit through the JavaScript bridge; that passes ticket and
 * randstr to getCode, and the code the server returns is kept in the static code field. On submit,
 * the form is validated, both photos are compressed, and they are uploaded in parallel by
 * pushPhoto. Whichever upload finishes second pairs the two image URLs under a lock and calls
 * setInfo, which hands everything to applyInfo. Worker threads report back through MyHandler
 * messages 0, 2, 3 and -1, which run on the main thread.
 */
package com.android.redwine.activitys.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.AuctionPublishUserInfo;
import com.android.redwine.constans.C;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.orhanobut.logger.Logger;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交拍卖相关资料的页面
 * 
 */
public class SubmitAuctionInfoActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar tool_bar;

	@FindId(R.id.tv_id)
	private TextView tv_id;

	@FindId(R.id.edit_name)
	private EditText edit_name;

	@FindId(R.id.edit_card)
	private EditText edit_card;

	@FindId(R.id.ll_check)
	private LinearLayout ll_check;

	@FindId(R.id.agree_check)
	private CheckBox agreeCheckBox;

	@FindId(R.id.tv_xy)
	private TextView tv_xy;

	@FindId(R.id.btn_submit)
	Button btn_submit;

	@FindId(R.id.edit_phone)
	EditText edit_phone;

	@FindId(R.id.btn_getcode)
	private Button btn_getcode;

	@FindId(R.id.edit_code)
	private EditText edit_code;

	@FindId(R.id.uploadimage)
	private ImageButton uploadimage;

	@FindId(R.id.reverse)
	private ImageButton reverse;

	/**
	 * Back-side photo, set in onActivityResult when flag is 2; doClick compresses it for upload.
	 */
	private Bitmap reverseBitmap;
	/**
	 * Front-side photo, set in onActivityResult when flag is 1.
	 */
	private Bitmap iCardBitmap;
	/**
	 * Created in onCreate before any click can start a worker thread; getCode, applyInfo and
	 * pushPhoto post their results through it.
	 */
	MyHandler handler;
	/**
	 * Uploaded front image URL, written by a worker thread under the activity lock and cleared
	 * once it has been paired with reverseImagePath.
	 */
	String imagePath;
	String reverseImagePath;
	/**
	 * Tells which photo the next picker result belongs to: 1 is front, 2 is back; it stays 0 until
	 * a photo button is tapped, and results are ignored while it is 0.
	 */
	private int flag = 0;
	/**
	 * Bounds handed to BitmapSize when each ID photo is downsampled before upload.
	 */
	private final int MAX_BM_WIDTH = 450;
	private final int MAX_BM_HEIGHT = 600;
	PopupWindow pwindow;
	/**
	 * Filled by the message 0 handler. Being static, it is shared by all instances and outlives
	 * the activity; doClick compares the typed code with it.
	 */
	public static String code;

	/**
	 * JavaScript must be enabled so the verification page can reach the wineYunJs bridge; DOM
	 * storage and the app cache are on for that page too.
	 */
	private static void setWebview(WebView webview) {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true); // 是否手动缩放
		webSettings.setUseWideViewPort(true); // 需要遵循html定义原始视图port
		webSettings.setLoadWithOverviewMode(true); // 设置网页按照遵循html原定义缩放比例最小的方式
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
	}

	private void initViews() {
		// Binds every @FindId field, so it must run before any of those fields is touched.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_red);
		tv_id.setText("用户名：" + UserInfoSaver.getNickName());
		// Ties the submit button to the agreement box: checking it enables the button, and
		// unchecking disables it and swaps its background.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btn_submit.setBackgroundResource(R.drawable.auction_submit_btn);
					btn_submit.setEnabled(true);
				} else {
					btn_submit.setBackgroundResource(R.drawable.auction_submit_btn_pressed);
					btn_submit.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 上传图片
	 */
	private void pushPhoto(final String path, final int type) {
		// With no network the upload quietly does nothing, so no setInfo call can follow.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				HttpClient httpclient = null;
				try {
					// The request carries the image as a file part plus fixed string parts, sent
					// exactly as written.
					String actionUrl = NetAide.NETURL + "?m=Careas&a=uploadimg&v=v24";
					HttpPost httppost = new HttpPost(actionUrl);
					G.look(httppost.getURI().toString());
					httpclient = NetAide.getNewHttpClient();
					MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
					ContentBody cbFile;

					StringBody from = new StringBody("2");
					cbFile = new FileBody(new File(path));
					StringBody code = new StringBody("160");
					StringBody name = new StringBody("7.55");

					mpEntity.addPart("from", from);
					mpEntity.addPart("image", cbFile);
					mpEntity.addPart("vc", code);
					mpEntity.addPart("vn", name);

					httppost.setEntity(mpEntity);
					HttpResponse response = httpclient.execute(httppost);

					// Any status other than 200 becomes an exception, so the catch block reports
					// the failure.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new NetAide.NetExceptionManager.MNoResponseException();
					}
					JSONResult pb;
					InputStream is = response.getEntity().getContent();
					byte[] dataTemp = NetAide.getByte(is);
					String json = new String(dataTemp, HTTP.UTF_8);
					httppost.abort();
					G.look("json:" + json);
					pb = new JSONResult(json);
					if (pb.isSuccess()) {
						/**
						 * 上传成功后返回图片地址
						 */
						String imgUrl = new JSONObject(json).getJSONObject("data").getString("imgurl");
						Logger.d((Object) imgUrl);
						String front = null;
						String back = null;
						// Pairs the two parallel uploads. Example: the front finishes first, so
						// imagePath is set, reverseImagePath is still empty and front stays null.
						// Then the back finishes, both are set, they are copied out and both
						// fields are cleared.
						synchronized (SubmitAuctionInfoActivity.this) {
							if(type == 0){
								imagePath = imgUrl;
							}else if (type == 1){
								reverseImagePath = imgUrl;
							}

							if (!G.isEmpty(imagePath) && !G.isEmpty(reverseImagePath)) {
								front = imagePath;
								back = reverseImagePath;
								imagePath = null;
								reverseImagePath = null;
							}
						}
						// Only the thread that completed the pair sees a non-null front, so
						// setInfo runs once per pair.
						if (front != null) {
							Logger.d((Object) "setInfo");
							setInfo(front, back);
						}
					} else {
						G.toastInThread(context, pb.getMsg());
						return;
					}
				} catch (Exception e) {
					e.getMessage();
					Logger.d(e);
					// An empty path means no photo was chosen, so the upload prompt is shown.
					if (G.isEmpty(path)) {
						handler.sendEmptyMessage(3);
					} else {
						G.toastInThread(context, "图片上传失败，请重试");
					}
					return;
				} finally {
					// The connection manager is shut down on every path, early returns included.
					if (httpclient != null) {
						httpclient.getConnectionManager().shutdown();
					}
				}

			}
		});

	}

	private void showYan() {
		View contentView = View.inflate(context, R.layout.pop_auction_code, null);
		showInputEditPopupWindow(context, btn_getcode, contentView);

	}

	/**
	 * 点击事件监听
	 */
	public void doClick(View v) {

		switch (v.getId()) {
		case R.id.agree_check:// 同意协议的选择框
			agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
			break;
		case R.id.btn_getcode:// 获取验证码

			// A code can only be requested for a non-empty number that passes NetAide's check. The
			// keyboard is hidden before the popup opens.
			if (G.isEmpty(edit_phone) || !NetAide.checkPhoneNumValide(edit_phone.getText().toString())) {
				G.toast(context, getString(R.string.phone_toast));
				return;
			}
			Utils.showKeyboard(SubmitAuctionInfoActivity.this, false);
			showYan();
			break;

		case R.id.btn_submit:
			if (G.isEmpty(edit_name)) {
				G.toast(context, "请输入真实姓名");
				return;
			}
			if (G.isEmpty(edit_card)) {
				G.toast(context, "请输入身份证");
				return;
			}
			// Only exact lengths are checked: 18 characters for the ID and 11 for the phone, so
			// "13800000000" passes.
			if (edit_card.getText().toString().length() != 18) {
				G.toast(context, "输入的身份证不正确");
				return;
			}
			if (G.isEmpty(edit_phone)) {
				G.toast(context, "请输入手机号");
				return;
			}
			if (edit_phone.getText().toString().length() != 11) {
				G.toast(context, "输入的手机号不正确");
				return;
			}
			if (G.isEmpty(edit_code)) {
				G.toast(context, "请输入验证码");
				return;
			}
			
			// Fails when no code has been fetched yet or when the typed text differs; the
			// comparison is exact.
			if (G.isEmpty(code) || !code.equals(edit_code.getText().toString())) {
				G.toast(context, "输入的验证码不正确");
				return;
			}

			// 对要上传的图片压缩处理
			Bitmap scaleBitmap = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(TakePhotoUtil.bitmapToFileName(iCardBitmap),
					new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);

			String path = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), scaleBitmap);

			File file = new File(path);
			String imgPath = file.getPath();
			// The two uploads run at the same time and neither waits for the other; pushPhoto
			// pairs the results.
			pushPhoto(imgPath, 0);
			Bitmap reverseScale = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(TakePhotoUtil.bitmapToFileName(reverseBitmap),
					new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
			String reversePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), reverseScale);
			File reverseFile = new File(reversePath);
			String reverseImgPath = reverseFile.getPath();
			pushPhoto(reverseImgPath,1);

			break;

		case R.id.uploadimage:// 上传身份证正面照
			// Records that the next picker result is the front photo.
			flag = 1;
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.reverse:// 上传身份证反面照
			flag = 2;
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.tv_xy:
			Intent intent = new Intent(SubmitAuctionInfoActivity.this, AuctionXYActivty.class);
			// Passes state 0 to the agreement screen.
			intent.putExtra("state", 0);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Requests the code off the main thread and posts the JSONResult as message 0, or -1 on any
	 * exception; does nothing when offline.
	 */
	final void getCode(final String ticket, final String randstr) {

		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					JSONResult pb = CommonService.getValideCode(edit_phone.getText().toString(), ticket, randstr);
					handler.obtainMessage(0, pb).sendToTarget();

				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}

			}
		});
	}

	/**
	 * Called on the upload worker thread with both image URLs; reads the form fields as they are
	 * at that moment and forwards them to applyInfo.
	 */
	final void setInfo(String frontPhoto, String backPhoto) {

		AuctionPublishUserInfo info = new AuctionPublishUserInfo();
		info.uid = UserInfoSaver.getUid();
		info.realname = edit_name.getText().toString();
		info.cardnum = edit_card.getText().toString();
		info.tel = edit_phone.getText().toString();
		info.photo = frontPhoto;
		info.photo2 = backPhoto;
		applyInfo(info);

	}

	/**
	 * The progress dialog is shown through runOnUiThread because the caller is a worker thread.
	 */
	private void applyInfo(final AuctionPublishUserInfo info) {
		Logger.d((Object) "NetAide");
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				G.showPd(context);
			}
		});
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						Logger.d((Object) "applyInfo");
						HttpArgs args = new HttpArgs("Weipai", "doApply");
						args.put("realname", info.realname);
						args.put("cardnum", info.cardnum);
						args.put("tel", info.tel);
						args.put("photo", info.photo);
						args.put("photo2", info.photo2);
						args.put("uid", UserInfoSaver.getUid());
						JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
						// Message 2 carries the server's answer to the MyHandler case that
						// finishes the screen on success.
						handler.obtainMessage(2, result).sendToTarget();
					} catch (Exception e) {
						G.look("e=" + e.toString());
						handler.sendEmptyMessage(-1);
					}
					// Runs after both success and failure, so the dialog never stays open; when
					// offline it is dismissed right away.
					G.dismissProgressDialogInThread();
				}
			});
		else
			G.dismissProgressDialogInThread();
	}

	/**
	 * Called by the verification page through the wineYunJs bridge on a WebView background thread,
	 * so the work moves to the UI thread. A "close" status only dismisses the popup; any other
	 * status also reads ticket and randstr and requests the code. Malformed JSON is caught and
	 * only printed.
	 */
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void getTickit(final String msg) {
		G.look("1111 msg: " + msg);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

					JSONResult json;
					json = new JSONResult(msg);
					String status = json.getObj().getString("status");
					if ("close".equals(status)) {

						if (pwindow != null) {
							pwindow.dismiss();
						}
					} else {
						if (pwindow != null) {
							pwindow.dismiss();
						}
						String ticket = new JSONResult(msg).getObj().getString("ticket");
						String randstr = new JSONResult(msg).getObj().getString("randstr");
						getCode(ticket, randstr);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only these three request codes are handled. A null result leaves the earlier photo in
		// place, and super is called either way.
		if (requestCode == 8466 || requestCode == 8481 || requestCode == 8497) {

			// 拍照、相册或裁剪回调
			if (flag == 1) {
				Bitmap picked = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
				if (picked != null) {
					iCardBitmap = picked;
					uploadimage.setImageBitmap(iCardBitmap);
				}
			} else if (flag == 2) {
				Bitmap picked = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
				if (picked != null) {
					reverseBitmap = picked;
					reverse.setImageBitmap(reverseBitmap);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		// The handler must exist before initViews so that no worker thread ever posts to a null
		// handler.
		handler = new MyHandler(this);
		initViews();
	}

	/**
	 * Holds the activity weakly so pending messages don't keep a finished activity alive. Cases 0,
	 * 2 and -1 skip their work when it is gone.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<SubmitAuctionInfoActivity> mActivity;

		public MyHandler(SubmitAuctionInfoActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SubmitAuctionInfoActivity activity = mActivity.get();
			String toast = null;
			switch (msg.what) {
			case 0:// 验证码
				if (activity == null) {
					break;
				}
				JSONResult pb = (JSONResult) msg.obj;
				if (pb.isSuccess()) {
					try {
						// The code is stored only when a successful reply has data.code; if that
						// key is missing, the catch shows the send-error toast.
						code = pb.getObj().getJSONObject("data").getString("code");
						G.toast(activity, "验证码已发送");
					} catch (JSONException e) {
						// 说明验证码发送失败
						G.toast(activity, activity.getResources().getString(R.string.senderrormsg));
						e.printStackTrace();
					}
				} else if (pb.getStatus() == 2) {
					G.toast(activity, activity.getResources().getString(R.string.phonegerror));
				} else {
					G.toast(activity, activity.getResources().getString(R.string.senderrormsg));
				}
				break;
			case 2:// 申请拍卖资料
				if (activity == null) {
					break;
				}
				JSONResult obj = (JSONResult) msg.obj;
				if (obj.isSuccess()) {
					G.toast(activity, "提交资料成功");
					// The refresh broadcast goes out before finish so listeners can update the
					// auction state.
					activity.sendBroadcast(new Intent("com.redwine.refresh.autcionstate"));
					activity.finish();
				} else {
					G.toast(activity, obj.getMsg());
				}
				break;
			case 3:// 请上传证件照
				toast = "请上传证件照";
				G.toast(activity, toast);
				break;
			case -1:// 请求失败
				if (activity == null) {
					break;
				}
				G.toast(activity, "网络异常，请稍后重试");
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Builds a focusable popup at full screen height over the code button. The WebView loads the
	 * verification page, and addJavascriptInterface(this) exposes getTickit to it as wineYunJs.
	 */
	public void showInputEditPopupWindow(Context context, View relateView, View contentView) {
		pwindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ColorDrawable cd = new ColorDrawable();
		// A nearly transparent background, with alpha 01.
		cd.setColor(Color.parseColor("#01000000"));
		pwindow.setBackgroundDrawable(cd);
		pwindow.setHeight(Utils.getWindowScreenHeight(context));
		pwindow.setClippingEnabled(false);
		WebView webview = (WebView) contentView.findViewById(R.id.webview);
		setWebview(webview);
		webview.loadUrl("https://www.shop.example/index.php/Wap/Test/jslogin.html");
		webview.addJavascriptInterface(this, "wineYunJs");

		webview.setBackgroundColor(0);
		webview.getBackground().setAlpha(0xff);

		webview.setWebViewClient(new WebViewClient() {
			public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
				// 证书校验失败时取消加载
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
		});
		pwindow.dismiss();
		pwindow.setFocusable(true);
		pwindow.setOutsideTouchable(true);
		pwindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchors the popup below relateView, which here is btn_getcode.
		pwindow.showAsDropDown(relateView);
		pwindow.update();
	}

}
