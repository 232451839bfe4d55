/*
 * Shows a list with a filter popup opened from filterButton. The popup's three visible items set
 * filterType to 0, 2 or 3, and checking filterRadio reveals the button and loads filter 0. Every
 * onResume resets to page 1 and calls loadData, which is how the first page is requested after
 * onCreate. loadData records the page, shows a progress dialog and runs a TDUtils task that posts
 * to the handler, which ends the refresh and dismisses the dialog. A CacheHelper is opened in
 * onCreate and closed in onDestroy.
 */
package com.android.redwine.activitys.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NewIzanAdapter;
import com.android.redwine.adapter.NewZanAdapter;
import com.android.redwine.beans.NewIZanBean;
import com.android.redwine.beans.NewZanBean;
import com.android.redwine.constans.CacheHelper;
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
 * 赞列表
 */
@SuppressLint("NewApi")
public class NewZanListActivity extends BaseActivity {

	@FindId(R.id.filterRadio)
	private RadioButton filterRadio;
	@FindId(R.id.filterButton)
	private Button filterButton;

	@FindId(R.id.pull_refresh_list)
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	ListLoadHelper listHelper;

	int page = 1;
	private final int pageSize = 300;
	
	/**
	 * Starts at -1; the popup and the radio button set 0, 2 or 3.
	 */
	int filterType=-1;
	PopupWindow filterPopup;
	/**
	 * Kept as a field but hidden as soon as it is created, so only three filters are offered.
	 */
	private TextView newsFilterItem;

	NewZanAdapter adapter;
	List<NewZanBean> zanList = new ArrayList<NewZanBean>();

	private void loadData(final int offset) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// Offline, the refresh animation is ended at once and page is left unchanged.
			pullToRefreshList.onRefreshComplete();
			return;
		}
		// Keeps page equal to the last requested page, so onLoadMore passes page + 1 rather than
		// incrementing.
		page = offset;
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

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.filterButton:
			if (filterPopup == null) {
				View view = LayoutInflater.from(context).inflate(R.layout.popup_avatar_to_take, null);
				filterPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The background drawable plus the outside-touchable and focusable flags let an
				// outside touch or the back key dismiss the popup.
				filterPopup.setBackgroundDrawable(new BitmapDrawable());
				filterPopup.setOutsideTouchable(true);
				filterPopup.setFocusable(true);
				TextView allItem = (TextView) view.findViewById(R.id.takePhotoTextView);
				allItem.setText("全部的赞");
				TextView wineItem = (TextView) view.findViewById(R.id.pickPhotoTextView);
				wineItem.setText("酒的赞");
				TextView weiboItem = (TextView) view.findViewById(R.id.cancelTextView);
				weiboItem.setText("微博的赞");
				newsFilterItem = (TextView)view.findViewById(R.id.text);
				newsFilterItem.setText("资讯赞");
				// Always hidden, unlike the comment list, which hides this item only while
				// filterType is 1.
				newsFilterItem.setVisibility(View.GONE);
				allItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same order for each item: loading state, filterType, button label,
						// reload from page 1, dismiss.
						listHelper.showLoading();
						filterType=0;
						filterButton.setText("全部的赞");
						loadData(1);
						filterPopup.dismiss();
					}
				});
				wineItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=2;
						filterButton.setText("酒的赞");
						loadData(1);
						filterPopup.dismiss();
					}
				});
				weiboItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=3;
						filterButton.setText("微博的赞");
						loadData(1);
						filterPopup.dismiss();
					}
				});
			}
			// Shown under filterButton on every click, whether the popup was just built or reused.
			filterPopup.showAsDropDown(filterButton);
			break;
		default:
			break;
		}
	}

	NewIzanAdapter iZanHelper;
	List<NewIZanBean> iZanList = new ArrayList<NewIZanBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_zan_list);
		ActivityUtils.injectViews(context);
		injectViews();
		// Opened here and closed in onDestroy. The null check there covers an onCreate that
		// stopped before this point.
		cacheHelper = new CacheHelper(context);
		cacheHelper.open();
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
				loadData(page + 1);
			}

			@Override
			public void onClick(View v) {
				loadData(1);
			}
		});
		listHelper.init();
		listHelper.showLoading();

		ListViewStyler.apply(pullToRefreshList);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		// Only a change to checked reloads; unchecking does nothing.
		filterRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					listHelper.showLoading();
					filterButton.setVisibility(View.VISIBLE);
					filterType=0;
					loadData(1);
				}
			}
		});
	}
	
	private CacheHelper cacheHelper;
	int zanCount=0;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pullToRefreshList.onRefreshComplete();
			G.dismissProgressDialog();
		}
	};

	@Override
	protected void onDestroy() {
		// The cache is closed before cleanUp and before the base class tears the activity down.
		if(cacheHelper!=null){
			cacheHelper.close();
		}
		cleanUp();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only passes the call to the base class; the list and page are left as they are.
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including right after onCreate, so returning to this screen always
		// reloads from page 1. super.onResume follows the reload.
		page=1;
		loadData(1);
		super.onResume();
	}
}
