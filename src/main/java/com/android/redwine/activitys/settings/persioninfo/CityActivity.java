/*
 * Lets the user pick a city and saves it to their profile. showViews reads the city.plist asset
 * and passes it to CityUtils with the intent's regionCode, then lists the cities returned. A tap
 * stores the chosen CityInfoBean in cityInfo and runs updateCity, which sends the update on a
 * background thread and reports back to handler. On success, handler opens ShowPersonInfoActivity
 * with cityInfo as the city extra and closes this screen; otherwise it shows a toast. The finish
 * receiver registered in initViews is released in onDestroy.
 */
package com.android.redwine.activitys.settings.persioninfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CityAdapter;
import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.CityUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CityActivity extends BaseActivity {

	@FindId(R.id.listview_city)
	private ListView listview_city;
	private BaseAdapter adapter;
	List<CityInfoBean> cityList;
	String region_Code; 
	CityInfoBean cityInfo;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_city);
		initViews();
		showViews();
		initListener();
	}

	// 设置监听
	private void initListener() {
		listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// cityList is null if showViews failed, but no adapter is set in that case, so
				// there are no rows to tap.
				cityInfo = cityList.get(position);
				updateCity(cityInfo);
			}
		});

	}

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.city);
		setSupportActionBar(toolbar);
		// 设置返回键可用
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

		listview_city.setSelector(android.R.color.transparent);
		// A zero cache colour hint stops the list painting a solid background behind rows while
		// scrolling.
		listview_city.setCacheColorHint(0);
		int dividerHeight = DensityUtil.dip2px(context, 0.5f);
		listview_city.setDividerHeight(dividerHeight);

	}

	private void showViews() {
		try {
			// Any failure while opening or parsing is printed and swallowed, which leaves the list
			// without an adapter.
			InputStream inputStream = getAssets().open("city.plist");
			region_Code = getIntent().getStringExtra("regionCode");
			cityList = CityUtils.getCities(inputStream, region_Code);
			adapter = new CityAdapter(context, cityList);
			listview_city.setDivider(null);
			listview_city.setAdapter(adapter);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void updateCity(final CityInfoBean bean) {
		// With no network the tap is ignored silently: no progress dialog opens and no request is
		// sent.
		if (!NetAide.isNetworkAvailable(context))
			return;
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				
			try {
				// Sends the city's father_id as a string and its region_code, together with the
				// user's uid; every other position is an empty string.
				JSONResult result = CommonService.updateUserBaseInfo("", String.valueOf(bean.father_id), bean.region_code, "", "", "",
							UserInfoSaver.getUid(), "");
				
				// Both outcomes post to handler, so the progress dialog opened above is dismissed
				// either way: code 1 carries the result, and code -1 means the call threw.
				handler.obtainMessage(1, result).sendToTarget();

			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
				
			}
		});
	}
	
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case -1:
				G.dismissProgressDialog();
				G.toast(context,"\u4fee\u6539\u57ce\u5e02\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
				break;
			case 1:
				G.dismissProgressDialog();
				JSONResult  jsonResult = (JSONResult) msg.obj;
				// When the result is not a success, the user stays on this screen and sees the
				// server's message.
				if(jsonResult.isSuccess()) 
				{
					Intent intent = new Intent(context,ShowPersonInfoActivity.class);
					// putExtra accepts this bean only because CityInfoBean is Serializable or
					// Parcelable.
					intent.putExtra("city", cityInfo);
					startActivity(intent);
					// Finishing right after the start leaves ShowPersonInfoActivity in place of
					// this screen.
					context.finish();
				}
				else
					G.toast(context, jsonResult.getMsg());
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}
}
