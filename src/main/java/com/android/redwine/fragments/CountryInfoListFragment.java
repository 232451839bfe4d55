/*
 * Loads the country entries for one uid and shows them in a list inside a pull-to-refresh layout.
 * getData requests every entry in a single page from a Runnable handed to TDUtils.execute, stores
 * the result in list, optionally drops entries with a zero wcount, and posts message 0 so handler
 * builds the adapter; message -1 then stops the spinner. The view is built and the first load
 * started only on the first onCreateView call. The factory methods store uid and hideEmpty under
 * the keys later passed to getEString and getEBoolean.
 */
package com.android.redwine.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.CountryInfoListAdapter;
import com.android.redwine.beans.WineCabinetBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.TTopInterface;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CountryInfoListFragment extends BaseFragment implements
		TTopInterface {
	ListView mListView;
	SwipeRefreshLayout mRefreshLayout;
	List<WineCabinetBean> list;
	/**
	 * Created without a Looper argument, so it runs on the thread that built the fragment; the
	 * worker only posts here and never touches views.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each successful load builds a fresh adapter over the current list, giving it the
			// same uid that was sent with the request.
			case 0:
				CountryInfoListAdapter adapter = new CountryInfoListAdapter(
						context, list);
				adapter.setUid(getEString("uid"));
				mListView.setAdapter(adapter);
				break;

			case -1:
				mRefreshLayout.setRefreshing(false);
				break;
			default:
				break;
			}

		};
	};

	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {

					try {
						HttpArgs httpArgs = new HttpArgs("User",
								"getCountryList");
						httpArgs.put("uid", getEString("uid"));
						httpArgs.put("pagenum", "1");
						// Integer.MAX_VALUE as text, 2147483647, so page 1 holds every entry and
						// no further paging happens.
						httpArgs.put("pagesize", Integer.MAX_VALUE + "");
						JSONObject json = new JSONObject(
								NetAide.getJSONByPara(httpArgs));
						list = MJsonUtils
								.getCommonList(WineCabinetBean.class, json);
						// Runs on the worker before message 0 is posted, so the adapter only sees
						// the filtered list.
						sortList();
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						// On a failed request or parse, list keeps its previous value and no
						// message 0 is sent, so the old adapter stays on screen.
						e.printStackTrace();
					}

					// Sent whether or not the try block succeeded; queued behind message 0, so the
					// adapter is set before the spinner stops.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	public static CountryInfoListFragment getInstance(String uid) {
		CountryInfoListFragment f = new CountryInfoListFragment();
		Bundle b = new Bundle();
		b.putString("uid", uid);
		f.setArguments(b);
		return f;
	}

	public static CountryInfoListFragment getInstance(String uid,
			boolean hideEmpty) {
		CountryInfoListFragment f = new CountryInfoListFragment();
		Bundle b = new Bundle();
		b.putString("uid", uid);
		b.putBoolean("hideEmpty", hideEmpty);
		f.setArguments(b);
		return f;
	}

	/**
	 * Filters despite its name: only when hideEmpty is set does it keep beans with a nonzero
	 * wcount, e.g. counts 3, 0, 5 leave the beans with 3 and 5 in their order.
	 */
	final void sortList() {
		if (!getEBoolean("hideEmpty")) {
			return;
		}

		List<WineCabinetBean> tmp = new ArrayList<WineCabinetBean>();

		for (WineCabinetBean bean : list) {
			if (bean.wcount != 0) {
				tmp.add(bean);
			}
		}
		list = tmp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRefreshLayout == null) {
			mRefreshLayout = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mRefreshLayout.setLayoutParams(params);
			mListView = new ListView(context);
			mListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mRefreshLayout.addView(mListView);

			C.setListViewStyle(mListView);
			C.setListViewDivider(mListView);

			// helper is only created here, so is2Top must not be called before the first
			// onCreateView.
			helper = new ListViewBottomMoreHelper(mListView);
			helper.init();
			helper.disableRefresh();
			mRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							getData();
						}
					});

			C.setUpRefreshLayout(context, mRefreshLayout);
			// 执行刷新
			getData();
		}
		return mRefreshLayout;
	}

	private ListViewBottomMoreHelper helper;

	@Override
	public boolean is2Top() {
		return helper.is2Top();
	}

}
