/*
 * Shows one user's notes as a paged list in a pull-to-refresh layout that is built once and kept
 * in convertView. On the first build it reads the locally stored page 1 and fetches page 1 from
 * the network, each on a TDUtils task. Results reach the main-thread handler as message codes that
 * replace the list (what 1), append a page (what 2) or report a failure (-1, -2). Pull refresh
 * restarts at page 1, and the bottom-more helper asks for curPage + 1. onActivityResult marks a
 * note's first wine as tasted, and onPause stops the adapter's player.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.NewHotAndAttenListAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.NotesListReceiverHelper;
import com.android.redwine.constans.TTopInterface;
import com.android.redwine.utils.G;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 日记本
 * 
 */
public class NotesListFragment extends Fragment implements TTopInterface{

		/**
		 * Its spinner is stopped by handler cases 1, -1 and -2, and its pull gesture reloads from
		 * page 1.
		 */
		SwipeRefreshLayout ptrlv;
		
		ListView          lv;
		private View         convertView;
		
        ListViewBottomMoreHelper helper;
        /**
         * Page last requested: 1 after getData() and raised by each bottom load.
         */
        int              curPage;
        NewHotAndAttenListAdapter adapter;
        List              <WeiBoInfoBean> list;
        /**
         * Page size; a shorter page turns bottom loading off.
         */
        private final int PAGE_ZISE=10;
        /**
         * Registered in the first onCreateView and unregistered in onDestroy.
         */
        private NotesListReceiverHelper rHelper;//广播接收器
       /**
        * The activity of this instance, set in onCreate.
        */
       Activity context;
        
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	context=getActivity();
        	rHelper=new NotesListReceiverHelper(context);
        }

        @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
        	
        	// Reusing an existing convertView keeps the loaded pages and avoids a second receiver
        	// registration and a second fetch.
        	if(convertView==null){
        		rHelper.registerReceiver();

             	ptrlv=new SwipeRefreshLayout(getActivity());
             	LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
             	ptrlv.setLayoutParams (params);
             	lv=new ListView (context);
             	lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
             	ptrlv.addView(lv);
             	
             	lv.setDivider(null);//去除listview底部线
             	lv.setSelector(android.R.color.transparent);
             	lv.setCacheColorHint(Color.TRANSPARENT);
             	
             	lv.setScrollingCacheEnabled(false);
             	
             	ptrlv.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						getData();
					}
				});
        		
        		helper=new ListViewBottomMoreHelper(lv, null, R.id.pb);
        		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
        			
        			@Override
        			public void onRefresh() {
        					getData(++curPage);
        			}
        		});
        		helper.addOnScrollListener(new BitmapPauseLoadOSL());
        		helper.init();
        		// Stays off until a page-1 result enables it in case 1.
        		helper.disableRefresh();
        		// The cached page and the network page both arrive as message 1; the cached one
        		// (arg2 1) is dropped once a network page has been shown.
        		getDataByLocal();
        		lv.setFadingEdgeLength(0);
        		lv.setHeaderDividersEnabled(false);
        		C.setUpRefreshLayout(context,ptrlv);
        		// Starts right after the stored-page read; both run on background tasks, so either
        		// may finish first.
        		getData();
        		
        		convertView=ptrlv;
        	}
        	
			return convertView;
		}

        /**
         * Created with no looper argument, so messages are handled on the thread that builds the
         * fragment.
         */
        final Handler handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					// If the network page arrives first, list is already set and the stored page
					// is ignored; if the stored page arrives first, list is null, the stored page
					// is shown, and the network page (arg2 0) then replaces it.
					if(msg.arg2==1&&list!=null) break;
					list=(List<WeiBoInfoBean>) msg.obj;
					lv.setAdapter(adapter=new NewHotAndAttenListAdapter(context, list));
					adapter.setIsHeadClick(false);
					helper.setAdapter(adapter);
					helper.enableRefresh();
					if(list.size()<PAGE_ZISE){
						helper.disableRefresh();
					}
					ptrlv.setRefreshing(false);
					break;
					
				case 5:
					lv.setAdapter(adapter=new NewHotAndAttenListAdapter(context, list));
					break;
				// Appends to the adapter set by case 1, which is the only case that enables bottom
				// loading.
				case 2:
					list=(List<WeiBoInfoBean>) msg.obj;
					if(list.size()<PAGE_ZISE){
						helper.disableRefresh();
					}
					adapter.add(list);
					helper.onRefreshCompleteBeta();
					break;
					
				// Covers no network, a page-1 failure, or a non-JSON response on any page.
				case -1:
					ptrlv.setRefreshing(false);
					helper.onRefreshCompleteBeta();
					helper.disableRefresh();
					break;
				// Example: page 4 fails with arg1 4 while curPage is 4, so curPage drops to 3;
				// bottom loading returns after one second.
				case -2:
					ptrlv.setRefreshing(false);
					helper.onRefreshCompleteBeta();
					helper.disableRefresh();
					// The failed page is asked again by the next bottom load.
					if(msg.arg1==curPage) curPage--;
					postDelayed(new Runnable() {
						@Override
						public void run() {
							helper.enableRefresh();
						}
					}, 1000);
					break;
				};
			};
		};
		
		
        
        /*这里是初始化的*/
        final void getData(){
        	// Every pull refresh starts again at page 1.
        	curPage=1;
			getData(curPage);
        }
        
        
        final void getData(final int pageNum){
			// Without a network no task starts, and -1 is sent at once.
			if(NetAide.isNetworkAvailable(context)){
				if(pageNum==1){
					if(helper!=null){
						helper.disableRefresh();
					}
				}
				TDUtils.execute(new Runnable() {
					@Override
					public void run() {
						try {

							// uid is the viewed user from the arguments, touid is the signed-in
							// user, and pagenum starts at 1.
							HttpArgs args=new HttpArgs("Weibo", "getMyNotes");
							args.put("uid",getUid());
			    			args.put("pagenum", pageNum+"");
			    			args.put("pagesize", PAGE_ZISE+"");
			    			args.put("touid",UserInfoSaver.getUid());
							JSONObject jo=new JSONObject(NetAide.getJSONByParaWLocal(args));
							handler.obtainMessage(pageNum==1?1:2, MJsonUtils.getCommonList(WeiBoInfoBean.class, jo)).sendToTarget();
						} catch (Exception e) {
							// A JSON failure sends -1 for any page, so curPage stays as it is and
							// bottom loading stays off.
							if(e instanceof JSONException){//如果是这个异常 则是服务器的数据未返回
								handler.sendEmptyMessage(-1);
								e.printStackTrace();
							}else{
								// The page goes in arg1 for the check in case -2, and the
								// exception is also reported through NetExceptionManager with the
								// getdata_exeption string.
								handler.obtainMessage(pageNum==1?-1:-2, pageNum, 0).sendToTarget();
								NetExceptionManager.showException(getActivity(), e,R.string.getdata_exeption);
							}
						}
						
					}
				});
			}else{
				handler.sendEmptyMessage(-1);
			}
		}
        
        /**
         * Reads page 1 from NetAide's local store; a failure is only logged, and the network load
         * started next fills the list.
         */
        private void getDataByLocal(){
        	TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args=new HttpArgs("Weibo", "getMyNotes");
						args.put("uid",getUid());
						args.put("pagenum",1+"");
						args.put("pagesize",PAGE_ZISE+"");
						args.put("touid",UserInfoSaver.getUid());
						JSONObject jo=new JSONObject(NetAide.getJsonLocal(args));
						// arg2 1 marks this as the stored page, so case 1 can skip it once list is
						// set.
						handler.obtainMessage(1, 0, 1, MJsonUtils.getCommonList(WeiBoInfoBean.class, jo)).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
        }
        
        
        /**
         * The uid is kept in the arguments Bundle, where getUid reads it.
         */
        public static NotesListFragment getInstance(String uid) {
			NotesListFragment fg = new NotesListFragment();
			Bundle bd=new Bundle();
			bd.putString("uid", uid);
			fg.setArguments(bd);
			return fg;
		}
        
        final String getUid(){
			return getArguments().getString("uid");
        }
        
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
			G.look("Fragment onActivityResult");
			// Only a request code 1100 result with RESULT_OK and data is handled; list holds the
			// most recently received page, so only notes in that page are searched.
			if(requestCode==1100&&resultCode==Activity.RESULT_OK&&data!=null){
				String weibo_id = data.getStringExtra("weibo_id");
				List<WineInfoBean> wineinfo;
				if(!G.isListNullOrEmpty(list)){
					for (WeiBoInfoBean wb : list) {
						if(wb.weibo_id.equals(weibo_id)){
							// Only the first wine of the matching note is marked, and the adapter
							// is refreshed only if one exists.
							if(!G.isListNullOrEmpty((wineinfo=wb.wineinfo))){
								wineinfo.get(0).hastaste="1";
								if(adapter!=null){
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
				
			}
		};
		
		@Override
		public boolean is2Top() {
			G.look("is2Top:"+helper.is2Top());
			// Delegates to the helper, which exists only after onCreateView.
			return helper.is2Top();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Pairs with the registerReceiver call in the first onCreateView.
			rHelper.unregisterReceiver();
		}
		
		@Override
		public void onResume() {
			super.onResume();
		}
		
		@Override
		public void onPause() {
			// Both checks are needed: the adapter exists only after a page-1 result, and it may
			// have no player.
			if(adapter!=null&&adapter.getSplayer()!=null){
				adapter.getSplayer().stop();
			}
			super.onPause();
		}
}
