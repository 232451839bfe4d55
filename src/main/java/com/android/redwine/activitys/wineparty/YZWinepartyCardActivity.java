/*
 * Screen with two ways to check party cards. The scan image opens ScanQrcodeActivity with 2 as its
 * "code" extra, and the other image opens BZMYZCardActivity. A toolbar menu item opens
 * YZCardListActivity. The annotated views are bound only after setContentView, so initViews must
 * run after it.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.settings.qrcodes.ScanQrcodeActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

public class YZWinepartyCardActivity extends BaseActivity {
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	@FindId(R.id.iv_sys)
	private ImageView iv_sys;

	@FindId(R.id.iv_bzm)
	private ImageView iv_bzm;

	private void initViews() {
		// Fills each @FindId field from the content view; the toolbar and images stay null until
		// this runs.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Replaces the default up arrow with the app's own left-arrow drawable.
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_app_left);

		iv_sys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ScanQrcodeActivity.class);
				intent.putExtra("code", 2);
				startActivity(intent);
			}
		});
		
		iv_bzm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				G.startActivity(context, BZMYZCardActivity.class);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yzwinepartycard);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("验票记录");
		// SHOW_AS_ACTION_ALWAYS keeps the text item on the toolbar instead of in the overflow
		// menu.
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				G.startActivity(context, YZCardListActivity.class);
				return true;
			}
		});
		return true;
	}
}
