/*
 * Shows the signed-in user's order history in a pull-to-refresh list. onCreate runs initViews,
 * which binds the views, wires the refresh gesture and starts the first getData; later swipes call
 * getData again. getData fetches on a worker thread and stores the parsed beans in the list field.
 * It then posts codes to the main-thread handler: 0 builds a fresh adapter from that list and 1
 * stops the spinner. The toolbar item opens the address list page in NetShopActivty.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.MyOrderListAdapter;
import com.android.redwine.beans.MyOrderInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

/**
 * 
 * 历史订单列表
 *
 */
public class MyOrderListActivity extends BaseActivity{

	@FindId(R.id.ptrlv)
	SwipeRefreshLayout ptrlv;

	ListView lv;
	List<MyOrderInfoBean> list;
	
	/**
	 * Created while the activity is being built on the main thread, so its messages run there and
	 * may touch views. Code 0 from a fetch always arrives before code 1 from the same fetch,
	 * because both are sent in turn from one thread.
	 */
	final Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://设置LISTVIEW
				lv.setAdapter(new MyOrderListAdapter(context, list));
				break;

			case 1://加载完毕
				ptrlv.setRefreshing(false);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		initViews();
	}
	
	/**
	    * 获取数据
	    */
	    final void getData(){
			// Offline, nothing is fetched, but code 1 is still sent so a spinner started by a
			// swipe stops.
			if( NetAide.isNetworkAvailable(context) ){
				TDUtils.execute(new Runnable() {

					@Override
					public void run() {
						try {
							HttpArgs args = new HttpArgs("User", "getOrderList");
							args.put("uid", UserInfoSaver.getUid());
							list = MJsonUtils.getCommonList(MyOrderInfoBean.class, NetAide.getJSONByPara(args));
							// Sent only when fetching and parsing both succeed, so a failed fetch
							// leaves the previous adapter on screen.
							handler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached both after success and after an exception, so the refresh
						// spinner stops either way.
						handler.sendEmptyMessage(1);
					}
				});
			}else{
				handler.sendEmptyMessage(1);
			}
		}
	
	    private void initViews() {
	    	// Runs before any use of the @FindId fields such as ptrlv, which this class never
	    	// assigns itself.
	    	AutoFindId.findId(context);
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left_white);
			lv = (ListView) findViewById(R.id.lv);
			C.setListViewStyle(lv);
			C.setListViewDivider(lv);
			ptrlv.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					getData();
				}
			});
			C.setUpRefreshLayout(context, ptrlv);
			// First load when the screen opens; swipes reuse the same path through getData.
			getData();
		}
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	MenuItem btn = menu.add("收货地址").setIcon(MImageUtils.getMenuIcon(context, R.drawable.location_white));
	    	btn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    	btn.setOnMenuItemClickListener(new OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					HttpArgs args = new HttpArgs("Order", "addresslist");
					args.put("uid", UserInfoSaver.getUid());
					// The address list opens in the web view screen, which loads the "url" extra
					// and shows "title" in its toolbar; the request args are appended after the
					// query marker.
					startActivity(new Intent(context, NetShopActivty.class).putExtra("url", 
							"http://shop.example/shopping.php?"
							+ args.toString()).putExtra("title", "收货地址"));
					return true;
				}
			});
	    	return true;
	    }
}
