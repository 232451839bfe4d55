/*
 * Shows the calendar description layout, with its toolbar set as the action bar and a back-arrow
 * home button, and has no other behavior.
 */
package com.android.redwine.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;

public class CalendarDiscribeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yugou_calendar);
		Toolbar mToolbar = (Toolbar)findViewById(R.id.tool_bar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
	}
}
