/*
 * Shows the user's experience log as a paged list of 10 entries per page. Pull-to-refresh reloads
 * page 1, and scrolling to the bottom through ListViewBottomMoreHelper asks for the next page.
 * Requests run on a worker thread and report back to the handler with the page number in arg1.
 * Page 1 replaces the adapter, later pages append to it, and the handler turns bottom loading off
 * when a page comes back short.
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
import com.android.redwine.adapter.JYHistoryAdapter;
import com.android.redwine.beans.TaskBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * 经验记录
 */
public class JYHistorylistActivity extends BaseActivity {

	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.swipe_layout)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.listview)
	ListView lv;

	ListViewBottomMoreHelper helper;

	/**
	 * Resets paging and asks for page 1, as both the first load and pull-to-refresh do.
	 */
	void getData() {
		curPage = 1;
		getData(1);
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(lv, null, R.layout.l_bottom_default);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Increments before the request, so curPage names the page being loaded and the
				// failure path can roll it back.
				getData(++curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until page 1 arrives and the handler turns it on.
		helper.disableRefresh();
	}

	JYHistoryAdapter adapter;

	/**
	 * [initViews 初始化控件]
	 * @return void [返回类型]
	 */
	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		mToolbar.setTitle("经验记录");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
		C.setListViewStyle(lv);
		swipeRl.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				getData();
			}
		});
		initBottomHelper();
		C.setUpRefreshLayout(context, swipeRl);
		// Runs after initBottomHelper so helper exists when the first result reaches the handler.
		getData();
	}

	int curPage=1;

	protected void getData(final int page) {
		// Offline is treated as a failed request for that page, followed by stopping the refresh
		// spinner.
		if (NetAide.isNetworkAvailable(context) == false) {
			handler.obtainMessage(1, page, 0).sendToTarget();
			handler.sendEmptyMessage(-1);
			return;
		}
		TDUtils.execute(new Runnable() {
			public void run() {
				try {
					HttpArgs ha = new HttpArgs("User","getExpLog");
					ha.put("uid", UserInfoSaver.getUid());
					ha.put("pagenum", ""+page);
					ha.put("pagesize", "10");
					String json = NetAide.getJSONByPara(ha);
					List<TaskBean> data = MJsonUtils
							.getCommonList(TaskBean.class, json);
					// Success carries the page in arg1 and the entries in obj; failure sends
					// message 1 with the page.
					handler.obtainMessage(0, page, 0, data).sendToTarget();
				} catch (Exception e) {
					handler.obtainMessage(1, page, 0).sendToTarget();
				}
					// Sent on both success and failure so the pull-to-refresh spinner always
					// stops.
					handler.sendEmptyMessage(-1);
			};
		});
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				List<TaskBean> list = (List<TaskBean>) msg.obj;
				// Page 1 builds a new adapter, replacing any earlier list after a pull-to-refresh.
				if (msg.arg1==1) {
					lv.setAdapter(adapter=new JYHistoryAdapter(context, list));
					helper.setAdapter(adapter);
					helper.enableRefresh();
				}else {
					adapter.add(list);
					helper.onRefreshCompleteBeta();
				}
				// A page of fewer than 10 entries, 0 to 9, is taken as the last one, so bottom
				// loading stops.
				if (list.size()<10) {
					helper.disableRefresh();
				}
				break;
			}
			case 1:
				// A failed page 1 changes nothing and the list stays as it was.
				if (msg.arg1 > 1) {
					// Rolling back lets the next bottom load retry the same page: a failed page 3
					// sets curPage to 2, and the next ++curPage asks for 3 again. If a
					// pull-to-refresh has already reset curPage, it is left alone.
					if (curPage == msg.arg1) {
						curPage = msg.arg1 - 1;
					}
					helper.onRefreshCompleteBeta();
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jylog);
		initViews();
	}
}
