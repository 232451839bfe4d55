/*
 * Lists wine parties for one condition tab and city, fetched page by page on a worker thread.
 * getData stores each page in list and signals the handler with 0 (page 1), 1 (a later page) or -1
 * (failure or offline). The view, listeners and city receiver are built only on the first
 * onCreateView of an instance, because convertView is kept and returned again later. A city
 * broadcast replaces city and reloads from page 1.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.WinePartyAdater;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * One tab of the wine-party list (argument "condition": 0 精选, 1 周末, 2 附近), 20 parties a page for the
 * city chosen in WinePartyActivity (broadcast "com.changecity.receiver", extra "city").
 */
public class WinePartyclassFragment extends BaseFragment {
	/**
	 * A page shorter than this turns bottom loading off.
	 */
	private static final int PAGE_SIZE = 20;
	SwipeRefreshLayout ptrlv;
	ListView lv;
	ListViewBottomMoreHelper helper;
	WinePartyAdater adapter;
	List<WinePartyInfoBean> list;
	int curPage = 1;
	/**
	 * Sent as an empty string until a city broadcast arrives.
	 */
	String city = "";
	/**
	 * Kept so that later onCreateView calls return the same view and skip the one-time setup and
	 * first load.
	 */
	private View convertView;

	final BroadcastReceiver cityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			city = intent.getStringExtra("city");
			// A new city always restarts from page 1.
			getData(curPage = 1);
		}
	};

	/**
	 * Stores the tab's condition as the argument read by getEInt("condition") for the request and
	 * the adapter; returns this for chaining.
	 */
	public WinePartyclassFragment setCondition(int condition) {
		Bundle args = new Bundle();
		args.putInt("condition", condition);
		setArguments(args);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (convertView == null) {
			convertView = ptrlv = new SwipeRefreshLayout(getActivity());
			ptrlv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			lv = new ListView(context);
			lv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			ptrlv.addView(lv);
			C.setListViewDivider(lv);
			ptrlv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					getData(curPage = 1);
				}
			});
			helper = new ListViewBottomMoreHelper(lv, null, 2131427890);
			helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
				@Override
				public void onRefresh() {
					getData(++curPage);
				}
			});
			helper.init();
			// Bottom loading stays off until the first page proves full.
			helper.disableRefresh();
			C.setUpRefreshLayout(context, ptrlv);
			// Registered only with the first view, matching the convertView check in onDestroy.
			registerReceiver(cityReceiver, new IntentFilter("com.changecity.receiver"));
			getData(1);
		}
		return convertView;
	}

	@Override
	public void onDestroy() {
		if (convertView != null)
			unregisterReceiver(cityReceiver);
		super.onDestroy();
	}

	final void getData(final int page) {
		if (!NetAide.isNetworkAvailable(context)) {
			// Offline sends -1, which stops the spinner and bottom loading.
			handler.sendEmptyMessage(-1);
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wineparty", "getPartyList");
					args.put("uid", UserInfoSaver.getUid());
					args.put("type", getEInt("condition") + "");
					args.put("city", city);
					args.put("lat", UserInfoSaver.getLatitude());
					args.put("lng", UserInfoSaver.getLontitude());
					args.put("pagenum", page + "");
					args.put("pagesize", PAGE_SIZE + "");
					list = MJsonUtils.getCommonList(WinePartyInfoBean.class, NetAide.getJSONByPara(args));
					// Page 1 signals 0 to rebuild the adapter, and later pages signal 1 to append.
					handler.sendEmptyMessage(page == 1 ? 0 : 1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		});
	}

	/** 0 replaces the list with page 1, 1 appends a later page, -1 ends the loading state. */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ptrlv.setRefreshing(false);
			switch (msg.what) {
			case 0:
				// Each page-1 result builds a new adapter, so a refresh drops all earlier pages.
				lv.setAdapter(adapter = new WinePartyAdater(context, list, getEInt("condition")));
				helper.setAdapter(adapter);
				// For example, 20 parties enables bottom loading and 12 disables it.
				if (list.size() < PAGE_SIZE) helper.disableRefresh(); else helper.enableRefresh();
				break;
			case 1:
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				// A full later page leaves bottom loading as it was; only a short one turns it
				// off.
				if (list.size() < PAGE_SIZE) helper.disableRefresh();
				break;
			default:
				// After a failure, bottom loading ends and stays off until a page-1 result turns
				// it on.
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		}
	};
}
