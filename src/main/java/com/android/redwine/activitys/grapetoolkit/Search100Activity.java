/*
 * Runs a keyword search against the remote "Wine"/"getNfyearwineList" call and shows the TOP100
 * results in a paged list. Submitting a query restarts at page 1. Reaching the list bottom,
 * through ListViewBottomMoreHelper, raises curPage and fetches the next page with the last
 * keyword. getData builds the request inside a runnable given to TDUtils.execute, stores each
 * parsed page in tuijian and reports to handler with codes: 0 for page one, 1 for a later page, -1
 * when done, -2 for status 9999, and -3 or -4 on failure. The handler then replaces or extends the
 * adapter and switches the load-more footer on or off.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.Wine100Adapter;
import com.android.redwine.beans.TOP100;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class Search100Activity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.lv)
	ListView mListView;
	@FindId(R.id.search)
	SearchView mSearchView;
	@FindId(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.tv_result)
	TextView tv_result;

	/**
	 * Read from the "type" intent extra, default 0, and sent as type_id on every request.
	 */
	int type;

	@FindId(R.id.lv)
	private ListView lv;

	Wine100Adapter adapter;

	/**
	 * Number of the page last asked for, starting at 1. The bottom listener pre-increments it, and
	 * message -4 steps it back.
	 */
	int curPage = 1;
	/**
	 * Set inside the request runnable, so load-more calls reuse the keyword of the latest search.
	 */
	String curKeyWord = "";

	ListViewBottomMoreHelper helper;

	/**
	 * Load-more starts disabled, so no page-2 request can fire before case 0 has shown a first
	 * result and enabled it.
	 */
	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.pro_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				// Example: after page 1 has loaded, reaching the bottom sets curPage to 2 and
				// requests page 2 for curKeyWord.
				int page = ++curPage;
				getData(curKeyWord, page);
			}
		});
		helper.init();
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
		type = getIntent().getIntExtra("type", 0);
		// Pull-to-refresh stays off, and swipeRl is only used to clear its refreshing state.
		swipeRl.setEnabled(false);
		mSearchView.setIconifiedByDefault(true);
		// Expands the search field at once, so typing can start without tapping the icon.
		mSearchView.onActionViewExpanded();
		SearchAutoComplete searchAuto = (SearchAutoComplete) mSearchView
				.findViewById(R.id.search_src_text);
		searchAuto.setTextColor(Color.WHITE);

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String text) {
				G.look("onQueryTextSubmit:" + text);
				// Empties the list that the current adapter shows, so old rows vanish before the
				// new first page arrives.
				if (!G.isListNullOrEmpty(tuijian)) {
					tuijian.removeAll(tuijian);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				// The assignment resets the field and also passes 1 as the page to fetch.
				getData(text, curPage = 1);

				if (mSearchView != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(
								mSearchView.getWindowToken(), 0);
					}
					mSearchView.clearFocus();
				}

				return true;
			}

			@Override
			public boolean onQueryTextChange(String text) {
				G.look("onQueryTextChange:" + text);
				return true;
			}
		});
		initBottomHelper();
	}

	/**
	 * Holds only the most recently fetched page, and each response replaces it. Case 0 wraps it in
	 * a new adapter, and case 1 appends it to the existing one.
	 */
	public List<TOP100> tuijian = new ArrayList<TOP100>();

	/**
	 * The parameter curPage shadows the field. This method uses only the parameter, while handler
	 * cases -1 and -4 read the field.
	 */
	protected void getData(final String keyword, final int curPage) {
		if (NetAide.isNetworkAvailable(context)) {
			// Only a first-page request calls G.showPd. Later pages rely on the list footer.
			if (curPage == 1) {
				G.showPd(context);
			}
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wine", "getNfyearwineList");
						curKeyWord = keyword;
						args.put("keyword", curKeyWord);
						args.put("type_id", type + "");
						args.put("pagenum", curPage + "");
						args.put("pagesize", "10");
						String json_result = NetAide.getJSONByPara(args);
						JSONResult jsonResult = new JSONResult(json_result);
						// Sends -2, which turns off further loading, yet parsing goes on and a 0
						// or 1 message still follows.
						if (jsonResult.getStatus() == 9999) {
							handler.sendEmptyMessage(-2);
						}
						tuijian = MJsonUtils.getCommonList(TOP100.class,
								json_result);
						// Page 1 maps to 0 (new adapter) and any other page to 1 (append).
						handler.sendEmptyMessage(curPage == 1 ? 0 : 1);
					} catch (Exception e) {
						e.printStackTrace();
						// Only a later page sends -4 to undo its page step. A failed first page
						// gets just the -1 below.
						if (curPage != 1) {
							handler.sendEmptyMessage(-4);
						}
					}
					// Reached after both success and failure, so -1 always follows and decides
					// between the empty-result text and the list.
					G.dismissProgressDialogInThread();
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Offline: -3 clears the swipe state, and for a later page -4 also rolls back curPage.
			handler.sendEmptyMessageDelayed(curPage == 1 ? -3 : -4, 100);
			handler.sendEmptyMessageDelayed(-3, 100);
		}
	}

	/**
	 * Created on the main thread while the activity is built, so handleMessage runs on the UI
	 * thread, and messages from the runnable arrive in the order they were sent.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				adapter = new Wine100Adapter(tuijian, context, 2);
				mListView.setAdapter(adapter);
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRl.setRefreshing(false);
				// A page with fewer than the requested 10 rows is taken as the last one. Example:
				// 7 hits leave load-more disabled.
				if (tuijian.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				adapter.addAll(tuijian);
				helper.onRefreshCompleteBeta();
				break;
			case -1:
				// The no-result text appears only when page 1 came back empty. An empty later page
				// leaves the current list showing.
				if (curPage == 1 && tuijian.size() == 0) {
					tv_result.setText("没有搜到内容");
					tv_result.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					tv_result.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case -2:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			case -3:
				swipeRl.setRefreshing(false);
				break;
			case -4:
				// Undoes the pre-increment, so the next bottom reach asks for the same page again.
				// Re-enabling after 1000 ms stops the footer from firing again at once.
				curPage--;
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				postDelayed(new Runnable() {
					@Override
					public void run() {
						helper.enableRefresh();
					}
				}, 1000);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_100);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
		super.onDestroy();
	}
}
