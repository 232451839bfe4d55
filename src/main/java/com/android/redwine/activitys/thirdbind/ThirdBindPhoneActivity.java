/*
 * Lets a user bind a phone number to a third-party login. At 11 digits the phone field enables the
 * code button, which opens a popup WebView; its page calls back getTickit with a ticket and
 * randstr. getCode sends these with the phone number through TDUtils.execute and posts the
 * JSONResult to handler, which stores the returned code and the requested number and starts a
 * 30-second countdown. On submit, the entered phone and code must match those stored values, and
 * jr's status picks the next screen. handler, jr, code, phoneNumber, counting and pwindow are
 * shared by these steps, and onDestroy clears handler's queue and the popup.
 */
package com.android.redwine.activitys.thirdbind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.Utils;

import org.json.JSONException;

/**
 * context, registerFinishReceiver and unregisterFinishReceiver are not declared here and come from
 * BaseActivity.
 */
public class ThirdBindPhoneActivity extends BaseActivity {
    @FindId(R.id.img_back)
    ImageView imgBack;
    @FindId(R.id.tv_title)
    TextView tvTitle;
    @FindId(R.id.tv_top)
    TextView tvTop;
    /**
     * Bound to the same view id as tv_phone below; the listeners and checks in this class read
     * tv_phone.
     */
    @FindId(R.id.tv_phone)
    EditText tvPhone;
    @FindId(R.id.iv_tag)
    ImageView ivTag;
    @FindId(R.id.btn_submit)
    Button btnSubmit;
    @FindId(R.id.ll_code)
    LinearLayout llCode;
    @FindId(R.id.btn_submit)
    Button btn_submit;
    @FindId(R.id.tv_code)
    EditText tv_code;
    @FindId(R.id.btn_getcode)
    TextView btn_getcode;
    @FindId(R.id.tv_top)
    private TextView tv_top;
    @FindId(R.id.tv_phone)
    EditText tv_phone;
    @FindId(R.id.iv_clear)
    ImageView imgClear;
    /**
     * Last response from sendCodeCl, kept for submit: its status (1, 2 or 3) chooses the next
     * step, and its data object supplies the user in the merge cases. It is overwritten by every
     * result message, whether or not the send succeeded.
     */
    JSONResult jr = null;
    /**
     * Code returned in the response; submit accepts the typed code only when it equals this after
     * trimming.
     */
    String code;
    String phoneNumber;
    /**
     * askedPhone is captured when the request starts and becomes phoneNumber only after a
     * successful response, so submit rejects a number that was edited after the code was sent.
     */
    String askedPhone;
    /**
     * what 1 carries the JSONResult from getCode and what -1 means the request threw; both paths
     * restore the button label and make it clickable again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    jr = (JSONResult) msg.obj;
                    // Any nonzero status counts as a sent code; the values 1, 2 and 3 are read
                    // again in click to choose the next screen.
                    if (jr.getStatus() != 0) {
                        btn_getcode.setText(R.string.send_verify_code);
                        btn_getcode.setClickable(true);
                        G.toast(context, "验证码已发送到您的手机");
                        try {
                            // If data or code is missing, the JSONException skips both the
                            // phoneNumber update and the countdown, so the button stays enabled.
                            code = jr.getObj().getJSONObject("data").getString("code");
                            phoneNumber = askedPhone;
                            startCountSeconds();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        G.toast(context, jr.getMsg());
                        btn_getcode.setText(R.string.send_verify_code);
                        btn_getcode.setClickable(true);
                    }
                    break;
                case -1:
                    G.toast(context, "获取验证码失败，请稍后重试!");
                    btn_getcode.setText(R.string.send_verify_code);
                    btn_getcode.setClickable(true);
                    break;
            }
        }
    };
    /**
     * Seconds left in the countdown, reset to 30 when it ends.
     */
    int currentTime = 30;
    /**
     * True while the countdown runs; the phone watcher reads it so that reaching 11 digits does
     * not re-enable the button mid-countdown.
     */
    boolean counting;
    PopupWindow pwindow;
    UserInfoBean user;

    /**
     * Shows "30s" at once, then a posted Runnable decrements and reposts itself each second: 29s,
     * 28s … 1s. On the tick that reaches 0, about 30 seconds in, it restores the label, re-enables
     * the button and resets currentTime and counting for the next send.
     */
    final void startCountSeconds() {
        btn_getcode.setText(currentTime + "s");
        btn_getcode.setClickable(false);
        counting = true;
        handler.postDelayed(new Runnable() {
            public void run() {
                currentTime--;
                if (currentTime > 0) {
                    btn_getcode.setText(currentTime + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    btn_getcode.setText(R.string.send_verify_code);
                    btn_getcode.setClickable(true);
                    currentTime = 30;
                    counting = false;
                }
            }
        }, 1000);
    }

    /**
     * Does nothing when no network is available, and shows no message in that case. Otherwise it
     * disables the button, then inside the Runnable reads the phone field and sends it with the
     * ticket and randstr to User/sendCodeCl. The result or the failure comes back through handler.
     */
    final void getCode(final String ticket, final String randstr) {
        if (NetAide.isNetworkAvailable(context)) {
            getTing();
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        NetAide.HttpArgs httpArgs = new NetAide.HttpArgs("User", "sendCodeCl");
                        askedPhone = tv_phone.getText().toString().trim();
                        httpArgs.put("loginname", tv_phone.getText().toString().trim());
                        httpArgs.put("ticket", ticket);
                        httpArgs.put("randstr", randstr);
                        Message msg = handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(httpArgs)));
                        msg.sendToTarget();
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void getTing() {
        btn_getcode.setClickable(false);
    }

    private void initViews() {
        AutoFindId.findId(context);
        registerFinishReceiver();
        tvTitle.setText("手机号绑定");
        // Caps input at 11 characters: longer text is cut back to the first 11, which fires this
        // watcher again with length 11. At exactly 11 the button turns white and is clickable
        // unless counting; below 11 it is greyed and disabled. The clear icon shows whenever any
        // text is present.
        tv_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() > 11) {
                        tv_phone.setText(s.subSequence(0, 11));
                        tv_phone.setSelection(11);
                    }
                    if (s.length() == 11) {
                        btn_getcode.setClickable(!counting);
                        btn_getcode.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (s.length() < 11) {
                        btn_getcode.setClickable(false);
                        btn_getcode.setTextColor(getResources().getColor(R.color.gray2));
                    }
                    if (s.length() > 0) {
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which also disables the code button.
                tv_phone.setText("");
                imgClear.setVisibility(View.GONE);
            }
        });
        // Same pattern for the 6-character code: exactly 6 enables submit with the red background,
        // fewer disables it with the grey text and corner background.
        tv_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 6) {
                    tv_code.setText(s.subSequence(0, 6));
                    tv_code.setSelection(6);
                }
                if (s.length() == 6) {
                    btn_submit.setClickable(true);
                    btn_submit.setTextColor(getResources().getColor(R.color.app_base_color));
                    btn_submit.setBackgroundResource(R.drawable.button_red);
                }
                if (s.length() < 6) {
                    btn_submit.setClickable(false);
                    btn_submit.setTextColor(getResources().getColor(R.color.gray2));
                    btn_submit.setBackgroundResource(R.drawable.button_red_conner_8);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * JavaScript must be on, or the loaded page could not call getTickit through the bridge added
     * in showInputEditPopupWindow; the viewport and overview settings fit the page to the popup.
     */
    private static void setWebview(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }


    /**
     * Dispatches on the tapped view's id; any id other than the three cases does nothing.
     */
    public void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                G.closeKeyboard(this);
                break;
            case R.id.btn_getcode:
                //获取验证码
                if (G.isEmpty(tv_phone)) {
                    G.toast(context, "请输入手机号码!");
                    return;
                }
                // Because the empty case already returned, this condition only fails here for a
                // number that NetAide.checkPhoneNumValide rejects.
                if (G.isEmpty(tv_phone) || (!NetAide.checkPhoneNumValide(tv_phone.getText().toString()))) {
                    G.toast(context, getString(R.string.phone_number_not_regular));
                    return;
                }
                Utils.showKeyboard(this, false);
                // No code is requested yet: showYan opens the popup, and getCode runs only after
                // the page calls getTickit.
                showYan();
                break;
            case R.id.btn_submit:
                //提交
                if (G.isEmpty(tv_phone)) {
                    G.toast(context, "请输入手机号码");
                    return;
                }
                if (G.isEmpty(tv_code)) {
                    G.toast(context, "请输入验证码");
                    return;
                }
                // Both comparisons use values stored by the last successful send; before any send,
                // phoneNumber and code are null, so equals is false and submit stops here.
                if (!tv_phone.getText().toString().trim().equals(phoneNumber)) {
                    G.toast(context, "手机号与获取验证码的号码不一致");
                    return;
                }
                if (!tv_code.getText().toString().trim().equals(code)) {
                    G.toast(context, "验证码不正确,请重新输入");
                    return;
                }

                // Status 1 opens PwdPwdActivity, forwarding the codename, codeValue and user
                // extras this activity received, plus the phone. Statuses 2 and 3 build a
                // UserInfoBean from the response data and ask whether to merge. Any other status
                // does nothing.
                if (jr != null)
                    switch (jr.getStatus()) {
                        case 1:
                            intent = new Intent(context, PwdPwdActivity.class);
                            intent.putExtra("codename", getIntent().getStringExtra("codename"));
                            intent.putExtra("codeValue", getIntent().getStringExtra("codeValue"));
                            intent.putExtra("user", getIntent().getSerializableExtra("user"));
                            intent.putExtra("phone", tv_phone.getText().toString());
                            intent.putExtra("status", 1);
                            startActivity(intent);
                            break;
                        case 2:
                            try {
                                user = MJsonUtils.getJsonBean(UserInfoBean.class, jr.getObj().getJSONObject("data"));
                                // Only status 2 copies the response's UserName field into the
                                // bean's username.
                                user.setUsername(jr.getObj().getJSONObject("data").getString("UserName"));
                                showHebingDialog("橙子平台账号");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            try {
                                user = MJsonUtils.getJsonBean(UserInfoBean.class, jr.getObj().getJSONObject("data"));
                                showHebingDialog("蓝莓平台账号");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                break;
        }
    }

    /**
     * count is both the label shown in the message and the switch for the merge: the label passed
     * for status 2 sends status 2 to PhoneLoginActivity, and any other label sends 3. Both intents
     * carry the user parsed in click, the phone and the forwarded codename and codeValue. Cancel
     * only closes the dialog.
     */
    private void showHebingDialog(final String count) {
        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(context);
        builder.setTitle("账号合并提示");
        builder.setMessage("该手机号已经开通了" + count + "，是否进行账号合并（账号信息将在5个工作日内完成合并）");
        builder.setPositiveButton("合并", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                if ("橙子平台账号".equals(count)) {
                    intent = new Intent(context, PhoneLoginActivity.class);
                    intent.putExtra("codename", getIntent().getStringExtra("codename"));
                    intent.putExtra("codeValue", getIntent().getStringExtra("codeValue"));
                    intent.putExtra("user", user);
                    G.look("账号==" + user.getUsername());
                    intent.putExtra("phone", tv_phone.getText().toString());
                    intent.putExtra("status", 2);
                } else {
                    intent = new Intent(context, PhoneLoginActivity.class);
                    intent.putExtra("codename", getIntent().getStringExtra("codename"));
                    intent.putExtra("codeValue", getIntent().getStringExtra("codeValue"));
                    intent.putExtra("user", user);
                    intent.putExtra("phone", tv_phone.getText().toString());
                    intent.putExtra("status", 3);
                }
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void showYan() {
        // Inflates the popup layout that holds the wv_yan WebView, and anchors the popup to the
        // back button.
        View view = View.inflate(context, R.layout.item_yan_web_layout, null);
        showInputEditPopupWindow(context, imgBack, view);
    }

    /**
     * -1 for width and height is MATCH_PARENT; the height is then set to the screen height and
     * clipping is turned off, so the popup can cover the whole window. view is the anchor for
     * showAsDropDown, and group is the inflated layout that holds the WebView.
     */
    public void showInputEditPopupWindow(Context context, View view, View group) {
        pwindow = new PopupWindow(group, -1, -1, true);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.parseColor("#01000000"));
        pwindow.setBackgroundDrawable(dw);
        pwindow.setHeight(Utils.getWindowScreenHeight(context));
        pwindow.setClippingEnabled(false);
        WebView wv = (WebView) group.findViewById(R.id.wv_yan);

        setWebview(wv);
        wv.loadUrl("https://www.orchard.example/index.php/Wap/Test/jslogin.html");
        // Exposes this activity to page script under the name wineYunJs; from API 17 on, only
        // methods marked @JavascriptInterface, here getTickit, can be called through it.
        wv.addJavascriptInterface(this, "wineYunJs");
        wv.setBackgroundColor(Color.TRANSPARENT);

        wv.getBackground().setAlpha(255);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            // Loads every navigated URL in this same WebView and returns true, so navigation stays
            // inside the popup.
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
     * Called by page script with a JSON string. Bridge calls arrive off the main thread, so the
     * work moves to runOnUiThread before it touches the popup. A status of "close" only dismisses
     * the popup; any other status dismisses it and passes ticket and randstr to getCode. Parse
     * failures are caught and printed, and then no code is requested.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void getTickit(final String msg) {
        G.look("1111 msg: " + msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if ("close".equals(new JSONResult(msg).getObj().getString("status"))) {
                        if (pwindow != null)
                            pwindow.dismiss();
                    } else {
                        if (pwindow != null)
                            pwindow.dismiss();
                        String ticket = new JSONResult(msg).getObj().getString("ticket");
                        String randstr = new JSONResult(msg).getObj().getString("randstr");
                        getCode(ticket, randstr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews uses the @FindId fields right after AutoFindId.findId, so the layout must be
        // set before it runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_bind_phone);
        initViews();
    }

    /**
     * Removing all callbacks and messages stops the countdown Runnable and drops any pending
     * getCode result, so neither updates views after the activity is gone. The popup is dismissed
     * if it is still showing. unregisterFinishReceiver pairs with registerFinishReceiver in
     * initViews.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (pwindow != null && pwindow.isShowing())
            pwindow.dismiss();
        super.onDestroy();
        unregisterFinishReceiver();
    }
}
