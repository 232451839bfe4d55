/*
 * Shows a grid of videos for one category taken from the "video" intent extra: its title becomes
 * the toolbar title and its id is sent as cateid in one background request. The worker thread
 * stores the parsed result in the list field and posts message 1, and the main-thread handler
 * builds the adapter from that field only when it is non-empty. initViews reads the bound toolbar,
 * so it runs after setContentView and super.onCreate.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.WinevideoItemAdapter;
import com.android.redwine.beans.WineVideoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class WineVideoItemActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.gv_user)
	GridView userGridView;

	WineVideoBean bean;
	List<WineVideoBean> list;
	WinevideoItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gt_activity_winevideo_item);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

	/**
	 * Only message 1 is handled. The 0 and -1 messages the worker also sends fall through, so an
	 * empty or failed load leaves the grid without an adapter.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!G.isListNullOrEmpty(list)) {
					userGridView.setAdapter(adapter = new WinevideoItemAdapter(
							context, list));
				}
				break;
			}
		};
	};

	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Video", "getVideoList");
						args.put("uid", UserInfoSaver.getUid());
						args.put("cateid", bean.id);
						args.put("pagenum", "1");
						// This is Integer.MAX_VALUE as the page size, so page 1 is asked to hold
						// the whole category in one response.
						args.put("pagesize", "2147483647");

						String jsonByPara = NetAide.getJSONByPara(args);

						list = MJsonUtils.getCommonList(WineVideoBean.class,
								jsonByPara);
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
					handler.sendEmptyMessage(0);
				}
			});
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		bean = (WineVideoBean) getIntent().getSerializableExtra("video");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.classic_reback_onclick_selector);
		mToolbar.setTitle(bean.title);
		getData();
	}
}
