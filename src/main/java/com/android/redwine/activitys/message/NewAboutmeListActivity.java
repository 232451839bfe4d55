/*
 * Builds a pull-to-refresh list screen whose title joins two string resources, and routes
 * pull-down, pull-up, load-more and retry taps into loadData, with a 1-based page counter kept in
 * page. loadData shows a progress dialog and runs a task through TDUtils. That task posts message
 * 1, carrying the page as arg1, to the main-thread handler, which ends the refresh animation and
 * dismisses the dialog. onCreate leaves the list helper in its loading state but does not call
 * loadData itself.
 */
package com.android.redwine.activitys.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NewAtAdapter;
import com.android.redwine.beans.NewAtBean;
import com.android.redwine.constans.ListViewStyler;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListLoadHelper;
import com.android.redwine.utils.ListLoadHelper.ListMoreCallback;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @我的消息列表
 */
@SuppressLint("NewApi")
public class NewAboutmeListActivity extends BaseActivity {

	/**
	 * Filled by the two injection calls in onCreate, so it is null until they have run.
	 */
	@FindId(R.id.pull_refresh_list)
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	ListLoadHelper listHelper;

	int page = 1;
	private final int pageSize = 15;

	@FindId(R.id.titleTextView)
	private TextView titleView;

	NewAtAdapter atHelper;
	List<NewAtBean> atList = new ArrayList<NewAtBean>();

	/**
	 * Requesting page 1 also puts the list helper back into its loading state. The null check
	 * covers calls made before onCreate assigns listHelper, since the refresh listener is
	 * installed first.
	 */
	private void loadData(final int offset) {
		// Offline, nothing is shown or scheduled, and page keeps whatever value the caller already
		// gave it.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return;
		}
		if (offset == 1 && listHelper != null) {
			listHelper.showLoading();
		}
		CommonUtils.showProgress((Context) context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(1, offset, 0);
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_0x7f030033);
		// Injection must come before titleView and pullToRefreshList are touched below.
		ActivityUtils.injectViews(context);
		injectViews();
		titleView.setText(getString(R.string.string_0x7f08008c) + getString(R.string.notice_at_me));

		listView = pullToRefreshList.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.drawable.drawable_0x7f09002d);
		listView.setCacheColorHint(0);
		final int height = DensityUtil.dip2px(context, Float.valueOf("1"));
		listView.setDividerHeight(height);
		// Only pulling from the top is enabled, so the library raises onPullDownToRefresh.
		// onPullUpToRefresh fires only under a mode that allows pulling from the end.
		pullToRefreshList.setMode(Mode.PULL_FROM_START);
		pullToRefreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				page = 1;
				loadData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// Pre-increment: from page 1 this requests 2 and leaves page at 2.
				loadData(++page);
			}
		});
		pullToRefreshList.getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.arrow));

		listHelper = new ListLoadHelper(listView);
		listHelper.setCallback(new ListMoreCallback() {
			@Override
			public void onLoadMore() {
				// The network check comes before the increment, so page does not advance while
				// offline.
				if (NetworkUtils.isNetworkAvailable(context)) {
					loadData(++page);
				}
			}

			@Override
			public void onClick(View v) {
				page = 1;
				loadData(1);
			}
		});
		listHelper.init();
		listHelper.showLoading();

		ListViewStyler.apply(pullToRefreshList);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views. It ignores the message contents and ends the refresh state and the progress dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pullToRefreshList.onRefreshComplete();
			G.dismissProgressDialog();
		}
	};

	@Override
	protected void onDestroy() {
		// cleanUp runs before the base class tears the activity down.
		cleanUp();
		super.onDestroy();
	}
}
