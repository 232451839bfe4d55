/*
 * Shows a web page in a WebView, taking the URL and an optional toolbar title from getEString; the
 * title defaults to 榜单. Back steps through the page's history before closing the screen. Pause,
 * resume and destroy are passed on to the WebView.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TOPListActivty extends BaseActivity {

	@FindId(R.id.wv)
	private WebView wv;
	@FindId(R.id.back)
	private ImageView back;
	@FindId(R.id.title)
	private TextView title;

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	private void initViews() {

		AutoFindId.findId(context);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

		// Pages are fetched without using the cache, and JavaScript is enabled for them.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);
		wv.getSettings().setSavePassword(false);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.getSettings().setJavaScriptEnabled(true);

		getSupportActionBar().setTitle("榜单");

		// The title from getEString replaces the default only when it is not empty.
		if (!G.isEmpty(getEString("title"))) {
			getSupportActionBar().setTitle(getEString("title"));
		}
		wv.loadUrl(getEString("url"));
		G.look("url==" + getEString("url"));
	}

	@Override
	public void onBackPressed() {
		// When the WebView has no history left, back closes the activity.
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top);
		initViews();
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
		wv.destroy();
	}

	protected void onPause() {
		super.onPause();
		wv.onPause();
	}

	protected void onResume() {
		super.onResume();
		wv.onResume();

	};
}
