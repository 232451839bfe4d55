/*
 * The screen is locked to portrait, and the toolbar title is cleared so only the back arrow and
 * search icon show. The search icon opens SearchInformationActivity.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import com.android.redwine.R;
import com.android.redwine.activitys.info.SearchInformationActivity;
import com.android.redwine.activitys.new0808.fragment.ZixunItemFragment;

/**
 * Hosts the news list (ZixunItemFragment, all categories) under a toolbar with a back button and a search action.
 */
public class InformationActivity extends BaseActivity {
	private Toolbar mToolbar;

	private void initViews() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_backg);
		getSupportActionBar().setTitle("");

		// After a configuration change the framework restores the earlier fragment into the
		// container, so adding only when it is empty avoids stacking a second list.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new ZixunItemFragment()).commit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the layout is inflated in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.a_information);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem search = menu.add("搜索").setIcon(R.drawable.input_serach);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		search.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(context, SearchInformationActivity.class));
				return true;
			}
		});
		return true;
	}
}
