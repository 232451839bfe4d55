/*
 * Shows a paged list of WeiBoInfoBean entries in scan-order mode, using swipe-to-refresh for the
 * first page and a bottom-load helper for later pages. getData sends the request with the page
 * number and PAGE_SIZE on a TDUtils worker. The worker reports back only through Handler messages,
 * so every view and adapter change happens on the main thread. curPage is shared: the bottom-load
 * callback raises it, and the handler lowers it again when that page fails. initViews must create
 * the helper before the first getData call, because both the handler and the failure path use it.
 */
package com.android.redwine.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.NewHotAndAttenListAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.List;

/**
 * 酒的扫描求购
 */

public class WineScanOrderActivity extends BaseActivity {
	SwipeRefreshLayout mRefreshListView;
	NewHotAndAttenListAdapter adapter;
	ListView mListView;
	List<WeiBoInfoBean> list;
	ListViewBottomMoreHelper helper;
	/**
	 * Sent as pagesize, and also used by the handler as the threshold for a full page.
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * The last page requested. getData() resets it to 1, and the bottom-load listener raises it.
	 */
	int curPage;
	
	/**
	 * Message 0 carries the fetched page number in arg1. Page 1 builds a fresh adapter, and any
	 * later page is appended to the existing one. Message 2 gives a failed next page's number
	 * back, so it is asked again.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: {
				list = (List<WeiBoInfoBean>) msg.obj;
				if (msg.arg1 == 1) {
					adapter = new NewHotAndAttenListAdapter(context, list);
					adapter.setScaneOrder(true);
					mListView.setAdapter(adapter);
					helper.setAdapter(adapter);
					helper.enableRefresh();
					mRefreshListView.setRefreshing(false);
				} else {
					adapter.add(list);
					helper.onRefreshCompleteBeta();
				}
				// A short page means the server has no more rows. With PAGE_SIZE 10, a page of 7
				// items turns bottom loading off, while a page of exactly 10 leaves it on, so one
				// more request is made.
				if(list.size()<PAGE_SIZE){
					helper.disableRefresh();
				}
				break;
			}
			case 2:
				// Only the page that is still current is rolled back, and page 1 is never lowered.
				// If bottom loading raised curPage to 3 and that request failed, curPage drops to
				// 2, so the next bottom load asks for 3 again.
				if (msg.arg1 == curPage && curPage > 1)
					curPage--;
				break;
			// This message follows every background run, success or failure, and comes 100 ms
			// after an offline attempt, so both loading indicators are stopped.
			case -1: {
				mRefreshListView.setRefreshing(false);
				helper.onRefreshCompleteBeta();
			}
			}
		};
	};

	final void getData() {
		// Swipe refresh starts over at page 1, and the handler answers page 1 by replacing the
		// adapter.
		curPage = 1;
		getData(curPage);
	}

	final void getData(final int pageNum) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo", "getWeibolist");
						args.put("from", "2");
						args.put("type", "0");
						args.put("city", UserInfoSaver.getCity());
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", pageNum + "");
						args.put("pagesize", PAGE_SIZE + "");
						args.put("posxy", UserInfoSaver.getLatitude()
								+ "," + UserInfoSaver.getLontitude());
						args.put("wid", getEString("wid"));
						JSONObject jobj = new JSONObject(NetAide.getJSONByParaWLocal(args));
						List<WeiBoInfoBean> pageList = MJsonUtils.getCommonList(WeiBoInfoBean.class, jobj);
						handler.obtainMessage(0, pageNum, 0, pageList).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						helper.dealOnErrorThing(pageNum, handler);
						handler.obtainMessage(2, pageNum, 0).sendToTarget();
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Without a network no request is made, and the same failure steps as the catch block
			// run, so the page number is rolled back.
			handler.sendEmptyMessageDelayed(-1, 100);
			helper.dealOnErrorThing(pageNum, handler);
			handler.obtainMessage(2, pageNum, 0).sendToTarget();
		}
	}

	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.item_bottom_load_more);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// The page counter is advanced before the request, so each bottom load asks for
				// the page after the last one loaded.
				getData(++curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until the first page arrives and the handler enables it.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("扫描过的人");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.navigationicon_back);
		mRefreshListView = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		mListView = (ListView) findViewById(R.id.list);
		((LinearLayout) findViewById(R.id.layout_titlebar)).setVisibility(View.GONE);
		C.setListViewStyle(mListView);
		mListView.setDivider(new ColorDrawable(0x0000000));
		initLoadMoreHelper();
		mListView.setScrollingCacheEnabled(false);
		mRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		C.setUpRefreshLayout(context, mRefreshListView); 
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_hot_list);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stops the player the adapter exposes, if it has one, before the activity pauses.
		if (adapter != null && adapter.getSplayer() != null) {
			adapter.getSplayer().stop();
		}
		super.onPause();
	}

}
