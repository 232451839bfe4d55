/*
 * Searches the user's wine collection by keyword and shows the results page by page in a list. A
 * submitted query resets to page 1 and calls getData, which fetches and parses on a worker through
 * TDUtils and posts the outcome to the handler. Scrolling to the bottom asks for the next page of
 * the same keyword. curKeyWord and curPage are shared by the search listener, the bottom helper
 * and the handler, which drops any reply whose keyword no longer matches curKeyWord.
 */
package com.android.redwine.activitys.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.NewCollectWineAdapter;
import com.android.redwine.beans.CollectBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCollectionActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar tool_bar;
	@FindId(R.id.listView)
	ListView mListView;
	@FindId(R.id.searchView)
	SearchView mSearchView;
	String from;
	NewCollectWineAdapter adapter;
	List<CollectBean> list;
	@FindId(R.id.swipe)
	SwipeRefreshLayout swipeRl;
	// pagesize 默认20
	public static final int PAGE_SIZE = 20;
	// 0: first page loaded, 2: next page loaded, -1: first page failed, -2: next page failed
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Ignores a reply for an older keyword, so a slow earlier search cannot overwrite
				// the current results.
				if (!curKeyWord.equals(((Object[]) msg.obj)[0]))
					break;
				list = (List<CollectBean>) ((Object[]) msg.obj)[1];
				swipeRl.setRefreshing(false);
				swipeRl.setEnabled(false);
				// A first page always gets a fresh adapter, replacing earlier results rather than
				// appending.
				adapter = new NewCollectWineAdapter(context, list);
				adapter.setFrom(from);
				adapter.setDisableLongClick(true);
				mListView.setAdapter(adapter);
				helper.setAdapter(adapter);
				// Example: 20 items keep bottom loading on; 7 items are fewer than PAGE_SIZE, so
				// it is switched off at once.
				helper.enableRefresh();
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				swipeRl.setEnabled(false);
				// Clears the shown results so a failed new search does not leave the previous
				// keyword's list on screen; adapter is null before the first success.
				if (adapter != null)
					adapter.clear();
				break;

			case -2:
				// A failed next page stops further bottom loading; curPage stays at the failed
				// number.
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			case 2:
				// A stale next page still ends the helper's loading state so it is not left
				// waiting.
				if (!curKeyWord.equals(((Object[]) msg.obj)[0])) {
					helper.onRefreshCompleteBeta();
					break;
				}
				list = (List<CollectBean>) ((Object[]) msg.obj)[1];
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				// Appends; with 45 matches, pages 1 and 2 bring 20 each and page 3 brings 5, which
				// disables further loading.
				adapter.addAll(list);
				helper.onRefreshCompleteBeta();
				break;
			}
		};
	};
	/**
	 * Empty until the first submit; the bottom listener loads nothing while it is empty.
	 */
	String curKeyWord = "";
	ListViewBottomMoreHelper helper;
	int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_collection);
		from = getIntent().getStringExtra("from");
		initViews();
	}

	/**
	 * pageNum 1 selects messages 0 or -1, and any other page selects 2 or -2.
	 */
	final void getData(final String keyword, final int pageNum) {
		// With no network this returns without a request; a next-page load is rolled back so it
		// can be retried.
		if (!NetAide.isNetworkAvailable(context)) {
			if (pageNum > 1) {
				curPage--;
				helper.onRefreshCompleteBeta();
			}
			return;
		}
		// Only first-page loads enable the swipe layout; the handler disables it again on either
		// outcome.
		if (pageNum == 1) {
			swipeRl.setEnabled(true);
			C.setUpRefreshLayout(context, swipeRl);
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				try {
					HttpArgs args = new HttpArgs("Wine", "getMyCollect");
					args.put("from", "2");
					args.put("uid", UserInfoSaver.getUid());
					args.put("keyword", keyword);
					args.put("pagenum", pageNum + "");
					args.put("pagesize", PAGE_SIZE + "");
					String json = NetAide.getJSONByPara(args);
					JSONObject obj = new JSONObject(json);
					// Kept beside the parsed beans so each bean's first wine entry gets the raw
					// JSON object at the bean's position in the data array.
					JSONArray arr = obj.getJSONArray("data");
					List<CollectBean> list = MJsonUtils.getCommonList(CollectBean.class, obj);
					for (CollectBean b : list) {
						List<WineInfoBean> bs = b.wineinfo;
						if (!G.isListNullOrEmpty(bs)) {
							WineInfoBean c = bs.get(0);
							JSONObject o = arr.getJSONObject(list.indexOf(b));
							c.setJson(o.toString());
						}
					}
					handler.obtainMessage(pageNum == 1 ? 0 : 2, new Object[] { keyword, list }).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the request or in parsing, including a reply without a data
					// array, becomes the matching failure message.
					handler.sendEmptyMessage(pageNum == 1 ? -1 : -2);
				}
			}
		});
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.item_new_collect_wine);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				G.look("--------OnBottomRefresh---------");
				if (!G.isEmpty(curKeyWord)) {
					// curPage advances before the request; getData decrements it again when there
					// is no network.
					curPage++;
					getData(curKeyWord, curPage);
				}
			}
		});
		helper.init();
		// Bottom loading stays off until a first page of PAGE_SIZE items arrives.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		swipeRl.setEnabled(false);
		mSearchView.setIconifiedByDefault(true);
		mSearchView.onActionViewExpanded();
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				CommonLook(query);
				// Set before getData so the handler accepts the reply for this query.
				curKeyWord = query;
				curPage = 1;
				getData(query, curPage);
				if (mSearchView != null) {
					// Hides the keyboard and clears focus so the results list is visible after a
					// submit.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {// 强制隐藏键盘
						imm.hideSoftInputFromWindow(
								mSearchView.getWindowToken(), 0);
					}
					mSearchView.clearFocus();
				}
				return true;
			}

			private void CommonLook(String query) {
				G.look("onQueryTextSubmit:" + query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone starts no search; only a submit fetches.
				G.look("onQueryTextChange:" + newText);
				return true;
			}
		});
		initBottomHelper();
	}

}
