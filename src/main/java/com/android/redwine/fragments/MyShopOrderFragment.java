/*
 * Shows a paged list of the user's shop orders for the status given by the fragment's condition
 * argument. It pages the same way as the party-card list: page 1 replaces the adapter, later pages
 * append, and load-more stops after a page of fewer than 10 items. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, deletes an order from the adapter by id when a
 * "delete.order" broadcast arrives. onResume reloads page 1 each time the fragment resumes, on top
 * of the first load started in onCreateView.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.MyShopOrderListAdapter;
import com.android.redwine.beans.MyShopOrderInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyShopOrderFragment extends BaseFragment {
	ListViewBottomMoreHelper helper;
	ListView mListView;
	private View convertView;
	MyShopOrderListAdapter orderAdapter;
	SwipeRefreshLayout ptrlv;
	/**
	 * Action used both to register deleteReceive and by senders; the order id travels in the
	 * "orderId" extra.
	 */
	public static String deleteOrder = "delete.order";

	/**
	 * Missing arguments give 0, which is sent as the "status" parameter.
	 */
	final int getCondition() {
		Bundle argu = getArguments();
		if (argu != null)
			return argu.getInt("condition", 0);
		return 0;
	}

	int curPage;

	final void getData() {
		curPage = 1;
		getData(1);
	}

	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			// The spinner starts here. The offline branch posts only message 2, and the handler's
			// opening lines still stop it.
			ptrlv.setRefreshing(true);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "cart_orderlist");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", "" + page);
						args.put("pagesize", "10");
						args.put("status", "" + getCondition());
						args.put("t", "1");
						String result = NetAide.getJSONByPara(args);
						Logger.d(result);
						// Status 9999 posts -2, which turns load-more off; the list is still
						// parsed and posted below.
						if (new JSONResult(result).getStatus() == 9999) {
							handler.sendEmptyMessage(-2);
						}
						handler.obtainMessage(page == 1 ? 0 : 1,
								MJsonUtils.getCommonList(MyShopOrderInfoBean.class, result)).sendToTarget();
					} catch (Exception e) {
						// Any exception posts 2 with the page in arg1 so the handler can step
						// curPage back.
						handler.obtainMessage(2, page, 0).sendToTarget();
					}
					// Sent after every network attempt, whether it succeeded or failed.
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			handler.obtainMessage(2, page, 0).sendToTarget();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy keeps deletes arriving for the whole
		// fragment lifetime, even while its view is hidden.
		context.registerReceiver(deleteReceive, new IntentFilter(deleteOrder));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(deleteReceive);
		super.onDestroy();
	}

	private BroadcastReceiver deleteReceive = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String orderId = intent.getStringExtra("orderId");
			// Before the first page arrives there is no adapter, so a delete broadcast is ignored.
			if (null != orderAdapter) {
				orderAdapter.delete(orderId);
			}
		}
	};

	List<MyShopOrderInfoBean> list = new ArrayList<MyShopOrderInfoBean>();

	// 0: first page loaded, 1: next page loaded, 2: page failed or offline, -1: request finished,
	// -2: status 9999
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every message stops both indicators first, so even an offline message 2 ends the
			// spinner.
			ptrlv.setRefreshing(false);
			helper.onRefreshCompleteBeta();
			switch (msg.what) {
			case 0:
				list = (List<MyShopOrderInfoBean>) msg.obj;
				// A new adapter replaces the old one, so reloading page 1 drops pages appended
				// before.
				mListView.setAdapter(orderAdapter = new MyShopOrderListAdapter(context, list));
				helper.setAdapter(orderAdapter);
				helper.enableRefresh();
				ptrlv.setRefreshing(false);
				// With 4 orders on a page, load-more is switched off; with 10 it stays on.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				list = (List<MyShopOrderInfoBean>) msg.obj;
				// Appends to the adapter made by case 0.
				orderAdapter.add(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case -2:

				G.look("---------------------------------------------2222222222222222222");
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			case -1:
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				G.look("------------------------------------1");
				return;
			// For example, if page 2 fails while curPage is 2, curPage returns to 1 and the next
			// bottom load asks for page 2 again.
			case 2:
				// A next page that failed or was asked offline is asked again by the next load.
				if (msg.arg1 == curPage && curPage > 1)
					curPage--;
				break;
			default:
				break;
			}
		};
	};

	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, 2131427890);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Pre-increment: the first bottom load after page 1 asks for page 2.
				getData(++curPage);
			}
		});
		helper.init();
		// Load-more stays off until case 0 enables it.
		helper.disableRefresh();
	}

	private void setUpRefreshListView() {
		mListView = new ListView(context);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		ptrlv.addView(mListView);
		C.setListViewStyle(mListView);
		mListView.setVerticalScrollBarEnabled(false);
		Context c = mListView.getContext();
		mListView.setDivider(new ColorDrawable(RUtils.getColor(c, 2131099846)));
		// 10 dp dividers separate the order rows.
		mListView.setDividerHeight(DensityUtil.dip2px(c, 10));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is built once; later calls return the cached view.
		if (convertView == null) {
			ptrlv = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
			ptrlv.setLayoutParams(lp);

			setUpRefreshListView();

			ptrlv.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					curPage = 1;
					getData();
				}
			});
			C.setUpRefreshLayout(context, ptrlv);
			initLoadMoreHelper();
			convertView = ptrlv;
			getData();
		}
		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView has created the refresh layout. Every resume restarts at page 1
		// and resets curPage, so orders changed elsewhere appear on return.
		ptrlv.setRefreshing(true);
		getData();
	}

	/**
	 * Returns this for chaining; the stored value becomes the request's "status".
	 */
	public MyShopOrderFragment setCondition(int condition) {
		Bundle argu = new Bundle();
		argu.putInt("condition", condition);
		this.setArguments(argu);
		return this;
	}
}
