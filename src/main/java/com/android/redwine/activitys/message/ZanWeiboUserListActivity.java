/*
 * Pages through the users who liked a weibo post. getData(pageNum) requests one page of 15 from
 * Weibo/getDiggList on a background thread, stores it in the shared list field, and signals
 * handler. What 0 means page 1 and builds a fresh adapter, 1 means a later page and appends, and
 * -1 means failure or no network. Pull-to-refresh clears the list and restarts at page 1, while
 * the bottom helper increments curPage for the next page. A page shorter than PAGE_SIZE disables
 * bottom loading, marking the end.
 */
package com.android.redwine.activitys.message;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.AddFriendAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class ZanWeiboUserListActivity extends BaseActivity {

	String weiboId;

	/**
	 * Last page requested; it stays 0 until the first load sets it to 1.
	 */
	int curPage = 0;
	private final int PAGE_SIZE = 15;

	ListViewBottomMoreHelper helper;
	SwipeRefreshLayout swipeRl;
	ListView lv;
	List<OtherUserInfoBean> list;

	AddFriendAdapter adapter;

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// arg1 holds the failed page number; a failed first page only stops the spinner.
			case -1:
				swipeRl.setRefreshing(false);
				if (msg.arg1 > 1) {
					// A page failing after a refresh reset curPage leaves it.
					if (curPage == msg.arg1) {
						// Rolls back so the next bottom pull retries the same page: if page 3
						// fails while curPage is 3, it becomes 2, and the next pull asks for 3
						// again.
						curPage--;
					}
					helper.onRefreshCompleteBeta();
				}
				break;
			case 1:
				// Fewer rows than PAGE_SIZE means this was the last page, so 7 rows on page 2 stop
				// further bottom loading.
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;

			case 0:
				swipeRl.setRefreshing(false);
				// Each first page replaces the adapter, so the helper must be given the new one
				// before bottom loading is re-enabled.
				lv.setAdapter(adapter = new AddFriendAdapter(context, list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			default:
				break;
			}

		};
	};

	final void getData() {
		curPage = 1;
		getData(curPage);

	}

	final void getData(final int pageNum) {

		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Weibo",
								"getDiggList");
						args.put("from", "2");
						args.put("uid", UserInfoSaver.getUid());
						args.put("weibo_id", weiboId);
						args.put("pagenum", "" + pageNum);
						// The literal 15 must match PAGE_SIZE, because end-of-list detection
						// compares the returned size with PAGE_SIZE.
						args.put("pagesize", "" + 15);
						list = MJsonUtils.getCommonList(
								OtherUserInfoBean.class,
								NetAide.getJSONByPara(args));
						for (OtherUserInfoBean bean : list) {
							bean.setDfalg(bean.getIsattention());
						}
						// The page number picks the message: page 1 rebuilds the list and any
						// later page appends to it.
						handler.sendEmptyMessage(pageNum == 1 ? 0 : 1);
					} catch (Exception e) {
						handler.obtainMessage(-1, pageNum, 0).sendToTarget();
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});

		} else {
			handler.obtainMessage(-1, pageNum, 0).sendToTarget();
		}

	}

	private void initViews() {
		AutoFindId.findId(context);
		Toolbar toolbar = findViewById(R.id.mytoolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.wraith);
		weiboId = getIntent().getStringExtra("weiboId");

		swipeRl = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		lv = (ListView) findViewById(R.id.listView);
		lv.setDivider(new ColorDrawable(RUtils.getColor(context,
				R.color.lightgray)));
		lv.setDividerHeight(DensityUtil.dip2px(context, 0.5f));
		lv.setSelector(android.R.color.transparent);
		lv.setCacheColorHint(0);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		swipeRl.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Adapter is still null if no first page has loaded yet.
				if (adapter != null) {
					adapter.clear();
				}
				// Stops bottom loading while page 1 reloads, so a pull-up can't request page 2
				// meanwhile; message 0 turns it back on.
				helper.disableRefresh();
				getData();
			}
		});

		helper = new ListViewBottomMoreHelper(lv, null, R.layout.footeview);
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				curPage++;
				getData(curPage);
			}

		});
		helper.init();
		// Bottom loading stays off until the first page arrives and message 0 enables it.
		helper.disableRefresh();
		C.setUpRefreshLayout(context, swipeRl);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zan_weibo_user);
		initViews();
	}

}
