/*
 * Shows one blog entry as HTML in a WebView, with pull-to-refresh. init binds the views and,
 * through swipe.post, starts the first load with the refresh indicator on; each pull repeats the
 * load. getUblogDetail fetches the entry on a worker thread using the "blogid" extra, stores it in
 * ublog and posts 1. The handler then sets the title, configures the WebView and loads the HTML.
 * On -1 it shows a network toast instead. In both cases the indicator stops.
 */
package com.android.redwine.activitys.xuetang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.Ublogbean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class UblogDetailActivity extends BaseActivity {

	@FindId(R.id.swipe)
	SwipeRefreshLayout swipe;

	@FindId(R.id.toolbar)
	Toolbar toolbar;
	@FindId(R.id.web)
	WebView web;
	
	Ublogbean ublog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_talk_detail);
		
		init();
	}
	
	/**
	 * Returns "0" only when the intent has no extras; if the extras lack "blogid",
	 * Bundle.getString returns null.
	 */
	public String getBlogid() {
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			return extras.getString("blogid");
		}else {
			return "0";
		}
	}
	
	/**
	 * With no network, -1 shows a toast and stops the indicator. If the request fails, -1 is
	 * sent as well.
	 */
	public void getUblogDetail() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					HttpArgs args = new HttpArgs("Study", "getUblogDetail");
					args.put("from", "2");
					args.put("uid", UserInfoSaver.getUid());
					args.put("blogid", getBlogid());
					try {
						String result = NetAide.getJSONByPara(args);
						JSONObject jsonObject = new JSONObject(result)
								.getJSONObject("data");
						// ublog is set on the worker thread and read by the handler only after
						// message 1.
						ublog = MJsonUtils.getJsonBean(Ublogbean.class,
								jsonObject);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
				}
			});
			// Skips the direct -1 message below; the task sends its own if the request fails.
			return;
		}
		handler.sendEmptyMessage(-1);
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				G.toast(context, "请检查网络连接");
				swipe.setRefreshing(false);
				break;
			case 1:
				// Case 1 relies on ublog having been set just before the message was sent.
				toolbar.setTitle(ublog.title);
				NetAide.setUpWebView(web);
				C.makeWebViewClickable(web);
				web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				web.setVerticalScrollBarEnabled(false);
				web.setVerticalScrollbarOverlay(false);
				web.setHorizontalScrollBarEnabled(false);
				web.setHorizontalScrollbarOverlay(false);
				web.getSettings().setPluginState(WebSettings.PluginState.ON);
				web.getSettings().setDefaultFontSize(14);
				// The HTML in ublog.info is loaded as UTF-8 text with no base URL.
				web.loadDataWithBaseURL(null, ublog.info, "text/html", "utf-8",
						null);
				swipe.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	};

	public void init() {
		AutoFindId.findId(context);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UblogDetailActivity.this.finish();
			}
		});
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				swipe.setRefreshing(true);
				getUblogDetail();
			}
		});
		// Posted rather than run directly, so the first load starts after the view has been queued
		// for layout and the indicator can show.
		swipe.post(new Runnable() {
			
			@Override
			public void run() {
				swipe.setRefreshing(true);
				getUblogDetail();
			}
		});
	}
}
