/*
 * Shows a paged comment list in a pull-to-refresh view, with page loads run as tasks handed to
 * TDUtils. Refresh and load-more go to listener objects holding this activity, and a Handler field
 * is built the same way. Unlike the sibling list, onResume calls reload, so page 1 is fetched on
 * every return to the foreground, including right after onCreate. A receiver for a private action
 * lives from onCreate to onDestroy.
 */
package com.android.redwine.activitys.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CommentAdapter;
import com.android.redwine.beans.CommentInfoNetBean;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListLoadHelper;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @about 评论列表Activity
 */
@SuppressLint("NewApi")
public class CommentListActivity extends BaseActivity{
	
	@FindId(R.id.titleView)
	private TextView titleView;
	@FindId(R.id.listView)
	PullToRefreshListView refreshListView;
	
	ListView listView;
	ListLoadHelper loadHelper;
	
	List<CommentInfoNetBean> items;
	CommentAdapter adapter;
	
	/**
	 * Broadcasts reach the receiver only if their action matches this string exactly.
	 */
	private static final String CHANGE_REFRESH_STATUS="com.android.redwine.activitys.message.CommentListActivity.changeDeleteStatus";
	private final int pageSize=10;
	/**
	 * Page counter; reload resets it to 1 before each foreground fetch.
	 */
	int page=1;
	private BroadcastReceiver deleteReceiver=new CommentDeleteReceiver(CommentListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_0x7f030032);
		ActivityUtils.addActivity(context);
		initViews();
		titleView.setText(getString(R.string.string_0x7f08008a));
		listView=refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.drawable.drawable_0x7f09002d);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// One dp converted to pixels, so the row gap scales with screen density.
		int deviderHeight = DensityUtil.dpToPx(context, (float)1);
		listView.setDividerHeight(deviderHeight);
		// Only pull-from-top refresh; the helper handles further pages at the bottom.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new CommentRefreshListener(CommentListActivity.this));
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.drawable_0x7f02023d));
		loadHelper=new ListLoadHelper(listView);
		loadHelper.setOnLoadMoreListener(new CommentLoadMoreListener(CommentListActivity.this));
		// The helper is set up before reset so its load-more state applies to the configured list.
		loadHelper.setup();
		loadHelper.reset();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER); 
		
		IntentFilter deleteFilter = new IntentFilter(CHANGE_REFRESH_STATUS); 
		registerReceiver(deleteReceiver, deleteFilter); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
		// Matches the registration in onCreate so the receiver is released with the activity.
		this.unregisterReceiver(deleteReceiver);
	}
	
	final void reload() {
		page=1;
		// page is 1 here, so this always asks for the first page.
		loadData(page);
	}
	
	@Override
	protected void onResume() {
		// reload runs before super.onResume, so each resume starts a fresh first-page fetch.
		reload();
		super.onResume();
	}

	Handler handler=new CommentHandler(CommentListActivity.this);
	
	private void loadData(int page) {
		if(NetworkUtils.isNetworkAvailable(context)) {
			// A first-page load resets load-more state; the null check covers loadHelper being
			// unassigned.
			if (page == 1&&loadHelper != null) {
				loadHelper.reset();
			}
			TDUtils.execute(new CommentLoadTask(CommentListActivity.this, page));
		}else {
			// Without network no task is started, so the refresh indicator is closed here.
			refreshListView.onRefreshComplete();
		}
	}
}
