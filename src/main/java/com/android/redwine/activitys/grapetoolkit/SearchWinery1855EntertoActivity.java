/*
 * Searches wineries by keyword and shows the results page by page in a ListView. A submitted query
 * clears the shown results, resets curPage to 1 and calls getData. getData fetches one page of ten
 * on a worker thread and stores it in tuijian. The handler then either builds a new adapter for a
 * first page or appends to it for later pages, and a final message -1 settles the empty or failed
 * state. Reaching the list bottom through ListViewBottomMoreHelper requests the next page with the
 * last keyword.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.Winerylist1855Adapter;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchWinery1855EntertoActivity extends BaseActivity {

	@FindId(R.id.swipe_rl)SwipeRefreshLayout swipeRl;
	@FindId(R.id.lv) ListView mListView;
	ListViewBottomMoreHelper helper;
	@FindId(R.id.search_view)SearchView mSearchView;
	@FindId(R.id.tool_bar)private Toolbar mToolbar;
	@FindId(R.id.lv) private ListView lv;
	@FindId(R.id.tv_result)TextView tv_result;

	Winerylist1855Adapter adapter;
	int curPage = 1;
	String curKeyWord = "";
	public List<WineryInfoBean> tuijian = new ArrayList<WineryInfoBean>();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread. Message 0 follows a loaded first page and 1 a loaded later
			// page. Message -1 is sent after every request, with arg1 set to 1 when it failed.
			switch (msg.what) {
				case -1:
					// A failed first page shows the failure text, and the no-results text appears
					// only when the first page came back empty. An empty later page keeps the list
					// visible; a failed one steps curPage back so the next scroll asks for it again.
					if (msg.arg1 == 1 && curPage == 1) {
						tv_result.setText("加载失败");
						tv_result.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else if (curPage == 1 && tuijian.size() == 0) {
						tv_result.setText("没有搜到内容");
						tv_result.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						tv_result.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
					if (msg.arg1 == 1 && curPage > 1) {
						curPage--;
					}
					swipeRl.setRefreshing(false);
					helper.onRefreshCompleteBeta();
					break;
				case 0:
					// A new adapter per first page replaces any earlier query's results; tuijian
					// here holds only the page just fetched.
					mListView.setAdapter(adapter = new Winerylist1855Adapter(context, tuijian));

					helper.setAdapter(adapter);
					helper.enableRefresh();
					swipeRl.setRefreshing(false);
					// fewer than a full page means there is nothing more to load
					if (tuijian.size() < 10) {
						helper.disableRefresh();
					}
					break;
				case 1:
					// Appends the newly fetched page to what the adapter already shows, since
					// getData replaced tuijian rather than extending it.
					adapter.add(tuijian);
					if (tuijian.size() < 10) {
						helper.disableRefresh();
					}
					helper.onRefreshCompleteBeta();
					break;
				default:
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.winery_search_1855list);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

		// The swipe gesture stays off; the handler only uses swipeRl to stop its refreshing state.
		swipeRl.setEnabled(false);
		mSearchView.setIconifiedByDefault(true);
		mSearchView.onActionViewExpanded();
		SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) mSearchView
				.findViewById(android.support.v7.appcompat.R.id.search_src_text);
		autoComplete.setTextColor(Color.WHITE);
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				G.look("onQueryTextSubmit:"+query);
				// Empties the shown list before a new query, so old results do not stay on screen
				// while it loads.
				if(!G.isListNullOrEmpty(tuijian)){
					tuijian.removeAll(tuijian);
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				}
				// Resets curPage to 1, so the next bottom refresh asks for page 2 of the new
				// keyword.
				getData(query, curPage=1);

				if (mSearchView != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
					}
					mSearchView.clearFocus();
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				G.look("onQueryTextChange:"+newText);
				return true;
			}
		});
		initBottomHelper();
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.load);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				// Without network the request is skipped and the helper is told the load finished.
				// curPage is then not advanced, and the footer does not stay in its loading state.
				if (NetAide.isNetworkAvailable(context)) {
					getData(curKeyWord, ++curPage);
				} else {
					helper.onRefreshCompleteBeta();
				}
			}
		});
		helper.init();
		// Bottom loading stays off until a first page arrives and the handler enables it.
		helper.disableRefresh();
	}

	protected void getData(final String keyword, final int pageNum) {
		// Without network nothing is sent and no message reaches the handler, so the UI stays as
		// it was.
		if (NetAide.isNetworkAvailable(context)) {
			if (pageNum==1){
				G.showPd(context);
			}
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					boolean failed = false;
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Careas", "getManorLogList");
						// Recorded here so later bottom refreshes repeat this keyword.
						curKeyWord = keyword;
						args.put("keyword", curKeyWord);
						args.put("pid", getEString("pid"));
						args.put("pagenum", "" + pageNum);
						// The page size of 10 matches the handler's size check: a page shorter
						// than 10, for example 7 items, disables further loading.
						args.put("pagesize", "10");
						tuijian = MJsonUtils.getCommonList(WineryInfoBean.class, NetAide.getJSONByPara(args));
						handler.sendEmptyMessage(pageNum == 1 ? 0 : 1);
					} catch (Exception e) {
						e.printStackTrace();
						failed = true;
					}
					// Runs whether or not the request succeeded, and message -1 always follows.
					// failed tells the handler to show the failure text or step curPage back.
					G.dismissProgressDialogInThread();
					handler.obtainMessage(-1, failed ? 1 : 0, 0).sendToTarget();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}
}
