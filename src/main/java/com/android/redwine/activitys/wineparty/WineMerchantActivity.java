/*
 * Shows the wine merchants of one party, whose id is read with getEString("pid"). getData runs the
 * request on a worker thread, stores the result in the list field and sends 0, which sets a new
 * adapter on the list. Message -1 follows every attempt, including offline ones, to stop the
 * refresh spinner. Start-up and pull-to-refresh both call getData, and the whole list is replaced
 * each time.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.WineMerchantAdapter;
import com.android.redwine.beans.WineMerchantBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class WineMerchantActivity extends BaseActivity {
	SwipeRefreshLayout refreshListView;
	ListView mListView;
	/**
	 * Written by the worker thread and read by the handler after message 0; if a request fails, it
	 * keeps the previous result and the view does not change.
	 */
	List<WineMerchantBean> list;

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mListView.setAdapter(new WineMerchantAdapter(context, list));
				break;
			case -1:
				refreshListView.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	};

	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wineparty", "getvintner");
						args.put("partyid", getEString("pid"));
						args.addDefalutPageInfo();
						list = MJsonUtils.getCommonList(WineMerchantBean.class,
								NetAide.getJSONByPara(args));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent after success and after failure alike, so the spinner always stops.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	private void initViews() {
		Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
		tool_bar.setTitle("酒商列表");
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_2);
		refreshListView = (SwipeRefreshLayout) findViewById(R.id.swipe_rl);
		mListView = (ListView) findViewById(R.id.lv);
		C.setListViewDivider(mListView);
		C.setListViewStyle(mListView);
		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		C.setUpRefreshLayout(context, refreshListView);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineparty_next_list_layout);
		initViews();
	}
}
