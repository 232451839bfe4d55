/*
 * Lets the user pick up to five dishes and return them to the caller. DishLoader fills list in the
 * background, and DishHandler binds a DishAdapter and creates the empty checkdBeans. DishAdapter
 * toggles selections in checkdBeans, and DishConfirmListener returns it as the activity result.
 */
package com.android.redwine.activitys.errorcorrect;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDishActivity extends BaseActivity {

	/**
	 * Selections in tap order, capped at five by DishAdapter. It stays null until DishHandler
	 * runs, which happens before any row can be tapped.
	 */
	ArrayList<DishInfoBean> checkdBeans;
	List<DishInfoBean> list;
	ListView lv;
	final Handler handler = new DishHandler(this);

	private void getData() {
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new DishLoader(this));
		}
	}

	private void initViews() {
		lv = (ListView) findViewById(R.id.lv);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The title comes from the caller's "title" extra.
		toolbar.setTitle(getEString("title"));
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("提交");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new DishConfirmListener(this));
		return true;
	}

}
