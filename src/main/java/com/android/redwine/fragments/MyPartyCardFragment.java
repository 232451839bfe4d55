/*
 * Shows a paged list of party cards fetched from the server, filtered by the condition stored in
 * the fragment's arguments. onCreateView builds a SwipeRefreshLayout holding a ListView once,
 * caches it, and loads page 1. getData(page) sends the request on a background thread and posts
 * the outcome to the handler. The handler replaces the adapter for page 1 and appends for later
 * pages. Pull-to-refresh restarts at page 1, the bottom helper asks for the next page, and
 * load-more is turned off once a page brings fewer than 10 items.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.PartyCardListAdapter;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyPartyCardFragment extends BaseFragment {


	ListViewBottomMoreHelper helper;
	ListView mListView;
	private View convertView;
	PartyCardListAdapter adapter;
	SwipeRefreshLayout ptrlv;
	int curPage;

	/**
	 * Reads the value stored by setCondition and falls back to 0 when no arguments were set.
	 * Condition 1 selects the wine-party request; any other value selects the card request, with
	 * isused "0" only for condition 0, so condition 2 sends "1".
	 */
	final int getCondition() {
		Bundle argu = getArguments();
		if (argu != null)
			return argu.getInt("condition", 0);
		return 0;
	}

	/**
	 * Resets paging so the next bottom load continues from page 2.
	 */
	final void getData() {
		curPage = 1;
		getData(1);
	}

	/**
	 * While the network is unavailable only gives the page back and stops the indicators. The
	 * request runs off the main thread, and its results reach the views only through handler
	 * messages.
	 */
	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args;
						if (getCondition() == 1) {
							args = new HttpArgs("Wineparty", "getuncheck");
							args.put("uid", UserInfoSaver.getUid());
							args.put("pagenum", "" + page);
						} else {
							args = new HttpArgs("Card", "cardlist");
							args.put("uid", UserInfoSaver.getUid());
							args.put("type", "3");
							args.put("isused", getCondition() == 0 ? "0" : "1");
							args.put("pagenum", "" + page);
						}
						args.put("pagesize", "10");
						String result = NetAide.getJSONByPara(args);
						// Status 9999 posts -2, which turns load-more off; the response is still
						// parsed below.
						if (new JSONResult(result).getStatus() == 9999) {
							handler.sendEmptyMessage(-2);
						}
						JSONObject jsonObj = new JSONObject(result);
						// Only the first page of condition 0 broadcasts com.show.yp. An "extends"
						// value of 1 sends show=true, any other value sends false, and a missing
						// field throws into the catch block.
						if (page == 1 && getCondition() == 0) {
							if (jsonObj.getInt("extends") == 1) {
								context.sendBroadcast(new Intent("com.show.yp").putExtra("show", true));
							} else {
								context.sendBroadcast(new Intent("com.show.yp").putExtra("show", false));
							}
						}
						// The page travels in the message; the handler reads it on the main thread.
						handler.obtainMessage(page == 1 ? 0 : 1,
								MJsonUtils.getCommonList(PartyCardInfoBean.class, result)).sendToTarget();
					} catch (Exception e) {
						// Any exception, including a JSON parse failure, posts 2 with the page in
						// arg1.
						handler.obtainMessage(2, page, 0).sendToTarget();
					}
					// Sent after every attempt, successful or not, so both indicators always stop.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.obtainMessage(2, page, 0).sendToTarget();
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Holds only the latest page received; the adapter keeps the accumulated items.
	 */
	List<PartyCardInfoBean> list = new ArrayList<PartyCardInfoBean>();

	// 0: first page loaded, 1: next page loaded, 2: page failed or offline, -1: request finished,
	// -2: status 9999
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				list = (List<PartyCardInfoBean>) msg.obj;
				// A new adapter replaces the old one, so a page-1 load discards any pages appended
				// earlier.
				mListView.setAdapter(adapter = new PartyCardListAdapter(context, list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				ptrlv.setRefreshing(false);
				// A short page ends paging: with 7 items load-more stays off, and with 10 the
				// helper may ask for the next page.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				list = (List<PartyCardInfoBean>) msg.obj;
				// Needs the adapter created by case 0, which only a page-1 load makes.
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case -2:// 9999
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			case -1:
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				return;
			// For example, if page 3 fails while curPage is 3, curPage drops to 2 and the next
			// bottom load asks for 3 again.
			case 2:
				// A next page that failed or was asked offline is asked again by the next load.
				if (msg.arg1 == curPage && curPage > 1)
					curPage--;
				break;
			default:
				break;
			}
		};
	};

	private void initLoadMoreHelper() {
		// Load-more stays off after init until the first page arrives and case 0 enables it.
		helper = new ListViewBottomMoreHelper(mListView, null, 2131427890);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Pre-increment: after page 1 the first bottom load asks for page 2.
				getData(++curPage);
			}
		});
		helper.init();
		helper.disableRefresh();
	}

	private void setUpRefreshListView() {
		mListView = new ListView(context);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		ptrlv.addView(mListView);
		C.setListViewStyle(mListView);
		mListView.setVerticalScrollBarEnabled(false);
		Context c = mListView.getContext();
		mListView.setDivider(new ColorDrawable(RUtils.getColor(c, 2131099846)));
		// A 0 dp height gives the rows no visible gap.
		mListView.setDividerHeight(DensityUtil.dip2px(c, 0));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built and loaded only once. Later calls return the cached layout without a
		// new request.
		if (convertView == null) {
			ptrlv = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
			ptrlv.setLayoutParams(lp);

			setUpRefreshListView();

			ptrlv.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					curPage = 1;
					getData();
				}
			});
			C.setUpRefreshLayout(context, ptrlv);
			initLoadMoreHelper();
			convertView = ptrlv;
			getData();
		}
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns this so it can be chained when the fragment is created; getCondition reads what it
	 * stores.
	 */
	public MyPartyCardFragment setCondition(int condition) {
		Bundle argu = new Bundle();
		argu.putInt("condition", condition);
		this.setArguments(argu);
		return this;
	}

}
