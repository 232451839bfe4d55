/*
 * Second registration step: it receives a verification code and phone number from the previous
 * screen through intent extras, counts down 30 seconds before a resend is allowed, and checks the
 * user's entry against the code. A resend first shows a full-screen popup with a web page whose
 * script calls getTickit. That passes a ticket and randstr to getCode, which fetches a new code on
 * a worker thread and posts it to handler, restarting the countdown. The getPwd and isbind extras
 * choose the title, the code request, and whether a correct entry binds the phone directly or
 * continues to RegisterStep3Activity.
 */
package com.android.redwine.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.constans.BindAccountInterface;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;

public class RegisterStep2Activity extends BaseActivity implements BindAccountInterface {
	@FindId(R.id.btn_getcode)
	Button btn_getcode;
	@FindId(R.id.et_phone)
	private EditText et_phone;
	@FindId(R.id.second)
	TextView tv_second;
	/**
	 * Seconds left in the resend countdown; set back to 30 when a countdown ends or is restarted.
	 */
	int currentTime = 30;
	/**
	 * The pending tick runnable, kept so a restart can remove it from handler before posting a new
	 * one.
	 */
	private Runnable countTask;
	/**
	 * The expected code; it starts from the "code" extra and is replaced each time getCode
	 * succeeds.
	 */
	private String code;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_step2);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}

	/**
	 * Read from the "getPwd" extra; it chooses the toolbar title and which code request getCode
	 * sends.
	 */
	boolean getPwd;
	private boolean fromBind = false;

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back);
		getPwd = getIntent().getBooleanExtra("getPwd", false);
		fromBind = getIntent().getBooleanExtra("isbind", false);
		if (getPwd) {
			if (fromBind)
				mToolbar.setTitle("账号绑定");
			else
				mToolbar.setTitle("找回密码");
		} else {
			mToolbar.setTitle("注册");
		}
		code = getIntent().getStringExtra("code");
		startCountSeconds();
	}

	PopupWindow pwindow;
	/**
	 * Main-thread handler: message 0 carries the code string from getCode's worker thread, and the
	 * countdown ticks are also posted here.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				resumeGetCode();
				// An empty string is how getCode reports a failed request, so the button is
				// re-enabled either way and only a non-empty code restarts the countdown.
				if (G.isEmpty(msg.obj.toString())) {
					G.toast(context, getString(R.string.getCodefailturn));
				} else {
					code = msg.obj.toString();
					startCountSeconds();
				}
			}
		}
	};

	/**
	 * 恢复获取验证码
	 */
	final void resumeGetCode() {
		btn_getcode.setText(getString(R.string.getCode));
		btn_getcode.setClickable(true);
	}

	@SuppressWarnings({"deprecation", "unused"})
	private static void setWebview(WebView wv) {
		WebSettings ws2 = wv.getSettings();
		// 设置支持Javascript
		ws2.setJavaScriptCanOpenWindowsAutomatically(true);
		ws2.setJavaScriptEnabled(true);
		// 设置可以支持缩放
		ws2.setSupportZoom(true);
		ws2.setBuiltInZoomControls(true);
		//设置默认缩放
		ws2.setUseWideViewPort(true);
		ws2.setLoadWithOverviewMode(true);
		ws2.setAppCacheEnabled(true);
		ws2.setDomStorageEnabled(true);
		ws2.setLoadsImagesAutomatically(true);
		ws2.setMediaPlaybackRequiresUserGesture(false);
	}

	/**
	 * ticket and randstr come from the web check in getTickit and are sent only on the getPwd
	 * path; with no network nothing happens and the button keeps its text.
	 */
	final void getCode(final String ticket, final String randstr) {
		if (NetAide.isNetworkAvailable(context)) {
			getTing();
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					JSONResult result;
					try {
						if (getPwd) {
							G.look("getPwd true");
							result = CommonService.getValideCode(getEString("phone"), ticket, randstr);
						} else {
							G.look("getPwd false");
							result = CommonService.getRegisterValideCode(getEString("phone"));
						}
						// On success the value at data.code is posted; a failed result posts "",
						// which the handler turns into the failure toast.
						handler.obtainMessage(0, result.isSuccess() ? result.getObj().getJSONObject("data").getString("code") : "").sendToTarget();
					} catch (Exception e) {
						NetExceptionManager.showException(context, e);
						// The exception is caught on the worker thread, so restoring the button
						// goes through runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								resumeGetCode();
							}
						});
					}
				}
			});
		}
	}


	/**
	 * 正在获取验证码
	 */
	private void getTing() {
		btn_getcode.setText(getString(R.string.getting));
		btn_getcode.setClickable(false);
	}

	/**
	 * 控件单击
	 */
	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.btn_getcode:
				Utils.showKeyboard(this, false);
				showYan();
				break;
			case R.id.next:
				// The text in et_phone must equal code exactly; any other entry, including an
				// empty one, shows the code error toast.
				if (et_phone.getText().toString().equals(code)) {
					G.look("22222222222222222");
					// In a bind flow where hasBind is true, the phone is saved directly by toBind;
					// otherwise both branches open step 3 with the same phone, getPwd and isbind
					// extras.
					if (getIntent().getBooleanExtra("isbind", false)) {
						if (hasBind())
							toBind(getIntent().getStringExtra("phone"));
						else
							startActivity(new Intent(context, RegisterStep3Activity.class).
									putExtra("phone",
											getIntent().getStringExtra("phone")).
									putExtra("getPwd", getPwd).
									putExtra("isbind", getIntent().getBooleanExtra("isbind", false)));
					} else
						startActivity(new Intent(context, RegisterStep3Activity.class).
								putExtra("phone",
										getIntent().getStringExtra("phone")).
								putExtra("getPwd", getPwd).
								putExtra("isbind",getIntent().getBooleanExtra("isbind", false)));
				} else {
					G.toast(context, getString(R.string.codeerror));
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 滑动验证
	 */
	private void showYan() {
		View v = View.inflate(context, R.layout.pop_register, null);
		showInputEditPopupWindow(context, mToolbar, v);
	}

	/**
	 * js通信接口
	 */
	@JavascriptInterface
	@SuppressLint("JavascriptInterface")
	public void getTickit(final String msg) {
		// The page's JavaScript calls this as wineYunJs.getTickit on a thread other than the UI
		// thread, so dismissing the popup and starting the request are posted to the UI thread.
		G.look("1111 msg: " + msg);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A status of "close" only dismisses the popup; any other status must carry
					// ticket and randstr. Parse errors are printed and ignored, which leaves the
					// button state unchanged.
					if ("close".equals(new JSONResult(msg).getObj().getString("status"))) {
						if (pwindow != null)
							pwindow.dismiss();
					} else {
						if (pwindow != null)
							pwindow.dismiss();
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

	@SuppressWarnings("deprecation")
	public void showInputEditPopupWindow(Context context, View parent, View view) {
		// A focusable popup; its height is then set to the screen height and clipping is disabled
		// so it can cover the window below the toolbar it drops from.
		pwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable();
		dw.setColor(Color.parseColor("#01000000"));
		pwindow.setBackgroundDrawable(dw);
		pwindow.setHeight(Utils.getWindowScreenHeight(context));
		pwindow.setClippingEnabled(false);
		WebView webView = (WebView) view.findViewById(R.id.linearLayout1);
		setWebview(webView);
		webView.loadUrl("https://www.app.example/index.php/Wap/Test/jslogin.html");
		// Registers this activity under the name wineYunJs so the page can call getTickit.
		webView.addJavascriptInterface(this, "wineYunJs");
		webView.setBackgroundColor(0);
		webView.getBackground().setAlpha(255);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				// Any SSL error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Followed links load inside the same WebView rather than leaving the app.
				view.loadUrl(url);
				return true;
			}
		});
		pwindow.dismiss();
		pwindow.setFocusable(true);
		pwindow.setOutsideTouchable(true);
		pwindow.setBackgroundDrawable(new BitmapDrawable());
		pwindow.showAsDropDown(parent);
		pwindow.update();
	}

	final void startCountSeconds() {
		// A restart cancels the previous tick and resets to 30; on the first call currentTime
		// still holds its initial 30.
		if (countTask != null) {
			handler.removeCallbacks(countTask);
			currentTime = 30;
		}
		tv_second.setText(currentTime + "s");
		tv_second.setEnabled(false);
		handler.postDelayed(countTask = new Runnable() {
			@Override
			public void run() {
				// Example: starting at 30, each 1-second tick decrements and shows 29s down to 1s.
				// The tick that reaches 0 resets to 30, clears the text and shows btn_getcode
				// again, so a full run takes 30 seconds.
				if (--currentTime > 0) {
					tv_second.setText(currentTime + "s");
					handler.postDelayed(this, 1000);
				} else {
					currentTime = 30;
					tv_second.setText("");
					tv_second.setEnabled(true);
					btn_getcode.setVisibility(View.VISIBLE);
				}
			}
		}, 1000);
	}

	@Override
	public boolean hasBind() {
		// Both flags are read only from the launching intent, defaulting to false.
		return getIntent().getBooleanExtra("hasBind", false);
	}

	@Override
	public boolean isBind() {
		return getIntent().getBooleanExtra("isbind", false);
	}

	private void toBind(final String phone) {
		if (!NetAide.isNetworkAvailable(context)) return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the current uid with the phone to User/saveUser; a status of 1 counts
					// as success.
					HttpArgs args = new HttpArgs("User", "saveUser");
					args.put("uid", UserInfoSaver.getUid());
					args.put("tel", phone);
					JSONResult result = new JSONResult(args);
					if (result.getStatus() == 1) {
						G.toastInThread(context, "绑定成功");
						// On success the activity finishes, then sends the finish broadcast and a
						// bind result carrying the phone as loginname for listeners on the wx.bind
						// action.
						finish();
						sendFinishBroadcastReceiver();
						sendBroadcast(new Intent("com.android.redwine.activitys.action.wx.bind").putExtra("success", true).putExtra("phone", true).putExtra("loginname", phone));
					} else {
						G.toastInThread(context, "绑定失败");
						sendBroadcast(new Intent("com.android.redwine.activitys.action.wx.bind").putExtra("success", false).putExtra("phone", true));
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e1) {
					G.toastInThread(context, "绑定失败");
					sendBroadcast(new Intent("com.android.redwine.activitys.action.wx.bind").putExtra("success", false).putExtra("phone", true));
					handler.sendEmptyMessage(2);
					e1.printStackTrace();
				}
				// Runs after success, failure and exceptions alike, so the progress dialog is
				// always dismissed.
				G.dismissProgressDialogInThread();
			}
		});
	}
}
