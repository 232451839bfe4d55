/*
 * Searches the fans or followed users of the user whose id arrives in the "uid" extra, by nickname
 * or phone number, and lists the results page by page. A keyboard search action stores the keyword
 * and calls searchFriends(), which resets to page 1 and bumps searchId. Scrolling to the list
 * bottom asks for the next page. Each request runs on a background thread and posts its list to
 * handler, tagged with the searchId it started under, so the handler can drop answers from older
 * searches. The handler builds a new adapter for page 1, appends later pages, and turns bottom
 * loading off once a page comes back short or a request fails.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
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
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * 搜索粉丝
 * 
 */
public class SearchFansActivity extends BaseActivity {
	@FindId(R.id.swipe)
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * Page length sent as pagesize; a page with fewer rows than this is taken as the last one.
	 */
	private final int PAGE_SIZE = 20;
	ListView lv;
	boolean fansFlag;//不为真就是关注
	boolean isChatMode;
	AddFriendAdapter adapter;
	ListViewBottomMoreHelper helper;
	int curPage = 0;
	String curWord = "";
	/**
	 * Generation counter for searches: each new keyword increments it, and replies carrying an
	 * older value are ignored by the handler.
	 */
	int searchId = 0;
	@FindId(R.id.search_edit)
	EditText search_edit;
	
	AttentionReceiverHelper rHelper;
	
	List<OtherUserInfoBean> list;
	private void initHelper() {
		helper = new ListViewBottomMoreHelper(lv, null,R.layout.custom_bottom_refresher);
		helper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener(){

			@Override
			public void onRefresh() {
				// curPage is incremented before the request, so it holds the page last asked for.
				searchFriends(++curPage);
			}
			
		});
		helper.init();
		// Bottom loading stays off until the first page of a search arrives and the handler
		// enables it.
		helper.disableRefresh();
	}

	private void initViews() {
		AutoFindId.findId(context);
		
		lv = (ListView) findViewById(R.id.lv);
		C.setListViewDivider(lv);
		lv.setSelector(android.R.color.transparent);
		lv.setCacheColorHint(0);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);

		fansFlag = getIntent().getBooleanExtra("fansFlag", false);
		isChatMode = getIntent().getBooleanExtra("isChatMode",false);

		// 隐藏下拉刷新
		mRefreshLayout.setEnabled(false);

		search_edit.setHint("请输入昵称或手机号");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(!fansFlag? "搜索关注" : "搜索粉丝");

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
		
		initHelper();

		// 添加软键盘的‘搜索’按钮点击事件
		G.setEditTextEnterListener(search_edit, new Runnable() {

			@Override
			public void run() {
				if (G.isEmpty(search_edit))
					return;
				curWord = search_edit.getText().toString();
				// Old rows are cleared at once, before the new results come back.
				if (adapter != null)
					adapter.clear();
				helper.disableRefresh();
				searchFriends();
			}
		});

	}

	/**
	 * 重置当前页为1
	 */
	final void searchFriends() {
		curPage = 1;
		searchId++;
		// A bottom load still pending for the last search is ignored when it answers, so it ends here.
		helper.onRefreshCompleteBeta();
		searchFriends(curPage);
	}

	final void searchFriends(final int page) {
		if (!NetAide.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(-1);
			return;
		}

		if (page == 1)
			G.showPd(context);

		// Captured here because searchId may change before the thread finishes; the handler
		// compares this copy with the current value.
		final int id = searchId;
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					String action = fansFlag ? "getFansList" : "getAttentionList";
					NetAide.HttpArgs args = new NetAide.HttpArgs("User", action);
					args.put("show_uid", getEString("uid"));
					args.put("uid", UserInfoSaver.getUid());
					args.put("pagenum", page+"");
					args.put("pagesize", PAGE_SIZE+"");
					args.put("keyword", curWord);
					
					List<OtherUserInfoBean> result = MJsonUtils.getCommonList(OtherUserInfoBean.class, NetAide.getJSONByPara(args));
					for(OtherUserInfoBean bean :result){
						// Each bean's dfalg starts out equal to its isattention value.
						bean.setDfalg(bean.getIsattention());
					}
					// what 0 replaces the whole list and what 1 appends to it; arg1 carries the
					// search generation.
					handler.obtainMessage(page == 1 ? 
							0 : 1, id, 0, result).sendToTarget();

				} catch (Exception e) {
					// Any failure, including a parse error, ends here: the handler closes the
					// dialog, ends a pending bottom load and disables further loading.
					handler.sendEmptyMessage(-1);
					G.toastInThread(context,
							"没有搜索结果！");

				}
			}
		});

	}


	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// list is assigned before the generation check, so a stale reply still replaces this
			// field even when its case is skipped.
			if (msg.obj != null)
				list = (List<OtherUserInfoBean>) msg.obj;
			switch (msg.what) {
			case 0:
				if (msg.arg1 != searchId)
					break;
				G.dismissProgressDialog();
				adapter = new AddFriendAdapter(context, list);
				adapter.setChatMode(isChatMode);
				lv.setAdapter(adapter);
				rHelper.setAdapter(adapter);
				G.look("enableRefresh!!");
				helper.setAdapter(adapter);
				helper.enableRefresh();
				// For example, 20 rows keeps bottom loading on, while 7 rows means there are no
				// more pages.
				if(list.size() < PAGE_SIZE){
					G.look("disableRefresh!!!!");
					helper.disableRefresh();
				}
				break;
			case 1:
				// A later-page reply from an earlier search, or one arriving before any adapter
				// exists, is dropped.
				if (msg.arg1 != searchId || adapter == null){
					break;
				}
				if(list.size() < PAGE_SIZE){
					helper.disableRefresh();
				}
				adapter.add(list);
				helper.onRefreshCompleteBeta();
				break;
			case -1:
				G.dismissProgressDialog();
				helper.onRefreshCompleteBeta();
				helper.disableRefresh();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend);

		// Registered before initViews because the handler passes each new adapter to rHelper; it
		// is unregistered in onDestroy.
		rHelper = new AttentionReceiverHelper(context);
		rHelper.registerReceiver();
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rHelper.unregisterReceiver();
	}
}
