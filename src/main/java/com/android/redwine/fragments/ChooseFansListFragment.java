/*
 * Shows the fans or the followed users of the uid given in the arguments, or an empty list in
 * recent mode, in a pull-to-refresh list with a bottom load-more footer. Pages of 15 are fetched
 * on a TDUtils background task and delivered as messages to handler. The handler creates a fresh
 * ChooseFansAdapter for page 1 and appends later pages to it. An attention receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.AttentionReceiverHelper;
import com.android.redwine.constans.C;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class ChooseFansListFragment extends Fragment {
	Context context;
	boolean fansFlag;
	private boolean recentFalg;

	ListViewBottomMoreHelper helper;
	ListView mListView;
	SwipeRefreshLayout mRefreshLayout;
	List<OtherUserInfoBean> list;
	ChooseFansAdapter adapter;

	private View convertView;
	private AttentionReceiverHelper rHelper;
	/**
	 * Last page asked for; swipe refresh resets it to 1 and each bottom load adds one.
	 */
	int curPage = 0;
	private final int PAGE_SIZE = 15;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rHelper = new AttentionReceiverHelper(getActivity());
		rHelper.registerReceiver();
	}

	final void getData() {
		curPage = 1;
		getData(1);
	}

	/**
	 * refreshOrLoad is the page number: page 1 yields message 0, which replaces the adapter, and
	 * any other page yields message 1, which appends. Recent mode makes no request, and with no
	 * network only message -1 is sent.
	 */
	final void getData(final int refreshOrLoad) {
		if (recentFalg) {
			getRecentPerson();
			return;
		}
		if (!NetAide.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(-1);
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// fansFlag selects the User API, getFansList when true and getAttentionList
					// when false; show_uid is the user being listed and uid the logged-in user.
					String api = fansFlag ? "getFansList" : "getAttentionList";
					NetAide.HttpArgs args = new NetAide.HttpArgs("User", api);
					args.put("show_uid", getUid());
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", "" + refreshOrLoad);
					args.put("pagesize", "" + PAGE_SIZE);
					// The fetched page travels with the message, and the handler stores it in
					// the list field.
					List<OtherUserInfoBean> page = MJsonUtils.getCommonList(OtherUserInfoBean.class,
							NetAide.getJSONByPara(args));
					for (OtherUserInfoBean u : page) {
						u.setDfalg(u.getIsattention());
					}
					handler.obtainMessage(refreshOrLoad == 1 ? 0 : 1, page).sendToTarget();
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment, and the background task's page is applied to the views there.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// first page loaded
				list = (List<OtherUserInfoBean>) msg.obj;
				mRefreshLayout.setRefreshing(false);
				mListView
						.setAdapter(adapter = new ChooseFansAdapter(
								ChooseFansListFragment.this, list));
				// The load-more footer is re-enabled for each first page and turned off again when
				// that page is short: 9 rows, fewer than 15, means there is no further page.
				helper.setAdapter(adapter);
				helper.enableRefresh();
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case 1:// next page loaded
				// The adapter keeps the first page's list and appends into it, so after this line
				// the list field holds only the newest page.
				list = (List<OtherUserInfoBean>) msg.obj;
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			case -1:// loading failed
				// A failure stops both spinners and disables load-more until a swipe refresh
				// brings a new first page.
				mRefreshLayout.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			default:
				break;
			}
		}
	};

	private void getRecentPerson() {
		// Recent mode sends an empty list as page 1, which gives zero rows and, since 0 is below
		// 15, no load-more; the spinner is stopped again 300 ms later.
		list = new ArrayList<OtherUserInfoBean>();
		handler.obtainMessage(0, list).sendToTarget();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshLayout.setRefreshing(false);
			}
		}, 300);
	}

	final String getUid() {
		Bundle bundle = getArguments();
		if (bundle != null)
			return bundle.getString("uid");
		return "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Only the first call builds the list and starts the first load; later calls return the
		// cached tree without refetching.
		if (convertView == null) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				fansFlag = bundle.getBoolean("fansFlag", false);
				recentFalg = bundle.getBoolean("recentFalg", false);
			}
			mRefreshLayout = new SwipeRefreshLayout(getActivity());
			mRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mListView = new ListView(context);
			mRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mRefreshLayout.addView(mListView);

			mListView.setDivider(new ColorDrawable(RUtils.getColor(context,
					R.color.hui)));
			mListView.setDividerHeight(1);
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0);
			mListView.setHeaderDividersEnabled(false);
			mListView.setFooterDividersEnabled(false);

			mRefreshLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							getData();
						}
					});
			helper = new ListViewBottomMoreHelper(mListView, null,
					R.layout.aar_footer);
			helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
				@Override
				public void onRefresh() {
					curPage++;
					getData(curPage);
				}
			});
			helper.init();
			helper.disableRefresh();

			convertView = mRefreshLayout;
			C.setUpRefreshLayout(context, mRefreshLayout);
			getData();
		}
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		rHelper.unregisterReceiver();
	}
}
