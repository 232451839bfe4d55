/*
 * Shows the wineries of one group, identified by the "pid" string extra, in a ListView paged ten
 * items at a time. Pull-to-refresh reloads page 1, and a bottom-of-list helper loads the next
 * page. getData(int) runs the request on a worker thread and posts the parsed list to the
 * main-thread handler. Page 1 arrives as message 0 and gets a new adapter; later pages arrive as
 * message 1 and are appended. A -1 follows to end both refresh indicators. curPage is advanced by
 * the bottom helper and rolled back when a later page fails.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.Winerylist1855Adapter;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class Winery1855EntertoActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.swipe_refresh1)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.lv_almall)
	ListView lv;

	/**
	 * Last page requested. getData() resets it to 1, and the bottom listener pre-increments it
	 * before each load.
	 */
	int curPage = 1;

	Winerylist1855Adapter adapter;
	ListViewBottomMoreHelper helper;
	public List<WineryInfoBean> tuijian = new ArrayList<WineryInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.gt_activity_winery_1855entertor);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem action1 = menu.add("搜索");
		action1.setIcon(R.drawable.ms_search);
		action1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		action1.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context,
						SearchWinery1855EntertoActivity.class).putExtra("pid",
						getEString("pid")));
				return true;
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

	final void getData() {
		curPage = 1;
		getData(1);
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,
				R.layout.bottom_refresh_item);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				Winery1855EntertoActivity.this.getData(++curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until message 0 enables it, so scrolling cannot ask for page 2
		// before page 1 is shown.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.classic_reback_onclick_selector);
		mToolbar.setTitle(getEString("name"));
		C.setListViewStyle(lv);
		swipeRl.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, swipeRl);
		getData();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only codes 0 and 1 are posted with a list in obj. Negative codes come from
			// sendEmptyMessage, so tuijian keeps its last list.
			if (msg.what >= 0) {
				tuijian = (List<WineryInfoBean>) msg.obj;
			}
			switch (msg.what) {
			case -1:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case -2:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			case 0:
				lv.setAdapter(adapter = new Winerylist1855Adapter(context,
						tuijian));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRl.setRefreshing(false);
				// Fewer than ten rows is taken as the last page. For example, 7 rows on page 1
				// turns bottom loading off.
				if (tuijian.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				if (tuijian.size() < 10) {
					helper.disableRefresh();
				}
				// Appends onto the adapter built for page 1.
				adapter.add(tuijian);
				helper.onRefreshCompleteBeta();
				break;
			}
		};
	};

	protected void getData(final int pagenum) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Careas", "getManorLogList");
						args.put("pid", getEString("pid"));
						args.put("pagenum", "" + pagenum);
						args.put("pagesize", "10");
						String jsonByPara = NetAide.getJSONByPara(args);
						JSONResult response = new JSONResult(jsonByPara);
						// Status 9999 posts -2, which also disables bottom loading. The list is
						// still parsed and posted afterwards, followed by -1.
						if(response.getStatus()==9999){
							handler.sendEmptyMessage(-2);
						}
						List<WineryInfoBean> list = MJsonUtils.getCommonList(
								WineryInfoBean.class, jsonByPara);
						handler.obtainMessage(pagenum == 1 ? 0 : 1, list).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						if (pagenum > 1) {
							// The rollback is posted to the main thread, where the bottom listener
							// also changes curPage. It only undoes the page if no newer page was
							// requested meanwhile. For example, if page 3 fails while curPage is
							// 3, curPage becomes 2, and the next bottom load asks for page 3
							// again.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (curPage == pagenum) {
										curPage--;
									}
								}
							});
						}
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Undoes the increment made by the bottom listener, so the same page is requested next
			// time.
			if (pagenum > 1) {
				curPage--;
			}
			handler.sendEmptyMessage(-1);
		}
	}
}
