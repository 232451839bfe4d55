/*
 * Shows one user's notes as a paged list inside a pull-to-refresh layout that is built once in
 * onCreateView and kept in convertView. A pull refresh calls getData(), which restarts at page 1,
 * while the bottom-more helper calls getData(++curPage). Each request runs on a TDUtils background
 * task and reports back to the handler by message code. The handler replaces the adapter for page
 * 1 (what 1) or appends to it (what 2), and it turns bottom loading off when a page is shorter
 * than PAGE_ZISE. Values given to putParameters switch the request to a filtered endpoint in
 * getHttpArgs.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.NewNotesListAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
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
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 日记本
 * 
 */
public class NewNotesListFragment extends BaseFragment implements TTopInterface{

		/**
		 * Its spinner is stopped by handler cases 1, -1 and -2, and its pull gesture reloads from
		 * page 1.
		 */
		SwipeRefreshLayout mRefreshLayout;
		
		ListView          lv;
		private View         convertView;
		
        ListViewBottomMoreHelper helper;
        /**
         * Set to 1 by getData() and raised by one for each bottom load.
         */
        int              curPage;
        NewNotesListAdapter adapter;
        List              <WeiBoInfoBean> list;
        /**
         * Items asked for per request; a page with fewer items than this is taken as the last, so
         * bottom loading is switched off.
         */
        private final int PAGE_ZISE=10;
        
        /**
         * Registered in the first onCreateView and unregistered in onDestroy; the handler hands it
         * each new adapter so it works on the list being shown.
         */
        NotesListReceiverHelper rHelper;//广播接收器
        

        
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	context=getActivity();
        	rHelper=new NotesListReceiverHelper(context);
        }

        @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
        	
        	// A non-null convertView means the view tree already exists, so reusing it keeps the
        	// loaded pages and avoids a second receiver registration and a second fetch.
        	if(convertView==null){
        		rHelper.registerReceiver();

             	mRefreshLayout=new SwipeRefreshLayout(getActivity());
             	LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
             	mRefreshLayout.setColorSchemeResources(R.color.C_rank_bg);
             	mRefreshLayout.setLayoutParams (params);
             	lv=new ListView (context);
             	lv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
             	mRefreshLayout.addView(lv);
             	
             	lv.setDivider(null);//去除listview底部线
             	lv.setSelector(android.R.color.transparent);
             	lv.setCacheColorHint(Color.TRANSPARENT);
             	
             	mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						getData();
					}
				});
        		
        		helper=new ListViewBottomMoreHelper(lv, null, R.layout.item_roundprogress);
        		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
        			
        			@Override
        			public void onRefresh() {
        					// The page number goes up before the request is sent, so curPage
        					// holds the last page asked for; a failed later page moves it back.
        					getData(++curPage);
        			}
        		});
        		helper.addOnScrollListener(new BitmapPauseLoadOSL());
        		helper.init();
        		// Bottom loading stays off until page 1 arrives in case 1, so page 2 cannot be
        		// requested before page 1.
        		helper.disableRefresh();
        		C.setUpRefreshLayout(context,mRefreshLayout);
        		getData();
        		
        		convertView=mRefreshLayout;
        	}
        	
			return convertView;
		}

        /**
         * Created with no looper argument, so it handles messages on the thread that builds the
         * fragment, while the fetches run on TDUtils tasks.
         */
        final Handler handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// A page-1 result replaces the adapter, so a pull refresh drops earlier pages; for
				// example 10 items leave bottom loading on, 7 items turn it off.
				case 1:
					list=(List<WeiBoInfoBean>) msg.obj;
					lv.setAdapter(adapter=new NewNotesListAdapter(context, list));
					rHelper.setAdapter(adapter);
					helper.setAdapter(adapter);
					helper.enableRefresh();
					if(list.size()<PAGE_ZISE){
						helper.disableRefresh();
					}
                    mRefreshLayout.setRefreshing(false);
					break;
					
				// Rebuilds the adapter from the current list without fetching.
				case 5:
					lv.setAdapter(adapter=new NewNotesListAdapter(context, list));
					rHelper.setAdapter(adapter);
					break;
				// The adapter already exists here because bottom loading, which leads to what 2,
				// is only enabled after case 1 has set it.
				case 2:
					list=(List<WeiBoInfoBean>) msg.obj;
					if(list.size()<PAGE_ZISE){
						helper.disableRefresh();
					}
					adapter.add(list);
					helper.onRefreshCompleteBeta();
					break;
					
				// Sent when there is no network, when page 1 fails, or when any page's response is
				// not valid JSON; bottom loading then stays off until the next page-1 success.
				case -1:
                    mRefreshLayout.setRefreshing(false);
					helper.onRefreshCompleteBeta();
					helper.disableRefresh();
					break;
					
				// Sent by getDataByLocal after it has put the stored page in list: that page is
				// shown, then page 1 is fetched from the network.
				case -3:
					lv.setAdapter(adapter=new NewNotesListAdapter(context, list));
					C.setUpRefreshLayout(context,mRefreshLayout);
					getData();
					break;
					
				// The arg1 check rolls back only for the newest request: page 3 failing with arg1
				// 3 while curPage is 3 sets curPage to 2, and bottom loading comes back after one
				// second.
				case -2:
					mRefreshLayout.setRefreshing(false);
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
        	// Resetting here makes every pull refresh start at page 1, however many bottom loads
        	// came before.
        	curPage=1;
			getData(curPage);
        }
        
        
        final void getData(final int pageNum){
			// Without a network no task starts, and -1 is sent at once.
			if(NetAide.isNetworkAvailable(context)){
				if(pageNum==1){
					// helper is null only when this runs before onCreateView has created it.
					if(helper!=null){
						helper.disableRefresh();
					}
				}
				TDUtils.execute(new Runnable() {
					@Override
					public void run() {
						try {
							HttpArgs args=getHttpArgs(pageNum);
							JSONObject jo=new JSONObject(NetAide.getJSONByParaWLocal(args));
							// The page travels in the message; the handler keeps the last one in list.
							handler.obtainMessage(pageNum==1?1:2, MJsonUtils.getCommonList(WeiBoInfoBean.class, jo)).sendToTarget();
							
						} catch (Exception e) {
							// A JSON failure sends -1 for any page, so curPage is not rolled back
							// and bottom loading stays off.
							if(e instanceof JSONException){//如果是这个异常 则是服务器的数据未返回
								handler.sendEmptyMessage(-1);
								e.printStackTrace();
							}else{
								// The requested page goes in arg1 so that case -2 can compare it
								// with curPage.
								handler.obtainMessage(pageNum==1?-1:-2, pageNum, 0).sendToTarget();
							}
						}
						
					}
				});
			}else{
				handler.sendEmptyMessage(-1);
			}
		}
        
        /**
         * Reads page 1 from NetAide's local store into list and posts -3; if that fails, it posts
         * a network load of page 1 to the handler instead.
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
						list=MJsonUtils.getCommonList(WeiBoInfoBean.class, jo);
						handler.sendEmptyMessage(-3);
					} catch (Exception e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								C.setUpRefreshLayout(context,mRefreshLayout);
								getData();
							}
						});
					}
				}
			});
        }
        
        
        /**
         * If any of the three stored search values is non-empty, the request goes to
         * User/getMywineList with all three filters; otherwise it goes to Weibo/getMyNotes. uid is
         * the viewed user and touid comes from UserInfoSaver.
         */
        final HttpArgs getHttpArgs(final int pageNum){
        	String FoodId=getEString("foodid");
        	String colormid=getEString("colormid");
        	String gid=getEString("gid");
        	HttpArgs	args = null;
        	if(!G.isEmpty(FoodId)||!G.isEmpty(colormid)||!G.isEmpty(gid)){
        		args=new HttpArgs("User", "getMywineList");
        		args.put("uid",getUid());
    			args.put("pagenum", String.valueOf(pageNum));
    			args.put("pagesize", PAGE_ZISE+"");
    			args.put("touid",UserInfoSaver.getUid());
    			args.put("foodid",getEString("foodid"));
    			args.put("colormid",getEString("colormid"));
    			args.put("gid",getEString("gid"));
    			
        	}else{
        		G.look("NewNotesListFragment getMyNotes uid="+getUid());
        		args=new HttpArgs("Weibo", "getMyNotes");
        		args.put("uid",getUid());
    			args.put("pagenum", String.valueOf(pageNum));
    			args.put("pagesize", PAGE_ZISE+"");
    			args.put("touid",UserInfoSaver.getUid());
        	}
        	return args;
        }
        
        /**
         * The uid is kept in the arguments Bundle, so getUid can still read it after the fragment
         * is recreated.
         */
        public static NewNotesListFragment getInstance(String uid) {
			NewNotesListFragment fg = new NewNotesListFragment();
			Bundle bd=new Bundle();
			bd.putString("uid", uid);
			fg.setArguments(bd);
			return fg;
		}
        
        final String getUid(){
			// Needs the fragment to have been made by getInstance, which sets this argument.
			return getArguments().getString("uid");
        }
        
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
			G.look("Fragment onActivityResult");
			// Only a request code 1100 result with RESULT_OK and data passes its weibo_id to the
			// adapter, which case 1 created.
			if(requestCode==1100&&resultCode==Activity.RESULT_OK&&data!=null){
				String weibo_id = data.getStringExtra("weibo_id");	
				adapter.setTasteFinish(weibo_id);
			}
		};
		
		@Override
		public boolean is2Top() {
			G.look("is2Top:"+helper.is2Top());
			// Delegates to the helper, which exists only after onCreateView.
			return helper.is2Top();
		}
		
		//设置搜索参数的
		public void putParameters(String foodid,String colormid,String gid){
			// Nothing reloads here; getHttpArgs reads these values on the next request.
			putEString("foodid",foodid);
			putEString("colormid",colormid);
			putEString("gid",gid);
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
		
}
