/*
 * Displays the static activity_checkinfoing layout with a toolbar whose up arrow uses the
 * zuo_manual drawable; nothing else happens.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class CheckInfoIngActivity extends BaseActivity{
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	private void initViews() {
		// Must run before setSupportActionBar, because tool_bar is only filled by this annotation
		// lookup.
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.zuo_manual);

		
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkinfoing);
		initViews();
	}

}
