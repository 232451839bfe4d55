/*
 * Hosts one RP100ContentFragment in the content frame below a toolbar with a back arrow. It also
 * adds an always-visible search action that opens SearchRP100Activity with type 2.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.RP100ContentFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class RPTop100Activity extends BaseActivity {
	@FindId(R.id.toolbar)
	private Toolbar tool_bar;
	@FindId(R.id.content)
	private FrameLayout content;

	private void initViews() {
		// Fills the @FindId fields from the inflated layout, so it must run after setContentView
		// and before tool_bar is used.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
		// Skips the add when the fragment manager has already restored a fragment into the frame
		// after the activity is recreated, so two copies are never stacked.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new RP100ContentFragment()).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grapetoolkit_top100);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add("搜索");
		item.setIcon(R.mipmap.search_btn);// 设置Icon
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent toSearch = new Intent(context,SearchRP100Activity.class);
				// The value 2 is passed through unchanged, and the receiving screen decides what
				// it means.
				toSearch.putExtra("type", 2);
				startActivity(toSearch);
				// Returning true consumes the click, so no other handler for this item runs.
				return true;
			}
		});
		return true;
	}

}
