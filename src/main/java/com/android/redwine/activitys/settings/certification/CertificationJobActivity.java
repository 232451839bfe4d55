/*
 * This is the second step of job certification. It takes the UserinfoCertificationBean passed as
 * "cerUser" by CertificationUserinfoActivity and adds company, profession, email and the
 * show-real-name choice from this screen. It then submits the bean through JobSubmitTask on a
 * background thread. The task reads userCerBean from this activity and reports to handler, a
 * JobResultHandler. That handler re-enables btn_submit and, on success, opens the settings screen
 * and sends the finish broadcast. onCreate calls initDatas after initViews, so userCerBean is set
 * before any click can reach doClick.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserinfoCertificationBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;

public class CertificationJobActivity extends BaseActivity {
	@FindId(R.id.user_company_edittext)
	private EditText user_company_edittext;
	@FindId(R.id.user_profession_edittext)
	private EditText user_profession_edittext;
	@FindId(R.id.user_email_edittext)
	private EditText user_email_edittext;

	@FindId(R.id.btn_submit)
	Button btn_submit;

	UserinfoCertificationBean userCerBean;

	@FindId(R.id.isshow_realname_checkbox)
	private CheckBox isshowRealnameCheckbox;

	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit: {// 提交
				// Fields are checked untrimmed and in order, stopping at the first failure; the
				// email must also pass NetAide.checkMailValide.
				if (G.isEmpty(user_company_edittext.getText().toString())) {
					G.toast(context, getString(2131689957));
					return;
				} else if (G.isEmpty(user_profession_edittext.getText().toString())) {
					G.toast(context, getString(2131689963));
					return;
				} else if (G.isEmpty(user_email_edittext.getText().toString())) {
					G.toast(context, getString(2131689955));
					return;
				} else if (!NetAide.checkMailValide(user_email_edittext.getText().toString())) {
					G.toast(context, 2131690146);
					return;
				}
				// Values are copied into the bean only after every check passes, so a rejected
				// submit leaves it as received.
				userCerBean.setUserCompany(user_company_edittext.getText().toString());
				userCerBean.setUserProfession(user_profession_edittext.getText().toString());
				userCerBean.setUserEmail(user_email_edittext.getText().toString());

				// Ticked maps to "0" and unticked to "1", the same mapping RealNameCheckedListener
				// uses on the work-document screen.
				if (isshowRealnameCheckbox.isChecked()) {
					userCerBean.setIsShowRealName("0");
				} else {
					userCerBean.setIsShowRealName("1");
				}
				G.showPd(context);
				// Stays disabled until JobResultHandler handles -1 or 0, which prevents a second
				// request.
				btn_submit.setEnabled(false);
				if (NetAide.isNetworkAvailable(context)) {
					TDUtils.execute(new JobSubmitTask(this));
				} else {
					handler.sendEmptyMessage(-1);
				}
				break;
			}
			default:
				break;
		}
	}

	private void initDatas() {
		// Reads the bean that CertificationUserinfoActivity put under "cerUser".
		userCerBean = (UserinfoCertificationBean) this.getIntent().getSerializableExtra("cerUser");
	}

	Handler handler = new JobResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2131427420);
		initViews();
		initDatas();
	}

	@FindId(R.id.emailintro)
	private TextView emailintro;

	private void initViews() {
		AutoFindId.findId(this.context);
		registerFinishReceiver();
		// 初始化标题
		Toolbar mToolbar = (Toolbar) findViewById(R.id.action_toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);

		// The same span rule as the work-document screen: the first "i" through the last "cn", end
		// exclusive at to + 2.
		String str = this.getResources().getString(2131689738);
		int from = str.indexOf("i");
		int to = str.lastIndexOf("cn");
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(RUtils.getColor(context, 2131099848)), from, to + 2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		emailintro.setText(style);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
	}
}
