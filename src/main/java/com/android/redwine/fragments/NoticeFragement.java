/*
 * Shows the current user's notices in a swipe-to-refresh list that loads more pages when scrolled
 * to the bottom. The first view creation builds the views in code and calls getDataByLocal, which
 * reads page 1 through NetAide.getJsonLocal; handler message 1 shows that list and then asks the
 * network for page 1. Worker threads store each fetched page in the shared mBeans field and post a
 * message code, and the handler either replaces the adapter (page 1) or appends to it. A receiver
 * registered in onCreate and unregistered in onDestroy marks a matching notice as read.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.NoticeListAdapter;
import com.android.redwine.beans.NoticeInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class NoticeFragement extends BaseFragment {

	private View convertView;
	private FrameLayout parent;

	ListView mListView;
	SwipeRefreshLayout ptrlv;

	ListViewBottomMoreHelper mHelper;
	/**
	 * A page with fewer items than this is taken as the last one, e.g. 7 items turns bottom
	 * loading off.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Holds the last page requested: bottom loading raises it before the request, and message -1
	 * lowers it back.
	 */
	int curPage = 1;

	NoticeListAdapter mAdapter;

	/**
	 * Holds only the most recent page, written on a worker thread and read by the handler after
	 * the message arrives.
	 */
	List<NoticeInfoBean> mBeans;

	/**
	 * Used by swipe refresh and after the local load; it always restarts from page 1.
	 */
	final void getData() {

		curPage = 1;
		getData(curPage);
	}

	/**
	 * Runs on a worker thread. The page goes into mBeans, then message 0 is posted; failures post
	 * -1. When offline, -1 is posted after 100 ms; it stops the spinner and gives a later page back.
	 */
	final void getData(final int pagenum) {
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = 
								new NetAide.HttpArgs("User", "getMultipleList");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", pagenum + "");
						args.put("pagesize", "" + PAGE_SIZE);
						mBeans = MJsonUtils.getCommonList(NoticeInfoBean.class,
								NetAide.getJSONByParaWLocal(args));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				}
			});
		else
			handler.sendEmptyMessageDelayed(-1, 100);
	}

	// 本地
	private void getDataByLocal() {
		// Message 1 is sent on success and on failure alike, so the network fetch in case 1 always
		// follows.
		TDUtils.execute(new Runnable() {
			public void run() {
				try {
					NetAide.HttpArgs args = 
							new NetAide.HttpArgs("User", "getMultipleList");
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", "1");
					args.put("pagesize", "" + PAGE_SIZE);
					mBeans = MJsonUtils.getCommonList(NoticeInfoBean.class,
							NetAide.getJsonLocal(args));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Created as a field, so it is bound to the thread that constructs the fragment; codes are -1
	 * failure or offline, 0 network page ready, 1 local load done.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				ptrlv.setRefreshing(false);
				// Only a failed bottom load gives its page back; a failed page 1 just stops the
				// spinner.
				if (curPage > 1) {
					curPage--;
					mHelper.onRefreshCompleteBeta();
				}
				break;
			case 0:
				// Page 1 replaces the whole list with a new adapter and turns bottom loading on,
				// then off again if the page is short.
				if (curPage == 1) {
					ptrlv.setRefreshing(false);
					// 第一次加载
					mListView.setAdapter(mAdapter = new NoticeListAdapter(
							context, mBeans));
					mHelper.setAdapter(mAdapter);
					mHelper.enableRefresh();
					ptrlv.setRefreshing(false);
					if (mBeans.size() < PAGE_SIZE)
						mHelper.disableRefresh();
				} else {
					// Later pages are appended, e.g. page 3 returning 4 items is added and bottom
					// loading stops.
					if (mBeans.size() < PAGE_SIZE)
						mHelper.disableRefresh();
					mAdapter.add(mBeans);
					mHelper.onRefreshCompleteBeta();
				}
				break;
			case 1:
				// A null or empty local result leaves the list without an adapter until the
				// network page arrives.
				if (!G.isListNullOrEmpty(mBeans))
					mListView.setAdapter(mAdapter = new NoticeListAdapter(
							context, mBeans));
				C.setUpRefreshLayout(context, ptrlv);
				getData();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context.registerReceiver(broadcastReceiver, new IntentFilter(
				"com.android.redwine.fragments.readfinish"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The built view is kept and returned on later calls, so the views are built and the first
		// load runs only once.
		if (convertView == null) {

			parent = new FrameLayout(context);
			parent.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			ptrlv = new SwipeRefreshLayout(getActivity());

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ptrlv.setLayoutParams(params);

			mListView = new ListView(context);
			mListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			ptrlv.addView(mListView);

			// This local context shadows the field and is taken from the list view.
			Context context = mListView.getContext();
			mListView.setDivider(new ColorDrawable(RUtils.getColor(context,
					R.color.app_bg_gray)));
			mListView
					.setDividerHeight(DensityUtil.dip2px(context, 10));

			mListView.setScrollingCacheEnabled(false);
			mListView.setHeaderDividersEnabled(false);
			mListView.setFooterDividersEnabled(false);
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0);
			mListView.setAdapter(null);

			ptrlv.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					getData();
				}
			});

			// Bottom loading is set up but disabled until page 1 arrives; case 0 enables it.
			mHelper = new ListViewBottomMoreHelper(mListView);
			mHelper.addOnScrollListener(new BitmapPauseLoadOSL());
			mHelper.setOnBottomRefresh(new OnBottomRefreshListener() {
				public void onRefresh() {
					getData(++curPage);
				}
			});
			mHelper.init();
			mHelper.disableRefresh();

			parent.addView(ptrlv);
			// Starts the local-then-network load sequence.
			getDataByLocal();
			convertView = parent;
		}
		return convertView;
	}

	// ==============================================================
	// 广播监听标记已经已读
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts before any list is shown are ignored.
			if (mAdapter == null)
				return;
			// Only an unread notice of msgtype 1 whose id equals the "id" extra is marked; the
			// loop stops at the first match.
			for (NoticeInfoBean bean : mAdapter.getList()) {
				if (bean.id.equals(intent.getStringExtra("id"))
						&& !bean.isRead() && bean.msgtype == 1) {
					// 找到标记已读
					bean.setIsread();
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
