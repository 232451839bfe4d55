/*
 * Binds a phone number to the signed-in user in two steps: the user requests an SMS code, then
 * submits it. getCode and bindTel each run a request through TDUtils.execute and post the
 * JSONResult back to handler as message 1 or 3, or as -1 or -3 when an exception is thrown.
 * handler then updates the buttons, starts the 30-second resend countdown or closes the screen.
 * The code returned by the server is kept in code, and the entered value must match it before
 * binding is sent. The number bound is phoneNumber, captured when the code was requested.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.wineparty.JoinPartyActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;

/**
 * 手机绑定.
 */
public class BindPhoneActivity extends BaseActivity {

    /** 提交. */
    @FindId(2131296495)
    private Button btn_submit;

    /** The tv_code. */
    @FindId(2131298386)
    private EditText tv_code;

    /** The iv_tag. */
    @FindId(2131297194)
    private ImageView iv_tag;

    /** The toolbar. */
    @FindId(2131298262)
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_touxiang_style);
        // initViews runs after setContentView so the views it binds and configures already exist.
        initViews();
    }

    /** The tv_phone. */
    @FindId(2131298675)
    EditText tv_phone;
    /** The btn_getcode. */
    @FindId(2131296409)
    Button btn_getcode;
    /** The tv_callphone. */
    @FindId(2131298351)
    TextView tv_callphone;
    
    /** The phone number. */
    String phoneNumber;

    /** The code. */
    String code;
    
    /**
     * Dispatches clicks by view id; a view whose id is neither btn_getcode nor btn_submit falls
     * through with no effect.
     */
    public void doClick(View v) {

        switch (v.getId()) {
        case R.id.btn_getcode:
            if (G.isEmpty(tv_phone)) {
                G.toast(context, "请输入手机号码!");
            } else if (G.isEmpty(tv_phone)
                    || !NetAide.checkPhoneNumValide(tv_phone.getText().toString())) {
                G.toast(context, getString(R.string.err_not_phone));
            } else {
                getCode();
            }
            break;
        case R.id.btn_submit:
            if (G.isEmpty(tv_phone)) {
                G.toast(context, "请输入手机号码");
            } else if (G.isEmpty(tv_code)) {
                G.toast(context, "请输入验证码");
            }else if (!tv_code.getText().toString().trim().equals(code)) {
                G.toast(context, "验证码不正确,请重新输入");
            }  else {
                bindTel();
            }
            break;
        }
    }

    /** The jr. */
    JSONResult jr = null;

    /** The handler. */
    Handler handler = new Handler() {

        // Request results arrive here: 1 and -1 for the code request, 3 and -3 for binding. The
        // handler was created with the activity, so these view updates run on the main thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 3: // 绑定手机号
                jr = (JSONResult) msg.obj;
                if (jr.isSuccess()) {
                    G.toast(context, "绑定成功");
                    // Records the successful binding in the static PayActivity.isBind.
                    PayActivity.isBind = true;
                    // A flag of 1 forwards this screen's extras to JoinPartyActivity, and 2 sends
                    // the com.know.yugou.tobuy broadcast. Any other value, such as the default 0,
                    // only closes the screen.
                    switch (flag) {
                    case 1://参与活动
                        BindPhoneActivity.this.startActivity(new Intent(context,JoinPartyActivity.class)
                        .putExtras(getIntent()));
                        break;
                    case 2://去购买
                        sendBroadcast(new Intent("com.know.yugou.tobuy"));
                        break;
                    }
                    finish();
                } else {
                    G.toast(context, jr.getMsg());
                    // resumeBind re-enables submit after binding() disabled it, so the user can
                    // try again.
                    resumeBind();
                }
                break;
            case -3:
                G.toast(context, "绑定失败，请稍后重试!");
                resumeBind();
                break;
            case 1:
                jr = (JSONResult) msg.obj;

                if (jr.isSuccess()) {
                    G.toast(context, "验证码已发送到您的手机");
                    try {
                        // The server's code is read from the data object of the reply; if that
                        // path is missing, the exception is printed and no countdown starts.
                        code = jr.getObj().getJSONObject("data").getString("code");
                        startCountSeconds();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    G.toast(context, jr.getMsg());
                    // Restores the label and clickability that getTing took away when the request
                    // began.
                    btn_getcode.setText(R.string.registered_getcode);
                    btn_getcode.setClickable(true);
                }
                break;
            case -1:
                G.toast(context, "获取验证码失败，请稍后重试!");
                btn_getcode.setClickable(true);
                break;
            }
        };
    };

    /**
     * 倒计时秒数.
     */
    int currentTime = 30;

    /**
     * 修改中.
     */
    private void binding() {
        btn_submit.setText("正在绑定...");
        btn_submit.setClickable(false);
    }

    /**
     * 恢复.
     */
    final void resumeBind() {
        btn_submit.setText("提交");
        btn_submit.setClickable(true);
    }

    /** The flag. */
    int flag;

    /**
     * 初始化view.
     */
    private void initViews() {

        AutoFindId.findId(context);

        // Paired with unregisterFinishReceiver in onDestroy.
        registerFinishReceiver();

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        // Read once here; handler uses it after a successful bind to choose the next step.
        flag = getIntent().getIntExtra("flag", 0);
        tv_callphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = tv_callphone.getText().toString();
                // ACTION_CALL places the call directly rather than opening the dialer, using the
                // text shown in tv_callphone as the number.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);

            }
        });

    }

    
    /**
     * Start count seconds.
     */
    final void startCountSeconds() {
        // Shows 30s and disables the button, then a runnable reposts itself every 1000 ms. After
        // one tick the label reads 29s; when the count reaches 0, 30 seconds after the start, the
        // label and button are restored and currentTime is reset to 30 for the next request.
        btn_getcode.setText(currentTime + "s");
        btn_getcode.setEnabled(false);
        handler.postDelayed(new Runnable() {

            public void run() {
                currentTime--;
                if (currentTime > 0) {
                    btn_getcode.setText(currentTime + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    btn_getcode.setText(R.string.registered_getcode);
                    btn_getcode.setEnabled(true);
                    btn_getcode.setClickable(true);
                    currentTime = 30;
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and undelivered request results so none of them update the
        // views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        unregisterFinishReceiver();
    }

    /**
     * 获取验证码.
     */
    private void getCode() {

        // Without a network nothing happens: no message is shown and the button is left unchanged.
        if (NetAide.isNetworkAvailable(context)) {
            getTing();
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("User", "sendRegCode");
                        // phoneNumber is captured here, when the code is requested, and bindTel
                        // later sends this value, not the field's current text.
                        phoneNumber = tv_phone.getText().toString().trim();
                        httpArgs.put("loginname", tv_phone.getText().toString().trim());
                        // The reply is wrapped in a JSONResult and sent to handler as what 1; any
                        // exception becomes an empty -1 message.
                        handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(httpArgs))).sendToTarget();
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 获取验证码中.
     */
    private void getTing() {
        btn_getcode.setClickable(false);
    }

    /**
     * 绑定手机.
     */
    private void bindTel() {
        if (NetAide.isNetworkAvailable(context)) {
            // binding() keeps submit disabled until handler calls resumeBind or closes the screen.
            binding();
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("User", "saveUser");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        httpArgs.put("tel", phoneNumber);
                        handler.obtainMessage(3, new JSONResult(NetAide.getJSONByPara(httpArgs))).sendToTarget();
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-3);
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
