/*
 * Static helpers shared across the screens. One main-looper Handler is created lazily and lets
 * worker threads post toasts, dialog dismissals and other work to the main thread. A single shared
 * ProgressDialog reference means showing a new progress dialog first closes the old one. The other
 * groups test and convert text, JSON and sizes, build dialogs, spans and keyboard listeners, and
 * build intents for other screens and apps. Methods with alternate names forward to one
 * implementation.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.redwine.MainActivity;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The program's common helpers: log, toasts, the progress dialog, text and view helpers, and starting screens. */
public class G {

	/**
	 * Gates look: while this is false, no look call writes to the log.
	 */
	public static boolean DEBUG = true;
	public static final String TTS_PACKAGE = "com.google.android.tts";
	private static final String TAG = "redwine";

	/**
	 * Bound to the main looper. It is null until init or the first post, and handler() fills it in
	 * on demand.
	 */
	private static Handler handler;
	/**
	 * The one progress dialog at a time. showPd replaces it and dismissProgressDialog clears it,
	 * so callers never keep their own reference.
	 */
	private static ProgressDialog pd;

	public static void init() {
		// Every handler made here targets the main looper, so posts already queued through an
		// earlier handler still run.
		handler = new Handler(Looper.getMainLooper());
	}

	private static Handler handler() {
		// Created on first use, so post works even if init was never called.
		if (handler == null)
			init();
		return handler;
	}

	public static void post(Runnable r) {
		handler().post(r);
	}

	public static void postDelayed(Runnable r, long delayMillis) {
		handler().postDelayed(r, delayMillis);
	}

	/* ---------- log ---------- */

	public static void look(Object msg) {
		// String.valueOf turns null into the text null, so a null message is still logged.
		if (DEBUG)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void lookBundleInfo(Bundle bundle) {
		if (bundle == null) {
			look("bundle: null");
			return;
		}
		// Logs one line per key in the form key:value.
		for (String key : bundle.keySet())
			look(key + ":" + bundle.get(key));
	}

	/* ---------- toasts ---------- */

	public static void toast(Context context, CharSequence msg) {
		if (Looper.myLooper() != Looper.getMainLooper()) { // a worker thread's message is shown from the main thread
			toastInThread(context, msg);
			return;
		}
		// A null context or text that isEmpty judges empty is dropped without any message.
		if (context != null && !isEmpty(msg))
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The resource-id form re-posts itself to the main thread, because toastInThread accepts text
	 * only.
	 */
	public static void toast(final Context context, final int resId) {
		if (Looper.myLooper() != Looper.getMainLooper()) { // a worker thread's message is shown from the main thread
			post(new Runnable() {
				@Override
				public void run() {
					toast(context, resId);
				}
			});
			return;
		}
		if (context != null)
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showTextToast(Context context, String msg) {
		toast(context, msg);
	}

	/**
	 * Always waits for a later main-loop turn, even when called on the main thread, where toast
	 * then shows the text directly.
	 */
	public static void toastInThread(final Context context, final CharSequence msg) {
		post(new Runnable() {
			@Override
			public void run() {
				toast(context, msg);
			}
		});
	}

	/* ---------- progress dialog ---------- */

	public static void showPd(Context context) {
		showPd(context, "加载中...");
	}

	public static void showPd(Context context, String msg) {
		// Dismissing first keeps at most one progress dialog open; the old one is closed even when
		// the new one is skipped below.
		dismissProgressDialog();
		// No dialog is attached to a finishing activity; pd stays null after the dismissal above.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		pd = new ProgressDialog(context);
		pd.setMessage(msg);
		// Touches outside the dialog do not close it; setCancelable is not changed here.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	public static void dismissProgressDialog() {
		if (pd != null) {
			// A dismissal that throws is only logged, and the reference is dropped either way.
			try {
				if (pd.isShowing())
					pd.dismiss();
			} catch (RuntimeException e) {
				look(e);
			}
			pd = null;
		}
	}

	/**
	 * For worker threads: the dismissal runs later on the main thread.
	 */
	public static void dismissProgressDialogInThread() {
		post(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		});
	}

	public static void dismissPd() {
		dismissProgressDialog();
	}

	public static void cancelPd() {
		dismissProgressDialog();
	}

	/**
	 * The context is ignored; every dismiss and cancel name closes the same shared dialog.
	 */
	public static void cancelPd2(Context context) {
		dismissProgressDialog();
	}

	/* ---------- emptiness and text ---------- */

	/** True for null, empty text (a TextView's trimmed text), an empty collection, map, array or JSONArray. */
	public static boolean isEmpty(Object o) {
		if (o == null)
			return true;
		if (o instanceof CharSequence)
			return ((CharSequence) o).length() == 0;
		// Only a TextView's text is trimmed, so a plain string of spaces is not empty while a
		// TextView showing only spaces is.
		if (o instanceof TextView)
			return getEditString((TextView) o).length() == 0;
		if (o instanceof Collection)
			return ((Collection<?>) o).isEmpty();
		if (o instanceof Map)
			return ((Map<?, ?>) o).isEmpty();
		if (o instanceof Object[])
			return ((Object[]) o).length == 0;
		if (o instanceof JSONArray)
			return ((JSONArray) o).length() == 0;
		// Any other type, including JSONObject and primitive arrays such as int[], which are not
		// Object[], is never empty.
		return false;
	}

	public static boolean isEmptyOrNull(String s) {
		// isEmpty has already returned true for null, so trim is not reached on null. The text
		// null in any letter case, with or without surrounding spaces, also counts as empty.
		return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isListNullOrEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static String getTextIfNull(String s) {
		return s == null ? "" : s;
	}

	public static String getEditString(TextView tv) {
		return tv == null ? "" : tv.getText().toString().trim();
	}

	public static boolean eqInt(String s, int value) {
		try {
			// Trims before parsing. Null, non-numeric or out-of-int-range input throws inside and
			// gives false; for example, " 3 " with value 3 gives true.
			return Integer.parseInt(s.trim()) == value;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Full-width spaces and letters become half-width ones. */
	public static String ToDBC(String input) {
		if (input == null)
			return "";
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the full-width space. The range 65281 to 65374 is shifted down by 65248
			// onto 33 to 126, and any character outside both stays unchanged.
			if (c[i] == 12288)
				c[i] = ' ';
			else if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public static String replaceBlank(String s) {
		// Removes all whitespace, including spaces, tabs and line breaks anywhere in the text;
		// null gives empty text.
		return s == null ? "" : s.replaceAll("\\s*|\t|\r|\n", "");
	}

	public static Spanned dealHtml(String html) {
		return Html.fromHtml(getTextIfNull(html));
	}

	/** Month values are zero-based, so they are shown plus one; both are two digits. */
	public static String changeDateFormat(int value, boolean isMonth) {
		// Month 0 gives 01, and day 5 with isMonth false gives 05; Locale.US keeps the digits
		// ASCII.
		return String.format(Locale.US, "%02d", isMonth ? value + 1 : value);
	}

	public static String floatParseOnePoint(float f) {
		return String.format(Locale.US, "%.1f", f);
	}

	public static String urlToFileName(String url) {
		if (url == null)
			return "";
		// With no slash, lastIndexOf gives -1 and the whole url is kept. Everything from the first
		// question mark on is cut, so a/b/c.jpg?x=1 gives c.jpg.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int q = name.indexOf('?');
		return q >= 0 ? name.substring(0, q) : name;
	}

	private static String colorString(int color) {
		// Masking drops the alpha byte and leaves six hex digits, so 0xFF336699 gives #336699.
		return String.format("#%06X", 0xFFFFFF & color);
	}

	public static String getHtmlColor(String text, int color) {
		// Produces markup that dealHtml turns into styled text; the text is inserted as given.
		return "<font color='" + colorString(color) + "'>" + text + "</font>";
	}

	public static String getHtmlBigColor(String text, int color) {
		return "<big>" + getHtmlColor(text, color) + "</big>";
	}

	public static String getHtmlUText(String text) {
		return "<u>" + text + "</u>";
	}

	public static String getHtmlSmallColor(String text) {
		return "<small>" + text + "</small>";
	}

	public static String getListString(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		// A separator is added only when the builder is non-empty, so [a, b] with ", " gives "a,
		// b". An empty first item leaves the builder empty, so the next item gets no separator
		// either.
		if (list != null)
			for (String s : list)
				sb.append(sb.length() == 0 ? "" : separator).append(s);
		return sb.toString();
	}

	/** Chinese country names of wine countries to the locale of their language. */
	public static Locale getLocaleByCountryName(String name) {
		// Names are matched by substring in this order and the first match wins; null or unmatched
		// names give English.
		if (name == null)
			return Locale.ENGLISH;
		if (name.contains("法国"))
			return Locale.FRANCE;
		if (name.contains("意大利"))
			return Locale.ITALY;
		if (name.contains("德国") || name.contains("奥地利"))
			return Locale.GERMANY;
		// These countries share one Spanish locale that has a language but no country part.
		if (name.contains("西班牙") || name.contains("智利") || name.contains("阿根廷"))
			return new Locale("es");
		if (name.contains("葡萄牙"))
			return new Locale("pt");
		if (name.contains("中国"))
			return Locale.CHINA;
		if (name.contains("日本"))
			return Locale.JAPAN;
		return Locale.ENGLISH;
	}

	/* ---------- JSON ---------- */

	public static <T> T getBeanFromJson(String json, TypeReference<T> type) {
		// Parsing, including the result for null or malformed input, is left wholly to the JSON
		// library.
		return JSON.parseObject(json, type);
	}

	public static <T> List<T> getList(Object jsonArray, Class<T> clazz) {
		// Null gives a new empty list; otherwise the argument's toString is parsed, so any object
		// whose text is a JSON array can be passed.
		if (jsonArray == null)
			return new ArrayList<T>();
		return JSON.parseArray(jsonArray.toString(), clazz);
	}

	public static Map<String, String> getMapForJson(JSONObject jo) {
		// LinkedHashMap keeps the key order the iterator gives, and optString turns every value,
		// including nested objects and arrays, into text.
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (jo != null) {
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jo.optString(key));
			}
		}
		return map;
	}

	public static String getInterFaceStr(String json, String key) {
		try {
			JSONObject jo = new JSONObject(json);
			JSONObject data = jo.optJSONObject("data");
			// A key inside a data object wins; otherwise the top level is read, where a missing
			// key gives empty text. For example, {"data":{"id":"7"}} with key id gives 7.
			return data != null && data.has(key) ? data.optString(key) : jo.optString(key);
		} catch (Exception e) {
			// Any failure while parsing, including null input, gives empty text.
			return "";
		}
	}

	/* ---------- device, prefs and files ---------- */

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null from settings becomes empty text, so callers can append it without a check.
		return id == null ? "" : id;
	}

	public static String GetUserKey(Context context) {
		// The context is ignored; the value is the stored user id.
		return UserInfoSaver.getUid();
	}

	/** The vendor system the device runs, read from the build properties: "sys_miui", "sys_emui", "sys_flyme" or "sys_other". */
	public static String getSystem() {
		// Runs the checks in this order and the first match wins. A property that cannot be read
		// counts as empty.
		if (!isEmpty(systemProperty("ro.miui.ui.version.name")))
			return "sys_miui";
		if (!isEmpty(systemProperty("ro.build.version.emui")))
			return "sys_emui";
		if (android.os.Build.DISPLAY != null && android.os.Build.DISPLAY.toLowerCase(Locale.US).contains("flyme"))
			return "sys_flyme";
		return "sys_other";
	}

	private static String systemProperty(String key) {
		try {
			// The system properties class is not in the public SDK, so it is reached by
			// reflection. Any failure gives null, which the checks above treat as absent.
			Class<?> c = Class.forName("android.os.SystemProperties");
			return (String) c.getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveString(String key, String value) {
		// Writes through the application context, so any class can call it without passing a
		// context.
		PrefUtils.setString(RedWineApplication.applicationContext, key, value);
	}

	public static void saveShopIds(String ids) {
		saveString("shopIds", ids);
	}

	public static void deleteFileDir(File dir) {
		// Works depth first: children go before their directory, because a non-empty directory
		// cannot be deleted. listFiles is null for a plain file, which is then simply deleted.
		if (dir == null || !dir.exists())
			return;
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				deleteFileDir(f);
		dir.delete();
	}

	public static boolean checkAppExist(Context context, String packageName) {
		return checkAppExist(context, packageName, false);
	}

	/** Whether the app is installed; with showToast an absent app is told to the user. */
	public static boolean checkAppExist(Context context, String packageName, boolean showToast) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is the "not installed" answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			if (showToast)
				toast(context, "未安装该应用");
			return false;
		}
	}

	public static void copy2Clipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
		toast(context, "已复制");
	}

	/* ---------- bitmaps and sizes ---------- */

	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. Recycling comes after compressing,
		// so the bytes are complete even when needRecycle is true.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle)
			bmp.recycle();
		return out.toByteArray();
	}

	public static int dip2px(Context context, float dp) {
		// Same rounding to the nearest pixel as DensityUtil.dip2px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/* ---------- keyboard and edit texts ---------- */

	public static void closeKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// Without a focused view there is nothing to hide; the focused view's token names the
		// window the keyboard is hidden from.
		if (focus != null)
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void openKeyboard(EditText et) {
		// Focus comes first because showSoftInput acts on the view that has focus.
		et.requestFocus();
		((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	/** The keyboard's enter/search key runs the action. */
	public static void setEditTextEnterListener(final EditText et, final Runnable action) {
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search, done, send and go actions all count. A hardware enter key counts
				// only on key down, so one press runs the action once, and returning true consumes
				// the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					action.run();
					return true;
				}
				return false;
			}
		});
	}

	public static void setEditTextEnterListener(final EditText et, final View.OnClickListener l) {
		setEditTextEnterListener(et, new Runnable() {
			@Override
			public void run() {
				l.onClick(et);
			}
		});
	}

	/** Shows the count of typed characters out of max; input stops at max. */
	public static void setEtWordCount(final EditText et, final TextView tv, final int max) {
		// setFilters replaces any filters the field had. The counter is set once now and again
		// after every change; for example, 3 characters with max 100 shows 3/100.
		et.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(max)});
		tv.setText(et.length() + "/" + max);
		et.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				tv.setText(s.length() + "/" + max);
			}
		});
	}

	/** Shows how many characters may still be typed; input stops at max. */
	public static void setUpEtWordCount(final EditText et, final TextView tv, final int max) {
		et.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(max)});
		// 30 characters typed with max 100 shows 70.
		tv.setText(String.valueOf(max - et.length()));
		et.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				tv.setText(String.valueOf(max - s.length()));
			}
		});
	}

	/** As setUpEtWordCount; the button is enabled only while there is text. */
	public static void setShopUpEtWordCount(Context context, final EditText et, TextView tv, int max, final View btn) {
		setUpEtWordCount(et, tv, max);
		// The limit and counter come from setUpEtWordCount, and the context is not used. The
		// button follows the trimmed text, so text of only spaces keeps it disabled.
		btn.setEnabled(et.getText().toString().trim().length() > 0);
		et.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				btn.setEnabled(s.toString().trim().length() > 0);
			}
		});
	}

	/**
	 * Empty before- and on-change callbacks, so the watchers above only need afterTextChanged.
	 */
	private abstract static class SimpleWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	/* ---------- views and dialogs ---------- */

	public static View getEmptyView(Context context, String text) {
		TextView tv = new TextView(context);
		// Fills its parent and centers the text, with 40 dp of padding above and below.
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, dip2px(context, 40), 0, dip2px(context, 40));
		tv.setText(text);
		return tv;
	}

	/** A dialog with the layout, full width at the bottom of the screen. */
	public static Dialog getCommonBottomDialog(Context context, int layoutId) {
		// The window is changed on a dialog that is not shown yet, after its content is set; the
		// caller shows it.
		Dialog dialog = getCommonCenterDialog(context, layoutId);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	/** A dialog with the layout, in the middle of the screen, without title. */
	public static Dialog getCommonCenterDialog(Context context, int layoutId) {
		Dialog dialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, which is why it runs first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
		// A transparent window background (color 0) lets only the layout's own background show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return dialog;
	}

	/** Shows the layout as a "not logged in" dialog whose confirm button opens the login screen. */
	public static void startLoginDialog(final Context context, int layoutId) {
		new AlertDialog.Builder(context).setView(LayoutInflater.from(context).inflate(layoutId, null))
				.setPositiveButton("登录", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						// startActivity adds NEW_TASK when this context is not an activity.
						startActivity(context, LoginV2Activity.class);
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void setCommonWebData(WebView wv, String html) {
		NetAide.webViewSetCommonData(wv, html);
	}

	/** Narrows each tab's indicator by the margin (dp) on both sides. */
	public static void setIndicator(TabLayout tabs, int marginDp) {
		try {
			// Reads the TabLayout's private indicator strip by reflection. If the field is absent
			// or has another type, the exception is logged and the tabs keep their layout.
			Field f = TabLayout.class.getDeclaredField("slidingTabIndicator");
			f.setAccessible(true);
			LinearLayout strip = (LinearLayout) f.get(tabs);
			int margin = dip2px(tabs.getContext(), marginDp);
			for (int i = 0; i < strip.getChildCount(); i++) {
				View child = strip.getChildAt(i);
				// Each tab gets an equal share of the width (width 0, weight 1) plus the margin on
				// both sides, and these params replace its old ones.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lp.leftMargin = margin;
				lp.rightMargin = margin;
				child.setLayoutParams(lp);
				child.invalidate();
			}
		} catch (Exception e) {
			look(e);
		}
	}

	public static void setTagString(TextView tv, String text, String tag) {
		setTagString(tv, com.android.redwine.R.drawable.sprivate_tag, text, tag);
	}

	/** The tag, drawn in small white text on the drawable, followed by the text. */
	public static void setTagString(TextView tv, int tagBgRes, String text, String tag) {
		// The tag comes first, then a space, then the text, with null text shown as empty. The
		// span covers only the tag's characters.
		SpannableString ss = new SpannableString(tag + " " + getTextIfNull(text));
		// The tag's text size is 10 sp converted to pixels for this display.
		ss.setSpan(new TagSpan(tv.getContext().getResources().getDrawable(tagBgRes),
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, tv.getResources().getDisplayMetrics())),
				0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
	}

	private static class TagSpan extends ReplacementSpan {
		private final Drawable bg;
		private final float textSize;

		TagSpan(Drawable bg, float textSize) {
			this.bg = bg;
			this.textSize = textSize;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Paint p = new Paint(paint);
			p.setTextSize(textSize);
			// The width is the tag's text width plus one text size, half on each side as padding.
			// For example, 30 px of text at a 26 px size gives 56 px.
			return (int) (p.measureText(text, start, end) + textSize);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			Paint p = new Paint(paint);
			p.setTextSize(textSize);
			float w = p.measureText(text, start, end) + textSize;
			// The background spans the full line height, from top to bottom, at the same width
			// getSize reported.
			bg.setBounds((int) x, top, (int) (x + w), bottom);
			bg.draw(canvas);
			p.setColor(0xFFFFFFFF);
			// White text starts half a text size in from the left and sits on the line's baseline
			// y.
			canvas.drawText(text, start, end, x + textSize / 2, y, p);
		}
	}

	/* ---------- starting other screens and apps ---------- */

	public static void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// A context that is not an activity has no task to start into, so NEW_TASK is added.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void toUserDetailsActivity(Context context, String uid) {
		context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", uid));
	}

	public static void toWineDetailsActivity(Context context, String wid, String from) {
		context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", wid).putExtra("from", from));
	}

	/** Logged in elsewhere: the main screen comes to the front and shows the conflict dialog. */
	public static void onConnectionConflict(Context context) {
		// NEW_TASK lets any context start the main screen, and CLEAR_TOP closes screens above it
		// if it is already in the task.
		context.startActivity(new Intent(context, MainActivity.class).putExtra("isConflict", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public static void toCall(Context context, String phone) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call itself.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void call(Context context, String phone) {
		// Forwards to toCall, so this also only opens the dialer.
		toCall(context, phone);
	}

	public static void sendEmail(Context context, String email) {
		// SENDTO with a mailto uri limits the choices to apps that handle mail; the chooser has no
		// title.
		context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)), null));
	}

	public static void toShowWeb(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Opens this app's page in the market, to rate it. */
	public static void toCommApp(Context context) {
		try {
			// Without an app that handles market links, startActivity throws
			// ActivityNotFoundException, which is caught here and reported with a toast.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (android.content.ActivityNotFoundException e) {
			toast(context, "未找到应用市场");
		}
	}
}
