/*
 * Shows the users returned by the User/getAttentionList request, page by page, so that some can be
 * checked and sent back to the caller. getData runs the request on a TDUtils worker and posts each
 * page to handler. The handler builds the adapter for page 1, appends later pages, and rolls
 * curPage back after a failed page. Pull-to-refresh restarts from page 1, and
 * ListViewBottomMoreHelper asks for the next page when the list reaches its bottom. Nicknames
 * passed in the "choosed" extra come back pre-checked, and the select menu item returns the
 * checked users in the "list" extra.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.ChoosePerson2AtAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class ChoosePerson2AtActivity extends BaseActivity 
{
	/**
	 * Page length sent as pagesize; a page shorter than this is treated as the last one.
	 */
	private final int PAGE_SIZE = 20;
	ListViewBottomMoreHelper helper;
	SwipeRefreshLayout swipeRl;
	ListView mListView;
	List<OtherUserInfoBean> list;
	/**
	 * Last page requested; bottom loading increments it before asking, and message 2 undoes that
	 * when the request fails.
	 */
	int curPage;
	ChoosePerson2AtAdapter adapter;
	/**
	 * Nicknames from the "choosed" extra; fetched users whose nickname is in it start checked. May
	 * be null, in which case nothing is pre-checked.
	 */
	ArrayList<String> choosed;
	
	/**
	 * Restarts paging: curPage goes back to 1 so the next bottom load asks for page 2.
	 */
	final void getData()
	{
		curPage=1;
		getData(1);
	}
	
	final void getData(final int pageNum)
	{
		// When offline, the -1 message stops the spinner after 100 ms, the helper is told which
		// page failed, and message 2 gives a next page back to be asked again.
		if(!NetAide.isNetworkAvailable(context)) {handler.sendEmptyMessageDelayed(-1, 100); helper.dealOnErrorThing(pageNum, handler); handler.obtainMessage(2, pageNum, 0).sendToTarget(); return;}
		TDUtils.execute(new Runnable()
		{
			public void run() 
			{
				String json;
				try 
				{
					NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getAttentionList");
					// Lists the user named by the "uid" extra, or the signed-in user when that
					// extra is empty.
					args.put("show_uid", G.isEmpty(getEString("uid"))?UserInfoSaver.getUid():getEString("uid"));
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", ""+pageNum);
					args.put("pagesize", ""+PAGE_SIZE);
					args.put("keyword", "");
					json = NetAide.getJSONByPara(args);
					List<OtherUserInfoBean> result = MJsonUtils.getCommonList(OtherUserInfoBean.class, json);
					
					// Runs on the worker, so choosed must already be read from the intent;
					// initViews sets it before its first getData call.
					if(!G.isListNullOrEmpty(choosed))
					{						
						for(OtherUserInfoBean bean : result)
						{
							if(choosed.contains(bean.getNickname()))
							{
								bean.setChecked(true);
							}
						}
					}
					
					// Page 1 replaces the list (message 0); any other page is appended (message
					// 1).
					handler.obtainMessage(pageNum==1?0:1, result).sendToTarget();
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					helper.dealOnErrorThing(pageNum, handler);
					handler.obtainMessage(2, pageNum, 0).sendToTarget();
				}
				// Sent after success and failure alike, so the spinner and the helper's loading
				// state always end.
				handler.sendEmptyMessage(-1);
			}
		});
		
	}
	
	private void initLoadMoreHelper()
	{
		helper = new ListViewBottomMoreHelper(mListView , null , R.layout.layout_base_loadmore);
		helper.setOnBottomRefresh(new OnBottomRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				curPage++;
				getData(curPage);
			}
		});
		helper.init();
		// Bottom loading stays off until page 1 arrives and message 0 turns it back on.
		helper.disableRefresh();
	}
	
	private LinearLayout ll_addaddress;
	// -1: refresh finished, 0: first page loaded, 1: next page loaded, 2: next page failed
	final Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case -1:
				swipeRl.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case 2:
				// Only the page that failed is undone, so a late failure for an older page cannot
				// move curPage, and page 1 never goes lower. Example: page 3 fails with arg1 3,
				// curPage returns to 2, and the next bottom load asks for 3 again.
				if(msg.arg1 == curPage && curPage > 1) curPage--;
				break;
			case 0:
				swipeRl.setRefreshing(false);
				list = (List<OtherUserInfoBean>) msg.obj;
				// A fresh adapter replaces the old one; maxChoose falls back to 10 when the extra
				// is absent.
				adapter = new ChoosePerson2AtAdapter(context, list);
				adapter.setMaxChoose(getIntent().getIntExtra("maxChoose", 10));
				mListView.setAdapter(adapter);
				helper.setAdapter(adapter);
				helper.enableRefresh();
				// Example: 13 users on page 1 is fewer than 20, so no further page is requested.
				if(list.size()<PAGE_SIZE) helper.disableRefresh();
				break;
			case 1:
				list = (List<OtherUserInfoBean>) msg.obj;
				if(list.size()<PAGE_SIZE) helper.disableRefresh();
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			}
		};
	};
	
	private void initViews() 
	{
		swipeRl = (SwipeRefreshLayout) findViewById(R.id.swipeRl);
		mListView = (ListView) findViewById(R.id.mListView);
		ll_addaddress = (LinearLayout) findViewById(R.id.ll_addaddress);
		ll_addaddress.setVisibility(View.GONE);
		Toolbar toolbar=(Toolbar)findViewById(R.id.tb_action_bar);
		toolbar.setTitle("选择好友");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		C.setListViewDivider(mListView);
		C.setListViewStyle(mListView);
		// Must run before getData, since the offline path of getData uses helper at once.
		initLoadMoreHelper();
		swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				getData();
			}
		});
		choosed = getIntent().getStringArrayListExtra("choosed");
		C.setUpRefreshLayout(context, swipeRl);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_address);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuItem item = menu.add("选择");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) 
			{
				// Collects checked users across all loaded pages; when nothing is loaded the tap
				// is consumed and the screen stays open.
				if(adapter!=null)
				{
					List<OtherUserInfoBean> list = adapter.getList();
					if(!G.isListNullOrEmpty(list))
					{
						ArrayList<OtherUserInfoBean> chooses = new ArrayList<OtherUserInfoBean>();
						for(OtherUserInfoBean bean : list)
						{
							if(bean.isChecked()) chooses.add(bean);
						}
						setResult(RESULT_OK, new Intent().putExtra("list", chooses));
						finish();
					}
				}
				return true;
			}
		});
		return true;
	}

}
