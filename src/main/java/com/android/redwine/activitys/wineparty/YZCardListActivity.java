/*
 * Lists YZcardBean rows from the Card/myparty request, 10 per page, with swipe-to-refresh, bottom
 * load-more and a search item that opens SearchYZCardListActivity. getData() resets curPage to 1,
 * and the bottom callback calls getData(++curPage). Each request posts its parsed list to handler:
 * what 0 for page 1 replaces the adapter, what 1 appends a later page, and -1 follows every
 * attempt to stop both loading indicators.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.YZCardHistoryAdapter;
import com.android.redwine.beans.YZcardBean;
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

import java.util.ArrayList;
import java.util.List;

public class YZCardListActivity extends BaseActivity {
	@FindId(2131297735)
	ListView lv;
	@FindId(R.id.refreshlitem)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	/**
	 * Page last requested. The handler drops later-page results that do not match it, and failures
	 * roll it back by one.
	 */
	int curPage = 1;
	ListViewBottomMoreHelper helper;
	YZCardHistoryAdapter adapter;
	/**
	 * Replaced by each received page; rows shown come from the adapter built on page 1 and the
	 * lists added to it.
	 */
	List<YZcardBean> list = new ArrayList<YZcardBean>();

	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(lv, null, R.layout.uil_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
			public void onRefresh() {
				getData(++curPage);
			}
		});
		helper.init();
		// Load-more starts off; the page-1 branch of the handler turns it on.
		helper.disableRefresh();
	}

	private void initViews() {
		// The @FindId fields are not assigned anywhere else, so this must run before tool_bar, lv
		// and swipeRl are used below.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
		C.setListViewStyle(lv);
		swipeRl.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, swipeRl);
		getData();
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Page 1 always rebuilds the adapter, so a refresh drops every appended page.
				list = (List<YZcardBean>) msg.obj;
				lv.setAdapter(adapter = new YZCardHistoryAdapter(context, list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRl.setRefreshing(false);
				G.look("list.size()=" + list.size());
				// 10 must equal the pagesize sent in getData. For example, 4 rows means this is
				// the last page, so load-more is turned off.
				if (list.size() < 10)
					helper.disableRefresh();//没有更多的时候加载条不需要出现
				break;
			case 1:
				// A page asked before a refresh reset curPage is dropped; -1 still frees the footer.
				if (msg.arg1 != curPage)
					break;
				list = (List<YZcardBean>) msg.obj;
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10)
					helper.disableRefresh();//没有更多的时候加载条不需要出现
				break;
			case -1:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			default:
				break;
			}
		}
	};

	protected void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Card", "myparty");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", page + "");
						args.put("pagesize", "10");
						String responseText = NetAide.getJSONByPara(args);
						// The page travels in the message; the handler makes it list.
						handler.obtainMessage(page == 1 ? 0 : 1, page, 0, MJsonUtils.getCommonList(YZcardBean.class, responseText)).sendToTarget();
					} catch (Exception e) {
						// The rollback happens only while curPage still names this page. For
						// example, a failed page 2 with curPage 2 sets curPage to 1, so the next
						// bottom scroll asks for page 2 again.
						if (page > 1 && page == curPage)
							curPage = page - 1;
					}
					handler.sendEmptyMessage(-1);
				}
			});
		}else {
			if (page > 1 && page == curPage)
				curPage = page - 1;
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_yz);
		initViews();
	}

	MenuItem search;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added in code with SHOW_AS_ACTION_ALWAYS, so it stays on the toolbar instead
		// of going into the overflow menu.
		search = menu.add("搜索").setIcon(R.drawable.ic_search_white_24dp);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		search.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, SearchYZCardListActivity.class));
				return true;
			}
		});
		return true;
	}
}
