package com.android.redwine.constans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.PushInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.PushSettingSaver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The program's constants and small shared helpers (paths, push notices, list and refresh styles, status bar). */
public class C {

	public static final String DIR_PATH = Environment.getExternalStorageDirectory() + "/redwine/";
	public static final int IMAGE_NUM = 9;
	public static final String KEY_DATA = "data";
	public static final String KEY_ERROR = "error";
	public static final String PHONE = "phone";
	public static final String TRADENO = "outTradeNo";
	public static final String COMPANY_PHONE = "4000000000";
	private static final String PUSH_CHANNEL = "push";

	/** Set when an order for a wine party is placed. */
	public static boolean wineParty = false;

	private static final Map<String, Long> startTimes = new HashMap<String, Long>();

	/** Channels other than the official one require a login before use. */
	public static boolean isOtherChannel() {
		return !G.isEmpty(RedWineApplication.CHANNEL_ID) && !"official".equals(RedWineApplication.CHANNEL_ID);
	}

	/** The folder for downloaded and saved files: on the shared storage when mounted, else in the app's cache. */
	public static String getDownloadPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return DIR_PATH;
		return RedWineApplication.applicationContext.getCacheDir().getAbsolutePath() + "/";
	}

	private static int notices;

	/** Shows a push message as a notification (when notices are switched on); tapping it opens the main screen, which routes it. */
	public static void dealPushInfo(Context context, PushInfoBean bean, int status) {
		if (bean == null || !PushSettingSaver.getTZ())
			return;
		Intent intent = new Intent(context, MainActivity.class).putExtra("status", status).putExtra("PushInfoBean", bean)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// one id per message, also for two messages within the same millisecond
		int id = (int) ((System.currentTimeMillis() + notices++) & 0xFFFFFFF);
		PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
			b = new Notification.Builder(context, PUSH_CHANNEL);
		} else {
			b = new Notification.Builder(context);
		}
		int defaults = (PushSettingSaver.getSounds() ? Notification.DEFAULT_SOUND : 0)
				| (PushSettingSaver.getVibrate() ? Notification.DEFAULT_VIBRATE : 0);
		b.setSmallIcon(R.drawable.redwine).setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(bean.getMessage()).setTicker(bean.getMessage()).setWhen(System.currentTimeMillis())
				.setDefaults(defaults).setAutoCancel(true).setContentIntent(pi);
		nm.notify(id, b.build());
	}

	/** Clears the unread counters kept for the message badges (on logout). */
	public static void removeNums(Context context) {
		for (String key : new String[]{"attention", "comment", "praise", "guanzhuNums", "zhanNums", "pinlunNums", "systemNums"})
			PrefUtils.setInt(context, key, 0);
	}

	public static void addJumpUserCenterListener(View view, final String uid) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), SnailOtherUserPageActivity.class).putExtra("uid", uid));
			}
		});
	}

	/** The badge for a user level: 1-3, 4, 5, and 6 or more. */
	public static int getBackgroundByLevel(int level) {
		if (level <= 3)
			return R.drawable.level_123;
		if (level == 4)
			return R.drawable.level_4;
		if (level == 5)
			return R.drawable.level_5;
		return R.drawable.level_6;
	}

	/** A clip level (0-10000) for a number of wines: each wine fills a tenth, ten or more fill it. */
	public static int getLevelByCount(int count) {
		return Math.max(0, Math.min(count, 10)) * 1000;
	}

	public static View getLineView(Context context) {
		View line = new View(context);
		line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(0xFFE5E5E5);
		return line;
	}

	public static int getPercent(long current, long total) {
		return total <= 0 ? 0 : (int) (current * 100 / total);
	}

	/** Hides the middle of a name: first and last character around "***". */
	public static String getPrivacyName(String name) {
		if (G.isEmpty(name))
			return "";
		if (name.length() == 1)
			return name + "***";
		return name.charAt(0) + "***" + name.charAt(name.length() - 1);
	}

	public static boolean isNumeric(String s) {
		return !G.isEmpty(s) && s.matches("-?\\d+");
	}

	public static void initStartTime(String key) {
		startTimes.put(key, System.currentTimeMillis());
	}

	public static void logTotalTime(String key) {
		Long start = startTimes.remove(key);
		if (start != null)
			G.look(key + " took " + (System.currentTimeMillis() - start) + " ms");
	}

	/** Links tapped in the page open in the in-app browser. */
	public static void makeWebViewClickable(WebView wv) {
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.getContext().startActivity(new Intent(view.getContext(), NetShopActivty.class).putExtra("url", url));
				return true;
			}
		});
	}

	/** Sizes the view to the picture's width and height. */
	public static void measureViewByPic(View view, int drawableId) {
		Drawable d = view.getResources().getDrawable(drawableId);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(d.getIntrinsicWidth(), d.getIntrinsicHeight());
		lp.width = d.getIntrinsicWidth();
		lp.height = d.getIntrinsicHeight();
		view.setLayoutParams(lp);
	}

	/** Tells the media library about a new picture file. */
	public static void noticeImageRefresh(Context context, File file) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	/** Dark status bar icons on a light page, light ones otherwise. */
	public static void setDarkStatusIcon(boolean dark, Activity activity) {
		View decor = activity.getWindow().getDecorView();
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	public static void setStatusBarTrans(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	public static void setListViewStyle(ListView lv) {
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lv.setVerticalScrollBarEnabled(false);
	}

	public static void setListViewDivider(ListView lv) {
		lv.setDivider(new ColorDrawable(0xFFE5E5E5));
		lv.setDividerHeight(1);
	}

	public static void setUpRefreshLayout(Context context, SwipeRefreshLayout layout) {
		layout.setColorSchemeColors(0xFF9B1B30, 0xFFC0392B, 0xFF7B1020);
	}

	public static void showSingleDialog(Context context, String title, String message, final Runnable onOk) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onOk != null)
							onOk.run();
					}
				}).show();
	}

	public static void toCallCompany(Context context) {
		toCallCompany(context, COMPANY_PHONE);
	}

	public static void toCallCompany(Context context, String phone) {
		G.toCall(context, G.isEmpty(phone) ? COMPANY_PHONE : phone);
	}
}
