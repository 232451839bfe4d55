/*
 * Shows a text field prefilled from the "content" extra under a toolbar titled by the "title"
 * extra. The confirm menu item returns the current text as the "content" extra with RESULT_OK and
 * closes the screen.
 */
package com.android.redwine.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;

public class EditTextActivity extends BaseActivity {
	TextView et;
	private void initViews(){
		AutoFindId.findId(context);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The title is set before setSupportActionBar takes over the toolbar.
		toolbar.setTitle(getEString("title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_sel);
		et = (TextView) findViewById(R.id.et);
		et.setText(getEString("content"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.et_layout);
		initViews();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuItem = menu.add("确定");
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItem.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The edited text goes back under the same "content" key it was read from, so the
				// caller gets it in onActivityResult.
				setResult(Activity.RESULT_OK,	new Intent().putExtra("content", et.getText().toString()));
				finish();
				return true;
			}
		});
		return true;
	}
}
