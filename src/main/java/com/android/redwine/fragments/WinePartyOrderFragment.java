/*
 * Lists the user's wine-party orders ten at a time. Pulling down reloads page one, and a footer
 * loads the next page when the list reaches the bottom. getData(int) runs each request on a
 * TDUtils worker and reports back through handler codes, which either set a new adapter for page
 * one or append a later page. curPage tracks the last page requested. The response's extends field
 * is also broadcast as a show flag on the com.show.yp action.
 */
package com.android.redwine.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.MyPartyShopOrderListAdapter;
import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WinePartyOrderFragment extends BaseFragment {

	SwipeRefreshLayout ptrlv;
	ListView mListView;
	MyPartyShopOrderListAdapter partyAdapter;
	List<WinePartyOrderInfoBean> partyList = new ArrayList<WinePartyOrderInfoBean>();
	ListViewBottomMoreHelper helper;
	/**
	 * Reset to 1 on reload, advanced before each load-more request, and rolled back by message -3.
	 */
	int curPage;

	/**
	 * -2 turns off load-more, and -1 stops both indicators. 2 sets a new adapter for page one, and
	 * 3 appends a later page. -3 gives back a page that failed or was asked offline.
	 */
	final Handler handler = new Handler() {
		@SuppressLint("ResourceAsColor")
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -2:
				helper.disableRefresh();
				break;
			case -1:
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case -3:
				// Rolls back only if the failed page is still the latest one, so the next scroll
				// asks for it again. For example, page 3 fails, curPage drops to 2, and the footer
				// requests 3 again. The counter never drops below 1.
				if (msg.arg1 == curPage && curPage > 1)
					curPage--;
				break;
			case 2:
				partyList = (List<WinePartyOrderInfoBean>) msg.obj;
				mListView.setAdapter(partyAdapter = new MyPartyShopOrderListAdapter(context, partyList));
				helper.setAdapter(partyAdapter);
				helper.enableRefresh();
				ptrlv.setRefreshing(false);
				// A page shorter than the page size of 10 counts as the last one, so load-more is
				// switched off. Exactly 10 rows leave it on.
				if (partyList.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 3:
				// partyList now holds only this page, so the size check below looks at this page
				// alone.
				partyList = (List<WinePartyOrderInfoBean>) msg.obj;
				partyAdapter.add(partyList);
				helper.onRefreshCompleteBeta();
				if (partyList.size() < 10) {
					helper.disableRefresh();
				}
				break;
			default:
				break;
			}
		}
	};

	final void getData() {
		// Resets paging so that the next bottom refresh asks for page 2.
		curPage = 1;
		getData(1);
	}

	final void getData(final int pageIndex) {
		// When offline, no request is made: the page counter is rolled back and both indicators
		// are stopped.
		if (!NetAide.isNetworkAvailable(context)) {
			handler.obtainMessage(-3, pageIndex, 0).sendToTarget();
			handler.sendEmptyMessage(-1);
			return;
		}
		TDUtils.execute(new Runnable() {
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wineparty",
							"getmyorder");
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", pageIndex + "");
					args.put("pagesize", "10");
					String json = NetAide.getJSONByPara(args);
					// A status of 9999 only disables load-more. The response is still parsed and
					// delivered below.
					if (new JSONResult(json).getStatus() == 9999) {
						handler.sendEmptyMessage(-2);
					}
					JSONObject of = new JSONObject(json);
					G.look("extends==="+of.getInt("extends"));
					// Broadcasts true only when extends is 1, and false otherwise. If the field is
					// missing, getInt throws and the request takes the -3 path.
					if (of.getInt("extends") == 1) {
						context.sendBroadcast(new Intent("com.show.yp").putExtra("show", true));
					}else{
						context.sendBroadcast(new Intent("com.show.yp").putExtra("show", false));
					}
					List<WinePartyOrderInfoBean> pageList = MJsonUtils.getCommonList(
							WinePartyOrderInfoBean.class, json);

					// Page 1 replaces the list, and any later page is appended.
					int flag = pageIndex == 1 ? 2 : 3;
					handler.obtainMessage(flag, pageList).sendToTarget();
				} catch (Exception ex) {
					handler.obtainMessage(-3, pageIndex, 0).sendToTarget();
				}
				// Sent after every request to stop the refresh indicators
				handler.sendEmptyMessage(-1);
			}
		});
	}

	/**
	 * Load-more starts disabled, and the first page's result turns it on. Each bottom hit advances
	 * curPage before fetching that page.
	 */
	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.ptr_listview_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				getData(++curPage);
			}
		});
		helper.init();
		helper.disableRefresh();
	}

	private void setUpRefreshListView() {
		mListView = new ListView(this.context);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ptrlv.addView(mListView);
		C.setListViewStyle(mListView);
		mListView.setVerticalScrollBarEnabled(false);
		Context context = mListView.getContext();

		int gray = RUtils.getColor(context, R.color.transparent);

		// Transparent 10dp dividers act only as spacing between order rows.
		int gap = DensityUtil.dip2px(context, 10f);
		mListView.setDivider(new ColorDrawable(gray));
		mListView.setDividerHeight(gap);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private View convertView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once, with ptrlv cached as the root view, so a recreated view skips setup and the
		// initial fetch.
		if (convertView == null) {
			ptrlv = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			ptrlv.setLayoutParams(params);
			setUpRefreshListView();
			ptrlv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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

	}

}
