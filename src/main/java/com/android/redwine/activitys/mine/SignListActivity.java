/*
 * Shows the user's sign-in history as a paged list of 10 rows per page: pull-to-refresh reloads
 * page 1, and reaching the list footer loads the next page. getData(page) runs the request on a
 * background task and posts to the handler: 0 for page 1, which replaces the adapter; 1 for later
 * pages, which are appended; 2 on failure, which rolls curPage back; and -1 after every attempt to
 * stop both indicators. curPage is shared by the footer callback, which raises it before
 * requesting, and the handler, which drops results for any other page. A page with fewer than 10
 * rows disables the footer.
 */
package com.android.redwine.activitys.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.SignHistoryAdapter;
import com.android.redwine.beans.SignBean;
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

public class SignListActivity extends BaseActivity {

	/**
	 * The page last requested; always at least 1.
	 */
	int curPage = 1;

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;

	@FindId(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRl;

	/**
	 * Resets paging so a later footer pull asks for page 2.
	 */
	final void getData() {
		curPage = 1;
		getData(1);
	}

	@FindId(R.id.lv)
	ListView lv;

	SignHistoryAdapter adapter;
	ListViewBottomMoreHelper helper;

	/**
	 * The footer starts disabled and is enabled only once page 1 has arrived in message 0.
	 */
	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,
				R.layout.list_footer_more);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			public void onRefresh() {
				// Pre-increment makes the requested page equal curPage, which the handler compares
				// against arg1.
				getData(++curPage);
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
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.leftbtn_selector);
		C.setListViewStyle(lv);
		swipeRl.setOnRefreshListener(new OnRefreshListener() {

			public void onRefresh() {
				getData();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, swipeRl);
		getData();
	}

	/**
	 * Holds only the most recently received page; after an append the adapter has more rows than
	 * this list.
	 */
	List<SignBean> list = new ArrayList<SignBean>();

	// 0: first page loaded, 1: next page loaded, 2: next page failed, -1: loading finished
	final Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case 2:
				// Example: the footer asked for page 3, so curPage is 3, and the request failed,
				// so curPage goes back to 2 and the next footer pull asks for page 3 again. A
				// failure on page 1 leaves curPage at 1.
				if (msg.arg1 == curPage && curPage > 1)
					curPage--;
				break;
			case 0:
				list = (List<SignBean>) msg.obj;
				// A new adapter each time page 1 arrives, so a refresh replaces every row instead
				// of appending.
				lv.setAdapter(adapter = new SignHistoryAdapter(context, list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRl.setRefreshing(false);
				G.look("list.size()=" + list.size());
				// Exactly 10 rows (the page size) means more may follow; for example 7 rows
				// disables the footer.
				if (list.size() >= 10)
					break;
				helper.disableRefresh();
				break;
			case 1:
				// Drops stale pages: if a refresh reset curPage to 1 while page 3 was loading,
				// page 3 arrives with arg1 3 and is ignored.
				if (msg.arg1 != curPage)
					break;
				list = (List<SignBean>) msg.obj;
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				if (list.size() >= 10)
					break;
				helper.disableRefresh();
				break;
			}
		}
	};

	protected void getData(final int page) {
		if (!NetAide.isNetworkAvailable(context)) {
			// Sent even offline so the spinner and footer stop, and a next page is asked again.
			handler.obtainMessage(2, page, 0).sendToTarget();
			handler.sendEmptyMessage(-1);
			return;
		}
		TDUtils.execute(new Runnable() {

			public void run() {
				try {
					HttpArgs httpArgs = new HttpArgs("User", "getSignList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					// The page size of 10 must match the threshold of 10 that the handler uses to
					// decide whether more pages exist.
					httpArgs.put("pagenum", "" + page);
					httpArgs.put("pagesize", "" + 10);
					final List<SignBean> result = MJsonUtils.getCommonList(SignBean.class,
							NetAide.getJSONByPara(httpArgs));
					// arg1 carries the page number so the handler can match the result with
					// curPage.
					handler.obtainMessage((page == 1 ? 0 : 1), page, 0, result).sendToTarget();
				} catch (Exception e) {
					// Any exception, including a parse failure, is reported as failure for this
					// page.
					handler.obtainMessage(2, page, 0).sendToTarget();
				}
				// Sent after success or failure, so the loading indicators always
				// finish.
				handler.sendEmptyMessage(-1);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
	}
}
