/*
 * Shows a comment list with pull-to-refresh and list-helper wiring, plus a filter. Checking
 * filterRadio shows filterButton and loads filter 0. filterButton opens a popup whose items set
 * filterType to 0, 2, 3 or 4, relabel the button and reload page 1. loadData records the requested
 * page, shows a progress dialog and hands off to TDUtils; that task posts to the handler, which
 * ends the refresh and dismisses the dialog. A result from another screen appends the chosen
 * nicknames to the adapter's comment text view.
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
import com.android.redwine.adapter.NewCommentAdapter;
import com.android.redwine.beans.NewCommentBean;
import com.android.redwine.beans.OtherUserInfoBean;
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
 * 评论列表
 */
@SuppressLint("NewApi")
public class NewCommentListActivity extends BaseActivity {

	@FindId(R.id.filterRadio)
	private RadioButton filterRadio;
	@FindId(R.id.filterButton)
	private Button filterButton;

	@FindId(R.id.pull_refresh_list)
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	ListLoadHelper listHelper;

	int page = 1;
	private final int pageSize = 15;

	/**
	 * Starts at 1, which none of the filter controls set: the popup items use 0, 2, 3 and 4, and
	 * the radio button uses 0.
	 */
	int filterType=1;
	/**
	 * Built on the first filterButton click and reused on later clicks.
	 */
	PopupWindow filterPopup;
	TextView newsFilterItem;

	NewCommentAdapter atHelper;
	List<NewCommentBean> commentList = new ArrayList<NewCommentBean>();

	private void loadData(final int offset) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			return;
		}
		// Recording the page here keeps page equal to the last requested page. That is why
		// onLoadMore passes page + 1 instead of incrementing.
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
				// The inflated layout's four text views are relabelled as filter items.
				View view = LayoutInflater.from(context).inflate(R.layout.popup_avatar_to_take, null);
				filterPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A background drawable, together with the outside-touchable and focusable flags,
				// lets a touch outside the popup or the back key dismiss it.
				filterPopup.setBackgroundDrawable(new BitmapDrawable());
				filterPopup.setOutsideTouchable(true);
				filterPopup.setFocusable(true);
				TextView allItem = (TextView) view.findViewById(R.id.takePhotoTextView);
				allItem.setText("全部评论");
				TextView wineItem = (TextView) view.findViewById(R.id.pickPhotoTextView);
				wineItem.setText("酒的评论");
				TextView weiboItem = (TextView) view.findViewById(R.id.cancelTextView);
				weiboItem.setText("微博评论");
				
				newsFilterItem = (TextView)view.findViewById(R.id.text);
				newsFilterItem.setText("资讯评论");
				// Checked only when the popup is first built. If filterType is still 1 at that
				// moment, the news item stays hidden for the life of the popup.
				if(filterType==1){
					newsFilterItem.setVisibility(View.GONE);
				}
				allItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each item follows the same order: loading state, new filterType, button
						// label, reload from page 1, then dismiss.
						listHelper.showLoading();
						filterType=0;
						filterButton.setText("全部评论");
						loadData(1);
						filterPopup.dismiss();
					}
				});
				wineItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=2;
						filterButton.setText("酒的评论");
						loadData(1);
						filterPopup.dismiss();
					}
				});
				weiboItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=3;
						filterButton.setText("微博评论");
						loadData(1);
						filterPopup.dismiss();
					}
				});
				newsFilterItem.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listHelper.showLoading();
						filterType=4;
						filterButton.setText("资讯评论");
						loadData(1);
						filterPopup.dismiss();
					}
				});
				
			}
			// Shown below filterButton on every click, whether the popup was just built or reused.
			filterPopup.showAsDropDown(filterButton);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. Only a successful result that carries data is used, and
		// only when atHelper exists.
		if (RESULT_OK == resultCode && data != null) {
			ArrayList<OtherUserInfoBean> atPersons = (ArrayList<OtherUserInfoBean>) data.getSerializableExtra("list");
			if (atHelper != null) {
				atHelper.setOthers(atPersons);
				String at = "";
				for (int i = 0; i < atHelper.getOthers().size(); i++) {
					if (i == 0) {
						at += atHelper.getOthers().get(i).getNickname() + "　";
					} else {
						at += "@" + atHelper.getOthers().get(i).getNickname() + " ";
					}
				}
				// Appended, so any earlier text in the comment view is kept.
				atHelper.getCommentTV().append(at);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_comment_list);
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
				// loadData stores its argument in page, so from page 3 this requests 4 and page
				// becomes 4.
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
		// Only a change to checked triggers a reload; unchecking does nothing.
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

	int replyCount=0;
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
