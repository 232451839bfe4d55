/*
 * Finishes the phone-based flows in one of two modes. By default it completes a new registration
 * from nickname, password, avatar and invitation code. When the "getPwd" extra is set, it instead
 * collects a repeated password that either resets the password or binds the phone to the current
 * user, depending on "isbind". doClick validates input, then toRegister, toGetPwd or toBind runs
 * the request on a worker through TDUtils.execute. Results reach handler by message code: 0 for
 * registration, 1 for reset, 2 to re-enable the commit button. The avatar bitmap bm, picked
 * through TakePhotoUtil and delivered in onActivityResult, must be set before registering.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.constans.BindAccountInterface;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.CityUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStep3Activity extends BaseActivity implements
		BindAccountInterface {
	private LinearLayout ll_getpwd, ll_register;
	private ImageView headicon;
	EditText et_nick, et_pwd;
	Button btn_finish;
	private Button btn_commit;
	private EditText et_pwd2;
	 public static final int FLAG_CROP_PHOTO = 8466;
	/**
	 * Read once in initViews; true shows the password panel instead of the registration panel.
	 */
	private boolean getPwd;
	EditText et_invitation_code;
	/**
	 * Avatar chosen in onActivityResult; registration refuses to proceed while it is null.
	 */
	Bitmap bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step3);

		initViews();
	}

	EditText et_pwd1;
	/**
	 * Filled on the worker thread while the register request is built, so that handler case 0
	 * saves the same password the server received.
	 */
	String pwd;
	private Toolbar mToolbar;

	private void initViews() {

		mToolbar = ((Toolbar) findViewById(R.id.toolbar));
		setSupportActionBar(this.mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh_back);
		ll_getpwd = (LinearLayout) findViewById(R.id.ll_getpwd);
		ll_register = (LinearLayout) findViewById(R.id.ll_register);
		headicon = (ImageView) findViewById(R.id.head_icon);
		et_nick = (EditText) findViewById(R.id.et_nick);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		et_invitation_code = (EditText) findViewById(R.id.et_invitation_code);
		// Both extras default to false, so an intent without extras shows the plain registration
		// panel with the registration title.
		getPwd = getIntent().getBooleanExtra("getPwd", false);
		if (getPwd) {
			ll_getpwd.setVisibility(View.VISIBLE);
			ll_register.setVisibility(View.GONE);
			// Under getPwd, isbind here only picks the title (account binding versus password
			// entry); doClick decides the request separately through isBind().
			if (getIntent().getBooleanExtra("isbind", false)) {
				mToolbar.setTitle("账号绑定");
			} else {
				mToolbar.setTitle("填写密码");

			}
		} else {
			mToolbar.setTitle("注册");

		}

	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.head_icon:
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.btn_commit:
			// Both password fields must be non-empty and equal; on a match, isBind() chooses
			// binding with the "phone" extra, otherwise a reset that reads the same extra.
			if (G.isEmpty(et_pwd1) || G.isEmpty(et_pwd2)) {
				G.toast(context, getString(2131690141));
			} else if (!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())) {
				G.toast(context, getString(R.string.pwd_notequest));
			} else {
				if (isBind()) {
					// 如果是绑定
					toBind(getIntent().getStringExtra("phone"));
				} else {
					toGetPwd();
				}
			}
			break;
		case R.id.btn_finish:// 完成注册
			// Registration needs nickname, password and avatar; each failed check toasts and
			// breaks out before any request is made.
			if (G.isEmpty(et_nick) || G.isEmpty(et_pwd)
					|| bm == null) {
				G.toast(context, getString(R.string.enter_whole));
				break;
			}
			// A true result from checkNicheng rejects the nickname.
			if (NetAide.checkNicheng(et_nick.getText().toString())) {
				G.toast(context, R.string.niancheng_failday);
				break;
			}
			// Passwords shorter than six characters are rejected, so a five-character password
			// stops here.
			if (et_pwd.getText().toString().length() < 6) {
				G.toast(context, R.string.enter_belongfifteen);
				break;
			}
			toRegister();
			break;
		}
	}

	private void toBind(final String phone) {
		// Without a network it returns silently; the progress dialog is shown only after this
		// check.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Binding is done by saving the user: the current uid together with the phone
					// and the first password field.
					HttpArgs args = new HttpArgs("User", "saveUser");
					args.put("uid", UserInfoSaver.getUid());
					args.put("tel", phone);
					args.put("password", et_pwd1);
					JSONResult result = new JSONResult(args);
					// Status 1 counts as success: the screen finishes and broadcasts success with
					// a phone flag and the phone as loginname. Any other status, or an exception,
					// broadcasts success=false and sends message 2 to re-enable the commit button.
					if (result.getStatus() == 1) {
						G.toastInThread(context, "绑定成功");
						finish();
						sendFinishBroadcastReceiver();
						sendBroadcast(new Intent(
								"com.android.redwine.activitys.action.wx.bind").putExtra(
								"success", true).putExtra("phone", true).putExtra(
										"loginname", phone));
					} else {
						G.toastInThread(context, "绑定失败");
						sendBroadcast(new Intent(
								"com.android.redwine.activitys.action.wx.bind").putExtra(
								"success", false).putExtra("phone", true));
						handler.sendEmptyMessage(2);

					}
				} catch (Exception e) {
					G.toastInThread(context, "绑定失败");
					sendBroadcast(new Intent(
							"com.android.redwine.activitys.action.wx.bind").putExtra(
							"success", false).putExtra("phone", true));
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}
				// Reached after success, failure and a caught exception alike, so the dialog
				// opened before the worker started is dismissed in each of these cases.
				G.dismissProgressDialogInThread();

			}
		});
	}

	private void toGetPwd() {
		if (!NetAide.isNetworkAvailable(context))
			return;
		// Disables the commit button before the worker starts so a second tap cannot send another
		// reset; handler case 1 or 2 turns it back on.
		modifying();
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("User", "resetPwd");
					args.put("loginname", getEString("phone"));
					args.put("password", et_pwd1);
					// The parsed response goes to handler as message 1; an exception instead shows
					// the network error and sends message 2.
					JSONResult json = new JSONResult(
							NetAide.getJSONByPara(args));
					handler.obtainMessage(1, json).sendToTarget();
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
					handler.sendEmptyMessage(2);
				}

			}
		});
	}

	private void toRegister() {

		if (!NetAide.isNetworkAvailable(context))
			return;
		// Disables the finish button for the whole request; handler case 0 re-enables it, or
		// resumeRegist posted from the catch block does so on an exception.
		registering();
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				try {
					JSONResult result;
					// Province and city are sent as region codes looked up from the saved names; a
					// missing name or a failed lookup leaves an empty string.
					String provice = "";

					if (!G.isEmpty(UserInfoSaver.getProvince())) {
						CityInfoBean city = CityUtils.getCityByProvince(
								context,
								UserInfoSaver.getProvince());
						if (city != null) {
							provice = city.region_code;
						}
					}
					String city_name = "";
					if (!G.isEmpty(UserInfoSaver.getCity())) {
						CityInfoBean city = CityUtils.getCityByCity(context,
								UserInfoSaver.getCity());
						if (city != null) {
							city_name = city.region_code;
						}
					}
					result = CommonService.register(getEString("phone"), pwd = et_pwd
							.getText().toString(), et_nick.getText().toString(),
							provice, city_name,
							TakePhotoUtil.bitmapToFileName(bm),
							et_invitation_code.getText().toString());
				
					handler.obtainMessage(0, result).sendToTarget();
				} catch (Exception e) {
					NetExceptionManager.showException(context, e,
							2131690010);
					handler.post(new Runnable() {
						@Override
						public void run() {
							resumeRegist();
						}
					});
				}
			}
		});
	}

	public void registering() {
		btn_finish.setClickable(false);
		btn_finish.setText(getString(R.string.registering));
	}

	public void resumeRegist() {
		btn_finish.setClickable(true);
		btn_finish.setText(getString(R.string.submit));
	}

	/**
	 * When binding, the label taken from resources is replaced at once by a binding message.
	 */
	public void modifying() {
		btn_commit.setClickable(false);
		btn_commit.setText(getString(R.string.modifying));
		if (getIntent().getBooleanExtra("isbind", false)) {
			btn_commit.setText("正在绑定");
		}
	}

	public void resumeModify() {
		btn_commit.setClickable(true);
		btn_commit.setText(getString(R.string.commit));
	}

	/**
	 * Created on the main thread, so every view change requested by the workers goes through here;
	 * codes are 0 for the register result, 1 for the reset result and 2 to restore the commit
	 * button.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message mes) {
			switch (mes.what) {
			case 0:
				resumeRegist();
				JSONResult json = (JSONResult) mes.obj;
				// On success, the response's data object supplies avatar, uid, nickname, login
				// name and secret. These are saved with the locally kept password, so the user is
				// logged in without another request. A missing key throws JSONException and shows
				// the registration error toast instead.
				if (json.isSuccess()) {
					try {
						JSONObject jsonObject = json.getObj().getJSONObject(
								"data");
						UserInfoSaver.saveHeadIcon(jsonObject
								.getString("avatar_image"));
						UserInfoSaver.saveUid(jsonObject.getString("uid"));
						UserInfoSaver.saveNickName(jsonObject.getString("nickname"));

						UserInfoSaver.saveLoginName(jsonObject
								.getString("loginname"));// loginname
						UserInfoSaver.saveLoginPwd(pwd);// loginpwd
						UserInfoSaver.saveLoginSecret(jsonObject
								.getString("loginSecret"));
						// 获取推送设置
						CommonService.getPushSetting(context);
						// Broadcasts tell other screens to close and the login state to refresh.
						sendFinishBroadcastReceiver();
						sendFinishBroadcastReceiver("com.android.wine.loign");
						sendBroadcast(new Intent("com.android.redwine.mainactivity.loginstatus.changed"));
						CommonService.getPushSetting(context);
						G.toast(context,
								getString(R.string.register_suc));
						G.closeKeyboard(context);
						// If AppContants.isConfilct is set, MainActivity is opened and the flag
						// cleared; otherwise the login-state broadcast is sent again.
						if (!AppContants.isConfilct) {
							sendBroadcast(new Intent(
									"com.android.redwine.mainactivity.loginstatus.changed"));
						} else {
							G.startActivity(context,
									MainActivity.class);
							AppContants.isConfilct = false;
						}

						// Each successful registration ends by closing this screen and opening
						// MainActivity.
						finish();
						G.startActivity(context, MainActivity.class);

					} catch (JSONException e) {
						G.toast(context,
								getString(R.string.regist_err));
						e.printStackTrace();
					}
				} else {
					G.toast(context, json.getMsg());
				}
				break;
			// The button is restored here directly; on success the screen broadcasts the finish
			// event and closes, while on failure it stays open for another try.
			case 1:// 重置密码
				btn_commit.setClickable(true);
				btn_commit.setText("提交");
				JSONResult json1 = (JSONResult) mes.obj;
				if (json1.isSuccess()) {
					G.toast(context, getString(R.string.modifysuc));
					sendFinishBroadcastReceiver();
					finish();
				} else {
					G.toast(context, getString(R.string.modifyfail));
				}
				break;
			case 2:
				resumeModify();
				break;

			}
		}
	};

	/**
	 * isBind and hasBind satisfy BindAccountInterface by reading intent extras, each defaulting to
	 * false.
	 */
	@Override
	public boolean isBind() {
		return getIntent().getBooleanExtra("isbind", false);
	}

	@Override
	public boolean hasBind() {
		return getIntent().getBooleanExtra("hasBind", false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// bm takes whatever TakePhotoUtil returns for any request code, while the preview changes
		// only for a non-null bitmap.
		bm = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode,
				data);
		if (bm != null) {
			headicon.setImageBitmap(bm);
		}

	}

}
