/*
 * Shows a paged list of TOP100 entries from the "Wine"/"getRp100List" request, with swipe refresh
 * for page 1 and bottom loading for later pages. onCreateView inflates the layout once, sets up
 * the bottom helper and requests page 1. A worker thread stores each page in the shared list field
 * and posts a code; the handler on the main thread creates the adapter for page 1, appends later
 * pages, or handles errors, and message 0 stops the swipe spinner.
 */
package com.android.redwine.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.WineRP100Adapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class RP100ContentFragment extends BaseFragment {

	private View convertView;
	ListView mListView;
	SwipeRefreshLayout mRefreshLayout;
	List<TOP100> list;
	TextView tv_nocontent;
	ListViewBottomMoreHelper helper;
	WineRP100Adapter adapter;

	/**
	 * A page shorter than 15 items ends bottom loading.
	 */
	private final int PAGE_SIZE = 15;
	/**
	 * Starts at 0, but getData() sets it to 1 before the first request.
	 */
	int curPage = 0;

	private OnRefreshListener mRefreshListener = new OnRefreshListener() {
		public void onRefresh() {
			getData();
		}
	};

	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				public void run() {
					String json = null;
					try {
						NetAide.HttpArgs args = 
								new NetAide.HttpArgs("Wine", "getRp100List");
						args.put("pagenum", "" + page);
						args.put("pagesize", "" + PAGE_SIZE);
						args.put("keyword", "");
						json = NetAide.getJSONByPara(args);

						JSONResult result = new JSONResult(json);
						// A status of 9999 posts -2 and returns, skipping the message 0 below, so
						// case -2 stops the spinner itself.
						if (result.getStatus() == 9999) {
							handler.sendEmptyMessage(-2);
							return;
						}
						list = MJsonUtils.getCommonList(TOP100.class, json);
						// Code 1 is the first page, 3 is a later page.
						handler.sendEmptyMessage(page == 1 ? 1 : 3);
					} catch (Exception e) {
						e.printStackTrace();
						// A failed page 1 hides the list and shows the no-content text; a failed
						// later page rolls back with -3.
						handler.sendEmptyMessage(page == 1 ? -1 : -3);
					}
					// Sent after success or a caught exception to stop the swipe spinner.
					handler.sendEmptyMessage(0);
				};
			});
		} else {
			// Offline, page 1 only stops the spinner and keeps the current content, while a later
			// page is given back through -3.
			handler.sendEmptyMessageDelayed(page == 1 ? 0 : -3, 100);
			handler.sendEmptyMessageDelayed(0, 100);
		}
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				mRefreshLayout.setVisibility(View.GONE);
				tv_nocontent.setVisibility(View.VISIBLE);
				break;
			case -2:
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			// Gives the page number back and turns bottom loading off, turning it on again after
			// 1000 ms.
			case -3: {// 加载下一页出错
				curPage--;
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				postDelayed(new Runnable() {
					public void run() {
						helper.enableRefresh();
					}
				}, 1000);
			}
				break;
			case 0:
				mRefreshLayout.setRefreshing(false);
				break;
			case 1: // 第一次加载
				// Restores the list in case an earlier -1 hid it.
				mRefreshLayout.setVisibility(View.VISIBLE);
				tv_nocontent.setVisibility(View.GONE);
				mListView.setAdapter(adapter = new WineRP100Adapter(list,
						context));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				if (list.size() < PAGE_SIZE)
					helper.disableRefresh();
				break;
			case 3:
				// Appends to the adapter created in case 1.
				if (list.size() < PAGE_SIZE)
					helper.disableRefresh();
				adapter.addAll(list);
				helper.onRefreshCompleteBeta();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.swipelayout_listview, null);
			mRefreshLayout = (SwipeRefreshLayout) convertView
					.findViewById(R.id.swiperefresh);
			mRefreshLayout.setColorSchemeResources(R.color.app_color_main);
			mListView = (ListView) convertView.findViewById(R.id.listview);
			tv_nocontent = (TextView) convertView
					.findViewById(R.id.comm_no_content);

			mListView.setDivider(new ColorDrawable(context.getResources()
					.getColor(R.color.common_div_gray)));
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0);
			mListView.setDividerHeight(DensityUtil.dip2px(context, 8));
			mRefreshLayout.setOnRefreshListener(mRefreshListener);

			// The helper shows R.layout.paging_bottom_layout at the bottom while the next page
			// loads.
			helper = new ListViewBottomMoreHelper(mListView, null,
					R.layout.paging_bottom_layout);

			helper.addOnScrollListener(new BitmapPauseLoadOSL());
			helper.setOnBottomRefresh(new OnBottomRefreshListener() {
				public void onRefresh() {
					G.look("--------OnBottomRefresh---------");
					// The page is raised before the request; -3 lowers it back on failure.
					getData(++curPage);
				}
			});
			helper.init();
			// Bottom loading stays off until case 1 enables it.
			helper.disableRefresh();
			getData();
		}
		return convertView;
	}

}
