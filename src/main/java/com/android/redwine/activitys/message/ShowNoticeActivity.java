/*
 * Shows one system notice in a web view. initViews reads the NoticeBean from the intent and
 * prepares the web view with JavaScript on. getData then fetches the notice detail on a background
 * thread through TDUtils, fills the WB_CONTENT template, and posts the HTML to handler, which
 * loads it on the main thread. Without a network no request is made and the view stays empty.
 */
package com.android.redwine.activitys.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.NoticeBean;
import com.android.redwine.constans.C;
import com.android.redwine.ui.MyWebView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class ShowNoticeActivity extends BaseActivity {
	NoticeBean bean;
	@FindId(R.id.show_notice_webview)
	MyWebView show_notice_webview;
	/**
	 * Page template whose {{title}}, {{source}}, {{ptime}} and {{body}} slots are filled by plain
	 * string replacement in getData.
	 */
	static String WB_CONTENT = "<html><head><link href='article.css' rel='stylesheet'/><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\"/>"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
			+ "</head><body><div id=\"title_section\"><div id='title'>{{title}}</div>"
			+ "    <div id='subtitle' style=\"color:#BABABA;font-size:12px;margin-top:5px\" >{{source}}<span aria-hidden=\"true\">{{ptime}}</span></div></div>"
			+ "<div id=\"body_section\">{{body}}</div></body></html>";

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and the web view
	 * is only touched from that thread; what 0 carries the finished HTML string.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				G.setCommonWebData(show_notice_webview,
						msg.obj.toString());
			}
		};
	};

	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("User",
								"SystemMsgDetail");
						args.put("uid", UserInfoSaver.getUid());
						args.put("msgid", bean.id);
						JSONObject json = new JSONObject(
								NetAide.getJSONLocalFirst(args));
						// Title and addtime are HTML-escaped, so a title "A<b" shows as text
						// "A&lt;b". The body is inserted unescaped because it is markup, and ptime
						// becomes empty, leaving addtime as the only subtitle text.
						String context = WB_CONTENT
								.replace("{{title}}",
										TextUtils.htmlEncode(json.getJSONObject("data").getString(
												"title")))
								.replace(
										"{{source}}",
										TextUtils.htmlEncode(json.getJSONObject("data").getString(
												"addtime")))
								.replace("{{ptime}}", "")
								.replace(
										"{{body}}",
										json.getJSONObject("data").getString(
												"content"));
						handler.obtainMessage(0, context).sendToTarget();
					} catch (Exception e) {
						// The local named context is out of scope here, so this is the activity's
						// context.
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		Toolbar toolbar = findViewById(R.id.mytoolbar);
		toolbar.setTitle("通知内容");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.wraith);
		// Must be read before getData runs, since the request sends bean.id as msgid.
		bean = (NoticeBean) getIntent().getSerializableExtra("noticeBean");
		NetAide.setUpWebView(show_notice_webview);
		show_notice_webview.getSettings().setJavaScriptEnabled(true);
		C.makeWebViewClickable(show_notice_webview);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_notice_activity);
		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
