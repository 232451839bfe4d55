/*
 * Offers two certification paths: the start button opens CertificationUserinfoActivity for
 * personal details, and the job link opens CertificationJobAccessActivity for work documents. It
 * registers for the finish broadcast while alive, so completing either path can close it.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

/**
 * 个人认证填写要素
 */
public class PersonCertificationFactorActivity extends BaseActivity {
	@FindId(R.id.action_toolbar)
	private Toolbar mToolbar;

	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.btn_start_certification: {// 开始个人实名认证
				G.startActivity(context, CertificationUserinfoActivity.class);
				break;
			}
			case R.id.certification_job_tv: {// 工作认证
				G.startActivity(context, CertificationJobAccessActivity.class);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2131427419);
		initViews();
	}

	private void initViews() {
		// Must run before setSupportActionBar, since mToolbar is bound here through its @FindId
		// annotation rather than found by id.
		AutoFindId.findId(this.context);
		registerFinishReceiver();

		// 初始化标题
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
