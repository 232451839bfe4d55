/*
 * Shows one year's page of a ranked wine list in a pull-to-refresh ListView, with more pages added
 * as the user scrolls to the bottom. getData(page) builds a "Wine"/"getNfyearwineList" request for
 * the year held in the fragment arguments and runs it inside a Runnable handed to TDUtils.execute.
 * It stores the parsed rows in the shared list field and posts a code to handler. The handler then
 * fills a new adapter for page 1, appends later pages, rolls back curPage after a failed page and
 * stops the spinner.
 */
package com.android.redwine.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.Wine100Adapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class WineTop100ContentFragment extends BaseFragment {

	/**
	 * Sent as pagesize and compared with the number of rows returned to tell whether another page
	 * can exist.
	 */
	private final int PAGE_SIZE = 15;
	SwipeRefreshLayout mRefreshLayout;
	ListView mListView;
	TextView tv_nocontent;
	/**
	 * Last page asked for: set to 1 by getData(), raised before each bottom request, and lowered
	 * again by message -3.
	 */
	int curPage = 0;
	private View convertView;
	ListViewBottomMoreHelper helper;
	Wine100Adapter adapter;
	
	// 1/-1: first page loaded/failed, 3/-3: next page loaded/failed, 0: loading finished
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are handled on the thread that built the fragment, so view changes happen
			// there while the request itself runs inside the Runnable.
			switch (msg.what) {
			case 0:
				mRefreshLayout.setRefreshing(false);
				break;
			case 1:
				mRefreshLayout.setVisibility(View.VISIBLE);
				tv_nocontent.setVisibility(View.GONE);
				if (!G.isListNullOrEmpty(list)) {
					// A new adapter replaces the old one on each first-page load, so a pull
					// refresh drops the pages added before; an empty result leaves the current
					// adapter in place.
					mListView.setAdapter(adapter = new Wine100Adapter(list, context,1));
					helper.setAdapter(adapter);
					helper.enableRefresh();
					// A short page means there is no next one: 9 rows against PAGE_SIZE 15 turns
					// bottom loading off, while 15 rows leaves it on.
					if(list.size()<PAGE_SIZE){
						helper.disableRefresh();
					}
				}
				break;
			case -1:
				mRefreshLayout.setVisibility(View.GONE);
				tv_nocontent.setVisibility(View.VISIBLE);
				break;
			case -3:
				// Undoes the ++curPage made by the bottom listener, so the next bottom scroll asks
				// for the same page again.
				curPage--;
				helper.onRefreshCompleteBeta();
				// Bottom loading is switched off and turned back on 1000 ms later by the posted
				// Runnable.
				helper.disableRefresh();
				postDelayed(new Runnable() {
					public void run() {
						helper.enableRefresh();
					}
				}, 1000);
				break;
			case 3:
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				// Appends the new page to the adapter made in case 1, so this case relies on page
				// 1 having loaded first.
				adapter.addAll(list);
				helper.onRefreshCompleteBeta();
				break;
			default:
				break;
			}
		}

	};

	private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			getData();
		}
	};

	/**
	 * Restarts from page 1; pull refresh and the first onCreateView both come through here.
	 */
	final void getData() {
		curPage = 1;
		getData(curPage);
	}
	
	List<TOP100> list;

	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {

			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wine",
								"getNfyearwineList");
						args.put("type_id", "1");
						args.put("year", getYear());
						G.look("getData yearList.get(i)="+getEString("year"));
						args.put("pagenum", page + "");
						args.put("pagesize", "" + PAGE_SIZE);
						args.put("keyword", "");
						String json = NetAide.getJSONByParaWLocal(args);
						list = MJsonUtils.getCommonList(TOP100.class, json);
						// Page 1 maps to codes 1/-1 and later pages to 3/-3, and code 0 follows
						// either outcome to stop the refresh spinner.
						handler.sendEmptyMessage(page == 1 ? 1 : 3);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(page == 1 ? -1 : -3);
					}
					handler.sendEmptyMessage(0);
				}
			});
		} else {
			// With no network, page 1 only stops the spinner, and later pages also send -3 so
			// curPage steps back; both messages wait 100 ms.
			handler.sendEmptyMessageDelayed(page == 1 ? 0 : -3, 100);
			handler.sendEmptyMessageDelayed(0, 100);
		}
	}

	/**
	 * Uses the "year" argument set by setYear, or "1990" when the fragment has no arguments at
	 * all.
	 */
	final String getYear(){
		Bundle arguments = getArguments();
		if(arguments != null){
			return arguments.getString("year");
		}
		return "1990";
	}
	
	/**
	 * Replaces the whole arguments Bundle and returns this so it can be chained right after the
	 * constructor.
	 */
	public WineTop100ContentFragment setYear(String year) {
		 Bundle bundle = new Bundle();
		 bundle.putString("year", year);
		setArguments(bundle);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept, so the setup and the first load run once per instance and
		// later calls return the same view.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.wine100_content_item, null);
			mRefreshLayout = (SwipeRefreshLayout) convertView
					.findViewById(R.id.swipe_container);
			mListView = (ListView) convertView.findViewById(R.id.list);
			tv_nocontent = (TextView) convertView.findViewById(R.id.tv_content);
			mListView.setDivider(new ColorDrawable(context.getResources().getColor(
					R.color.my_gray_d)));
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0x00000000);
			mListView.setDividerHeight(DensityUtil.dip2px(context, 10));
			mRefreshLayout.setOnRefreshListener(mRefreshListener);
			helper = new ListViewBottomMoreHelper(mListView, null,
					R.layout.listview_bottom_more);
			helper.addOnScrollListener(new BitmapPauseLoadOSL());
			helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
				@Override
				public void onRefresh() {
					G.look("--------OnBottomRefresh---------");
					// Raises curPage before asking, so the bottom request is for the page after
					// the last one loaded.
					getData(++curPage);
				}
			});
			helper.init();
			// Bottom loading starts off and is switched on by message 1 once a first page has
			// arrived.
			helper.disableRefresh();
			getData();
		}
		return convertView;
	}
}
