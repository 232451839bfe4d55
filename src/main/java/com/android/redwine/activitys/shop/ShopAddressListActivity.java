/*
 * Shows the signed-in user's shop addresses in a pull-to-refresh list. getData requests the list
 * on a worker thread, parses it into beans, and posts messages to a main-thread handler, which
 * attaches a new adapter and stops the refresh spinner. The list is reloaded on every resume, on
 * each pull-down, and whenever the refresh broadcast arrives. The receiver is registered in
 * initViews and unregistered in onDestroy.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.ShopAddressListAdapter;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

import java.util.List;

public class ShopAddressListActivity extends BaseActivity {
	private ImageView iv_top;
	private LinearLayout ll_addaddress;
	List<ShopAddressInfoBean> list;
	SwipeRefreshLayout mRefreshListView;
	ShopAddressListAdapter mAdapter;
	ListView mListView;
	public static final String REFREASHAddress="com.refresh.address";
	/**
	 * Built during activity construction on the UI thread, so its messages run there. Message 0
	 * means the list field now holds fresh data; message -1 ends the refresh animation.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				mAdapter = new ShopAddressListAdapter(context, list);

				// When the launching intent lacks the extra, the list opens in normal mode
				// (false).
				mAdapter.setChooseMode(getIntent().getBooleanExtra("chooseMode", false));
				mListView.setAdapter(mAdapter);
				break;
			case -1:
				mRefreshListView.setRefreshing(false);
				break;
			}
		}
	};

	/**
	 * When no network is available, no request is made and no message is posted.
	 */
	final void getData() {

		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Sales", "getAddrList");
						args.put("uid", UserInfoSaver.getUid());
						String jn = NetAide.getJSONByPara(args);

						JSONObject jb = new JSONObject(jn);
						// Replaces the list reference rather than filling the old one; the adapter
						// created for message 0 reads this new list.
						list=MJsonUtils.getCommonList(ShopAddressInfoBean.class, jb);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
					}
					// Posted after both success and failure, so the spinner stops either way; on
					// success it follows message 0.
					handler.sendEmptyMessage(-1);
				}
			});
		}
	}

	private void initViews() {
		Toolbar mToolbar=(Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("收货地址");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);
		// Pairs with the unregister in onDestroy; removing one without the other breaks that
		// pairing.
		context.registerReceiver(receiver, new IntentFilter(REFREASHAddress));
		ll_addaddress = (LinearLayout) findViewById(R.id.ll_addaddress);
		ll_addaddress.setVisibility(View.VISIBLE);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		iv_top.setVisibility(View.GONE);
		mRefreshListView = (SwipeRefreshLayout) findViewById(R.id.lv_order);
		// Must run before any data arrives, since handler case 0 sets the adapter on the ListView
		// found here.
		setUpRefreshListView();
		mRefreshListView.setBackgroundColor(getColorByBase(R.color.white));
		mRefreshListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});
	}

	private void setUpRefreshListView() {
		mListView = (ListView) findViewById(R.id.listview);
		C.setListViewStyle(mListView);
		mListView.setDividerHeight(0);
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.im_back:
			finish();
			break;
		case R.id.ll_addaddress:
			// No result is read back; the list reloads through onResume when this screen returns.
			startActivity(new Intent(context, AddShopAddressActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		initViews();
	}

	@Override
	protected void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs before getData so the refresh layout is prepared for the fetch that follows.
		C.setUpRefreshLayout(context, mRefreshListView);
		getData();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			G.look("onReceiveonReceiveonReceive");
			if (mAdapter != null) {
				// Empties the shown rows at once, so old entries disappear before the new request
				// completes.
				list.removeAll(list);
				mAdapter.notifyDataSetChanged();
			}
			getData();
		}
	};
}
