/*
 * First step of personal certification. onCreate starts UserinfoLoadTask when the network is up,
 * and UserinfoResultHandler then fills the nickname and phone fields from the server. On Next, the
 * real name and ID number are checked, and a fresh UserinfoCertificationBean from getUserInfo is
 * passed as "cerUser" to CertificationJobActivity, which finishes the submission.
 */
package com.android.redwine.activitys.settings.certification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserinfoCertificationBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

/**
 * 实名职业认证 1级：填写基本信息
 */
public class CertificationUserinfoActivity extends BaseActivity {
	@FindId(R.id.user_nicheng_edittext)
	EditText user_nicheng_edittext;
	@FindId(R.id.user_realname_edittext)
	private EditText user_realname_edittext;
	@FindId(R.id.user_card_edittext)
	private EditText user_card_edittext;
	@FindId(R.id.user_phone_edittext)
	EditText user_phone_edittext;

	private UserinfoCertificationBean cerUserinfo;

	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next: {
				// Checks run in order and show one message for the first failure; nickname and
				// phone are not checked.
				if (G.isEmpty(user_realname_edittext.getText().toString().trim())) {// 真实姓名
					G.toast(context, getString(2131689932));
				} else if (G.isEmpty(user_card_edittext.getText().toString().trim())) {// 身份证号码
					G.toast(context, getString(2131689928));
				} else if (user_card_edittext.getText().length() != 18) {// 身份证号码
					G.toast(context, getString(2131689929));
				} else {
					Intent intent = new Intent(this.context, CertificationJobActivity.class);
					// The key "cerUser" must match what CertificationJobActivity.initDatas reads.
					intent.putExtra("cerUser", getUserInfo());
					this.startActivity(intent);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Builds a new bean on each call, so every Next sends the current field values.
	 */
	private UserinfoCertificationBean getUserInfo() {
		cerUserinfo = new UserinfoCertificationBean();
		cerUserinfo.setUserNicheng(user_nicheng_edittext.getText().toString());
		cerUserinfo.setUserRealname(user_realname_edittext.getText().toString());
		cerUserinfo.setUserPhone(user_phone_edittext.getText().toString());
		cerUserinfo.setUserCard(user_card_edittext.getText().toString());
		return cerUserinfo;
	}

	/**
	 * Target of UserinfoLoadTask; created on the main thread with the activity, so its field
	 * updates run there.
	 */
	Handler getHandler = new UserinfoResultHandler(this);

	private void initDatas() {
		// Without a network no request is made, and the fields stay empty for the user to fill.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new UserinfoLoadTask(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2131427425);
		initViews();
		initDatas();
	}

	private void initViews() {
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
		unregisterFinishReceiver();
	}
}
