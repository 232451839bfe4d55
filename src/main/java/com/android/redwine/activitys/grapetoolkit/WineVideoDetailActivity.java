/*
 * Shows details for one video, passed in the intent extra video as a WineVideoBean. getData
 * fetches the full record on a worker thread by the video's id and the user's uid, then replaces
 * bean. Handler case 1 fills the image and description and loads the video page into the WebView.
 * The WebView's pause, resume and destroy follow the activity's lifecycle.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WineVideoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class WineVideoDetailActivity extends BaseActivity {

	@FindId(R.id.tool_bar) private Toolbar mToolbar;
	@FindId(R.id.tv)private ImageView tv;
	@FindId(R.id.video_fullView) private FrameLayout video_fullView;
	@FindId(R.id.ll_first) private LinearLayout ll_first;

	@FindId(R.id.webview)
	WebView wv;
	@FindId(R.id.ll_fr)
	FrameLayout ll_fr;
	@FindId(R.id.iv)
	ImageView iv;
	@FindId(R.id.tv_info)
	TextView tv_info;

	WineVideoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wine_video_detail);
		super.onCreate(savedInstanceState);
		initViews();

	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		bean = (WineVideoBean) getIntent().getSerializableExtra("video");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		mToolbar.setTitle(bean.title);
		// getData starts before the WebView setup below, but its messages cannot run on the main
		// thread until onCreate returns, so the WebView is configured by then.
		getData();

		NetAide.setUpWebView(wv);
		wv.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false);
		wv.setVerticalScrollbarOverlay(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setHorizontalScrollbarOverlay(false);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.setWebChromeClient(new WebChromeClient());
	}


	final Handler handler =   new Handler(){
		@Override
		public void  handleMessage(android.os. Message msg)
		{
			switch (msg.what)
			{
				case 1:
					if (bean!=null){
						NetAide.setAsyncImage(iv, bean.info_image);
						tv_info.setText(bean.info_desc);
						ll_fr.setVisibility(View.GONE);
						if (!G.isEmpty(bean.videosrc)){
							// rewrite the embedded player address into the mobile play page
							if (bean.videosrc.indexOf("&height=100%&width=100%")!= -1){
								// Cuts everything from the size parameters on and swaps the embed
								// page prefix for the mobile one. For example,
								// coopPlayerIndex.html?vid=X&height=100%&width=100% becomes
								// openplay.html?save_type=1&vid=X.
								int posi = bean.videosrc.indexOf("&height=100%&width=100%");
								String url = bean.videosrc.substring(0,posi).replace("http://open.iqiyi.com/developer/player_js/coopPlayerIndex.html?","http://m.iqiyi.com/openplay.html?save_type=1&");
								G.look("url="+url);
								wv.loadUrl(url);
							}else{
								wv.loadUrl(bean.videosrc);
							}

						}
					}
					break;
				// Sent after every request, success or not, and does nothing. Message -1 from a
				// failure has no case either, so the views keep their layout defaults.
				case 0:
				break;
			}
		};
	};


	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Video", "getVideoDetail");
						args.put("uid", UserInfoSaver.getUid());
						// Uses the id from the intent's bean; on success bean is replaced by the
						// server's full record.
						args.put("vid", bean.id);
						JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
						bean = MJsonUtils.getJsonBean(WineVideoBean.class, json.getJSONObject("data"));
						handler.sendEmptyMessage(1);
						G.dismissProgressDialogInThread();
					} catch (Exception e) {
						e.printStackTrace();
						G.dismissProgressDialogInThread();
						handler.sendEmptyMessage(-1);
					}
					handler.sendEmptyMessage(0);
				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		wv.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Forwarding pause and resume lets the WebView pause its processing, such as plugins and
		// scripts, while the activity is hidden.
		wv.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		wv.onResume();
		super.onResume();
	}

}
