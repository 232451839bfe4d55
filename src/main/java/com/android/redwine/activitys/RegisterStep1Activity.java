/*
 * Runs the first step of registration, password recovery or account binding: the user enters a
 * phone number, passes a web check shown in a popup, and a verification code is then requested for
 * that number. doClick checks the number and opens the popup, whose WebView page calls getTickit
 * through a JavaScript bridge. getTickit closes the popup and, unless the page reports "close",
 * passes ticket and randstr to getCode. getCode locks the input, calls the service on a worker,
 * and hands the result to handler. On success, handler opens RegisterStep2Activity with the code,
 * the phone number and the mode flags.
 */
package com.android.redwine.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.redwine.R;
import com.android.redwine.constans.BindAccountInterface;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.Utils;

import org.json.JSONException;

public class RegisterStep1Activity extends BaseActivity implements BindAccountInterface {

    @FindId(R.id.tv_phone)
    EditText tv_phone;

    @FindId(R.id.btn_getcode)
    private Button btn_getcode;

    /**
     * Copy of the "isbind" intent extra; only used to pick the toolbar title, while isBind()
     * rereads the extra itself.
     */
    private boolean fromBind = false;
    /**
     * True for password recovery or binding, false for registration; picks both the title and the
     * service call in getCode.
     */
    boolean getPwd;
    @FindId(R.id.mToolbar)
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        initViews();
    }

    private void initViews() {
        AutoFindId.findId(context);
        // Paired with unregisterFinishReceiver in onDestroy.
        registerFinishReceiver();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_close);

        getPwd = getIntent().getBooleanExtra("getPwd", false);
        fromBind = getIntent().getBooleanExtra("isbind", false);
        // Title rule: getPwd with isbind gives "account binding", getPwd alone gives "recover
        // password", and anything else gives "register".
        if (getPwd) {
            if (fromBind) {
                mToolbar.setTitle("账号绑定");
            } else {
                mToolbar.setTitle("找回密码");

            }
        } else {
            mToolbar.setTitle("注册");
        }
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:
                // The popup opens only when the field is non-empty and passes the phone format
                // check; otherwise a mismatch toast is shown.
                if (!G.isEmpty(tv_phone) && NetAide.checkPhoneNumValide(tv_phone.getText().toString())) {
                    Utils.showKeyboard(RegisterStep1Activity.this, false);
                    showYan();
                } else {
                    G.toast(context, getString(R.string.phon2_face_cant_match));
                }
                break;
        }
    }

    private void showYan() {

        View view = View.inflate(context, R.layout.yanzheng, null);
        showInputEditPopupWindow(context, mToolbar, view);
    }


    /**
     * Locks the phone field and the button while a request runs, so the number and a second
     * request cannot change mid-flight; resumeGetCode undoes this.
     */
    private void getTing() {
        btn_getcode.setText(getString(R.string.getting_code));
        tv_phone.setEnabled(false);
        btn_getcode.setClickable(false);
    }

    final void resumeGetCode() {
        btn_getcode.setText(getString(R.string.register_step1_get_code));
        tv_phone.setEnabled(true);
        btn_getcode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();

    }

    /**
     * The current check popup; getTickit dismisses it, and it is replaced each time
     * showInputEditPopupWindow runs.
     */
    PopupWindow pwindow;

    /**
     * Called by the page in the popup through the "wineYunJs" bridge; bridge calls arrive off the
     * UI thread, so the work is posted with runOnUiThread.
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void getTickit(final String msg) {
        G.look("1111 msg: " + msg);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    // A message whose status is "close" only dismisses the popup; any other status
                    // is treated as a passed check carrying ticket and randstr. A parse failure or
                    // a missing key falls into the catch and is only printed, leaving the popup as
                    // it was.
                    if ("close".equals(new JSONResult(msg).getObj().getString("status"))) {
                        if (pwindow != null) {

                            pwindow.dismiss();
                        }
                    } else {
                        if (pwindow != null) {

                            pwindow.dismiss();
                        }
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

    public void showInputEditPopupWindow(final Context mContext, View v, View titleView) {

        // Full-size, focusable popup; its height is then set to the screen height and clipping is
        // turned off so it covers the whole window.
        pwindow = new PopupWindow(titleView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.parseColor("#01000000"));
        pwindow.setBackgroundDrawable(dw);
        pwindow.setHeight(Utils.getWindowScreenHeight(mContext));
        pwindow.setClippingEnabled(false);

        WebView login_key = (WebView) titleView.findViewById(R.id.yanzheng);
        setWebview(login_key);
        login_key.loadUrl("https://app.example/index.php/Wap/Test/jslogin.html");
        // Exposes this activity to the page under the name "wineYunJs", so the page can reach
        // getTickit.
        login_key.addJavascriptInterface(this, "wineYunJs");
        login_key.setBackgroundColor(0);
        login_key.getBackground().setAlpha(255);
        login_key.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // the default implementation cancels the load
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // The popup has not been shown yet at this point; the show happens below.
        pwindow.dismiss();
        //只有在popuwindow设定Focusable(true)时，否则该设置无效
        pwindow.setFocusable(true);
        pwindow.setOutsideTouchable(true);
        // Replaces the near-transparent color set above; a non-null background is what lets an
        // outside touch dismiss the popup.
        pwindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the toolbar passed in by showYan.
        pwindow.showAsDropDown(v);

        pwindow.update();
    }

    private static void setWebview(WebView webview) {
        WebSettings settings = webview.getSettings();

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Needed for the check page and for the bridge calls back into getTickit.
        settings.setJavaScriptEnabled(true);// 启用JS脚本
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
     * Handles only what == 0, posted by getCode with the service result; the inputs are unlocked
     * first so they come back whatever the outcome.
     */
    final android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    resumeGetCode();
                    JSONResult result = (JSONResult) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            // The code is read from the "data" object of the reply; if it is
                            // missing, the JSONException path shows the server error toast.
                            String code = result.getObj().getJSONObject("data").getString("code");
                            startActivity(new Intent(context, RegisterStep2Activity.class)
                                    .putExtra("code", code)
                                            .putExtra("phone", tv_phone.getText().toString())
                                            .putExtra("getPwd", getPwd)
                                            .putExtra("isbind", isBind())
                                            .putExtra("hasBind", hasBind())
                            );
                        } catch (JSONException e) {
                            G.toast(context, getString(R.string.warn_server_msg_error));
                            e.printStackTrace();
                        }
                    } else {
                        // A failed result with status 2 shows the code_get message; every other
                        // failure shows the generic server error.
                        if (result.getStatus() == 2) {
                            G.toast(context, getString(R.string.code_get));

                        } else {
                            G.toast(context, getString(R.string.warn_server_msg_error));

                        }
                    }
                    break;
            }


        }
    };

    final void getCode(final String ticket, final String randstr) {
        // Without a network nothing is sent and the inputs stay unlocked.
        if (NetAide.isNetworkAvailable(context)) {

            getTing();
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONResult result;

                        // Recovery and binding send the phone with ticket and randstr;
                        // registration sends only the phone number.
                        if (getPwd) {
                            result = CommonService.getValideCode(tv_phone.getText().toString(), ticket, randstr);
                        } else {
                            result = CommonService.getRegisterValideCode(tv_phone.getText().toString());
                        }
                        // The result goes back to the UI thread through handler as message 0.
                        handler.obtainMessage(0, result).sendToTarget();
                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context, e);
                        // On failure the inputs are unlocked on the UI thread, because the worker
                        // cannot touch the views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resumeGetCode();
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public boolean hasBind() {
        // Read straight from the launching intent each call; false when the extra is absent, and
        // forwarded to step 2.
        return getIntent().getBooleanExtra("hasBind", false);
    }

    @Override
    public boolean isBind() {
        return getIntent().getBooleanExtra("isbind", false);

    }
}
