/*
 * Shows a paged log for the current user, fetched ten entries at a time, with pull to refresh
 * reloading page 1 and a bottom helper loading further pages. getData(page) fetches on a worker
 * thread and posts code 0 for page 1, which replaces the adapter, or code 1 for later pages, which
 * appends. A -1 message follows to stop both spinners. curPage is shared between the load-more
 * callback and the failure paths, which step it back so the same page is asked for again.
 */
package com.android.redwine.activitys.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.DuihuanHistoryAdapter;
import com.android.redwine.beans.DuihuanBean;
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

/**兔头兑换历史*/
public class DuihuanHistoryListActivity extends BaseActivity {
	/**
	 * Last page requested; getData() resets it to 1 and each load-more increments it before
	 * fetching.
	 */
	int curPage = 1;
	@FindId(R.id.lv)
	ListView lv;
	ListViewBottomMoreHelper helper;
	DuihuanHistoryAdapter adapter;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.swipeRl)
	SwipeRefreshLayout swipeRl;
	final void getData() {
		curPage = 1;
		getData(curPage);
	}
	
	
	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,
                R.layout.view_common_list_bottom);

		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Pre-increment: after page 1, the first load-more asks for page 2.
				getData(++curPage);
			}
		});
		helper.init();
		// Load-more stays off until the first page arrives; handler code 0 turns it back on.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
		C.setListViewStyle(lv);
		swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getData();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, swipeRl);
		getData();
	}

	List<DuihuanBean> list = new ArrayList<DuihuanBean>();
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list = (List<DuihuanBean>) msg.obj;
				// Page 1 replaces the adapter, discarding rows from any earlier load.
				lv.setAdapter(adapter = new DuihuanHistoryAdapter(context, list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRl.setRefreshing(false);

				G.look("list.size()=" + list.size());
				// A short page means no more data; for example 4 entries on page 1 turn load-more
				// off.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				list = (List<DuihuanBean>) msg.obj;
				// Later pages append to the adapter; list here holds only the new page.
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			default:
				break;
			}
		};
	};

	protected void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs httpArgs = new HttpArgs("User","getRabbitLog");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("pagenum", page + "");
						httpArgs.put("pagesize", "10");
						List<DuihuanBean> result = MJsonUtils.getCommonList(DuihuanBean.class,
								NetAide.getJSONByPara(httpArgs));

						// Page 1 maps to code 0 and any later page to code 1.
						handler.obtainMessage(page == 1 ? 0 : 1, result).sendToTarget();

					} catch (final Exception e) {
						G.look("getData failed: " + e);
						// The step back is posted to the main thread and done only if no newer
						// load changed curPage; a failed page 3 with curPage still 3 leaves it at
						// 2, so the next load-more asks for 3 again.
						if (page > 1) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (curPage == page) {
										curPage = page - 1;
									}
								}
							});
						}
					}
					// Sent after success as well as failure, so the spinners always stop.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// Without a network, the spinners are stopped right away and a next page is asked
			// again on the next load-more.
			if (page > 1) {
				curPage = page - 1;
			}
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duihuanhistory);

		initViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}
}
