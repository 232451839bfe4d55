/*
 * Shows a pull-to-refresh list of comment entries, loading pages in the background with
 * `LoadZanTask` and fetching further pages through `ListLoadHelper` when the list is scrolled on.
 * A pull-down or `refresh()` sets `page` back to 1 and resets the load-more state before loading
 * again. A broadcast receiver for a delete-status action is registered in `onCreate` and
 * unregistered in `onDestroy`, so the two calls must stay paired.
 */
package com.android.redwine.activitys.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.CommentAdapter3;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.CommentInfoNetBean;
import com.android.redwine.constans.ListViewStyler;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListLoadHelper;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 赞列表
 */
@SuppressLint("NewApi")
public class ZanListActivity extends BaseActivity {
	@FindId(R.id.id_0x7f060023)
	private TextView titleView;
	@FindId(R.id.comment_list)
	PullToRefreshListView refreshView;
	ListView listView;

	ListLoadHelper loadMoreHelper;

	List<CommentInfoNetBean> zanList;
	
	CommentAdapter3 commentAdapter;

	/**
	 * Fixed page size, while `page` starts at 1 and is set back to 1 by `refresh()`.
	 */
	private final int pageSize = 15;
	int page = 1;
	/**
	 * Built once at field init so the same instance reaches both `registerReceiver` and
	 * `unregisterReceiver`.
	 */
	private BroadcastReceiver statusReceiver = new DeleteStatusReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zan_list);
		ActivityUtils.setup(context);
		injectViews();
		titleView.setText(getString(R.string.zan_list));
		
		// Divider, selector and scroll styling below go on the inner `ListView`, not on the
		// pull-to-refresh wrapper.
		listView = refreshView.getRefreshableView();
		
		listView.setDivider(null);
		listView.setSelector(R.drawable.drawable_0x7f09002d);
		// A cache colour hint of 0 is transparent, so rows are not drawn over a solid colour while
		// scrolling.
		listView.setCacheColorHint(0);
		// The 1dp height is turned into pixels for the screen density before being given to the
		// list.
		int dividerHeight = DensityUtil.dip2px(context, 1.0F);
		listView.setDividerHeight(dividerHeight);

		// Only pull-down refresh is enabled; later pages come from `loadMoreHelper`, not from
		// pulling up at the end.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		refreshView.getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.logo_transparent));

		loadMoreHelper = new ListLoadHelper(listView);
		loadMoreHelper.setOnLoadListener(new LoadMoreListener(this));
		// `init()` runs before `reset()` so the helper is attached to the list before its
		// load-more state is cleared.
		loadMoreHelper.init();
		loadMoreHelper.reset();

		ListViewStyler.applyStyle(refreshView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The action string must match exactly what senders broadcast, or `statusReceiver` is
		// never called.
		IntentFilter filter = new IntentFilter("com.android.redwine.activitys.message.ZanListActivity.changeDeleteStatus");
		ZanListActivity.this.registerReceiver(statusReceiver, filter);
	}

    Handler handler = new ZanHandler(this);

	/**
	 * The `page` parameter shadows the field of the same name, so callers pass the page they want
	 * explicitly.
	 */
	private void loadData(int page) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// With no network the refresh indicator is closed here, because no task will run to
			// close it.
			refreshView.onRefreshComplete();
			return;
		}

		// A first-page load clears the load-more state, so paging starts over instead of
		// continuing from an earlier position.
		if (page == 1 && loadMoreHelper != null) {
			loadMoreHelper.reset();
		}
		
		TDUtils.execute(new LoadZanTask(this, page));
	}

	/** 从第一页重新加载 */
	private void refresh() {
		page = 1;
		loadData(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
		// Paired with the `registerReceiver` call in `onCreate`.
		unregisterReceiver(statusReceiver);
	}
}
