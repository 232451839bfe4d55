/*
 * Hosts the notice list: sets up the toolbar with a back arrow, logs an analytics event on every
 * creation, and places a NoticeFragement in contentPanel.
 */
package com.android.redwine.activitys.message;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.fragments.NoticeFragement;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends BaseActivity {
	
	@FindId(R.id.mytoolbar)
	private Toolbar mToolbar;
	private void initViews() {
		// mToolbar is only assigned through its @FindId annotation, so this call must come before
		// setSupportActionBar uses it.
		AutoFindId.findId(context);
		MobclickAgent.onEvent(context, "lookNotification_001");
		
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.wraith);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		initViews();
		// After recreation the fragment manager restores the fragment itself, so adding only when
		// none is present avoids stacking a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.contentPanel) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.contentPanel,new NoticeFragement()).commit();
		}
	}

}
