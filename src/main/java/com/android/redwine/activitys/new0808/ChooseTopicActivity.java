/*
 * Lets the user search a paged list of WeiBoInfoBean topics and returns the tapped one to the
 * caller under extra "topic" with result code 2. initViews wires pull-to-refresh, load-more and
 * the search box's enter action to getData, which fetches 10 items per page inside a Runnable
 * given to TDUtils.execute. Results come back as MyHandler messages, and load-more failures as a
 * Runnable posted to the same handler. curPage is advanced by load-more, reset to 1 by refresh and
 * search, and stepped back when a load-more page fails.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ChooseTopicAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChooseTopicActivity extends BaseActivity {

	@FindId(R.id.iv_vip)
	private TextView iv_vip;
	@FindId(R.id.tool_bar)
	private LinearLayout tool_bar;
	@FindId(R.id.mListView)
	private RecyclerView mListView;
	@FindId(R.id.view_line)
	private View view_line;
	@FindId(R.id.tv_title)
	private TextView tv_title;
	@FindId(R.id.tv_search)
	EditText tv_search;
	@FindId(R.id.mRefreshListView)
	SwipeRefreshLayout mRefreshListView;

	ChooseTopicAdapter adapter;
	MyHandler mHandler;
	/**
	 * Null until the first page arrives; the handler replaces it with each page.
	 */
	List<WeiBoInfoBean> list;
	/**
	 * Starts at 1; load-more increments it, refresh and search reset it to 1, and a failed
	 * load-more steps it back.
	 */
	int curPage = 1;
	/**
	 * Set from the "topic" extra, then replaced by the tapped topic just before it is returned.
	 */
	WeiBoInfoBean chooseBean;
	/**
	 * Holds the activity weakly and skips work once it is gone. Codes: 0 page data with arg1 =
	 * page number, -1 stop the spinner, 2 page 1 had a non-1 status; failures arrive as the posted
	 * Runnable instead.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<ChooseTopicActivity> mActivity;

		public MyHandler(ChooseTopicActivity activity) {
			this.mActivity = new WeakReference<ChooseTopicActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChooseTopicActivity theActivity = mActivity.get();
			switch (msg.what) {
				case 0:
					if (theActivity != null) {
						theActivity.list = (List<WeiBoInfoBean>) msg.obj;
						if (msg.arg1 == 0) {// 新数据
							theActivity.adapter.setNewData(theActivity.list);
						} else {// 设置刷新
	
							// Here the page is appended to the rows already shown; refresh and
							// search empty the adapter before asking for page 1, so page 1 does
							// not pile onto old rows.
							if (G.isListNullOrEmpty(theActivity.list)) {
								theActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
								theActivity.mRefreshListView.setEnabled(true);
							} else {
								theActivity.adapter.addData(theActivity.list);
								// A page shorter than 10 ends load-more; any page re-enables
								// pull-to-refresh.
								if (theActivity.list.size() < 10) {// 已经全部加载完毕
									theActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
									theActivity.mRefreshListView.setEnabled(true);
								} else {
									theActivity.adapter.getLoadMoreModule().loadMoreComplete();
									theActivity.mRefreshListView.setEnabled(true);
								}
							}
						}
					}
					break;
				case -1:
					if (theActivity != null) {
						theActivity.mRefreshListView.setRefreshing(false);
					}
					break;
				// Only acts when rows are shown, and it precedes message 0 for the same page 1.
				case 2:// 表示没有搜索到话题
					if (theActivity != null) {
						if (theActivity.adapter != null && !G.isListNullOrEmpty(theActivity.adapter.getData())) {
							theActivity.adapter.getData().removeAll(theActivity.adapter.getData());
							theActivity.adapter.notifyDataSetChanged();
							G.toast(theActivity, "没有搜索到满足条件的话题");
							theActivity.adapter.getLoadMoreModule().loadMoreComplete();
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Reloads from page 1; used by the first load and by pull-to-refresh.
	 */
	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	// 获取话题
	final void getData(final int pagenum) {
		// Runs on the handler's thread via post. curPage is stepped back only if nothing has moved
		// it since: if a search reset it to 1 while page 3 was loading, it stays 1.
		final Runnable failed = new Runnable() {
			@Override
			public void run() {
				if (curPage == pagenum)
					curPage--;
				adapter.getLoadMoreModule().loadMoreFail();
				mRefreshListView.setEnabled(true);
			}
		};
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs hArgs = new HttpArgs("Topic", "getShortTopic");
						hArgs.put("uid", UserInfoSaver.getUid());
						// The search box goes as keyword, with page size 10 matching the handler's
						// size < 10 end check.
						hArgs.put("keyword", tv_search);
						hArgs.put("pagenum", pagenum + "");
						hArgs.put("pagesize", "10");
						String result = NetAide.getJSONByPara(hArgs);
						// A non-1 status on page 1 sends message 2, but parsing goes on and
						// message 0 still follows.
						if (pagenum == 1) {
							JSONResult jsonResult = new JSONResult(result);
							if (jsonResult.getStatus() != 1) {
								mHandler.sendEmptyMessage(2);
							}
						}
						JSONObject jsonObject = new JSONObject(result);
						// The page travels in the message; the handler stores it in list on the
						// main thread, so list holds only the latest page.
						mHandler.obtainMessage(0, pagenum, 0, MJsonUtils.getCommonList(WeiBoInfoBean.class, jsonObject)).sendToTarget();
					} catch (Exception e) {
						// Only load-more failures are reported; a failed page 1 just ends with the
						// spinner stopped by the -1 below.
						if (pagenum > 1) {
							mHandler.post(failed);
						}
					}
					mHandler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Without a network the same failure path runs and the server is not contacted.
			if (pagenum > 1)
				mHandler.post(failed);
			mHandler.sendEmptyMessage(-1);
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		chooseBean = (WeiBoInfoBean) getIntent().getSerializableExtra("topic");
		mHandler = new MyHandler(this);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(manager);
		mRefreshListView.setColorSchemeResources(R.color.theme);
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Empties the list at once so page 1 starts from no rows.
				if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
					adapter.getData().removeAll(adapter.getData());
					adapter.notifyDataSetChanged();
				}
				getData();
			}
		});

		adapter = new ChooseTopicAdapter(list);
		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Pull-to-refresh is off while the page loads; the handler or the failure Runnable
				// turns it back on.
				mRefreshListView.setEnabled(false);
				curPage++;
				getData(curPage);
			}
		});
		// Enter with text empties the list and restarts at page 1 with the new keyword; an empty
		// box only shows a toast.
		G.setEditTextEnterListener(tv_search, new Runnable() {

			@Override
			public void run() {
				if (!G.isEmpty(tv_search)) {
					if (!G.isListNullOrEmpty(adapter.getData())) {
						adapter.getData().removeAll(adapter.getData());
						adapter.notifyDataSetChanged();
					}
					curPage = 1;
					getData(curPage);
				} else {
					G.toast(context, "请输入关键词或者选择标签搜索");
				}
			}
		});
		mListView.setAdapter(adapter);
		// A click on any child view of a row picks that topic and returns it at once, with no
		// separate confirm step.
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

				chooseBean = (WeiBoInfoBean) adapter.getData().get(position);
				setResult(2, getIntent().putExtra("topic", chooseBean));
				finish();
			}
		});
		getData();
	}

	public void doClick(View v) {
		switch (v.getId()) {

			// Closes without setResult, so the caller gets no topic back.
			case R.id.iv_vip:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews looks up views from it.
		setContentView(R.layout.activity_choose_topic);
		initViews();
	}

}
