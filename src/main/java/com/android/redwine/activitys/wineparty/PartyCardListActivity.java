/*
 * Shows the current user's unused party tickets in a pull-to-refresh list. initViews sets up the
 * toolbar, the refresh layout and the list, then starts the first load through getData. getData
 * fetches on a worker thread and reports back to the main thread through handler with message
 * codes 0 and -1. The field list is written by the worker before message 0 is sent, and the
 * handler reads it when it builds the adapter. The options menu adds one always-visible item that
 * opens NoYouPartyCardListActivity.
 */
package com.android.redwine.activitys.wineparty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.PartyCardListAdapter;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * 酒会门票
 *
 */
public class PartyCardListActivity extends BaseActivity {

	ListView mListView;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Replaced wholesale by each successful fetch; message 0 wraps whatever it holds at that
	 * moment in a new adapter.
	 */
	List<PartyCardInfoBean> list;
	private Toolbar mToolbar;

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 installs the fetched list and code -1 only stops the spinner; a successful
			// fetch sends both, 0 first, so the list is in place before the spinner stops.
			switch (msg.what) {
			case 0:
				mListView.setAdapter(new PartyCardListAdapter(context, list));
				break;
			case -1:
				mSwipeRefreshLayout.setRefreshing(false);
				break;
			}
		}
	};

	/**
	 * Fetches the current user's cards of type 3 with isused 0 on a worker thread. Without network
	 * it returns at once and sends only -1.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Card", "cardlist");
						args.put("uid", UserInfoSaver.getUid());
						args.put("type", "3");
						args.put("isused", "0");
						args.addDefalutPageInfo();
						list = MJsonUtils.getCommonList(PartyCardInfoBean.class,
								NetAide.getJSONByPara(args));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent after the try, so the spinner stops whether the request succeeded or
					// threw.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	private void initViews() {

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("酒会门票");// 标题的文字需在setSupportActionBar之前，不然会无效
		setSupportActionBar(mToolbar);

		// mToolbar显示返回图标
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.app_back);

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.listviewSRL);
		mSwipeRefreshLayout.setBackgroundColor(getColorByBase(R.color.color_loading_bg));

		mListView = (ListView) findViewById(R.id.listview);
		C.setListViewDivider(mListView);
		// Set after C.setListViewDivider, so any divider that call applies takes no height.
		mListView.setDividerHeight(0);

		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getData();
					}
				});

		C.setUpRefreshLayout(context, mSwipeRefreshLayout);
		// The first load starts as soon as the views are ready, without the user pulling down.
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_fragment_list_swiperefreshlayout);

		initViews();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		@SuppressWarnings("deprecation")
		MenuItem item = menu.add("失效门票");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(context, NoYouPartyCardListActivity.class);
                startActivity(intent);
				return true;
			}
		});
		// Returning true lets the menu with the added item be shown.
		return true;
	}
}
