/*
 * Screen where a user finishes linking a phone number by entering a password: the existing one for
 * status 2, or a new one for status 3. Intent extras supply the status, the user bean, the phone
 * and a code name/value pair. The password field's watcher gates the login button, and click
 * starts PhoneLoginRunnable on a worker. PhoneLoginHandler receives the worker's result on the
 * main thread and calls loginFinish to restore the button.
 */
package com.android.redwine.activitys.thirdbind;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Read from the status extra, defaulting to 0. Only 2 and 3 change the prompt and hint; any
     * other value leaves the layout's defaults.
     */
    private int status;
    UserInfoBean user;
    @FindId(R.id.et_phone)
    private EditText et_phone;
    @FindId(R.id.et_pwd)
    EditText et_pwd;
    @FindId(R.id.tv_top)
    private TextView tv_top;
    @FindId(R.id.btn_login)
    Button btn_login;
    @FindId(R.id.tvTitle)
    TextView tvTitle;
    @FindId(R.id.imgBack)
    ImageView imgBack;
    String codename;
    String codeValue;

    /**
     * PhoneLoginRunnable posts its outcome here: what 0 with the result, or -1 on an exception.
     */
    final Handler handler = new PhoneLoginHandler(this);

    private void initViews() {
        AutoFindId.findId(context);
        // Paired with unregisterFinishReceiver in onDestroy.
        registerFinishReceiver("com.android.wine.loign");
        tvTitle.setText("手机号验证");
        status = getIntent().getIntExtra("status", 0);
        // The top prompt is sized to the intrinsic width of the change_mag drawable.
        int width = getResources().getDrawable(R.drawable.change_mag).getIntrinsicWidth();
        tv_top.setWidth(width);
        // For status 2, user must be present, because its username is read right away.
        user = (UserInfoBean) getIntent().getSerializableExtra("user");
        if (status == 2) {
            tv_top.setText("您的手机号已开通了示例平台帐号，请直接输入示例平台密码登录:");
            if (!G.isEmpty(user.getUsername())) {
                et_phone.setText(user.getUsername());
            }
            G.look("status 账号==" + user.getUsername());
            et_pwd.setHint("输入示例平台密码");
        } else if (status == 3) {
            tv_top.setText("您的手机号已开通了样例平台帐号，请设置样例平台密码登录:");
            // In status 3 the phone comes from the phone extra, whereas status 2 fills it from the
            // user's username.
            et_phone.setText(getIntent().getStringExtra("phone"));
            et_pwd.setHint("设置样例平台密码");
        }
        // The phone field is display-only on every path; only the password can be edited.
        et_phone.setEnabled(false);
        codename = getIntent().getStringExtra("codename");
        codeValue = getIntent().getStringExtra("codeValue");
        et_pwd.addTextChangedListener(new PhoneLoginTextWatcher(PhoneLoginActivity.this));
    }

    final void loginFinish() {
        btn_login.setText(getString(R.string.login));
        btn_login.setClickable(true);
    }

    private void logining() {
        btn_login.setText(getString(R.string.regist_logining));
        btn_login.setClickable(false);
    }

    public void click(View v) {
        switch (v.getId()) {
        case R.id.imgBack:
            finish();
            G.closeKeyboard(PhoneLoginActivity.this);
            break;
        case R.id.btn_login:
            if (G.isEmpty(et_phone) || G.isEmpty(et_pwd)) {
                G.toast(context, getString(R.string.inputall));
                return;
            }
            // With no network nothing happens here: no dialog, no toast, and the button stays as
            // it is.
            if (NetAide.isNetworkAvailable(context)) {
                G.showPd(context);
                logining();
                // The button is disabled before the worker starts, so a second tap cannot send
                // another request until the handler calls loginFinish.
                TDUtils.execute(new PhoneLoginRunnable(this));
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonelogin);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
    }

}
