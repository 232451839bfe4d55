/*
 * Searches the user's orders by keyword and shows them in a paged list with a load-more footer.
 * Submitting a query calls getData for page 1, which fetches on a background task and posts result
 * or failure codes to the UI handler. Scrolling to the bottom asks for the next page. The handler
 * compares replies with curKeyWord and curPage to skip those of a replaced search. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, removes an order row by id, and
 * onResume reloads the first page once results have been shown.
 */
package com.android.redwine.activitys.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.MyShopOrderListAdapter;
import com.android.redwine.beans.MyShopOrderInfoBean;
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

public class SearchOrderActivity extends BaseActivity {

	@FindId(R.id.mSearchView)
	SearchView mSearchView;
	@FindId(R.id.listView)
	ListView mListView;
	@FindId(R.id.swipe_container)
	SwipeRefreshLayout swipeRl;
	MyShopOrderListAdapter adapter;
	ListViewBottomMoreHelper helper;
	/**
	 * Starts empty and is then replaced by each accepted page's rows; on a failed or empty first
	 * page it is emptied and set into a new adapter.
	 */
	List<MyShopOrderInfoBean> list = new ArrayList<MyShopOrderInfoBean>();
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	public final static int PAGE_SIZE = 10;
	/**
	 * Page most recently requested: 1 on submit or resume, raised by the bottom callback, lowered
	 * only when a later page cannot be sent offline.
	 */
	int curPage;
	public static String deleteOrder = "delete.order";
	/**
	 * Removes the row whose id is in the orderId extra; before any results exist there is no
	 * adapter and the broadcast is ignored.
	 */
	private BroadcastReceiver deleteReceive = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String orderId = intent.getStringExtra("orderId");
			if (adapter != null) {
				adapter.delete(orderId);
			}
		}
	};

	/**
	 * Codes: 1 and 2 are a first or later page (arg1 its number, obj its keyword and rows), -1
	 * and -3 a failed first or later page, and 0 comes after every fetch.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// After every fetch the spinner stops and the layout is disabled, so it cannot be
				// pulled between searches; the next first page enables it again.
				swipeRl.setRefreshing(false);
                swipeRl.setEnabled(false);
				break;
			case 1:
				// A first page of a replaced search is dropped.
				if (!((Object[]) msg.obj)[0].equals(curKeyWord)) {
					break;
				}
				list = (List<MyShopOrderInfoBean>) ((Object[]) msg.obj)[1];
				// An empty first page clears the rows already shown.
				if (!G.isListNullOrEmpty(list)) {
					mListView.setAdapter(adapter = new MyShopOrderListAdapter(
							context, list));
					helper.setAdapter(adapter);
					helper.enableRefresh();
					// Example: 4 orders on the first page is below 10, so no more pages are
					// requested; 10 orders leave the footer on for page 2.
					if (list.size() < PAGE_SIZE) {
                        helper.disableRefresh();
					}
				} else {
					// With no adapter yet nothing was shown, so no adapter is set.
					if (adapter != null) {
						list.removeAll(list);
						mListView.setAdapter(adapter = new MyShopOrderListAdapter(context, list));
					}
				}
				break;
			case 2:
				// A later page of a replaced search or of pages before a reload is dropped.
				if (!((Object[]) msg.obj)[0].equals(curKeyWord) || msg.arg1 != curPage) {
					// The footer is still completed so its loading state does not stay on.
					helper.onRefreshCompleteBeta();
					break;
				}
				list = (List<MyShopOrderInfoBean>) ((Object[]) msg.obj)[1];
                if (list.size() < PAGE_SIZE) {
                    helper.disableRefresh();
                }
				adapter.add(list);
                helper.onRefreshCompleteBeta();
				break;
			// A failed first page ends and disables the footer and, when results were shown,
			// replaces them with an empty adapter.
			case -1:
                helper.onRefreshCompleteBeta();
                helper.disableRefresh();
				if (adapter != null) {
					list.removeAll(list);
					mListView.setAdapter(adapter = new MyShopOrderListAdapter(context, list));
				}
				break;
			// A failed later page stops bottom loading for this search; curPage keeps the failed
			// number until the next submit or resume resets it.
			case -3:
                helper.onRefreshCompleteBeta();
                helper.disableRefresh();
				break;
			default:
				break;
			}
		};
	};
	String curKeyWord = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		// Paired with the unregister in onDestroy, so deletes are received only while the screen
		// exists.
		context.registerReceiver(deleteReceive, new IntentFilter(deleteOrder));
		initViews();
	}

	final void getData( final String keyword, final int pagenum) {

		// Without a network nothing is requested; a next page is stepped back to be asked again.
		if (NetAide.isNetworkAvailable(context)) {
			if (pagenum == 1) {
				swipeRl.setEnabled(true);
				C.setUpRefreshLayout(context, swipeRl);
			}
			curKeyWord = keyword;
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs b = new HttpArgs("Sales", "cart_orderlist");
						b.put("uid", UserInfoSaver.getUid());
						b.put("keyword", keyword);
						// Status "0" and PAGE_SIZE go with every page request of this search.
						b.put("status", "0");
						b.put("pagenum", "" + pagenum);
						b.put("pagesize", "" + PAGE_SIZE);
						List<MyShopOrderInfoBean> data = MJsonUtils.getCommonList(MyShopOrderInfoBean.class, NetAide.getJSONByPara(b));
						handler.obtainMessage(pagenum == 1 ? 1 : 2, pagenum, 0, new Object[] { keyword, data }).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						// Failure codes carry no keyword or page, so the handler applies them
						// whatever search is current.
						handler.sendEmptyMessage(pagenum == 1 ? -1 : -3);
					}
					
					try {
						// Code 0 follows every fetch, success or failure.
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
					}
				}
			});
		} else if (pagenum > 1) {
			// Only a later page is stepped back here; an offline first page leaves the shown rows
			// as they are.
			curPage--;
			helper.onRefreshCompleteBeta();
		}
	}

	private void initBottomHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null,
				R.layout.load_more_container);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				G.look("--------OnBottomRefresh---------");
				// With no keyword yet nothing is fetched; pre-increment makes the first scroll ask
				// for page 2.
				if (!G.isEmpty(curKeyWord))
					getData( curKeyWord,++curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until a full first page enables it.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        swipeRl.setEnabled(false);
		mSearchView.setIconifiedByDefault(true);
		mSearchView.onActionViewExpanded();
		{
			SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) mSearchView
					.findViewById(R.id.search_src_text);
			editText.setTextColor(getResources().getColor(R.color.white));
		}
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String query) {
				G.look("onQueryTextSubmit:" + query);
				// curPage is reset to 1 before getData reads it.
				getData(query,curPage = 1);
				if (null != mSearchView) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (null != imm) {
						imm.hideSoftInputFromWindow(
								mSearchView.getWindowToken(), 0);
					}
					mSearchView.clearFocus();
				}
				return true;
			}
			
			@Override
			public boolean onQueryTextChange(String newText) {
				G.look("onQueryTextChange:" + newText);
				return true;
			}
		});
		initBottomHelper();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(deleteReceive);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once a search has shown results, returning to this screen requests the current keyword
		// again from the first page; offline the pages shown and their counter stay.
		if (adapter != null && NetAide.isNetworkAvailable(context)) {
			// adapter is still null until a first page with rows arrives, so the resume right
			// after onCreate fetches nothing; a later reload builds a new adapter and sets the
			// footer again by page size.
			getData(curKeyWord,curPage = 1);
		}
	}
}
