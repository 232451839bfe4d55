/*
 * Lists the user's auctions, or the user's auction orders when the "condition" argument is 4, in a
 * SwipeRefreshLayout that holds a ListView built in code. onCreateView builds this view once,
 * keeps it in convertView and starts the first load. Pull-to-refresh restarts from page 1, and the
 * bottom helper requests the next page. getData(page, status, weiPaistatue) records the filters in
 * fields, runs the request through TDUtils.execute and posts the parsed beans to handler. The
 * handler's message code picks the adapter type and whether to replace or append. Because curPage,
 * status and WeiPaiStatue are shared, refreshes and later pages reuse the last filters.
 */
package com.android.redwine.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.redwine.adapter.MyAuctionListAdater;
import com.android.redwine.adapter.MyAuctionOrderListAdater;
import com.android.redwine.beans.AuctionInfoBean;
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
import com.debug.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAuctionOrderFragment extends BaseFragment {
	private View convertView;
	SwipeRefreshLayout ptrlv;
	ListView mListView;
	JSONArray data1;
	MyAuctionListAdater aucAdapter;
	MyAuctionOrderListAdater aucOrderAdapter;
	private boolean isDp = false;
	ListViewBottomMoreHelper helper;
	/**
	 * Status filter; -1 leaves the "status" field out of the request.
	 */
	int status;
	/**
	 * Page last requested. getData() sets it to 1 and the bottom helper increments it.
	 */
	int curPage;
	String WeiPaiStatue;

	/**
	 * Returns 0 when arguments exist without the key, and 1 when there are no arguments at all.
	 * The value is sent as "type" and selects the bean type and adapter; 4 means orders.
	 */
	final int getCondition() {
		Bundle b = getArguments();
		if (b != null) {
			return b.getInt("condition", 0);
		} else {
			return 1;
		}
	}

	/**
	 * Restarts from page 1 with the filters last passed to getData, so a refresh keeps the current
	 * status and WeiPaiStatue.
	 */
	final void getData() {
		curPage = 1;
		getData(curPage, status, WeiPaiStatue);
	}

	/**
	 * The helper starts disabled; the handler's case 0 or 2 enables it once a first page is shown.
	 */
	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				2131427890);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// Increments before requesting, so the call after page 1 asks for page 2.
				getData(++curPage, status, WeiPaiStatue);
			}
		});
		helper.init();
		helper.disableRefresh();
	}

	List<AuctionInfoBean> list = new ArrayList<AuctionInfoBean>();
	List<MyShopOrderInfoBean> orderlist = new ArrayList<MyShopOrderInfoBean>();

	// 0/1: auction list first/next page, 2/3: order list first/next page, negative values: finished or failed
	final Handler handler = new Handler() {
		// Cases 0 and 2 replace the list adapter and re-enable load-more. Cases 1 and 3 append to
		// the existing adapter of the same kind, so a next-page message needs the adapter made by
		// the matching first-page message. In all four cases, fewer than 10 rows (for example 4)
		// disables load-more.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list = (List<AuctionInfoBean>) msg.obj;
				mListView
						.setAdapter(aucAdapter = new MyAuctionListAdater(
								context, list, data1));
				helper.setAdapter(aucAdapter);
				helper.enableRefresh();
				ptrlv.setRefreshing(false);
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 1:
				list = (List<AuctionInfoBean>) msg.obj;
				aucAdapter.addAll(list);
				helper.onRefreshCompleteBeta();
				if (list.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 2:
	
				orderlist = (List<MyShopOrderInfoBean>) msg.obj;
				mListView.setAdapter(aucOrderAdapter = new MyAuctionOrderListAdater(
						orderlist, context));
				helper.setAdapter(aucOrderAdapter);
				helper.enableRefresh();
				ptrlv.setRefreshing(false);
				if (orderlist.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case 3:
				orderlist = (List<MyShopOrderInfoBean>) msg.obj;
				aucOrderAdapter.addAll(orderlist);
				helper.onRefreshCompleteBeta();
				if (orderlist.size() < 10) {
					helper.disableRefresh();
				}
				break;
			case -1:
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			// Ends refreshing, disables load-more and empties whichever adapters exist.
			case -2:
				ptrlv.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				if (aucAdapter != null) {
					aucAdapter.clean();
				}
				if (aucOrderAdapter != null) {
					aucOrderAdapter.clean();
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * getData calls this for each parsed auction bean, passing getCondition(), so each bean
	 * carries the condition it was loaded under.
	 */
	final void setState(AuctionInfoBean bean, int state) {
		bean.state = state;
	}

	/**
	 * Builds the ListView in code and adds it to ptrlv, so ptrlv must already exist; onCreateView
	 * creates it before calling this.
	 */
	private void setUpRefreshListView() {
		mListView = new ListView(context);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ptrlv.addView(mListView);
		C.setListViewStyle(mListView);
		mListView.setVerticalScrollBarEnabled(false);
		// This local context shadows the fragment's context field for the divider calls below.
		Context context = mListView.getContext();
		mListView.setDivider(new ColorDrawable(RUtils.getColor(context,
				2131099846)));
		mListView.setDividerHeight(DensityUtil.dip2px(context, 10));
	}
	/**
	 * Stores status and weiPaistatue in fields first, so refresh and load-more repeat them.
	 * Requests 10 items per page for the current uid and condition.
	 */
	public void getData(final int page, int status, String weiPaistatue) {
		this.status = status;
		this.WeiPaiStatue = weiPaistatue;
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Weipai", "getMyWeipaiList");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", page + "");
						args.put("pagesize", "10");
						args.put("type", getCondition() + "");
						// Status -1 means no status filter, so the field is omitted.
						if (status != -1) {
							args.put("status", status + "");
						}
						args.put("WeiPaiStatue",weiPaistatue);
						DebugLog.log(getCondition() + "");
						String json = NetAide.getJSONByPara(args);
						JSONResult jsonResult = new JSONResult(json);
						if (jsonResult.getStatus() == 9999) {
							handler.sendEmptyMessage(-2);
						}
						JSONObject object = new JSONObject(json);
						// The raw "data" array of page 1 is kept and handed to the auction adapter
						// next to the parsed beans; a later page must not replace it before that.
						if (page == 1) data1 = object.getJSONArray("data");
						// Condition 4 parses orders and posts 2 or 3; any other condition parses
						// auctions and posts 0 or 1.
						if (getCondition() == 4) {
							List<MyShopOrderInfoBean> pageOrders = MJsonUtils.getCommonList(
									MyShopOrderInfoBean.class,
									json);
							handler.obtainMessage(page == 1 ? 2 : 3, pageOrders).sendToTarget();
						} else {
							List<AuctionInfoBean> pageList = MJsonUtils.getCommonList(
									AuctionInfoBean.class, json);
							// Skips the state loop when parsing gave null or an empty list; the
							// list is posted either way.
							if (!G.isListNullOrEmpty(pageList)) {
								for (AuctionInfoBean bean : pageList) {
									setState(bean, getCondition());
								}
							}
							handler.obtainMessage(page == 1 ? 0 : 1, pageList).sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(-1);
				}
			});
		} else {
			// With no network, a later page is stepped back so the next load-more asks for it
			// again; for page 1, curPage stays at 1.
			if (page != 1) curPage--;
			handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused when the fragment's view is re-created, so the list
		// and its rows are kept; getData runs only on this first build.
		if (convertView == null) {
			ptrlv = new SwipeRefreshLayout(this.getActivity());
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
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
			// initLoadMoreHelper runs before getData, so helper is set by the time the handler
			// receives the reply.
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

	/**
	 * Replaces any earlier arguments with a fresh bundle holding condition and returns this for
	 * chaining. getCondition reads it on every request.
	 */
	public MyAuctionOrderFragment setCondition(int condition) {
		Bundle b = new Bundle();
		b.putInt("condition", condition);
		setArguments(b);
		return this;
	}
}
