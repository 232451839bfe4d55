/*
 * Opens the lucky-draw web page inside a WebView with the user's uid in the query string. The page
 * loads once at creation and is never cached, and JavaScript is on. The activity passes pause and
 * resume to the WebView, uses its history for the back key, and destroys it when the activity
 * ends.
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
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 
 类描述：<br/>
 * 运气抽奖
 */
public class LuckChoujiangActivty extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.title)
	private TextView title;

	@FindId(R.id.back)
	private ImageView back;

	@FindId(R.id.wv)
	private WebView wv;
	private void getData() {
		// The server method and the uid are turned into the query string by ha.toString() and
		// appended to the page address.
		HttpArgs ha = new HttpArgs("Shop","sharedraw",1);
		ha.put("uid", UserInfoSaver.getUid());
		String key = ha.toString();
		String url = "https://www.shop.example/shopping.php?"
				+ key;
		G.look("url=" + url);
		wv.loadUrl(url);
	}

	private void initViews() {
		AutoFindId.findId(context);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

		// LOAD_NO_CACHE makes each visit fetch the page from the network.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);
		wv.getSettings().setSavePassword(false);

		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.getSettings().setJavaScriptEnabled(true);

		getData();
		// The title is set after loading starts and comes from getEString("title").
		getSupportActionBar().setTitle(getEString("title"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		wv.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wv.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView's history first and closes the activity only at the first page.
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luckchoujiang);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
		// The WebView is destroyed last, after the receiver is unregistered, when the activity is
		// destroyed.
		wv.destroy();
	}
}
