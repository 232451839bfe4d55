/*
 * Hosts a WinePartyOrderFragment under a toolbar with a back arrow, plus a menu item that opens
 * YZWinepartyCardActivity. The item's visibility follows SHOW_RUKOU broadcasts, caught by a
 * receiver registered in initViews and unregistered in onDestroy. The show field carries the last
 * value over to the menu when it is built later.
 */
package com.android.redwine.activitys.wineparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.WinePartyOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

public class WinePartyOrderListActivity extends BaseActivity {
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.content)
	private FrameLayout content;
	MenuItem item;
	boolean show; // what the last SHOW_RUKOU said: a menu made after it shows the item as it said

	private void initViews() {
		AutoFindId.findId(context);
		context.registerReceiver(receiver, new IntentFilter(SHOW_RUKOU));
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.topbar_left_back);
		// After recreation the restored fragment is already in R.id.content, so a new one is added
		// only when none is there.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new WinePartyOrderFragment()).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_winepartyorderlist);
		initViews();
	}

	 public static final String SHOW_RUKOU = "com.show.yp";
	 public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// A missing extra counts as false. The item is updated directly only when the menu
			// already exists.
			show = arg1.getBooleanExtra("show", false);
			if(item!=null){
				item.setVisible(show);
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		item = menu.add("验票入口");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				G.startActivity(context, YZWinepartyCardActivity.class);
				return true;
			}
		});
		// Stays hidden by default until a broadcast says otherwise.
		item.setVisible(show);
		return true;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
