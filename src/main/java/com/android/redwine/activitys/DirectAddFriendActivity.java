/*
 * Searches users by keyword and lists the results page by page, loading the next page when the
 * list reaches its bottom. Pressing enter in the search box resets to page 1 and bumps searchId,
 * and a background request asks for PAGE_SIZE users. Each reply reaches the handler tagged with
 * the searchId it was sent under, and replies from an older search are dropped. In the handler,
 * what 0 builds a new adapter for page 1, what 1 appends a later page, and what 2 reports a
 * failure and rolls state back.
 */
package com.android.redwine.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.AddFriendAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.AttentionReceiverHelper;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 *	直接添加朋友界面
 */
public class DirectAddFriendActivity extends BaseActivity{
	/**
	 * Sent as pagesize; a page shorter than this means no more results, so bottom loading is
	 * turned off.
	 */
	private final int PAGE_SIZE = 20;
	/**
	 * Last requested page: it is raised before a bottom load and lowered again if that load fails.
	 */
	int curPage = 0;
	String curWord = "";
	/**
	 * Search generation: each new search raises it, and the handler ignores messages whose arg1
	 * holds an older value.
	 */
	int searchId = 0;
	@FindId(R.id.search_edit)	EditText search_edit;
	ListView lv;
	List<OtherUserInfoBean> list;
	AddFriendAdapter adapter;
	
	ListViewBottomMoreHelper helper;
	AttentionReceiverHelper rHelper;
	/**
	 * The bottom-load listener pre-increments curPage, so after page 1 the next load asks for page
	 * 2.
	 */
	private void initHelper(){
		helper = new ListViewBottomMoreHelper(lv, null, R.layout.listview_footer_layout);
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
			
			@Override
			public void onRefresh() {
				searchFriends(++curPage);
			}
		});
        helper.init();
        // Bottom loading stays off until the first page of a search has arrived.
        helper.disableRefresh();
        
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_add_friend_layout);
		// Registered here and unregistered in onDestroy; it is handed each new adapter built for
		// page 1.
		rHelper = new AttentionReceiverHelper(context);
		rHelper.registerReceiver();
		
		initViews();
	}
	private void initViews(){
		AutoFindId.findId(context);
		
		findViewById(R.id.add).setEnabled(false);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_sel);
		
		lv = (ListView) findViewById(R.id.lvBase);
		C.setListViewDivider(lv);
		lv.setSelector(android.R.color.transparent);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		
		initHelper();
		
		G.setEditTextEnterListener(search_edit, new Runnable() {
			
			@Override
			public void run() {
				// An empty box starts no search and keeps the current results.
				if(G.isEmpty(search_edit)){
					return;
				}
				
				curWord = search_edit.getText().toString();
				if(adapter!=null){
					adapter.clear();
				}
				// Blocks bottom loading until the new search's first page replaces the list.
				helper.disableRefresh();
				searchFriends();
			}
		});
		
		
	}
	/**
	 * Starting at page 1 with a new searchId makes any reply still pending for the earlier keyword
	 * stale.
	 */
	final void searchFriends(){
		curPage = 1;
		searchId++;
		// A bottom load still pending for the last search is ignored when it answers, so it ends here.
		helper.onRefreshCompleteBeta();
		searchFriends(curPage);
	}
	/**
	 * Makes no request when offline. Only page 1 shows the progress dialog. The request runs off
	 * the main thread, and its result is passed back through the handler.
	 */
	final void searchFriends(final int page){
		// Captured before the request, e.g. if the user searches again while page 3 of search 1
		// loads, searchId becomes 2 and the reply tagged 1 is discarded.
		final int id = searchId;
		if(!NetAide.isNetworkAvailable(context)){
			// arg2 carries the page so the handler can tell a first-page failure from a
			// bottom-load failure.
			handler.obtainMessage(2, id, page).sendToTarget();
			return;
		}
		
		if(page==1){
			G.showPd(context);
		}
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Search", "searchUser");
					args.put("keyword", curWord);
					args.put("pagenum", page+"");
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagesize", PAGE_SIZE+"");
					
					final List<OtherUserInfoBean> result = MJsonUtils.getCommonList(OtherUserInfoBean.class, NetAide.getJSONByPara(args));
					for (OtherUserInfoBean otherUserInfoBean : result) {
						// Each result's isattention value is copied through setDfalg before the
						// list is shown.
						otherUserInfoBean.setDfalg(otherUserInfoBean.getIsattention());
					}
					// Page 1 replaces the list (what 0), any later page is appended (what 1).
					handler.obtainMessage(page==1 ? 0 : 1, id, 0, result).sendToTarget();
				} catch (Exception e) {
					NetExceptionManager.showException(context, e);
					// Any exception during request or parsing is shown, then reported as a failure
					// for this page.
					handler.obtainMessage(2, id, page).sendToTarget();
				}
			}
		});
		
		
	}
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.add:
			break;

		default:
			break;
		}
	}
	final Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.arg1 != searchId){
				return;
			}
			// Failure messages carry no obj, so list keeps its last value.
			if(msg.obj != null){
				list = (List<OtherUserInfoBean>) msg.obj;
			}
			switch (msg.what) {
			case 0:
				G.dismissProgressDialog();
				lv.setAdapter(adapter = new AddFriendAdapter(context, list));
				rHelper.setAdapter(adapter);
				
				G.look("enableRefresh!!");
				helper.setAdapter(adapter);
				helper.enableRefresh();
				// For example 12 results on page 1 is under 20, so no further page is requested.
				if(list.size()<PAGE_SIZE){
					G.look("disableRefresh!!!!");
					helper.disableRefresh();
				}
				break;
			case 1:
				// A later page is ignored if no first page has built an adapter.
				if(adapter==null){
					return;
				}
				if(list.size()<PAGE_SIZE){
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			case 2:
				// A page-1 failure only needs the progress dialog dismissed; a later page undoes
				// the ++curPage so the next bottom load retries that page.
				if(msg.arg2==1){
					G.dismissProgressDialog();
				}else{
					curPage--;
					helper.onRefreshCompleteBeta();
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		rHelper.unregisterReceiver();
	}
	
}
