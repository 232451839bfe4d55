/*
 * Shows one category's article list with a carousel header. Both parts load first from the local
 * cache and then from the network, and more rows page in as the user reaches the bottom.
 * Worker-thread requests in getData, getDataByLocal, getHeadData and getHeadDataByLocal report
 * back only through the handler, which updates the list, adapter, bottom helper and empty view on
 * the handler's thread. Pages travel inside the messages, the carousel is shared through
 * headDatas, and curPage holds the last page asked for. The list cache load always ends by
 * starting a network refresh of both parts, and a broadcast marks opened articles as read.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.ArticleListAdapter;
import com.android.redwine.adapter.ArticlePagerAdapter;
import com.android.redwine.beans.ArticleInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.VpAutoPlayHelper;

import java.util.List;

public class ArticleListFragment extends BaseFragment {
	/**
	 * Sent as pagesize and compared with each returned page's size: a page shorter than this is
	 * taken as the last one, so bottom loading is switched off.
	 */
	private final int PAGE_SIZE=15;

	SwipeRefreshLayout mRefreshLayout;
	ListView mListView;
	private View convertView;
	private FrameLayout parent;
	private VpAutoPlayHelper vpHelper;
	private View headView;
	ArticleListAdapter adapter;
	List<ArticleInfoBean> headDatas, list;
	ListViewBottomMoreHelper helper;
	View emptyView;
	/**
	 * Last page requested; getData() resets it to 1, each bottom refresh pre-increments it, and a
	 * failed later page rolls it back.
	 */
	int curPage = 0;
	/**
	 * Set from the worker thread once a cached first page has been parsed; on a failed network
	 * first page it decides whether the cached rows stay on screen or the empty view replaces
	 * them.
	 */
	boolean hasLocalInfo = false;
	public static final String ACTION_READ_FINISH = "com.android.redwine.fragments.readfinish";

	/**
	 * Marks the article whose id matches the intent's "id" extra as read and redraws the list; it
	 * stops at the first match and redraws only when the read state actually changes.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != adapter) {
				for (ArticleInfoBean bean : adapter.getList())
					if (bean.id.equals(intent.getStringExtra("id")) && !bean.isRead()) {
						bean.setIsread();
						adapter.notifyDataSetChanged();
						return;
					}
			}
		}
	};

	/**
	 * Message codes: -1 page 1 failed, 0 stop the spinner, 1 page 1 loaded, 3 later page loaded,
	 * -3 later page failed, 2 carousel loaded. A page arrives in its message; the carousel in the
	 * shared field headDatas, written just before the message is sent.
	 */
	final Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that creates the fragment, so
		// every view change below runs there and never on the worker threads that send the
		// messages.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					// When cached rows were shown, a failed network first page keeps them instead
					// of switching to the empty view.
					if (!hasLocalInfo) {
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						hasLocalInfo = false;
					} else break;
					break;
				case 0:
					mRefreshLayout.setRefreshing(false);
					break;
				case 1:
					list = (List<ArticleInfoBean>) msg.obj;
					G.look("list.size():" + list.size());
					if (!G.isListNullOrEmpty(list)) {
						// Each first page replaces the adapter rather than clearing the old one,
						// so a refresh drops any rows added by bottom paging. For example, 9 rows
						// are fewer than 15, so no page 2 is requested.
						mListView.setAdapter(adapter = new ArticleListAdapter(context, list));
						helper.setAdapter(adapter);
						helper.enableRefresh();
						if (list.size() < PAGE_SIZE) helper.disableRefresh();
					} else {
						G.look("EMPTY------------------");
						mListView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					list = (List<ArticleInfoBean>) msg.obj;
					if (list.size() < PAGE_SIZE) helper.disableRefresh();
					// Appends to the adapter made in case 1; bottom loading is enabled only in
					// case 1 and in the retry below, so this branch follows a first page.
					adapter.addAll(list);
					helper.onRefreshCompleteBeta();
					break;
				case -3:
					// loading more failed: pause bottom refresh briefly; the page is asked again
					if (msg.arg1 == curPage) curPage--;
					helper.onRefreshCompleteBeta();
					helper.disableRefresh();
					// Turns bottom loading back on after one second so a failing page is not
					// requested again at once.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							helper.enableRefresh();
						}
					}, 1000);
					break;
				case 2:
					addHeadVp();
					break;
			}
		}
	};

	/**
	 * Builds the empty view over the list inside the shared FrameLayout, hidden until a load finds
	 * no rows; it must run after parent is created.
	 */
	private void addEmptyView() {
		emptyView = LayoutInflater.from(context).inflate(R.layout.list_empty_view, null);
		((TextView) emptyView.findViewById(R.id.tv_empty_text)).setText("没有相关资讯哦,点击刷新");
		parent.addView(emptyView);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty view shows the list again and calls the refresh listener
				// directly, reloading both the carousel and page 1 without a swipe.
				mListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				C.setUpRefreshLayout(context, mRefreshLayout);
				mRefreshListener.onRefresh();
			}
		});

	}

	/**
	 * Rebuilds the carousel header from headDatas; an empty list leaves the header as it is. The
	 * old header is removed first so refreshes don't stack headers.
	 */
	final void addHeadVp() {
		if (G.isListNullOrEmpty(headDatas)) return;
		if (null != headView) mListView.removeHeaderView(headView);
		headView = LayoutInflater.from(context)
				.inflate(R.layout.frame_vp, null);
		final ViewHolder holder = new ViewHolder(headView);
		holder.vp.setAdapter(new ArticlePagerAdapter(context, headDatas));
		holder.tv_aname.setText(headDatas.get(0).title);
		// With one carousel item the counter is blank and no autoplay starts; with more, it shows
		// "1/N" with the current number coloured.
		if (headDatas.size() <= 1) holder.tv_num.setText("");
		else {
			holder.tv_num.setText(Html.fromHtml(
					G.getHtmlColor("1", getColor(R.color.yellow_normal_corner))
							+ "/" +
							headDatas.size()));
			if (null != vpHelper) {
				// The previous autoplay is stopped before it is replaced, so only one timer drives
				// the pager.
				vpHelper.stopPlay();
				vpHelper = null;
			}
			vpHelper = new VpAutoPlayHelper(holder.vp, headDatas.size());
			vpHelper.startPlay();
		}
		holder.vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Example: with 4 items, selecting index 2 shows that item's title and the counter
				// "3/4".
				if (position < headDatas.size())
					holder.tv_aname.setText(headDatas.get(position).title);
				if (headDatas.size() == 1) holder.tv_num.setText("");
				else holder.tv_num.setText(Html.fromHtml(
						G.getHtmlColor("" + (position + 1), getColor(R.color.yellow_normal_corner))
								+ "/" +
								headDatas.size()));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mListView.addHeaderView(headView);
	}

	/**
	 * Full reload from page 1; later pages go through getData(int) with curPage.
	 */
	final void getData() {
		curPage = 1;
		getData(1);
	}

	/**
	 * Success sends code 1 or 3 with the parsed rows and failure sends -1 or -3 with the page in
	 * arg1; on both paths a final 0 stops the refresh spinner. When offline, page 1 only stops the
	 * spinner, while a later page takes the -3 path 100 ms later.
	 */
	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Article", "getArticleList");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("cid", getEString("cid"));
						httpArgs.put("pagenum", "" + page);
						httpArgs.put("pagesize", "" + PAGE_SIZE);
						handler.obtainMessage(page == 1 ? 1 : 3, MJsonUtils.getCommonList(ArticleInfoBean.class, NetAide.getJSONByParaWLocal(httpArgs))).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						handler.obtainMessage(page == 1 ? -1 : -3, page, 0).sendToTarget();
					}
					handler.sendEmptyMessage(0);
				}
			});
		else {
			handler.sendMessageDelayed(handler.obtainMessage(page == 1 ? 0 : -3, page, 0), 100);
			handler.sendEmptyMessageDelayed(0, 100);
		}
	}

	/**
	 * Reads page 1 through NetAide.getJsonLocal and shows it as a normal first page. Whether or
	 * not this succeeds, it then posts a network refresh, which the handler runs after the cached
	 * page's message.
	 */
	private void getDataByLocal() {
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Article", "getArticleList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("cid", getEString("cid"));
					httpArgs.put("pagenum", "1");
					httpArgs.put("pagesize", "" + PAGE_SIZE);
					List<ArticleInfoBean> list = MJsonUtils.getCommonList(ArticleInfoBean.class, NetAide.getJsonLocal(httpArgs));
					hasLocalInfo = true;
					handler.obtainMessage(1, list).sendToTarget();
					handler.post(new Runnable() {
						@Override
						public void run() {
							C.setUpRefreshLayout(context, mRefreshLayout);
							mRefreshListener.onRefresh();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							C.setUpRefreshLayout(context, mRefreshLayout);
							mRefreshListener.onRefresh();
						}
					});
				}
			}
		});
	}

	/**
	 * Requests the carousel only when the network is available. headDatas is written on the worker
	 * thread before message 2 is sent, and a failure leaves the current header unchanged.
	 */
	final void getHeadData() {
		if (NetAide.isNetworkAvailable(context))
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Article", "getCarouselList");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("cid", getEString("cid"));
						headDatas = MJsonUtils.getCommonList(ArticleInfoBean.class, NetAide.getJSONByParaWLocal(httpArgs));
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	/**
	 * Cached counterpart of getHeadData; it fills headDatas from NetAide.getJsonLocal and rebuilds
	 * the header through the same message 2.
	 */
	private void getHeadDataByLocal() {
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("Article", "getCarouselList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.put("cid", getEString("cid"));
					headDatas = MJsonUtils.getCommonList(ArticleInfoBean.class, NetAide.getJsonLocal(httpArgs));
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first: BaseFragment.onCreate sets context, which the receiver registration
		// below uses.
		super.onCreate(savedInstanceState);
		context.registerReceiver(broadcastReceiver, new IntentFilter(ACTION_READ_FINISH));
	}

	/**
	 * Shared by the swipe gesture, the empty view and the post-cache refresh; it reloads both the
	 * carousel and page 1.
	 */
	SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			getHeadData();
			getData();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The view tree is built only once and reused on later calls, so returning to this
		// fragment does not reload the data.
		if (null == convertView) {
			parent = new FrameLayout(context);
			parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
					.LayoutParams.MATCH_PARENT));
			mRefreshLayout = new SwipeRefreshLayout(getActivity());
			mRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
					.LayoutParams.MATCH_PARENT));
			mListView = new ListView(context);
			mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
					.LayoutParams.MATCH_PARENT));
			mRefreshLayout.addView(mListView);
			mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider_d)));
			mListView.setSelector(android.R.color.white);
			mListView.setCacheColorHint(-1);
			mListView.setDividerHeight(DensityUtil.dip2px(context, 15));
			mRefreshLayout.setOnRefreshListener(mRefreshListener);

			helper = new ListViewBottomMoreHelper(mListView, null, R.layout.bottom_more);
			helper.addOnScrollListener(new BitmapPauseLoadOSL());
			helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
				@Override
				public void onRefresh() {
					G.look("--------OnBottomRefresh---------");
					getData(++curPage);
				}
			});
			helper.init();
			// Bottom loading starts switched off and is enabled only after a first page arrives
			// (case 1).
			helper.disableRefresh();

			parent.addView(mRefreshLayout);
			addEmptyView();
			// The cache loads start here, after the list, helper and empty view exist, because
			// their results touch all three.
			getHeadDataByLocal();
			getDataByLocal();
			convertView = parent;
		}
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, using the same Activity context.
		context.unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Autoplay runs only while the fragment is resumed; onResume restarts the current helper,
		// if there is one.
		if (null != vpHelper) vpHelper.stopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != vpHelper) vpHelper.startPlay();
	}

	/**
	 * Binds the carousel layout's pager, title and counter views by their FindId annotations when
	 * constructed.
	 */
	static final class ViewHolder {
		@FindId(R.id.vp)
		ViewPager vp;
		/** 标题 */
		@FindId(R.id.tv_aname)
		TextView tv_aname;
		/** 多标题当前标题数量／总标题数量 */
		@FindId(R.id.tv_num)
		TextView tv_num;

		public ViewHolder(View container) {
			AutoFindId.findIdByView(this, container);
		}

	}
}
