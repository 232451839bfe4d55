/*
 * Shows a paged list of users, either fans or followed users depending on the "fansFlag" argument,
 * inside a SwipeRefreshLayout that wraps a ListView. A pull-down reloads page 1, and reaching the
 * list bottom asks the ListViewBottomMoreHelper for the next page. Each page is fetched on a
 * worker thread and handed to the handler as a message: 0 replaces the adapter, 1 appends to it,
 * and -1 stops both loading indicators. The view is built once and cached in convertView. The
 * receiver helper is registered in onCreate and unregistered in onDestroy.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.AddFriendAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.AttentionReceiverHelper;
import com.android.redwine.constans.C;
import com.android.redwine.constans.TTopInterface;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class FansListFragment extends Fragment implements TTopInterface {
	ListView lv;
	SwipeRefreshLayout ptrlv;
	Context context;
	List<OtherUserInfoBean> list;
	AddFriendAdapter adapter;
	ListViewBottomMoreHelper helper;
	/**
	 * Last page requested; getData() resets it to 1 and the bottom listener pre-increments it, so
	 * the first bottom load asks for page 2.
	 */
	int curPage = 0;
	/**
	 * A page with fewer than 20 entries is taken as the last one, and bottom loading is switched
	 * off.
	 */
	private final int PAGE_SIZE = 20;
	boolean fansFlag;
	boolean hideFlag;
	private View convertView;
	AttentionReceiverHelper rHelper;
	private boolean recentFalg;

	/**
	 * Restarts paging, which the handler treats as a full replacement (message 0).
	 */
	final void getData() {
		curPage = 1;
		getData(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		rHelper.unregisterReceiver();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before onCreateView so the handler can give it each new adapter.
		rHelper = new AttentionReceiverHelper(getActivity());
		rHelper.registerReceiver();
	}

	@Override
	public boolean is2Top() {
		// helper exists only after onCreateView has run.
		return helper.is2Top();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The arguments are read and the first load runs only when the view is first built; later
		// calls return the cached view.
		if (convertView == null) {
			Bundle arguments = getArguments();
			if (arguments != null) {
				fansFlag = arguments.getBoolean("fansFlag", false);
				recentFalg = arguments.getBoolean("recentFalg", false);
				hideFlag = arguments.getBoolean("hideFlag", false);
			}

			ptrlv = new SwipeRefreshLayout(getActivity());
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ptrlv.setLayoutParams(layoutParams);
			lv = new ListView(context);
			lv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ptrlv.addView(lv);
			lv.setDivider(new ColorDrawable(RUtils.getColor(context,
					2131099846)));
			lv.setDividerHeight(1);
			lv.setSelector(android.R.color.transparent);
			lv.setCacheColorHint(0);
			lv.setHeaderDividersEnabled(false);
			lv.setFooterDividersEnabled(false);
			ptrlv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					getData();
				}
			});
			helper = new ListViewBottomMoreHelper(lv, null,
					2131427890);
			helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
				@Override
				public void onRefresh() {
					// Example: with curPage 1, this requests page 2 and leaves curPage at 2.
					getData(++curPage);
				}
			});
			helper.init();
			// Stays off until the first page arrives and message 0 turns it on.
			helper.disableRefresh();
			C.setUpRefreshLayout(context, ptrlv);
			getData();
			convertView = ptrlv;
		}
		return convertView;
	}

	final void getData(final int pageNum) {
		// the "recent" mode never loads from the server
		if (recentFalg) {
			handler.sendEmptyMessage(-1);
			return;
		}
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						String methodName = getMethodName();
						NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("User", methodName);
						httpArgs.put("show_uid", getUid());
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.put("pagenum", "" + pageNum);
						httpArgs.put("pagesize", "" + PAGE_SIZE);
						// The page travels in the message; the handler stores it in the field
						// when the message arrives.
						List<OtherUserInfoBean> result = MJsonUtils.getCommonList(
								OtherUserInfoBean.class,
								NetAide.getJSONByPara(httpArgs));
						for (OtherUserInfoBean bean : result) {
							bean.setDfalg(bean.getIsattention());
						}
						// Page 1 replaces the list (what 0) and any other page is appended (what
						// 1); pageNum 3 sends 1.
						handler.obtainMessage(pageNum == 1 ? 0 : 1, result).sendToTarget();
					} catch (Exception e) {
						// Any exception, including a parse failure, ends as message -1 and no page
						// is delivered.
						handler.sendEmptyMessage(-1);
						e.printStackTrace();
					}
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Handler() binds to the Looper of the thread that creates the fragment; handleMessage touches
	 * views, so the fragment must be created on the UI thread.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// A new adapter is built for each first page. Bottom loading is turned on, then off
			// again for a short page, e.g. 12 entries.
			case 0:
				list = (List<OtherUserInfoBean>) msg.obj;
				ptrlv.setRefreshing(false);
				lv.setAdapter(adapter = new AddFriendAdapter(context, list));
				adapter.setHideButton(hideFlag);
				rHelper.setAdapter(adapter);
				helper.setAdapter(adapter);
				helper.enableRefresh();
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				break;
			case 1:
				list = (List<OtherUserInfoBean>) msg.obj;
				if (list.size() < PAGE_SIZE) {
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			// Bottom loading stays off after any failure until a successful first page turns it on
			// again.
			case -1:
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		};
	};

	String getMethodName() {
		return fansFlag ? "getFansList" : "getAttentionList";
	}

	/**
	 * With no arguments, an empty string is sent as show_uid.
	 */
	final String getUid() {
		Bundle a = getArguments();
		return a != null ? a.getString("uid") : "";
	}
}
