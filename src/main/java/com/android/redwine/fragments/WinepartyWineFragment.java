/*
 * Lists the wines of one party in a pull-to-refresh ListView that loads ten rows per page as the
 * user reaches the bottom. setCondition stores the party id before onCreateView binds the
 * annotated views, sets up the list and the bottom-more helper and requests page 1. getData(page)
 * sends a "Wineparty"/"getpartywine" request inside a Runnable handed to TDUtils.execute, checks
 * the JSONResult status and posts a code to handler. The handler shows a first page, appends later
 * ones, shows the ll_novip panel or just ends the refresh. curPage is shared by the bottom
 * listener, the request Runnable and pull refresh.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.WinepartyWinelistAdapter;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class WinepartyWineFragment extends BaseFragment {
	/**
	 * The annotated fields are filled by AutoFindId.findIdByView in onCreateView and stay null
	 * before that.
	 */
	@FindId(R.id.list)
	ListView lv;
	@FindId(R.id.swipe_container)
	SwipeRefreshLayout swipeRl;
	@FindId(R.id.ll_novip)
	LinearLayout ll_novip;
	

	/**
	 * Set by setCondition and sent as the partyid request parameter, so it has to be set before
	 * the first load.
	 */
	String partyid;
	/**
	 * Starts empty and is then replaced by the rows of the page most recently fetched.
	 */
	List<WineDetailsInfoBean> list = new ArrayList<WineDetailsInfoBean>();

	ListViewBottomMoreHelper helper;
	WinepartyWinelistAdapter adapter;
	int curPage;

	// 0/1: first/next page loaded, -1: loading finished, -2: not a member
	final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// After a page loads, -1 always follows it to end the refresh, while -2 comes alone.
			switch (msg.what) {
			case 0:
				G.look("000000000");
				 ll_novip.setVisibility(View.GONE);
				swipeRl.setVisibility(View.VISIBLE);
				
				lv.setAdapter(adapter = new WinepartyWinelistAdapter(context,
						list));
				helper.setAdapter(adapter);
				helper.enableRefresh();
				swipeRl.setRefreshing(false);
				// The page size here is 10: a page of 4 rows turns bottom loading off, and a full
				// page of 10 leaves it on.
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				G.look("11111111111");
				ll_novip.setVisibility(View.GONE);
				swipeRl.setVisibility(View.VISIBLE);
				// Appends the new page to the adapter made in case 0.
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case -1:
				G.look("-----------------1");
				
				swipeRl.setRefreshing(false);
				// Ends both the pull spinner and the bottom loading state after every attempt that
				// was not a 9999 reply.
				helper.onRefreshCompleteBeta();
				break;
			case -2:
				G.look("--------------------2");
				 ll_novip.setVisibility(View.VISIBLE);
				swipeRl.setVisibility(View.GONE);
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				// For a 9999 reply, bottom loading stays off and the list is hidden behind the
				// ll_novip panel.
				helper.disableRefresh();
				break;
			}
		}

	};

	final void getData() {
		curPage = 1;
		getData(curPage);
	}

	/**
	 * Pages are numbered from 1, and page 1 posts 0 while any later page posts 1.
	 */
	final void getData(final int page) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {

						HttpArgs args = new HttpArgs("Wineparty", "getpartywine");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", "" + page);
						args.put("pagesize", 10 + "");
						args.put("type", 0+"");
						args.put("partyid",partyid);

						String json = NetAide.getJSONByPara(args);

						JSONResult result = new JSONResult(json);
						// Status 9999 shows the ll_novip panel, and no page message follows.
						if (result.getStatus() == 9999) {
							handler.sendEmptyMessage(-2);
							return;
						}
						list = MJsonUtils.getCommonList(WineDetailsInfoBean.class,
								json);
						handler.sendEmptyMessage(page == 1 ? 0 : 1);
					} catch (Exception e) {
						G.look("getpartywine failed: " + e);
						if (page > 1) {
							// Steps curPage back after a failed later page, so after page 3 fails
							// it is 2 and the next bottom scroll asks for page 3 again; page 1
							// needs no rollback.
							curPage = page - 1;
						}
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// The offline path rolls back the same way and only ends the refresh.
			if (page > 1) {
				curPage = page - 1;
			}
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Needs lv already bound, so it runs after findIdByView; bottom loading starts off until a
	 * first page enables it.
	 */
	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,
				R.layout.listview_bottom_more);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				// Raises curPage before the request, and getData lowers it again if that request
				// fails.
				getData(++curPage);
			}
		});
		helper.init();
		helper.disableRefresh();
	}

	/**
	 * 初始化刷新样式
	 */
	private void setUpRefreshListView() {
		C.setListViewStyle(lv);
		lv.setVerticalScrollBarEnabled(false);
		Context c = lv.getContext();
		ColorDrawable dividerDrawable = new ColorDrawable(RUtils.getColor(c,
				R.color.my_gray_d));
		lv.setDivider(dividerDrawable);
		// A height of 0 dip, so the gray divider drawable takes no space.
		lv.setDividerHeight(DensityUtil.dip2px(c, 0));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated, bound and loaded once per instance, and later calls reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.swipe_lv3, null);
			AutoFindId.findIdByView(this, convertView);
			setUpRefreshListView();
			swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					curPage = 1;
					getData();
				}
			});
			C.setUpRefreshLayout(context, swipeRl);
			initLoadMoreHelper();
			getData();
		}
		return convertView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	private View convertView;
	
	/**
	 * Only partyid is stored; it returns this for chaining and must be called before onCreateView
	 * starts the first load.
	 */
	public WinepartyWineFragment setCondition(int vipid, String partyid) {
		this.partyid = partyid;
		return this;
	}
}
