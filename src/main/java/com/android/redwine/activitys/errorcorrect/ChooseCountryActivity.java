/*
 * Lists countries. When the network is available, onCreate shows a progress dialog and runs
 * CountryLoader, which fills list, and CountryHandler then binds it to lv through
 * ChooseCountryAdapter. Unlike the area and dish pickers, it adds no submit menu item.
 */
package com.android.redwine.activitys.errorcorrect;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class ChooseCountryActivity extends BaseActivity {

	/**
	 * Written by CountryLoader off the main thread and read by CountryHandler.
	 */
	List<CountryInfoBean> list;
	ListView lv;
	final Handler handler = new CountryHandler(this);

	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new CountryLoader(this));
		}
	}

	private void initViews() {
		lv = (ListView) findViewById(R.id.lv);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// 给左上角图标的左边加上一个返回的图标
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_incomment);
		initViews();
	}

}
