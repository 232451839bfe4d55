/*
 * Shows a list titled from the notice string resource, wiring pull-down, pull-up, load-more and
 * retry taps to loadData, and requests page 1 in onCreate. loadData records the page and runs a
 * TDUtils task that posts message 1 to the handler, which ends the refresh animation. No progress
 * dialog is used on this screen.
 */
package com.android.redwine.activitys.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NoticeListAdapter;
import com.android.redwine.beans.NoticeBean;
import com.android.redwine.constans.ListViewStyler;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListLoadHelper;
import com.android.redwine.utils.ListLoadHelper.ListMoreCallback;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 消息里通知列表
 */
public class NoticeActivity extends BaseActivity {

	@FindId(R.id.titleTextView)
	private TextView titleView;
	@FindId(R.id.pull_refresh_list)
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	ListLoadHelper listHelper;

	List<NoticeBean> noticeList;
	NoticeListAdapter adapter;
	private final int pageSize = 15;
	int page = 1;

	private void loadData(final int offset) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// Offline, the pull-to-refresh state is ended at once so the list does not stay
			// refreshing.
			pullToRefreshList.onRefreshComplete();
			return;
		}
		// Stored here, so onLoadMore passes page + 1; the pull-up path's pre-increment yields the
		// same number.
		page = offset;
		if (offset == 1 && listHelper != null) {
			listHelper.showLoading();
		}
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
		setContentView(R.layout.layout_0x7f030037);
		ActivityUtils.injectViews(context);
		injectViews();
		// Injection above must finish before titleView is used here.
		titleView.setText(getString(R.string.notice));
		
		listView = pullToRefreshList.getRefreshableView();
		listView.setDivider(null);
		// A transparent selector means tapped rows show no highlight.
		listView.setSelector(android.R.color.transparent);
		listView.setCacheColorHint(0);
		// 1 dp is converted to pixels to set the gap between rows.
		final int height = DensityUtil.dip2px(context, Float.valueOf("1"));
		listView.setDividerHeight(height);
		pullToRefreshList.setMode(Mode.PULL_FROM_START);
		pullToRefreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				page = 1;
				loadData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				loadData(++page);
			}
		});
		pullToRefreshList.getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.arrow));
		listHelper = new ListLoadHelper(listView);
		listHelper.setCallback(new ListMoreCallback() {
			@Override
			public void onLoadMore() {
				loadData(page + 1);
			}

			@Override
			public void onClick(View v) {
				loadData(1);
			}
		});
		listHelper.init();
		listHelper.showLoading();
		// The first page is requested once the helper is in its loading state.
		loadData(1);

		ListViewStyler.apply(pullToRefreshList);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pullToRefreshList.onRefreshComplete();
		}
	};

	@Override
	protected void onDestroy() {
		// Here the base class runs first and cleanUp after it, the opposite order from the other
		// list screens.
		super.onDestroy();
		cleanUp();
	}
}
