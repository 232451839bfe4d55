/*
 * Drives a login screen with two stages: a chooser offering phone-code, password, one-key and
 * WeChat-SDK login, and a form shown once canback is true. For code login, an 11-digit number
 * enables the code button, which opens a popup WebView whose page calls getTickit. getTickit
 * starts a 60-second countdown and sends getCode a ticket and randstr; the code the server returns
 * is kept in the code field. Every login request runs on a TDUtils worker and posts its JSONResult
 * to handler, which runs on the UI thread and passes successes to dealLoginSuccess.
 */
package com.android.redwine.activitys.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfigUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.orhanobut.logger.Logger;
import com.igexin.sdk.PushManager;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;

public class LoginV2Activity extends BaseActivity {


    @FindId(R.id.ll_wxlogin)
    LinearLayout ll_wxlogin;
    @FindId(R.id.ll_login)
    LinearLayout ll_login;
    @FindId(R.id.ll_loginway)
    LinearLayout ll_loginway;
    @FindId(R.id.et_username)
    EditText etUsername;
    @FindId(R.id.img_clear)
    ImageView imgClear;
    @FindId(R.id.ll_code)
    LinearLayout llCode;
    @FindId(R.id.et_code)
    EditText etCode;
    @FindId(R.id.ll_psw)
    LinearLayout llPsw;
    @FindId(R.id.et_psw)
    EditText etPsw;
    @FindId(R.id.tv_findpsw)
    TextView tvFindPsw;
    @FindId(R.id.tv_yhxy)
    TextView tvYhxy;
    @FindId(R.id.tv_yszc)
    TextView tvYszc;
    @FindId(R.id.tv_change_type)
    TextView tvChangeType;
    @FindId(R.id.tv_getcode)
    TextView tvGetCode;
    @FindId(R.id.tv_login)
    TextView tvLogin;

    @FindId(R.id.img_wxlogin)
    ImageView imgWxlogin;
    @FindId(R.id.img_back)
    ImageView imgBack;

    /**
     * Filled from the login response in dealLoginSuccess and saved through UserInfoSaver.
     */
    UserInfoBean user;
    /**
     * The resend countdown; it is created fresh for each ticket in getTickit and cancelled in
     * onDestroy.
     */
    CountDownTimer timer;
    PopupWindow pwindow;
    /**
     * True selects SMS-code login and false selects account and password; the username watcher,
     * changUi, login and the handler all branch on it.
     */
    boolean isphone=true;
    /**
     * The code the server returned for the current number; login compares the typed code with it,
     * so it stays empty until a code request succeeds.
     */
    String code = "";
    /**
     * Request code for the phone-state permission, matched again in onRequestPermissionsResult.
     */
    int MY_READ_PHONE_STATE=0;
    /**
     * Intent extra "type", defaulting to 1; only 1 starts in phone mode.
     */
    int type = 1;

    /**
     * Created during construction on the main thread, so it binds to that looper and every case
     * below runs on the UI thread. what 0 carries a code-request result, 1 a login result, and -1
     * a failed request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JSONResult result = (JSONResult) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            // Keeps the server's code for the comparison in login().
                            code = result.getObj().getJSONObject("data").getString("code");
                        } catch (JSONException e) {
                            G.toast(context, getString(R.string.tdq_errorServer));
                            e.printStackTrace();
                        }

                    } else if (result.getStatus() == 2) {
                        G.toast(context, getString(R.string.tdq_error_Token));
                    } else {
                        G.toast(context, getString(R.string.tdq_errorServer));
                    }
                    break;
                case 1:
                    JSONResult loginResult = (JSONResult) msg.obj;
                    if (loginResult.isSuccess()) {
                        // Only password mode saves the typed password, and it does so before the
                        // user info is parsed.
                        if (!isphone) {
                            UserInfoSaver.saveLoginPwd(etPsw.getText().toString());
                        }
                        dealLoginSuccess(loginResult);
                    } else {
                        G.toast(context, loginResult.getMsg());
                        loginFinish();
                    }
                    break;
                case -1:
                    loginFinish();
                    break;

            }

        }
    };

    /**
     * Runs only for a successful login result and either finishes the activity or restores the
     * login button.
     */
    final void dealLoginSuccess(JSONResult result) {
        Logger.d("登录成功");
        try {
            // The "data" object becomes the UserInfoBean; if it is missing, the JSONException
            // branch keeps the user on this screen.
            user = MJsonUtils.getJsonBean(UserInfoBean.class, result.getObj().getJSONObject("data"));
            UserInfoSaver.saveUserInfo(user);
            // The push alias uses the uid just saved, so saveUserInfo has to come first.
            PushManager.getInstance().bindAlias(this, UserInfoSaver.getUid());
            CommonService.getPushSetting(context);
            G.toast(context, getString(R.string.tdq_login_success));
            G.closeKeyboard(context);
            // When AppContants.isConfilct is false, a broadcast tells other screens the login
            // state changed. When it is true, MainActivity is opened and the flag is cleared so
            // the next login takes the broadcast path.
            if (!AppContants.isConfilct) {
                sendBroadcast(new Intent("com.android.redwine.mainactivity.loginstatus.changed"));
            } else {// 此时说明跳过来  跳会主页面
                G.startActivity(context, MainActivity.class);
                AppContants.isConfilct = false;
            }

            // loginFinish runs before finish so the button is reset even though the activity is
            // closing.
            loginFinish();
            finish();
        } catch (JSONException e) {
            G.toast(context, getString(R.string.tdq_error_getUser));
            G.closeKeyboard(context);
            loginFinish();
            e.printStackTrace();
        }
    }

    /**
     * Undoes logining() by restoring the text and clickability; the colour and background are left
     * as the watchers set them.
     */
    final void loginFinish() {
        tvLogin.setText(getString(R.string.tdq_login));
        tvLogin.setClickable(true);
    }

    /**
     * Runs only with a network connection; the request goes out on a worker and its result reaches
     * handler case 0. An exception is passed to NetExceptionManager instead of the handler.
     */
    final void getCode(String ticket, String randstr) {
        if (NetAide.isNetworkAvailable(LoginV2Activity.this)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sends the number in etUsername together with the verification page's
                        // ticket and randstr.
                        JSONResult result = CommonService.getValideCode(etUsername.getText().toString(), ticket, randstr);
                        handler.obtainMessage(0, result).sendToTarget();
                    } catch (final Exception e) {
                        NetAide.NetExceptionManager.showException(LoginV2Activity.this, e);
                    }
                }
            });
        }
    }

    private IWXAPI api;
    public static final String EXTRA_TITLE = "title";
    private boolean canback=false;
    private String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw the system bar background and clears translucent status mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.acty_login_v2);
        // Binds the @FindId fields; initView reads them, so this must come first.
        AutoFindId.findId(context);
        type=getIntent().getIntExtra("type",1);
        initView();
    }

    private void initView() {
        // The IWXAPI handle is registered with the app id before click() sends an auth request
        // through it.
        api = WXAPIFactory.createWXAPI(this,WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);
        // The code button stays off until the username watcher sees 11 characters.
        tvGetCode.setClickable(false);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length rules apply only in phone mode; in password mode the username is
                // unrestricted and the clear icon is not updated.
                if (isphone) {
                    try {
                        // Cutting to 11 characters calls setText, which runs this watcher again
                        // with length 11 and enables the code button. For example, pasting 13
                        // digits sets the first 11; the nested call enables the button; the outer
                        // call, still seeing 13, then only shows the clear icon.
                        if (charSequence.length() > 11) {
                            etUsername.setText(charSequence.subSequence(0, 11));
                            etUsername.setSelection(11);
                        }

                        if (charSequence.length() == 11) {   // 达到11位时 点亮获取验证码按钮
                            tvGetCode.setClickable(true);
                            tvGetCode.setTextColor(getResources().getColor(R.color.tdq_mait_text_red));
                        }

                        if (charSequence.length() < 11) {  // 不足11位时 禁用获取验证码按钮
                            tvGetCode.setClickable(false);
                            tvGetCode.setTextColor(getResources().getColor(R.color.tdq_text_hint));
                        }
                        if (charSequence.length() > 0) {
                            imgClear.setVisibility(View.VISIBLE);
                        } else {
                            imgClear.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The code is capped at 6 characters the same way, so the nested call with length
                // 6 is the one that enables login.
                if (charSequence.length() > 6) {
                    etCode.setText(charSequence.subSequence(0, 6));
                    etCode.setSelection(6);
                }

                if (charSequence.length() == 6) {   // 当达到六位时 相应点亮完成按钮
                    tvLogin.setClickable(true);
                    tvLogin.setTextColor(getResources().getColor(R.color.tdq_white_text));
                    tvLogin.setBackgroundResource(R.drawable.bg_btn_red_circle);
                }

                if (charSequence.length() < 6) {  // 相应禁用完成按钮
                    tvLogin.setClickable(false);
                    tvLogin.setTextColor(getResources().getColor(R.color.tdq_text_hint));
                    tvLogin.setBackgroundResource(R.drawable.bg_btn_gray_circle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Six or more password characters enable login and five or fewer disable it. Both
                // this watcher and the code watcher drive tvLogin, so whichever field changed last
                // decides.
                if (charSequence.length() > 5) {   // 当达到六位时 相应点亮完成按钮
                    tvLogin.setClickable(true);
                    tvLogin.setTextColor(getResources().getColor(R.color.tdq_white_text));
                    tvLogin.setBackgroundResource(R.drawable.bg_btn_red_circle);
                }

                if (charSequence.length() < 6) {  // 相应禁用完成按钮
                    tvLogin.setClickable(false);
                    tvLogin.setTextColor(getResources().getColor(R.color.tdq_text_hint));
                    tvLogin.setBackgroundResource(R.drawable.bg_btn_gray_circle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Picks the starting mode from the extra. Because canback starts false, changUi first
        // shows the chooser, and tv_login_phone or tv_login_pwd sets the mode again.
        isphone= (type == 1);
        changUi();
    }

    /**
     * With canback false only the chooser and the WeChat entry show. Otherwise the form shows,
     * with the code row or the password row, the input type and the hint chosen by isphone.
     */
    private void changUi() {
        if (canback) {
            ll_loginway.setVisibility(View.GONE);
            ll_wxlogin.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            if (isphone) {
                // Phone mode limits the username to digits, which fits the 11-digit rule in the
                // watcher.
                etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
                llCode.setVisibility(View.VISIBLE);
                llPsw.setVisibility(View.GONE);
                tvFindPsw.setVisibility(View.GONE);
                tvChangeType.setText("使用账号密码登录");
                etUsername.setHint("请输入您的手机号码");
            } else {
                etUsername.setInputType(InputType.TYPE_CLASS_TEXT);
                llCode.setVisibility(View.GONE);
                llPsw.setVisibility(View.VISIBLE);
                tvFindPsw.setVisibility(View.VISIBLE);
                tvChangeType.setText("使用手机验证码登录");
                etUsername.setHint("手机号码/示例网账号");
            }
        } else {
            ll_loginway.setVisibility(View.VISIBLE);
            ll_wxlogin.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler for the layout's views, dispatched by view id.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.img_wxlogin://微信登录
                // The auth request is sent only when the app package is installed. The activity
                // finishes right after sending, so the auth result is not handled here.
                if (G.checkAppExist(LoginV2Activity.this, "com.tencent.mm", true)){
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                    LoginV2Activity.this.finish();
                }
                break;
            case R.id.tv_change_type:
                // Toggles between the two form modes without leaving the form.
                isphone=!isphone;
                changUi();
                break;
            case R.id.tv_getcode:
                // Hides the keyboard before the full-screen verification popup opens.
                Utils.showKeyboard(this, false);
                showYan();
                break;
            case R.id.img_clear:
                etUsername.setText("");
                break;
            case R.id.tv_findpsw:
                startActivity(new Intent(this, FindPswV2Activity.class));
                break;
            case R.id.tv_yhxy:
                startActivity(new Intent(this, NetShopActivty.class).putExtra("url", "http://www.vendor.example/wapwine.php/Index/service").putExtra(EXTRA_TITLE, "用户协议"));
                break;
            case R.id.tv_yszc:
                startActivity(new Intent(this, NetShopActivty.class).putExtra("url", "http://vendor.example/winewx.php?m=Home&a=privacy").putExtra(EXTRA_TITLE, "隐私声明"));
                break;
            case R.id.rl_jpxs:
                // Closes any auth page already open before one-key login starts again.
                OneKeyLoginManager.getInstance().finishAuthActivity();
                onelogin();
                break;
            // Back from the form returns to the chooser; back from the chooser closes the
            // activity. onKeyDown follows the same rule for the hardware key.
            case R.id.img_back:
                if (canback){
                    canback=false;
                    changUi();
                }else {
                    finish();
                }
                break;
            case R.id.tv_login_phone:
                isphone = true;
                canback = true;
                changUi();
                break;
            case R.id.tv_login_pwd:
                isphone = false;
                canback = true;
                changUi();
                break;
        }
    }

    /**
     * Inflates the popup layout and opens it anchored to imgBack.
     */
    private void showYan() {
        View localview=View.inflate(context,R.layout.tdq_yanzheng_jump,null);
        showInputEditPopupWindow(context,imgBack, localview);
    }

    /**
     * Does nothing without a network connection. Otherwise it marks the button busy, then starts
     * the request for the current mode, whose result reaches handler case 1, or case -1 on an
     * exception.
     */
    private void login() {
        if (NetAide.isNetworkAvailable(context)) {
            logining();
            if (isphone) {

                // A code that differs from the stored one, including any code typed before a code
                // request has succeeded, stops here with a toast and a reset button.
                if(!code.equals(etCode.getText().toString())) {
                    Toast.makeText(context,"验证码不正确",Toast.LENGTH_SHORT).show();
                    loginFinish();
                    return;
                }
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Phone login sends the number and the typed code; password login
                            // below sends the username and password to a different action.
                            NetAide.HttpArgs args = new NetAide.HttpArgs("Login", "phone");
                            args.put("loginname", etUsername);
                            args.put("smscode", etCode);
                            handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
                        } catch (final Exception e) {
                            handler.sendEmptyMessage(-1);
                            NetAide.NetExceptionManager.showException(context, e);
                        }
                    }
                });
            } else {
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NetAide.HttpArgs args = new NetAide.HttpArgs("User", "login");
                            args.put("loginname", etUsername);
                            args.put("password", etPsw);
                            handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
                        } catch (final Exception e) {
                            handler.sendEmptyMessage(-1);
                            NetAide.NetExceptionManager.showException(context, e);
                        }
                    }
                });
            }
        }
    }

    /**
     * 用一键登录返回的token登录
     */
    final void login(String authCode) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This request passes its own base address as a third argument, unlike the
                        // other requests.
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Login", "acquirePhoneForCL","http://prod.vendor.example/lsnsapi.php");
                        args.put("token", authCode);
                        handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
                    } catch (final Exception e) {
                        handler.sendEmptyMessage(-1);
                        NetAide.NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }

    /**
     * Marks the button busy and unclickable so a second tap cannot start another request.
     */
    private void logining() {
        tvLogin.setText(getString(R.string.tdq_logining));
        tvLogin.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to tvGetCode after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }

        // Removes listeners registered with OneKeyLoginManager during this screen.
        OneKeyLoginManager.getInstance().removeAllListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        G.closeKeyboard(this);
        // The back key applies the same chooser-or-finish rule as img_back and does not fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (canback){
            canback=false;
            changUi();
        }else {
            finish();
        }
        return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The popup page calls this through the "wineYunJs" object. WebView calls interface methods
     * off the UI thread, so the work is posted with runOnUiThread.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void getTickit(final String msg) {

        G.look("1111 msg: " + msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A status of "close" only dismisses the popup; no code is requested.
                    if ("close".equals(new JSONResult(msg).getObj().getString("status"))) {
                        if (pwindow != null) {
                            pwindow.dismiss();
                        }
                        return;
                    }
                    if (pwindow != null) {
                        pwindow.dismiss();
                    }
                    // Each field parses msg again. A missing field throws, and the catch below
                    // logs it, leaving the countdown unstarted.
                    String ticket = new JSONResult(msg).getObj().getString("ticket");
                    String randstr = new JSONResult(msg).getObj().getString("randstr");
                    tvGetCode.setClickable(false);
                    tvGetCode.setTextColor(getResources().getColor(R.color.tdq_text_hint));
                    // A 60-second countdown ticking every second; a millisUntilFinished of 45300
                    // shows "45s". onFinish restores the label and enables the button.
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onFinish() {
                            tvGetCode.setText("获取验证码");
                            tvGetCode.setClickable(true);
                            tvGetCode.setTextColor(getResources().getColor(R.color.tdq_mait_text_red));
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvGetCode.setText(millisUntilFinished / 1000 + "s");
                        }
                    };
                    timer.start();
                    // The code request starts after the countdown, so the button stays locked
                    // whether or not the request succeeds.
                    getCode(ticket, randstr); //get ticket randstr then get code
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds a focusable full-screen popup holding the verification WebView and keeps it in
     * pwindow so getTickit can dismiss it.
     */
    public void showInputEditPopupWindow(final Context context,
                                         View view, View contentView) {
        pwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        final ColorDrawable cd = new ColorDrawable();
        cd.setColor(Color.parseColor("#01000000"));
        pwindow.setBackgroundDrawable(cd);
        pwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Sets the height to the full screen height, and turns clipping off so the popup may
        // extend past the screen bounds.
        pwindow.setHeight(Utils.getWindowScreenHeight(context));
        pwindow.setClippingEnabled(false);

        WebView webView = (WebView) contentView.findViewById(R.id.webview);
        setWebview(webView);
        webView.loadUrl("https://www.cellar.example/index.php/Wap/Test/jslogin.html");
        // Registers this activity under the name the page uses, which exposes getTickit to its
        // JavaScript.
        webView.addJavascriptInterface(LoginV2Activity.this, "wineYunJs");
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(255);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Returning true after loading the URL in the same view keeps any navigation inside
            // the popup.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        pwindow.dismiss();
        pwindow.setFocusable(true);
        pwindow.setOutsideTouchable(true);
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        pwindow.showAsDropDown(view);
        pwindow.update();

    }
    /**
     * Turns on JavaScript, which the page needs to call getTickit, along with zoom, wide viewport,
     * DOM storage and app cache.
     */
    private static void setWebview(WebView wv) {
        WebSettings webSetting = wv.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSetting.setSupportZoom(true);
        // 设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSetting.setUseWideViewPort(true);

        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
    }





    //一键登录
    private void onelogin() {
        G.look("11111111111111111111");
        // The permission request is asynchronous, so openLoginActivity below runs at once and does
        // not wait for the user's answer.
        requestPermission(Manifest.permission.READ_PHONE_STATE);

        //闪验设置
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(context));

        openLoginActivity();
    }
    /**
     * 拉取授权页
     */
    private void openLoginActivity() {
        // The first listener only logs whether the auth page opened, treating code 1000 as
        // success; the second handles the login attempt.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {

            @Override
            public void getOpenLoginAuthStatus(int code, String result) {

                String name = 1000 == code ? "拉起授权页成功：" : "拉起授权页失败：";
                Log.e("VVV", name + " _code==" + code + "   _result==" + result);


            }
        }, new OneKeyLoginListener() {

            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Code 1011 returns early and leaves the auth page open; every other code reaches
                // startResultActivity, which closes it.
                if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回：" + " _code==" + code + "   _result==" + result);
                    return;
                }
                if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功：" + " _code==" + code);
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    try {
                        // On code 1000 the result JSON carries the token passed to login(String).
                        // A parse failure is only printed, so no request is sent.
                        login(new JSONResult(result).getObj().getString("token"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败：" + " _code==" + code + "   _result==" + result);
                }
                startResultActivity(code, result);
            }
        });
    }

    /**
     * 拉起授权页返回的结果
     */
    final void startResultActivity(int _code, String _result) {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * Without the permission, OPPO devices first see an explanatory dialog and other devices are
     * asked at once. With the permission already granted, the phone number is prefetched right
     * away.
     */
    private void requestPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if ("OPPO".equals(Build.MANUFACTURER)) {
                startRunnable(permission);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{permission}, MY_READ_PHONE_STATE);
            }

        } else {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("VVV", "预取号：" + " code==" + code + "   result==" + result);
                }
            });
        }
    }

    /**
     * The positive button is the dialog's only way out, since setCancelable(false) is set on the
     * builder, and builder.show() builds the dialog from those settings.
     */
    private void startRunnable(final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("将会有一些权限需要被授予");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(context, new String[]{permission},
                        MY_READ_PHONE_STATE);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        builder.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_READ_PHONE_STATE) {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    Log.e("VVV", "预取号：" + " code==" + code + "   result==" + result);
                }
            });

        }
    }
}
