/*
 * Shows the users who scanned a wine, given by the "wid" intent extra, fetched for the current uid
 * with default paging. getData runs the request on a worker thread and stores the result in the
 * field list, then signals handler. The handler builds an AddFriendAdapter on the main thread and
 * gives it to both the ListView and the attention receiver helper. The helper is registered in
 * initViews and unregistered in onDestroy.
 */
package com.android.redwine.activitys;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.adapter.AddFriendAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.AttentionReceiverHelper;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.List;

public class ScanUsersActivity extends BaseActivity {
	ListView lv;
	List<OtherUserInfoBean> list;
	AttentionReceiverHelper rHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_users);
		initViews();
	}

	private void initViews() {
		//注册关注广播
		rHelper=new AttentionReceiverHelper(ScanUsersActivity.this);
		rHelper.registerReceiver();
		Toolbar mToolbar = ((Toolbar) findViewById(R.id.toolbar));
		mToolbar.setTitle("扫描的人");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh_back);

		lv=(ListView) findViewById(R.id.scrollView);
		// The friend section of the layout is hidden on this screen.
		findViewById(R.id.ll_friend).setVisibility(View.GONE);
		lv.setDivider(new ColorDrawable(RUtils.getColor(context, R.color.line)));
		lv.setDividerHeight(1);
		getData();
	}
	private void getData() {
		// With no network, nothing is requested and no dialog is shown.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Wine", "getScandUserList");
						args.put("wid",getEString("wid"));
						args.put("uid",UserInfoSaver.getUid());
						args.addDefalutPageInfo();
						list=	MJsonUtils.getCommonList(OtherUserInfoBean.class, NetAide.getJSONByPara(args));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}
	final Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Only message 0 is handled: it dismisses the dialog and binds the fetched list on the
			// main thread.
			if(msg.what==0){
				G.dismissProgressDialog();
				AddFriendAdapter adapter = new AddFriendAdapter(context, list);
				lv.setAdapter(adapter);
				rHelper.setAdapter(adapter);
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		rHelper.unregisterReceiver();
	}
}
