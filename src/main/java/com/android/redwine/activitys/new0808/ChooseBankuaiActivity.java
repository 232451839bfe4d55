/*
 * Lets the user pick one BankuaiBean from a paged, searchable list and hands the pick back to the
 * caller. initViews wires the list, a search header, pull-to-refresh and load-more, then asks for
 * page 1. getData fetches a page of 10 inside a Runnable given to TDUtils.execute and reports only
 * through MyHandler messages, which update the adapter on the handler's thread. curPage is shared
 * by load-more, refresh, search and the failure path, which steps it back. The bean passed in as
 * extra "bk" stays marked in each page that contains it, and doClick returns the current choice
 * under that key with result code 1.
 */
package com.android.redwine.activitys.new0808;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ChooseBankuaiAdapter;
import com.android.redwine.beans.BankuaiBean;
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
import java.util.ArrayList;
import java.util.List;

public class ChooseBankuaiActivity extends BaseActivity {

	@FindId(R.id.mListView)
	private RecyclerView mListView;
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	@FindId(R.id.mRefreshListView)
	SwipeRefreshLayout mRefreshListView;
	ChooseBankuaiAdapter adapter;
	@FindId(R.id.ll)
	private LinearLayout ll;
	@FindId(R.id.btn)
	private Button btn;
	/**
	 * Starts empty and is the list the adapter is built with; the handler later points it at each
	 * page it receives.
	 */
	List<BankuaiBean> list = new ArrayList<>();
	/**
	 * Stays 0 until getData() sets it to 1; load-more increments it before each request and a
	 * failed load-more page steps it back.
	 */
	int curPage = 0;
	MyHandler mHandler;
	/**
	 * 选中的版块
	 */
	BankuaiBean chooseBK;
	/**
	 * Search box from the list header, assigned in getHeaderView; getData sends it as the keyword,
	 * so the header must exist before the first request.
	 */
	EditText text;
	/**
	 * Holds the activity weakly so queued messages do not keep a closed activity alive, and each
	 * case skips work once it is gone. Codes: 0 page data with arg1 = page number, -1 stop the
	 * refresh spinner, 2 page 1 had a non-1 status, 3 request failed with arg1 = page number.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<ChooseBankuaiActivity> mActivity;

		public MyHandler(ChooseBankuaiActivity activity) {
			this.mActivity = new WeakReference<ChooseBankuaiActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ChooseBankuaiActivity theActivity = mActivity.get();
			switch (msg.what) {
				case 0:
					if (theActivity != null) {
						theActivity.list = (List<BankuaiBean>) msg.obj;
						// arg1 is the page number, so page 1 replaces the adapter rows and later
						// pages append.
						if (msg.arg1 == 1) {// 新数据
							theActivity.adapter.setNewData(theActivity.list);
						} else {// 设置刷新
							// An empty later page means there is nothing more to load.
							if (G.isListNullOrEmpty(theActivity.list)) {
								theActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
							} else {
								theActivity.adapter.addData(theActivity.list);
								// A page shorter than the page size of 10 is treated as the last
								// one.
								if (theActivity.list.size() < 10)// 已经全部加载完毕
									theActivity.adapter.getLoadMoreModule().loadMoreEnd(true);
								else {
									theActivity.adapter.getLoadMoreModule().loadMoreComplete();
								}
							}
							// Either way pull-to-refresh, which load-more turned off, is enabled
							// again.
							theActivity.mRefreshListView.setEnabled(true);
						}
					}
					break;
				case -1:
					if (theActivity != null) {
						theActivity.mRefreshListView.setRefreshing(false);
					}
					break;
				// Only acts when rows are shown. It is sent before the 0 message for the same page
				// 1, whose setNewData then shows whatever that response still parsed.
				case 2:// 表示没有搜索到版块
					if (theActivity != null) {
						if (theActivity.adapter != null && !G.isListNullOrEmpty(theActivity.adapter.getData())) {
							theActivity.adapter.getData().removeAll(theActivity.adapter.getData());
							theActivity.adapter.notifyDataSetChanged();
							G.toast(theActivity, "没有搜索到满足条件的版块");
							theActivity.adapter.getLoadMoreModule().loadMoreComplete();
						}
					}
					break;
				case 3:// 请求失败
					if (theActivity != null) {
						// Only a load-more page is undone: a failed page 3 sets curPage back to 2,
						// so the next load-more asks for page 3 again. A failed first page only
						// gets the toast.
						if (msg.arg1 > 1) {
							theActivity.curPage--;
							theActivity.adapter.getLoadMoreModule().loadMoreFail();
							theActivity.mRefreshListView.setEnabled(true);
						}
						G.toast(theActivity, "加载失败");
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Restarts paging at page 1; used by the first load and by pull-to-refresh.
	 */
	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	// 获取版块
	final void getData(final int pagenum) {
		// Without a network no request is made; it fails as a failed request does.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs hArgs = new HttpArgs("Weibo", "getWeiboCate");
						hArgs.put("uid", UserInfoSaver.getUid());
						hArgs.put("pagenum", pagenum + "");
						// Page size 10 matches the handler's size < 10 end-of-list check.
						hArgs.put("pagesize", "10");
						hArgs.put("keyword", text);
						String result = NetAide.getJSONByPara(hArgs);
						// Only page 1's status is checked; a non-1 status sends message 2, but
						// parsing goes on and message 0 still follows.
						if (pagenum == 1) {
							JSONResult jsonResult = new JSONResult(result);
							if (jsonResult.getStatus() != 1) {
								mHandler.sendEmptyMessage(2);
							}
						}
						JSONObject jsonObject = new JSONObject(result);
						// The page travels in the message; the handler stores it in list on the
						// main thread, so list holds only the latest page.
						List<BankuaiBean> pageList = MJsonUtils.getCommonList(BankuaiBean.class, jsonObject);
						if (!G.isListNullOrEmpty(pageList)) {
							for (BankuaiBean bean : pageList) {
								// Each bean is matched by id against the choice so far, so the
								// chosen one stays marked after refresh, search or on later pages;
								// beans without an id are never marked.
								if (chooseBK == null || G.isEmpty(bean.id) || !bean.id.equals(chooseBK.id)) {
									bean.choose = false;
								} else {
									bean.choose = true;
								}
							}
						}
						// Sent before -1, so the page is applied before the spinner stops. An
						// exception sends 3 instead, and -1 is still sent.
						mHandler.obtainMessage(0, pagenum, 0, pageList).sendToTarget();
					} catch (Exception e) {
						mHandler.obtainMessage(3, pagenum, 0).sendToTarget();
					}
					mHandler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Without a network the failure and spinner-stop messages are sent in the same order
			// as the task sends them.
			mHandler.obtainMessage(3, pagenum, 0).sendToTarget();
			mHandler.sendEmptyMessage(-1);
		}
	}

	private View getHeaderView(int position) {
		View headView = null;
		headView = getLayoutInflater().inflate(R.layout.bankuai_search_header, (ViewGroup) mListView.getParent(), false);
		// 头部搜索框
		text = (EditText) headView.findViewById(2131298628);
		// Enter with text restarts at page 1 with the typed keyword, and page 1's setNewData
		// replaces the current rows; an empty box only shows a toast.
		G.setEditTextEnterListener(text, new Runnable() {

			@Override
			public void run() {
				if (!G.isEmpty(text)) {
					curPage = 1;
					getData(curPage);
				} else {
					G.toast(context, "请输入关键词或者选择标签搜索");
				}
			}
		});
		return headView;
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		// Null when the caller passes no "bk"; doClick then returns null unless a row is tapped.
		chooseBK = (BankuaiBean) getIntent().getSerializableExtra("bk");
		// Created before getData() at the end, since every response is delivered through it.
		mHandler = new MyHandler(this);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(manager);
		mRefreshListView.setColorSchemeResources(R.color.theme);
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Rows are cleared at once so the list is empty while page 1 loads.
				if (adapter != null && !G.isListNullOrEmpty(adapter.getData())) {
					adapter.getData().removeAll(adapter.getData());
					adapter.notifyDataSetChanged();
				}
				getData();
			}
		});

		adapter = new ChooseBankuaiAdapter(list);
		adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Pull-to-refresh is off while a page loads so a refresh cannot start mid-request;
				// the handler turns it back on.
				mRefreshListView.setEnabled(false);
				curPage++;
				getData(curPage);
			}
		});
		// Built before getData() at the end, because the request reads this header's search box.
		View headerView = getHeaderView(0);
		adapter.addHeaderView(headerView);
		mListView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Only taps on a row's ll view change the choice; setOtherUnchoose clears every
				// flag first, so a non-null tapped bean always ends up the only one marked.
				if (view.getId() == R.id.ll) {
					setOtherUnchoose();
					BankuaiBean bean = (BankuaiBean) adapter.getData().get(position);
					if (bean != null && !bean.choose) {
						bean.choose = true;
						chooseBK = bean;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		getData();
	}

	/**
	 * 将所有版块设为未选择
	 */
	final void setOtherUnchoose() {
		// Touches only rows held by the adapter; chooseBK is left for the caller to replace.
		if (!G.isListNullOrEmpty(adapter.getData())) {
			for (BankuaiBean bean : adapter.getData()) {
				bean.choose = false;
			}
		}
	}

	/**
	 * Both ll and btn return the current choice in the launching intent under "bk" with result
	 * code 1, then close the screen.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.ll:
			case R.id.btn:
				setResult(1, getIntent().putExtra("bk", chooseBK));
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
		setContentView(R.layout.activity_choose_bk);
		initViews();
	}

}
