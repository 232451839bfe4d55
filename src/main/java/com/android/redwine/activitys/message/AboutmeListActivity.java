/*
 * Shows a paged list of comment entries in a pull-to-refresh list, whose page loads run as tasks
 * handed to TDUtils. Pull-down refresh and bottom load-more each go to a listener object that
 * holds this activity, and a Handler field is created the same way. A broadcast receiver for a
 * private action is registered in onCreate and unregistered in onDestroy. The shown code starts no
 * first load itself: reload is the entry point that resets paging.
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
import com.android.redwine.adapter.AboutmeAdapter;
import com.android.redwine.beans.CommentInfoNetBean;
import com.android.redwine.constans.ListViewStyler;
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
 * @about 关于我的消息列表Activity
 */
@SuppressLint("NewApi")
public class AboutmeListActivity extends BaseActivity{
	@FindId(R.id.titleView)
	private TextView titleView;
	@FindId(R.id.listView)
	PullToRefreshListView refreshListView;
	
	ListView listView;
	ListLoadHelper loadHelper;
	
	List<CommentInfoNetBean> items;
	AboutmeAdapter adapter;
	
	/**
	 * The receiver only gets broadcasts whose action equals this exact string, so senders must use
	 * the same value.
	 */
	private static final String CHANGE_REFRESH_STATUS = "com.android.redwine.activitys.message.AboutmeListActivity.changeDeleteStatus";
	private final int pageSize = 10;
	/**
	 * Current page number, starting at 1; reload sets it back to 1.
	 */
	int page = 1;
	
	private BroadcastReceiver deleteReceiver=new AboutmeDeleteReceiver(AboutmeListActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_0x7f030032);
		ActivityUtils.addActivity(context);
		initViews();
		titleView.setText(getString(R.string.string_0x7f08008c)+getString(R.string.string_0x7f080089));
		// Styling below goes to the inner ListView rather than the pull-to-refresh wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.drawable.drawable_0x7f09002d);
		listView.setCacheColorHint(Color.TRANSPARENT);
		int deviderHeight = DensityUtil.dpToPx(context, (float)1);
		// The height is converted from 1 dp so the row gap scales with screen density.
		listView.setDividerHeight(deviderHeight);
		// Only pull-down refresh is enabled; loading further pages is left to loadHelper.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new AboutmeRefreshListener(AboutmeListActivity.this));
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(context.getResources().getDrawable(R.drawable.drawable_0x7f02023d));
		loadHelper = new ListLoadHelper(listView);
		loadHelper.setOnLoadMoreListener(new AboutmeLoadMoreListener(AboutmeListActivity.this));
		// setup runs before reset, so the helper is wired to the list before its load-more state
		// is cleared.
		loadHelper.setup();
		loadHelper.reset();
		ListViewStyler.apply(refreshListView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER); 
		IntentFilter deleteFilter = new IntentFilter(CHANGE_REFRESH_STATUS); 
		registerReceiver(deleteReceiver, deleteFilter); 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
		// Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
		// activity.
		this.unregisterReceiver(deleteReceiver);
	}
	
	final void reload() {
		page=1;
		loadData(1);
	}
	
	Handler handler=new AboutmeHandler(AboutmeListActivity.this);
	
	private void loadData(int page) {
		if(NetworkUtils.isNetworkAvailable(context)) {
			// A first-page load clears the load-more state; the null check skips this if
			// loadHelper is not yet assigned.
			if (page == 1&&loadHelper != null) {
				loadHelper.reset();
			}
			TDUtils.execute(new AboutmeLoadTask(AboutmeListActivity.this, page));
		}else {
			// With no network no task runs, so the refresh indicator is ended here or it would
			// keep spinning.
			refreshListView.onRefreshComplete();
		}
	}

}
