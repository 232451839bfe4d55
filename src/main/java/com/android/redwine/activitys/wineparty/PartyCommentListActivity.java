/*
 * Lists the comments on one party page by page and lets the user post a new one, with the party id
 * and the title read from the launching intent through getEString. getCommentsPersons(int) fetches
 * a page on a worker thread and posts message 0 for page 1 or 2 for later pages, and every request
 * ends with -1, which settles the empty notice and releases both refresh indicators. curPage is
 * shared: the bottom helper raises it before asking for the next page, the no-argument reload
 * resets it to 1, and rollBackPage undoes a failed raise. A pull-down, an UPDATE_COMMENT broadcast
 * or a successful post each reload from page 1.
 */
package com.android.redwine.activitys.wineparty;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.PartyCommentListAdapter;
import com.android.redwine.beans.PartyCommentInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PartyCommentListActivity extends BaseActivity {
	EditText commentEditText;
	SwipeRefreshLayout mSwipeRefreshLayout;
	ListViewBottomMoreHelper helper;
	ListView mListView;
	TextView tv_nocomment;
	PartyCommentListAdapter mAdapter;
	/**
	 * Sent as pagezise; a page shorter than this is taken as the last one and stops bottom
	 * loading.
	 */
	private final int PAGE_ZISE = 20;
	List<PartyCommentInfoBean> comments = new ArrayList<>();
	int curPage = 1;

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Page 1 replaces the whole list with a new adapter and re-attaches it to the helper;
			// bottom loading stays on only for a full page, so 20 comments keep it on and 7 turn
			// it off.
			case 0:
				comments = (List<PartyCommentInfoBean>) msg.obj;
				commentEditText.setText("");
				mAdapter = new PartyCommentListAdapter(context, comments,
						getEString("actid"));
				mListView.setAdapter(mAdapter);
				helper.setAdapter(mAdapter);
				helper.enableRefresh();
				if (comments.size() < PAGE_ZISE)
					helper.disableRefresh();
				break;
			case 1:
				commentEditText.setText("");
				break;
			case 2:
				// A page asked before a refresh reset curPage is dropped; -1 still frees the footer.
				if (msg.arg1 != curPage)
					break;
				// From here comments holds only this page, while the adapter keeps the whole list
				// through add.
				comments = (List<PartyCommentInfoBean>) msg.obj;
				mAdapter.add(comments);
				if (comments.size() < PAGE_ZISE)
					helper.disableRefresh();
				break;
			case -1:
				// The notice replaces the list only when page 1 is empty; with no network on the
				// first load comments is still the initial empty list, so the notice shows.
				if (curPage == 1 && comments.size() == 0) {
					tv_nocomment.setVisibility(View.VISIBLE);
					mSwipeRefreshLayout.setVisibility(View.GONE);
				} else {
					tv_nocomment.setVisibility(View.GONE);
					mSwipeRefreshLayout.setVisibility(View.VISIBLE);
				}
				mSwipeRefreshLayout.setRefreshing(false);
				// Frees the footer so the next scroll to the bottom can ask for another page.
				helper.onRefreshCompleteBeta();
				break;
			}
		}
	};

	final void getCommentsPersons(final int pageNum) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs = new HttpArgs("Wineparty",
								"getcommentlist");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("partyid", getEString("actid"));
						httpArgs.put("pagenum", pageNum + "");
						httpArgs.put("pagezise", PAGE_ZISE + "");
						List<PartyCommentInfoBean> page = MJsonUtils
								.getCommonList(PartyCommentInfoBean.class,
										NetAide.getJSONByPara(httpArgs));
						// arg1 carries the page number so the handler can drop a stale later page,
						// and the page travels in obj, so the worker does not write the comments
						// field.
						handler.obtainMessage(pageNum == 1 ? 0 : 2, pageNum, 0, page).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						// Posted so the rollback runs on the main thread, in order with the
						// handler's messages.
						handler.post(new Runnable() {
							@Override
							public void run() {
								rollBackPage(pageNum);
							}
						});
					}
					// Sent after success and failure alike, so the indicators are always released.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			rollBackPage(pageNum);
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Undoes the helper's ++curPage after a failed later page so the next bottom scroll asks for
	 * the same page again; a failed page 3 with curPage 3 sets it back to 2. Page 1 is never
	 * rolled back, and nothing changes once a reload has moved curPage.
	 */
	private void rollBackPage(int pageNum) {
		if (pageNum > 1 && curPage == pageNum)
			curPage = pageNum - 1;
	}

	/**
	 * Registered in initViews and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getCommentsPersons();
		}
	};
	public static final String UPDATE_COMMENT = "action.update.commemt";

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.list_item_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// curPage is raised before the request; rollBackPage lowers it again if the
				// request fails.
				getCommentsPersons(++curPage);
			}

		});
		helper.init();
		// Bottom loading stays off until page 1 arrives and proves full.
		helper.disableRefresh();
	}

	private void initViews() {

		IntentFilter filterHT = new IntentFilter(UPDATE_COMMENT);
		registerReceiver(receiver, filterHT);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getEString("title"));// 标题的文字需在setSupportActionBar之前，不然会无效
		setSupportActionBar(toolbar);

		// mToolbar显示返回图标
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.app_back);

		commentEditText = (EditText) findViewById(R.id.commentEditText);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.listviewSRL);

		mListView = (ListView) findViewById(R.id.listview);
		C.setListViewStyle(mListView);

		tv_nocomment = (TextView) findViewById(R.id.tv_nocomment);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getCommentsPersons();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, mSwipeRefreshLayout);
		getCommentsPersons();
	}

	private void sendComment() {
		if (NetAide.isNetworkAvailable(context)) {
			MDialogUtils.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs = new HttpArgs("Wineparty",
								"postComment");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("partyid", getEString("actid"));
						httpArgs.put("recomid", "0");
						httpArgs.put("content", commentEditText);
						JSONResult res = new JSONResult(NetAide
								.getJSONByPara(httpArgs));

						// On success the list reloads from page 1, started from this worker
						// thread, which also resets curPage from here.
						if (res.isSuccess()) {
							G.toastInThread(context, "发送成功");
							getCommentsPersons();
						} else
							G.toastInThread(context, res.getMsg());
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "发送失败");
					}
					// Follows the try, so the dialog closes after success, a server error or an
					// exception.
					MDialogUtils.dismissProgressDialog();
				}
			});
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.commentPostBtn:
			// An empty input posts nothing.
			if (G.isEmpty(commentEditText))
				break;
			sendComment();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets paging before asking for page 1, so the next bottom load asks for page 2.
	 */
	public void getCommentsPersons() {
		curPage = 1;
		getCommentsPersons(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_party_commentlist);
		G.look("setting setSoftInputMode!!!!");
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so the input
		// box stays in view.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
