/*
 * Shows a paged list of entries fetched from the "User/getDiggMeList" call for the saved user id,
 * ten per page. Pull-to-refresh reloads from page one, and reaching the list bottom asks for the
 * next page. Each request runs on a background thread and posts its result to the handler, tagged
 * with its page number. The handler drops results for any page other than curPage, builds a fresh
 * adapter for page one and appends later pages. It turns bottom loading off once a page comes back
 * short.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.NewZanListAdapter;
import com.android.redwine.beans.NewZansInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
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

public class NewZanListActivity extends BaseActivity {
	@FindId(R.id.ptrlv)SwipeRefreshLayout ptrlv;
	List<NewZansInfoBean> list;
	NewZanListAdapter mAdapter;
	ListView mListView;
	ListViewBottomMoreHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newzan_list);
		initViews();
	}

	private void initViews(){
		AutoFindId.findId(context);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.line_ic_navigation_back);

		mListView=(ListView)findViewById(R.id.listView);
		C.setListViewStyle(mListView);
		C.setListViewDivider(mListView);
		
		ptrlv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				getData();
			}
		});
		
		mHelper=new ListViewBottomMoreHelper(mListView);
		mHelper.addOnScrollListener(new BitmapPauseLoadOSL());
		mHelper.setOnBottomRefresh(new ListViewBottomMoreHelper.OnBottomRefreshListener(){
			@Override public void onRefresh() {
				// curPage is incremented before the request, so the handler accepts only this
				// page's reply.
				getData(++curPage);
			}
		});
		mHelper.init();
		// Bottom loading stays off until page one arrives, so the list cannot ask for page two
		// first.
		mHelper.disableRefresh();

		C.setUpRefreshLayout(context, ptrlv);
		getData();
	}
	
	final void getData(){
		// Resetting curPage before the request makes the handler ignore late replies for deeper
		// pages. For example, if page 3 is loading and the user pulls down, page 3's reply carries
		// arg1 3, not 1, and is dropped.
		curPage=1;
		getData(1);
	}
	
	int curPage=1;
	private static final int PAGE_SIZE=10;
	final void getData(final int pageNum){
		if(!NetAide.isNetworkAvailable(context)){
			// When offline, no request is made. Message -1 stops the refresh spinner or the bottom loader.
			handler.sendMessageDelayed(handler.obtainMessage(-1,pageNum,0),100);
			return;
		}
		TDUtils.execute(new Runnable() {
			@Override public void run() {
				try{
					NetAide.HttpArgs args=new NetAide.HttpArgs("User","getDiggMeList");
					args.put("uid",UserInfoSaver.getUid());
					args.put("pagenum",pageNum+"");
					args.put("pageSize",PAGE_SIZE+"");
					List<NewZansInfoBean> data= MJsonUtils.getCommonList(NewZansInfoBean.class,NetAide.getJSONByPara(args));
					// arg1 carries the requested page so the handler can match it against curPage.
					handler.obtainMessage(0,pageNum,0,data).sendToTarget();
				}catch(Exception e){
					e.printStackTrace();
					handler.obtainMessage(-1,pageNum,0).sendToTarget();
				}
			}
		});
	}
	
	final Handler handler=new Handler(){
		@Override public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				// A reply for a page the user has already moved away from is discarded without
				// touching the list or the loaders.
				if(msg.arg1!=curPage)
					break;
				list=(List<NewZansInfoBean>)msg.obj;
				if(curPage==1){
					ptrlv.setRefreshing(false);
					mListView.setAdapter(mAdapter=new NewZanListAdapter(context, list));
					mHelper.setAdapter(mAdapter);
					mHelper.enableRefresh();
					G.look("if list.size()="+list.size());
					// A first page with fewer than PAGE_SIZE items, say 7, means there is nothing
					// more to load, so the bottom helper is switched off again.
					if(list.size()<PAGE_SIZE)
						mHelper.disableRefresh();
				}else{
					G.look("else list.size()="+list.size());
					// A short later page is still appended below, but no further page will be
					// requested.
					if(list.size()<PAGE_SIZE)
						mHelper.disableRefresh();
					mAdapter.add(list);
					mHelper.onRefreshCompleteBeta();
				}
				break;
			case -1:
				ptrlv.setRefreshing(false);
				// This undoes the ++curPage from the bottom listener, so the next scroll asks for
				// the same page again. For example, a failed page 3 leaves curPage at 2 and the
				// retry requests page 3.
				if(msg.arg1==curPage&&curPage>1){
					curPage--;
					mHelper.onRefreshCompleteBeta();
				}
				break;
			}
		}
	};
}
