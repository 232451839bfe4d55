/*
 * Runs the launch screen: it asks for runtime permissions, sizes the ad image view, then either
 * shows a consent dialog or schedules an automatic jump after three seconds. Meanwhile worker
 * threads fetch the start-page configuration into startPageBean and prepare its image file in jpg,
 * and both fields are read later on the main thread. The handler carries work from those threads
 * back to the UI: message 0 starts the image step and message 1 shows the ad. jumpPage is the
 * single exit that picks the next screen. startOtherPage runs it first and then may open an ad
 * target on top of that screen.
 */
package com.android.redwine.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.TimeChangedService;
import com.android.redwine.activitys.discovery.AuctionActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.newshangou.EndSalesActivity;
import com.android.redwine.activitys.newshangou.NetJsActivity;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.StartPageBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.C;
import com.android.redwine.services.GT2Service;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DownLoadCalendar;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class LoadingActivity extends BaseActivity {

	@FindId(R.id.re_loading)
	private RelativeLayout re_loading;
	@FindId(R.id.re_loading_1)
	private RelativeLayout re_loading_1;
	@FindId(R.id.iv)
	private ImageView iv;
	@FindId(R.id.iv1)
	private ImageView iv1;
	@FindId(R.id.btn_jump)
	private Button btn_jump;
	/**
	 * Delay in milliseconds before startDelayed calls jumpPage when no consent dialog is shown.
	 */
	private static final int LOADING_DELAY = 3000;
	private static final int CALL_LOG_CODE = 2;
	File jpg;
	StartPageBean startPageBean;
	/**
	 * Runs on the main thread. getData sends 0 after a successful fetch, and downLoad's worker
	 * sends 1 once the image file is already on disk.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					downLoad();
					break;
				case 1:
					setUpPage();
					break;
			}
		}
	};

	/**
	 * GIF images skip the file step, because setUpPage loads them straight from the URL. Other
	 * images are only written to disk here. The handler is told to show one only when its file
	 * already exists, so a freshly fetched image first appears on a later launch.
	 */
	final void downLoad() {
		final String tm_images = startPageBean.tm_images;
		if (startPageBean.tm_images.contains(".gif")) {
			setUpPage();
			return;
		}
		// With no network nothing happens and the placeholder layout stays. The delayed jump or
		// the dialog still moves the user on.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						File file = new File(C.getDownloadPath());
						if (!file.exists())
							file.mkdir();
						// The local name comes from the URL, so the same image URL maps to the
						// same file across launches.
						jpg = new File(C.getDownloadPath() + G.urlToFileName(tm_images));
						if (jpg != null && jpg.exists()) {
							handler.sendEmptyMessage(1);
							return;
						}
						// If the image loader already holds the image in its disk cache, it is
						// decoded and written to jpg instead of fetching it again.
						File fromCache = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(tm_images);
						if (fromCache != null && fromCache.exists()) {
							G.look("---从缓存中查找到图片----");
							Bitmap bitmap = BitmapFactory.decodeFile(fromCache.getAbsolutePath());
							FileOutputStream fos = new FileOutputStream(jpg);
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.close();
						} else {
							// Fallback: the image is fetched directly from the URL and decoded.
							// Both the stream and the output file are closed even when decoding or
							// writing fails.
							InputStream in = new URL(tm_images).openStream();
							Bitmap bitmap;
							try {
								bitmap = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							FileOutputStream fos = new FileOutputStream(jpg);
							try {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							} finally {
								fos.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						File file = new File(C.getDownloadPath() + G.urlToFileName(tm_images));
						if (file.exists())
							file.delete();
					}
				}
			});
		}
	}

	Dialog dialog;

	private void initViews() {
		btn_jump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops the pending delayed jump so that jumpPage does not run a second time after
				// the user skips.
				handler.removeCallbacksAndMessages(null);
				jumpPage();
			}
		});
		startService(new Intent(getApplicationContext(), TimeChangedService.class));
		Intent intent = new Intent("com.android.redwine.ui.WineCalendarWidgetProvider.refresh");
		sendBroadcast(intent);
		// Same test as in jumpPage. When it holds, the user must accept the agreement before
		// leaving, and no timed jump is scheduled.
		boolean jump = com.android.redwine.utils.UserInfoSaver.isNotV20() || (!UserInfoSaver.isLogin() && C.isOtherChannel());
		if (jump) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			dialog = new Dialog(this);
			View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
			builder.setView(inflate);
			// The built AlertDialog replaces the plain Dialog created just above. The
			// outside-touch setting and the buttons act on this one.
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
			TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
			TextView tv_disagree = (TextView) inflate.findViewById(R.id.tv_disagree);
			TextView tv_agree = (TextView) inflate.findViewById(R.id.tv_agree);
			tv_title.setText("服务协议与隐私政策");
			tv_disagree.setText("暂不使用");
			tv_agree.setText("同意");
			String msg = "请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各项条款，包括但不限于：为了向您提供更快找到商品、帮您顺利完成订单、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。\n" +
					"您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
			final SpannableString spannedString = new SpannableString(msg);
			// The 6 is the character length of the bracketed title, so the span covers exactly
			// 《服务协议》. This depends on msg containing the title, since indexOf returns -1
			// otherwise.
			int start = msg.indexOf("《服务协议》");
			int end = start + 6;

			ClickableSpan agreement = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					startActivity(new Intent(LoadingActivity.this, NetShopActivty.class)
							.putExtra("url", "http://www.vendor.example/wap.php/Index/service")
							.putExtra("title", "用户协议"));

				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.wine_normal_text));
					ds.setUnderlineText(false);
				}
			};
			// Each span opens its document page in NetShopActivty. updateDrawState keeps the link
			// text in the app colour without an underline.
			spannedString.setSpan(agreement, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


			int start1 = msg.indexOf("《隐私政策》");
			int end1 = start1 + 6;
			ClickableSpan privacy = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {
					startActivity(new Intent(LoadingActivity.this, NetShopActivty.class)
							.putExtra("url", "http://vendor.example/wx.php?m=Home&a=privacy")
							.putExtra("title", "隐私声明"));

				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(getResources().getColor(R.color.wine_normal_text));
					ds.setUnderlineText(false);
				}
			};
			spannedString.setSpan(privacy, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


			tv_content.setText(spannedString);//得到隐私政策点击文本内容
			// Without LinkMovementMethod, taps on the ClickableSpans would not reach their
			// onClick.
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			tv_agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					jumpPage();
				}
			});

			tv_disagree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Declining closes the launch screen without going on to any other page.
					finish();
				}
			});
			dialog.show();
		} else {
			startDelayed();
		}
		// Push setup and the location lookup run on every launch, whichever branch was taken
		// above.
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				startPushService();
			}
		});
		BLocationHelper.getLocation(context, new BLocationHelper.BLocationCallBack() {
			@Override
			public void dealLocation(BDLocation location) {
				// Sends the position as "latitude,longitude", for example "31.2,121.5".
				String posxy = location.getLatitude() + "," + location.getLongitude();
				upLoadLocationInfo(posxy);
			}
		});

	}

	/**
	 * Left empty so the Back key cannot leave the launch screen before it moves on by itself.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Users who match the agreement condition record their first-use time and go to a guide
	 * screen, which is V21 on MIUI and V20 otherwise. All others open MainActivity with
	 * startPageBean, which is still null if getData has not finished.
	 */
	final void jumpPage() {
		boolean b = com.android.redwine.utils.UserInfoSaver.isNotV20() || (!UserInfoSaver.isLogin() && C.isOtherChannel());
		if (b) {
			RedWineApplication.setFirstUseTime(System.currentTimeMillis());
			Intent intent = "sys_miui".equals(G.getSystem()) ? new Intent(context, LoadingV21Activity.class)
					: new Intent(context, LoadingV20Activity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("startPageBean", startPageBean);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Hides the placeholder layout and shows the ad layout, and makes the image open the ad target
	 * when tapped.
	 */
	final void setUpPage() {
		re_loading_1.setVisibility(View.GONE);
		if (startPageBean.tm_images.contains(".gif")) {
			Glide.with(getApplicationContext()).asGif().load(startPageBean.tm_images).into(iv1);
		} else {
			Glide.with(getApplicationContext()).load(jpg).into(iv1);
		}
		iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startOtherPage();
			}
		});
		re_loading.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		AutoFindId.findId(this);
		// 动态获取权限
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
		// Integer division runs first. For a height of 1920, 1920 / 211 = 9 and 9 * 195 = 1755, a
		// little under the exact 1774.
		DisplayMetrics DM = Utils.getWindowScreen(this);
		int h = DM.heightPixels;
		int w = DM.widthPixels;
		ViewGroup.LayoutParams layoutParams = iv1.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = h / 211 * 195;//计算比例
		iv1.setLayoutParams(layoutParams);
		// initViews starts the dialog or the timer before getData begins the network fetch. The
		// fetch only adds the ad if it arrives before the jump.
		initViews();
		getData();
	}

	private void startDelayed() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				jumpPage();
			}
		}, LOADING_DELAY);
	}

	/**
	 * jumpPage has already started the next screen and finished this one, so a target opened here
	 * stacks on top of it. An unknown type_id, such as 5, just finishes and leaves that screen
	 * showing. Types 3 and 4 need a numeric wid, because parseInt throws otherwise.
	 */
	final void startOtherPage() {
		jumpPage();
		handler.removeCallbacksAndMessages(null);
		if (startPageBean != null) {
			Intent intent;
			switch (startPageBean.type_id) {
				case 0:
					intent = new Intent(context, NetJsActivity.class);
					intent.putExtra("title", startPageBean.title);
					intent.putExtra("url", startPageBean.url);
					break;
				case 1:
					intent = new Intent(context, NewArticleDetailsActivity.class);
					intent.putExtra("id", startPageBean.wid);
					break;
				case 2:
					ShopOrderInfoBean shopInfo = new ShopOrderInfoBean();
					shopInfo.setId(startPageBean.wid);
					intent = new Intent(context, ShopOrderDetailsNewActivity.class);
					intent.putExtra("infoBean", shopInfo);
					break;
				case 3:
					AuctionInfoBean auctionInfo = new AuctionInfoBean();
					auctionInfo.setId(Integer.parseInt(startPageBean.wid));
					intent = new Intent(context, AuctionNewDetailsActivity.class);
					intent.putExtra("infoBean", auctionInfo);
					break;
				case 4:
					WinePartyInfoBean winePartyInfo = new WinePartyInfoBean();
					winePartyInfo.id = Integer.parseInt(startPageBean.wid);
					winePartyInfo.title = startPageBean.title;
					intent = new Intent(context, WinePartyDetailsActivity.class);
					intent.putExtra("infoBean", winePartyInfo);
					break;
				case 6:
					intent = new Intent(context, PostDetailsActivity.class)
							.putExtra("weiboId", startPageBean.wid);
					break;
				case 7:
					intent = new Intent(this, AuctionActivity.class);
					break;
				case 8:
					intent = new Intent(this, EndSalesActivity.class);
					break;
				default:
					finish();
					return;
			}
			startActivity(intent);
			finish();
		}
	}

	final void startPushService() {
		PushManager.getInstance().initialize(getApplicationContext(), GT2Service.class);
	}

	/**
	 * Silently does nothing when offline, and any upload error is ignored.
	 */
	final void upLoadLocationInfo(final String posxy) {
		if (!NetAide.isNetworkAvailable(getApplicationContext(), false)) {
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs ha = new NetAide.HttpArgs("User", "savePosxy");
					ha.put("posxy", posxy);
					NetAide.getJSONByPara(ha);
				} catch (Exception ignored) {

				}
			}
		});
	}

	/**
	 * Also starts the calendar data download. The bean is parsed from "data" before the success
	 * flag is checked, so startPageBean can be set even when message 0 is never sent. A missing
	 * "data" field throws, and the swallowed exception leaves startPageBean null.
	 */
	public void getData() {
		if (!NetAide.isNetworkAvailable(getApplicationContext(), false)) {
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					DownLoadCalendar.getInstance().init();
					NetAide.HttpArgs ha = new NetAide.HttpArgs("Article", "startPage");
					ha.put("uid", UserInfoSaver.getUid());
					String getdata = NetAide.getJSONByPara(ha);
					JSONObject j = new JSONObject(getdata);
					startPageBean = MJsonUtils.getJsonBean(StartPageBean.class, j.getJSONObject("data"));
					if (new JSONResult(getdata).isSuccess()) {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception ignored) {
				}
			}
		});
	}
}
