/*
 * Lists YZ-less WineryBookBean rows from the Wineparty/mybooklist request, 15 per page. The first
 * load and swipe-to-refresh call getData(), which resets curPage to 1, and reaching the list
 * bottom calls getData(++curPage) through ListViewBottomMoreHelper. Results are posted to handler:
 * on page 1 it replaces the adapter, and on later pages it appends. It shows ll_novip instead of
 * the list when the first page is empty or has a status other than 1.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.WineryBookAdapter;
import com.android.redwine.beans.WineryBookBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.List;

/**
 * 葡萄酒庄预约列表
 *
 */
public class WineryBookListActivity extends BaseActivity{
     
     ListViewBottomMoreHelper helper;
     
     ListView mListView;
     
     WineryBookAdapter adapter;
     
     SwipeRefreshLayout mRefreshListView;
     
     LinearLayout ll_novip;
     
     /**
      * Must match the "15" sent as pagesize: a page with fewer rows is taken as the last, and
      * load-more is then turned off.
      */
     private final int PAGE_SIZE = 15;
     
     /**
      * Holds the page last requested. It is rolled back by one when that page fails, so the next
      * bottom scroll asks for the same page again.
      */
     int curPage;
     
     final void getData() {
    	 curPage = 1;
    	 getData(curPage);
     }
     
     /**
      * Runs on a background thread and reports through handler: 0 with arg1=pageNum after parsing,
      * 2 when the first page's status is not 1, and -1 at the end. Without a network only -1
      * is sent.
      */
     final void getData(final int pageNum) {
    	 if (NetAide.isNetworkAvailable(context)) {
	    	 TDUtils.execute(new Runnable() {
	    		 public void run() {
					try {
						HttpArgs args = new HttpArgs("Wineparty", "mybooklist");
						args.put("uid", UserInfoSaver.getUid());
						args.put("pagenum", pageNum+"");
						args.put("pagesize", "15");
						args.put("couponid", "");
						String jsonString = NetAide.getJSONByPara(args);
						// Message 2 is posted before the list is parsed, so a later message 0 for
						// page 1 with rows can show the list again.
						if(pageNum==1){
							JSONResult jsresult = new JSONResult(jsonString);
							int status = jsresult.getStatus();
							if(status!=1){
								handler.sendEmptyMessage(2);
							}
						}
						
						List<WineryBookBean> list = MJsonUtils.getCommonList(WineryBookBean.class, new JSONObject(jsonString));
    					handler.obtainMessage(0, pageNum, 0, list).sendToTarget();
					} catch (Exception e) {
						// The rollback happens only if no newer request has moved curPage. For
						// example, if page 3 fails while curPage is 3, curPage becomes 2 and the
						// next scroll requests page 3 again.
						if (pageNum > 1 && pageNum == curPage)
							curPage = pageNum - 1;
						helper.dealOnErrorThing(pageNum, handler);
					}
					handler.sendEmptyMessage(-1);
	    		 }
	    	 });
    	 } else {
    		 if (pageNum > 1 && pageNum == curPage)
    			 curPage = pageNum - 1;
    		 handler.sendEmptyMessage(-1);
    	 }
     }
     
     private void initLoadMoreHelper() {
         helper = new ListViewBottomMoreHelper(mListView, null, R.layout.uil_footer);
         helper.addOnScrollListener(new BitmapPauseLoadOSL());
         helper.setOnBottomRefresh(new OnBottomRefreshListener() {
             public void onRefresh() {
                 // Pre-increment, so curPage already names the requested page, which getData
                 // compares against on failure.
                 getData(++curPage);
             }
         });
         helper.init();
         // Load-more stays off until a page-1 response reaches the handler and calls
         // enableRefresh.
         helper.disableRefresh();
     }
     
     private void initViews() {
    	 Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
    	 setSupportActionBar(toolbar);
    	 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	 getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
         
         ll_novip = (LinearLayout) findViewById(R.id.ll_novip);
         
         mRefreshListView = (SwipeRefreshLayout) findViewById(R.id.refreshlitem);
         setUpRefreshListView();
         initLoadMoreHelper();
         mRefreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
         });
         
         C.setUpRefreshLayout(context, mRefreshListView);
         getData();
     }
     
     private void setUpRefreshListView() {
         mListView = (ListView) findViewById(2131297735);
         C.setListViewStyle(mListView);
         Context context = mListView.getContext();
         mListView.setDivider(new ColorDrawable(RUtils.getColor(context, R.color.bgColor)));
         mListView.setDividerHeight(DensityUtil.dip2px(context, 10));
         mListView.setScrollingCacheEnabled(false);
     }
     
     /**
      * Created on the main thread, so handleMessage runs there and can touch views, while the
      * worker in getData only posts messages.
      */
     final Handler handler = new Handler() {
    	 @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				@SuppressWarnings("unchecked")
				List<WineryBookBean> list = (List<WineryBookBean>) msg.obj;
				// An empty page 1 swaps in ll_novip; any other page shows the list.
				if(list.size()==0 && msg.arg1 == 1){
					mRefreshListView.setVisibility(View.GONE);
					ll_novip.setVisibility(View.VISIBLE);
				}else{
					ll_novip.setVisibility(View.GONE);
					mRefreshListView.setVisibility(View.VISIBLE);
				}
				
				// arg1 carries the page number. Page 1 builds a new adapter and drops earlier
				// rows; later pages append through adapter.add, which needs an adapter from an
				// earlier page-1 response.
				if (msg.arg1 == 1) {
					mListView.setAdapter(adapter = new WineryBookAdapter(context,list));
					helper.setAdapter(adapter);
					helper.enableRefresh();
				} else {
					adapter.add(list);
					helper.onRefreshCompleteBeta();
				}
				
				// For example, 15 rows keep load-more on and 7 rows turn it off.
				if(list.size() < PAGE_SIZE)
					helper.disableRefresh();//没有更多的时候加载条不需要出现
				break;
			case -1:
				// -1 is sent after every request, so the refresh spinner and the load-more footer always stop.
				mRefreshListView.setRefreshing(false);
				helper.onRefreshCompleteBeta();
				break;
			case 2:
				mRefreshListView.setVisibility(View.GONE);
				ll_novip.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
    	 }
     };
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and initViews, which finds views by id and starts the first load, runs
		// before super.onCreate is called.
		setContentView(R.layout.activity_winebooklist);
		initViews();
		super.onCreate(savedInstanceState);
	}
}
