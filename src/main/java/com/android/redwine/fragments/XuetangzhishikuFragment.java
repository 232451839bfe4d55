package com.android.redwine.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.XTBookAdapter;
import com.android.redwine.beans.XTBookBean;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class XuetangzhishikuFragment extends BaseFragment {

	@FindId(R.id.lv_base_listview)
	ListView mListView;

	@FindId(R.id.srl_base_list)
	SwipeRefreshLayout swipeRl;

	private View convertView;

	ListViewBottomMoreHelper helper;

	XTBookAdapter adapter;

	List<XTBookBean> list = new ArrayList<XTBookBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate, wire and fetch only on the first call; later calls return the cached view
		// without fetching again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.frament_base_listview_bg, null);
			AutoFindId.findIdByView(this, convertView);
			C.setListViewStyle(mListView);
			C.setListViewDivider(mListView);
			C.setUpRefreshLayout(context, swipeRl);
			swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					getBookList();
				}
			});
			initLoadMoreHelper();
			getBookList();
			G.look("XuetangzhishikuFragment onCreateView");
		}
		return convertView;
	}

	int curpage;

	final void getBookList() {
		// Pull-to-refresh resets the counter, so the next bottom load asks for page 2.
		curpage = 1;
		getBookList(1);
	}

	final void getBookList(final int pageNum) {

		if (!NetAide.isNetworkAvailable(context)) {
			handler.obtainMessage(-1, pageNum, 0).sendToTarget();
			return;
		}
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				int failedPage = 0;
				try {
					HttpArgs args = new HttpArgs("Study", "getBookList");
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", "" + pageNum);
					// Must stay in step with the size check of 10 in the handler.
					args.put("pagesize", "10");

					final String json = NetAide.getJSONByPara(args);

					JSONObject object = new JSONObject(json);

					// arg1 carries the page number and obj the page. Page 1 builds a new adapter,
					// and other pages append to the existing one.
					handler.obtainMessage(0, pageNum, 0,
							MJsonUtils.getCommonList(XTBookBean.class, object)).sendToTarget();
				} catch (Exception e) {
					helper.dealOnErrorThing(pageNum, handler);
					failedPage = pageNum;
				}
				// Sent after every attempt, whether it succeeded or failed, so the refresh spinner
				// always stops; it carries the number of a page that failed.
				handler.obtainMessage(-1, failedPage, 0).sendToTarget();
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case -1:
				swipeRl.setRefreshing(false);
				// arg1 is the number of a page that failed or was asked offline, else 0. A later
				// page ends the bottom load and gives its number back, unless a refresh has reset
				// curpage since.
				if (msg.arg1 > 1) {
					if (msg.arg1 == curpage) {
						curpage--;
					}
					helper.onRefreshCompleteBeta();
				}
				break;

			case 0:
				// A later page asked before a refresh reset curpage is dropped.
				if (msg.arg1 > 1 && msg.arg1 != curpage) {
					helper.onRefreshCompleteBeta();
					break;
				}
				list = (List<XTBookBean>) msg.obj;
				swipeRl.setRefreshing(false);
				if (msg.arg1 == 1) {
					mListView.setAdapter(adapter = new XTBookAdapter(context, list));
					helper.setAdapter(adapter);
					// Turned back on for each first page, because a previous short page may have
					// turned it off.
					helper.enableRefresh();
				} else {
					adapter.add(list);
					helper.onRefreshCompleteBeta();
				}
				// A page with fewer than 10 items is taken as the last one, so bottom loading
				// stops. For example, 7 items on page 3 means page 4 is never requested.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;

			default:
				break;
			}

		};
	};

	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.load_listview_footer);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Pre-increment, so the request asks for the page after the last one requested.
				getBookList(++curpage);
			}
		});
		helper.init();
		// Stays off until the first page arrives.
		helper.disableRefresh();
	}
}
