/*
 * Lists items with a popup filter that opens from notice_topButton and drops down under titleView.
 * The popup's three items set filterType to -1, 3 or 2 and reload page 1. onCreate wires
 * pull-down, pull-up, load-more and retry to loadData, then requests page 1 at once. loadData runs
 * a TDUtils task that posts message 1 to the handler, which only ends the refresh animation; this
 * screen shows no progress dialog.
 */
package com.android.redwine.activitys.message;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NewIzanAdapter;
import com.android.redwine.beans.NewIZanBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 我赞的列表
 */
public class NewIZanListActivity extends BaseActivity {

	@FindId(R.id.pull_refresh_list)
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	ListLoadHelper listHelper;

	int page = 1;
	private final int pageSize = 300;

	/**
	 * Injected with the other views; the filter popup drops down beneath it.
	 */
	@FindId(R.id.id_0x7f06015d)
	TextView titleView;

	/**
	 * -1 selects everything, as set by the first popup item; 3 and 2 come from the other two
	 * items.
	 */
	int filterType=-1;
	PopupWindow filterPopup;
	NewIzanAdapter adapter;
	List<NewIZanBean> iZanList = new ArrayList<NewIZanBean>();

	private void loadData(final int offset) {
		// Offline, the refresh animation is ended right away, so a pull does not stay in its
		// refreshing state.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			pullToRefreshList.onRefreshComplete();
			return;
		}
		// page is not assigned here, so callers must advance it themselves before calling.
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

	public void doClick(View v){
		switch (v.getId()) {
		case R.id.notice_topButton:
			// Built once, on the first click of notice_topButton, and reused afterwards.
			if (filterPopup == null) {
				View view = LayoutInflater.from(context).inflate(R.layout.layout_0x7f030062, null);
				filterPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				filterPopup.setBackgroundDrawable(new BitmapDrawable());
				filterPopup.setOutsideTouchable(true);
				filterPopup.setFocusable(true);
				TextView allItem = (TextView) view.findViewById(R.id.takePhotoTextView);
				allItem.setText("所有我赞的");
				TextView weiboItem = (TextView) view.findViewById(R.id.cancelTextView);
				weiboItem.setText("我赞的微博");
				TextView wineItem = (TextView) view.findViewById(R.id.pickPhotoTextView);
				wineItem.setText("我赞的酒");
				allItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each item shows the loading state, sets filterType, reloads from page 1,
						// then dismisses the popup. The title text is left unchanged.
						listHelper.showLoading();
						filterType=-1;
						loadData(1);
						filterPopup.dismiss();
					}
				});
				weiboItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=3;
						loadData(1);
						filterPopup.dismiss();
					}
				});
				wineItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=2;
						loadData(1);
						filterPopup.dismiss();
					}
				});
			}
			filterPopup.showAsDropDown(titleView);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_0x7f030035);
		ActivityUtils.injectViews(context);
		injectViews();
		listView = pullToRefreshList.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.drawable.drawable_0x7f09002c);
		listView.setCacheColorHint(0);
		final int height = DensityUtil.dip2px(context, Float.valueOf("4"));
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
				// Pre-increments because loadData leaves page alone: from 1 this requests 2.
				// Pull-down resets page to 1, but the helper's retry tap does not.
				loadData(++page);
			}

			@Override
			public void onClick(View v) {
				loadData(1);
			}
		});
		listHelper.init();
		listHelper.showLoading();
		// The first page is requested as soon as the list is set up, after the helper enters its
		// loading state.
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
		// cleanUp runs before the base class tears the activity down.
		cleanUp();
		super.onDestroy();
	}
}
