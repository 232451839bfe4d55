/*
 * Shows the user's score records, or voucher records when the launching intent carries
 * isVoucher=true. initViews picks the branch once. Each branch first parses the cached response on
 * a TDUtils worker, then moves to the UI thread to set up the refresh layout and fetch from the
 * network. That same network fetch also backs pull-to-refresh. Workers store rows in list and post
 * message 0 to rebuild the adapter, or message 1 to stop the spinner.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.IntegrationRecordAdapter;
import com.android.redwine.beans.MyRecordBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class IntegrationRecordActivity extends BaseActivity {
	/**
	 * Replaced wholesale by each load on a worker thread; the UI thread reads it only after the
	 * message 0 that follows the assignment.
	 */
	List<MyRecordBean> list;
	ListView mListView;
	@FindId(R.id.toolbar) 
	private Toolbar mToolbar;
	@FindId(R.id.ptrlv)
	SwipeRefreshLayout ptrlv;
	/**
	 * Created on the UI thread as a field initializer, so handleMessage runs there.
	 */
	final Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Builds a fresh adapter per load; the flag is reread from the intent, giving the
				// same value as isVoucher.
				mListView.setAdapter(new IntegrationRecordAdapter(context, list,getIntent().getBooleanExtra("isVoucher",false)));
				break;
			case 1:
				ptrlv.setRefreshing(false);
				break;
			default:
				break;
			}};
	};
	private boolean isVoucher;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.integrationlist_activity);
		initViews();
	}
	/**
	 * Message 1 is sent on success, on exception and with no network, so a running spinner stops.
	 * A failed fetch keeps the previous adapter and shows a toast.
	 */
	final void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs httpArgs = new HttpArgs("User", "getScoreRecordList");
						httpArgs.put("uid", UserInfoSaver.getUid());
						httpArgs.addDefalutPageInfo();
						list = MJsonUtils.getCommonList(MyRecordBean.class, NetAide.getJSONByParaWLocal(httpArgs));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						G.toastInThread(context, "加载失败");
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1);
				}
			});
		} else {
			handler.sendEmptyMessage(1);
		}
	}
	/**
	 * Reads the cache without a network check, then always chains into getData on the UI thread,
	 * even if parsing threw, so fresh data replaces cached rows.
	 */
	private void getDataByLocal() {
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs httpArgs = new HttpArgs("User", "getScoreRecordList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.addDefalutPageInfo();
					list = MJsonUtils.getCommonList(MyRecordBean.class, NetAide.getJsonLocal(httpArgs));
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						C.setUpRefreshLayout(context, ptrlv);
						getData();
					}
				});
			}
		});
	}
final void getVoucherData() {
	if (NetAide.isNetworkAvailable(context)) {
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs httpArgs = new HttpArgs("User", "getVoucherRecordList");
					httpArgs.put("uid", UserInfoSaver.getUid());
					httpArgs.addDefalutPageInfo();
					list = MJsonUtils.getCommonList(MyRecordBean.class, NetAide.getJSONByParaWLocal(httpArgs));
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					G.toastInThread(context, "加载失败");
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		});
	} else {
		handler.sendEmptyMessage(1);
	}
}
/**
 * Same cache-then-network chain as getDataByLocal, for the voucher list.
 */
private void getVoucherDataByLocal() {
	TDUtils.execute(new Runnable() {
		@Override
		public void run() {
			try {
				HttpArgs httpArgs = new HttpArgs("User", "getVoucherRecordList");
				httpArgs.put("uid", UserInfoSaver.getUid());
				httpArgs.addDefalutPageInfo();
				list = MJsonUtils.getCommonList(MyRecordBean.class, NetAide.getJsonLocal(httpArgs));
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					C.setUpRefreshLayout(context, ptrlv);
					getVoucherData();
				}
			});
		}
	});
}
	private void initViews(){
		// Must precede any use of mToolbar and ptrlv, which carry FindId annotations and are
		// assigned nowhere else in this class.
		AutoFindId.findId(context);
		mListView=(ListView) findViewById(R.id.lv);
		C.setListViewStyle(mListView);
		C.setListViewDivider(mListView);
		isVoucher= getIntent().getBooleanExtra("isVoucher",false);
		if (isVoucher) {
			mToolbar.setTitle("我的优惠券");
			getVoucherDataByLocal();
			ptrlv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					getVoucherData();
				}
			});
		}
		else {
			getDataByLocal();
			ptrlv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					getData();
				}
			});
		}
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
		
	}

	
}
