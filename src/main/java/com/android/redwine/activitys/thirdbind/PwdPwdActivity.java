/*
 * Screen where a user sets a new password twice to finish linking a phone number. Intent extras
 * provide the user bean, the phone and a code name/value pair. A watcher on each password field
 * enables the confirm button only when both hold at least six characters. A confirm tap checks
 * both fields and that they match, then runs PwdPwdRunnable on a worker. Its result reaches
 * PwdPwdHandler and, on success, dealLoginSuccess.
 */
package com.android.redwine.activitys.thirdbind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;

public class PwdPwdActivity extends BaseActivity {
	@FindId(R.id.tv_top)
	private TextView tv_top;
	@FindId(R.id.et_repwd)
	private EditText et_repwd;
	@FindId(R.id.et_pwd)
	EditText et_pwd;
	@FindId(R.id.btn_confirm)
	Button btn_confirm;
	@FindId(R.id.imgBack)
	ImageView imgBack;
	@FindId(R.id.tvTitle)
	TextView tvTitle;
	UserInfoBean user;
	String codename;
	String phone;
	String codeValue;

	Handler handler = new PwdPwdHandler(PwdPwdActivity.this);

	/**
	 * Runs on the main thread from the handler. It parses the data object into user, saves it and
	 * names the chat user from the saved uid, then fetches push settings. It then either
	 * broadcasts the login change or, when isConfilct is set, starts MainActivity and clears the
	 * flag. Last, it broadcasts the finish action and finishes this screen. A JSONException only
	 * shows a toast and restores the button.
	 */
	final void dealLoginSuccess(JSONResult result) {
		try {
			user = MJsonUtils.getJsonBean(
					UserInfoBean.class, result.getObj().getJSONObject("data"));
			UserInfoSaver.saveUserInfo(user);
			UserInfoSaver.saveHuanxinName("winetalk"
					+ UserInfoSaver.getUid());
			CommonService.getPushSetting(this.context);
			G.toast(context,
					getString(R.string.login_suc));
			G.closeKeyboard(this.context);
			if (!AppContants.isConfilct) {
				sendBroadcast(new Intent(
						"com.android.redwine.mainactivity.loginstatus.changed"));
			} else {
				G.startActivity(this.context,
						MainActivity.class);
				AppContants.isConfilct = false;
			}
			this.loginFinish();
			this.sendBroadcast(new Intent("com.pelsalix.bcardmanager.activitys.finish"));
			this.finish();
		} catch (JSONException e1) {
			G.toast(context,
					getString(R.string.login_fail));
			G.closeKeyboard(this.context);
			this.loginFinish();
			e1.printStackTrace();
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		tvTitle.setText("手机号验证");
		this.registerFinishReceiver();
		// Besides the base finish receiver, another is registered for the com.android.wine.loign
		// action.
		this.registerFinishReceiver("com.android.wine.loign");
		user = (UserInfoBean) this.getIntent().getSerializableExtra(
				"user");
		codename = getIntent().getStringExtra("codename");
		codeValue = getIntent().getStringExtra("codeValue");
		phone = getIntent().getStringExtra("phone");
		G.look("PwdPwdActivity phone=" + phone);
		int width = getResources().getDrawable(R.drawable.change_mag)
				.getIntrinsicWidth();
		tv_top.setWidth(width);
		// Each field's watcher also reads the other field, so typing in either one re-checks both
		// lengths.
		setPostable(et_pwd, et_repwd);
		setPostable(et_repwd, et_pwd);
	}

	final void loginFinish() {
		btn_confirm.setText("确认");
		btn_confirm.setClickable(true);
	}

	private void logining() {
		btn_confirm.setText("确认中...");
		btn_confirm.setClickable(false);
	}

	private void setPostable(EditText et1, final EditText et2) {
		et1.addTextChangedListener(new PwdPwdTextWatcher(PwdPwdActivity.this,
				et2));
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			G.closeKeyboard(PwdPwdActivity.this);
			break;
		case R.id.btn_confirm:
			// The checks run in order: empty password, then empty confirmation, then mismatch. For
			// example, abcdef and abcdeg stops at the mismatch toast.
			if (G.isEmpty(et_pwd)) {
				G.toast(context, "请输入密码");
				return;
			}
			if (G.isEmpty(et_repwd)) {
				G.toast(context, "请确认密码");
				return;
			}
			if (!G.isEmpty(et_pwd) && !G.isEmpty(et_repwd)
					&& !et_pwd.getText().toString()
							.equals(et_repwd.getText().toString())) {
				G.toast(context, "两次输入的密码不同");
				return;
			}
			// With no network nothing happens here: no dialog and no toast.
			if (NetAide.isNetworkAvailable(context)) {
				G.showPd(context);
				logining();
				// logining disables the button until loginFinish is called, which PwdPwdHandler
				// does on its -1 message.
				TDUtils.execute(new PwdPwdRunnable(this));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwdpwd);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The receivers are unregistered before the base onDestroy runs.
		unregisterFinishReceiver();
		super.onDestroy();
	}

}
