/*
 * Loads auction lots page by page on a worker thread and shows them in a pull-to-refresh list.
 * getData sends a Message to the handler: what is 0 on success or -1 on failure, and arg1 is the
 * page number. The handler then replaces or appends the adapter data and sets the load-more state.
 * The list field carries each fetched page from the worker to the handler. curPage holds the page
 * last requested, which refresh, load more and the failure path all change.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.redwine.R;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.New0906AuctionAdapter;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction hall's list (AuctionActivity): all lots, ten a page, pull to refresh and load more; a lot
 * opens AuctionNewDetailsActivity and its heart likes it (Weipai/weipaiDigg).
 */
public class AuctionNewNewFragment extends BaseFragment {
	/**
	 * Page size sent to the server; a page shorter than this is taken to be the last.
	 */
	private static final int PAGE_SIZE = 10;
	SwipeRefreshLayout swipe;
	New0906AuctionAdapter adapter;
	/**
	 * Written by the worker thread before it sends its message and read by the handler, so it only
	 * ever holds the latest fetched page.
	 */
	List<AuctionInfoBean> list;
	/**
	 * Refresh resets this to 1, and load more raises it before fetching, so it names the page in
	 * flight.
	 */
	int curPage = 1;

	/**
	 * Created without a looper, so messages run on the thread that builds the fragment; adapter
	 * and swipe calls happen there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			swipe.setRefreshing(false);
			// A failed later page that is still current is stepped back so the next load more asks
			// for it again: page 3 fails, curPage becomes 2, and the next onLoadMore requests 3. A
			// stale page after a refresh fails the arg1 == curPage test.
			if (msg.what == -1 && msg.arg1 > 1 && msg.arg1 == curPage) {
				curPage--;
				adapter.getLoadMoreModule().loadMoreFail();
			}
			// Failures end here after the spinner stops; only what 0 touches the data.
			if (msg.what != 0)
				return;
			// Page 1 replaces the rows (first load or refresh), and later pages append.
			if (msg.arg1 == 1)
				adapter.setNewData(list);
			else
				adapter.addData(list);
			// For example, 7 rows ends loading for good, while exactly 10 keeps it on, so the next
			// page, if empty, ends it.
			if (list.size() < PAGE_SIZE)
				adapter.getLoadMoreModule().loadMoreEnd();
			else
				adapter.getLoadMoreModule().loadMoreComplete();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		swipe = new SwipeRefreshLayout(context);
		RecyclerView rv = new RecyclerView(context);
		swipe.addView(rv, new ViewGroup.LayoutParams(-1, -1));
		rv.setLayoutManager(new LinearLayoutManager(context));
		// The adapter starts empty and is filled only by the handler.
		rv.setAdapter(adapter = new New0906AuctionAdapter(false, new ArrayList<AuctionInfoBean>()));
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData(curPage = 1);
			}
		});
		adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getData(++curPage);
			}
		});
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter a, View view, int position) {
				// The tapped lot goes whole as the extra "infoBean", so AuctionInfoBean must be
				// Parcelable or Serializable for putExtra to accept it.
				startActivity(new Intent(context, AuctionNewDetailsActivity.class).putExtra("infoBean", adapter.getItem(position)));
			}
		});
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
				// Only the heart view likes; other child clicks are ignored.
				if (view.getId() == R.id.iv_collect)
					addLike(adapter.getItem(position));
			}
		});
		getData(1);
		return swipe;
	}

	/**
	 * When offline, a failure for this page is sent at once, which still stops the spinner and
	 * steps back curPage.
	 */
	final void getData(final int page) {
		if (!NetAide.isNetworkAvailable(context)) {
			handler.obtainMessage(-1, page, 0).sendToTarget();
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "getWeipaiList");
					args.put("pagenum", page + "");
					args.put("pagesize", PAGE_SIZE + "");
					args.put("type", "0");
					args.put("uid", UserInfoSaver.getUid());
					list = MJsonUtils.getCommonList(AuctionInfoBean.class, NetAide.getJSONByPara(args));
					handler.obtainMessage(0, page, 0).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(-1, page, 0).sendToTarget();
				}
			}
		});
	}

	/**
	 * Logged-out users are sent to the login page instead of liking.
	 */
	final void addLike(final AuctionInfoBean bean) {
		if (!UserInfoSaver.isLogin()) {
			G.startActivity(context, LoginV2Activity.class);
			return;
		}
		// A lot already liked (isdigg not 0) or no network means no request.
		if (bean.isdigg != 0 || !NetAide.isNetworkAvailable(context))
			return;
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "weipaiDigg");
					args.put("goodsid", bean.getId() + "");
					args.put("uid", UserInfoSaver.getUid());
					JSONResult jr = new JSONResult(NetAide.getJSONByPara(args));
					if (jr.isSuccess()) {
						// The flag is set on the worker thread and the redraw is posted to the
						// handler's thread; afterwards the check above ignores further taps on
						// this lot.
						bean.isdigg = 1;
						handler.post(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						// When the server refuses, its message is shown as a toast from the worker
						// thread.
						G.toastInThread(context, jr.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
