/*
 * Entry list for certification; its only handled tap opens PersonCertificationStep1Activity, and
 * any other view id is ignored. It registers for the shared finish broadcast in initViews and
 * unregisters in onDestroy, so a completed certification can close it.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.G;

/**
 * 实名认证列表页
 */
public class CertificationListActivity extends BaseActivity {

	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.certification_to_person_tv: {// 认证个人
				G.startActivity(context, PersonCertificationStep1Activity.class);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2131427426);
		initViews();
	}

	private void initViews() {
		// Runs before the toolbar setup.
		AutoFindId.findId(this.context);
		registerFinishReceiver();

		// 初始化标题
		Toolbar mToolbar = (Toolbar) findViewById(R.id.action_toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
	}
}
