/*
 * Shows a paged list of shop orders from the server, with pull-to-refresh for the first page and
 * load-more at the list bottom. Each fetch runs in a Runnable handed to TDUtils.execute and
 * reports back through the handler. Message 0 carries a parsed page, and message -1 stops the
 * swipe spinner. The page counter curPage is shared by the swipe listener, the bottom helper and
 * the error path. The helper must exist before the first fetch, because both the handler and the
 * error path use it.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.LiuShopOrderListNewAdapter;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class ShopOrderListActivity extends BaseActivity 
{

	ListView mListView ;
	SwipeRefreshLayout mRefreshListView;
	LiuShopOrderListNewAdapter adapter;
	/**
	 * Last page requested. getData() resets it to 1, and the bottom helper advances it before each
	 * load-more.
	 */
	int curPage;
	ListViewBottomMoreHelper helper;
	
	/**
	 * Pull-to-refresh entry: restarts paging so that the handler rebuilds the adapter instead of
	 * appending.
	 */
	final void getData(){
		curPage = 1;
		getData(1);
	}
	final void getData(final int pageNum) {
		if (!NetAide.isNetworkAvailable(context))
			return;
		
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Arguments in order: endpoint path, page number, page size 15 (the same size
					// the handler compares against), and user id.
					NetAide.SimpleHttpArgs httpArgs = new NetAide.SimpleHttpArgs(false,new String[]{ 
							"group/Info/HomePageList",
							pageNum+"",
							"15",
							UserInfoSaver.getVineuid()
					});
					JSONObject jo = new JSONObject(NetAide.getJSONByPara(httpArgs));
					JSONArray jsonArray = jo.getJSONArray("Data");
					// Carried in message 0 because the handler reads it on the main thread once
					// the message arrives.
					List<ShopOrderInfoBean> pageList = MJsonUtils.getCommonList(ShopOrderInfoBean.class, jsonArray);
					handler.obtainMessage(0, pageNum,0, pageList).sendToTarget();
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
					// Roll back only when the failed page is still the newest one, so the next
					// bottom pull asks for it again. If curPage 3 fails it becomes 2, and the next
					// ++curPage requests 3 again.
					if (pageNum > 1 && pageNum == curPage)
						curPage = pageNum - 1;
					helper.dealOnErrorThing(pageNum, handler);
				}
				// Sent after both success and failure, so the swipe spinner stops either way.
				handler.sendEmptyMessage(-1);
			}
		});
	}
	
	 List<ShopOrderInfoBean> list;
	 final Handler handler = new Handler(){
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case 0:
				 list = (List<ShopOrderInfoBean>) msg.obj;
				 // arg1 is the page number. Page 1 swaps in a fresh adapter and turns load-more
				 // on; later pages are appended.
				 if (msg.arg1 == 1) {
					 mListView.setAdapter(adapter = new LiuShopOrderListNewAdapter(context, list));
					 helper.setAdapter(adapter);
					 helper.enableRefresh();
				 }else {
					 adapter.add(list);
					 helper.onRefreshCompleteBeta();
				 }
				 // A short page marks the end: 15 items keeps load-more on, while 7 turns it off.
				 if (list.size() < 15)
					 helper.disableRefresh();
				break;
			case -1:
				mRefreshListView.setRefreshing(false);
				 break;
			}
		 };
	 };
	 
	  private void initLoadMoreHelper() {
			helper = new ListViewBottomMoreHelper(mListView,null,R.layout.footerview_moren);
			helper.addOnScrollListener(new BitmapPauseLoadOSL());
			helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener() {
				
				@Override
				public void onRefresh() {
					getData(++curPage);
					
				}
			});
			// Load-more stays off until the first page arrives and the handler enables it.
			helper.init();
			helper.disableRefresh();
		}
	  
	private void initViews() {
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		toolbar.setTitle("闪购");
		setSupportActionBar(toolbar);
		//设置支持 返回键
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	     getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_return_up);
		
		mRefreshListView = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
		setUpRefreshListView();
		// The helper wraps mListView, so setUpRefreshListView must run first.
		initLoadMoreHelper();
		mRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getData();
			}
		});
		C.setUpRefreshLayout(context, mRefreshListView);
		// Runs after the helper is built, since a reply or an error on page 1 calls into it.
		getData();
	}
	
	private void setUpRefreshListView() {
		mListView = (ListView)findViewById(R.id.swipe_parent_report_lv);
		C.setListViewStyle(mListView);
		mListView.setDividerHeight(0);
		
	
	}
	
	  @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.act_shoporderlist);
              initViews();
      }
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  // Adds an always-visible action that opens MyShopOrderListActivity.
		  MenuItem  menuItem = menu.add("我的订单");
			  menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			  menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					startActivity(new Intent(context, MyShopOrderListActivity.class));
					return true;
				}
			});
			  
		  return true;
	  }
}
