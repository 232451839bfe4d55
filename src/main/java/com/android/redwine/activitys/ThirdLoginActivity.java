/*
 * Runs a Sina Weibo or QQ sign-in inside a WebView, chosen by the "issina" intent extra, and turns
 * it into an app login. The WebViewClient watches redirects. A Weibo redirect carries a code that
 * is exchanged for a token, and a QQ redirect carries the token itself. A background task then
 * fetches the profile, fills codename, codeValue and user, and calls login. login posts the
 * server's quickLogin reply to the handler on the main thread, which opens phone binding or
 * password entry, or saves the user and finishes.
 */
package com.android.redwine.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.thirdbind.PwdPwdActivity;
import com.android.redwine.activitys.thirdbind.ThirdBindPhoneActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：第三方登录认证
 */
public class ThirdLoginActivity extends BaseActivity {

    /**
     * Filled by AutoFindId.findId from the FindId annotation, so it stays null until initViews has
     * run.
     */
    @FindId(R.id.wv)
    private WebView wv;
    @FindId(R.id.pb)
    ProgressBar pb;

    /**
     * Holds the profile built from third-party data. Statuses 2 and 3 replace it with the server's
     * user, and it is passed to the next screen.
     */
    UserInfoBean user;

    /**
     * Name of the parameter sent to quickLogin, either "sinaauthcode" or "qqauthcode". It is
     * forwarded with codeValue to the binding and password screens.
     */
    String codename;
    /**
     * Identity value for that parameter: the Weibo user id or the QQ openid.
     */
    String codeValue;

    /**
     * 返回键处理
     *
     * @param event
     * @return 是否执行了相关操作
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is consumed. Default back handling acts on release, so it never
        // runs, and the user returns to LoginActivity instead of the previous screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //返回登录界面
            G.startActivity(context, LoginActivity.class);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 后台处理
     */
    final void getSinaInfo(String token, String uid) throws NetExceptionManager.MNoResponseException, IOException, JSONException {

        // Called from the background task, so this blocking request stays off the main thread. Any
        // failure propagates to that task's catch, which sends message -1.
        String userjs = NetAide.getJSONByPara("https://api.weibo.com/2/users/show.json?access_token=" + token + "&uid=" + uid);
        JSONObject json = new JSONObject(userjs);
        codename = "sinaauthcode";
        // getString also accepts a numeric id and returns its text form.
        codeValue = json.getString("id");
        user = new UserInfoBean();
        user.setNickname(json.getString("name"));
        user.setAvatar_image(json.getString("profile_image_url"));
        // Runs only after codename, codeValue and user are set, because login and the handler read
        // them.
        login();
    }

    /**
     * 从网络获取数据
     *
     * @throws NetExceptionManager.MNoResponseException
     */
    final void getQQInfo(String token, String uid) throws NetExceptionManager.MNoResponseException, IOException, JSONException {

        // Despite its name, this holds the request URL for the QQ simple user info, keyed by the
        // token and the openid found earlier.
        String userjs = "https://openmobile.qq.com/user/get_simple_userinfo?access_token=" + token + "&openid=" + uid + "&oauth_consumer_key=YOUR_QQ_APP_ID";
        String jsstr = NetAide.getJSONByPara(
                userjs);
        JSONObject json = new JSONObject(jsstr);
        G.look("qq===" + NetAide.getJSONByPara(
                userjs));

        codename = "qqauthcode";
        // For QQ the openid from the earlier lookup is itself the identity value.
        codeValue = uid;
        user = new UserInfoBean();
        user.setNickname(json.getString("nickname"));
        user.setAvatar_image(json.getString("figureurl_2"));
        login();
    }

    /**
     * 快速登录
     */
    private void login() throws NetExceptionManager.MNoResponseException, IOException {
        // Builds the quickLogin request with one parameter, named by codename.
        HttpArgs p = new HttpArgs("User", "quickLogin");
        p.put(codename, codeValue);
        // A network or parse failure throws here and reaches the caller's catch, so the handler
        // gets -1 instead of 0.
        JSONResult result = new JSONResult(NetAide
                .getJSONByPara(p));
        // Moves the result to the main-thread handler as message 0, since the UI cannot be touched
        // from the worker thread.
        handler.obtainMessage(0, result).sendToTarget();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void initViews() {
        // Binds the annotated fields. It must come before any use of wv or pb.
        AutoFindId.findId(context);

        // Both sign-in pages need JavaScript.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setSavePassword(false);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // Drives the progress bar from page loading and hides it at 100. Nothing shows it
            // again.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                G.look("newProgress:" + newProgress);
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        };

        wv.setWebChromeClient(wvcc);

        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Weibo redirect with an authorization code. Everything after "code=" is taken, so
                // "...&code=abc" gives "abc".
                if (url.contains("https://auth.example/?state=authorize&code=")) {
                    String code = url.substring(url.indexOf("code=")).replace("code=", "");
                    // Exchanges the code for an access token and uid. The redirect_uri must match
                    // the one used in the authorize request.
                    final String getTokenUrl = "https://api.weibo.com/oauth2/access_token?client_id=YOUR_WEIBO_APP_KEY&client_secret=YOUR_WEIBO_APP_SECRET&grant_type=authorization_code&" +
                            "redirect_uri=https://auth.example/&code=" + code;
                    // Without network nothing happens, and the method still returns true, so the
                    // redirect is not loaded.
                    if (NetAide.isNetworkAvailable(context)) {
                        G.showPd(context, getString(R.string.info_loging));
                        TDUtils.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    String tokenjs = NetAide.postJSONByPara(
                                            getTokenUrl);

                                    JSONObject jsob = new JSONObject(tokenjs);
                                    getSinaInfo(jsob.getString("access_token"), jsob.getString("uid"));
                                } catch (Exception e) {
                                    // Message -1 closes the progress dialog and shows a generic
                                    // error.
                                    handler.sendEmptyMessage(-1);
                                    NetExceptionManager.showException(context, e);
                                }
                            }
                        });
                    }
                } else if (url.contains("auth://tauth.qq.com/?#access_token=")) {
                    // QQ redirect: with response_type=token the token arrives in the URL fragment
                    // instead of as a code.
                    if (NetAide.isNetworkAvailable(context)) {
                        G.showPd(context);
                        TDUtils.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // For "...#access_token=T&expires_in=..." the slice from
                                    // "access_token=" to "&expires_" is "access_token=T", which
                                    // gives "T". If "&expires_" is absent, indexOf returns -1,
                                    // substring throws, and the catch sends -1.
                                    String stoken = url.substring(url.indexOf("access_token="), url.indexOf("&expires_")).replace("access_token=", "");
                                    String infojs = NetAide.getJSONByPara(
                                            "https://graph.qq.com/oauth2.0/me?access_token=" + stoken);
                                    // The reply wraps JSON in other text. The slice runs from the
                                    // first "{" to the first "}", so 'callback( {"openid":"y"} );'
                                    // gives '{"openid":"y"}'. This relies on the object having no
                                    // nested braces.
                                    String js = infojs.substring(infojs.indexOf("{"), infojs.indexOf("}") + 1);
                                    G.look("json:" + js);
                                    JSONObject jsob = new JSONObject(js);
                                    String suid = jsob.getString("openid");
                                    G.look("openid:" + suid);

                                    getQQInfo(stoken, suid);
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(-1);
                                    NetExceptionManager.showException(context, e);
                                }
                            }
                        });
                    }
                } else {
                    // Any other URL loads in the same view, so navigation never leaves the
                    // WebView.
                    view.loadUrl(url);
                }
                // Returning true for every URL keeps the WebView from loading the auth redirects,
                // whose targets are only parsed here.
                return true;
            }
        };

        wv.setWebViewClient(wvc);

        // A missing extra means false, which selects QQ.
        boolean issina = getIntent().getBooleanExtra("issina", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (issina) {
            toolbar.setTitle(R.string.sinalogin);
            wv.loadUrl("https://api.weibo.com/oauth2/authorize?" +
                    "client_id=YOUR_WEIBO_APP_KEY&redirect_uri=https://auth.example/&response_type=code&display=mobile&state=authorize");
        } else {
            toolbar.setTitle(R.string.qqlogin);
            wv.loadUrl("https://openmobile.qq.com/oauth2.0/m_authorize?status_userip=&scope=add_share,add_t,get_simple_userinfo&redirect_uri=auth://tauth.qq.com/&response_type=token&client_id=YOUR_QQ_APP_ID");
        }
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so getSupportActionBar returns the toolbar's bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_close2x);
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there. what 0
     * carries a JSONResult and -1 signals failure.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        G.dismissProgressDialog();
                        JSONResult res = (JSONResult) msg.obj;
                        //失败
                        if (res.getStatus() == 0) {
                            // Status 0 shows the server's message and leaves the WebView open.
                            TUtils.toastError(context, res.getMsg());
                        } else {
                            switch (res.getStatus()) {
                                // Status 1 forwards the profile built from the third-party data,
                                // together with the identity pair.
                                case 1:
                                    //页面跳转
                                    Intent bindPhoneIntent = new Intent(context, ThirdBindPhoneActivity.class);
                                    bindPhoneIntent.putExtra("status", 1);
                                    bindPhoneIntent.putExtra("codename", codename);
                                    bindPhoneIntent.putExtra("codeValue", codeValue);
                                    bindPhoneIntent.putExtra("user", user);
                                    startActivity(bindPhoneIntent);
                                    break;
                                case 2:
                                    //获取用户信息，传递到绑定页面
                                    user = MJsonUtils.getJsonBean(UserInfoBean.class, res.getObj().getJSONObject("data"));
                                    Intent bindKnownUserIntent = new Intent(context, ThirdBindPhoneActivity.class);
                                    bindKnownUserIntent.putExtra("status", 2);
                                    bindKnownUserIntent.putExtra("codename", codename);
                                    bindKnownUserIntent.putExtra("codeValue", codeValue);
                                    bindKnownUserIntent.putExtra("user", user);
                                    startActivity(bindKnownUserIntent);

                                    break;
                                case 3:
                                    //获取用户信息，传递到密码页面
                                    user = MJsonUtils.getJsonBean(UserInfoBean.class, res.getObj().getJSONObject("data"));
                                    Intent passwordIntent = new Intent(context, PwdPwdActivity.class);
                                    passwordIntent.putExtra("status", 3);
                                    passwordIntent.putExtra("codename", codename);
                                    passwordIntent.putExtra("codeValue", codeValue);
                                    // getJsonBean may give null here, so the phone extra is added
                                    // only when a user exists. It comes from the login name.
                                    if (user != null)
                                        passwordIntent.putExtra("phone", user.getLoginname());
                                    passwordIntent.putExtra("user", user);
                                    startActivity(passwordIntent);

                                    break;
                                case 4: //登录成功
                                    //页面跳转
                                    try {
                                        // The local user shadows the field, so the field keeps the
                                        // third-party profile.
                                        UserInfoBean user = MJsonUtils.getJsonBean(UserInfoBean.class, res.getObj().getJSONObject("data"));

                                        UserInfoSaver.saveUserInfo(user);

                                        // Must follow saveUserInfo, since getUid reads the saved
                                        // data. A uid of 42 gives "chatuser42".
                                        UserInfoSaver.saveHuanxinName("chatuser" + UserInfoSaver.getUid());
                                        RedWineApplication.currentUserNick = UserInfoSaver.getNickName();
                                        //推送
                                        CommonService.getPushSetting(context);
                                        TUtils.toastOk(context, getString(R.string.txt_login_success));
                                        G.closeKeyboard(context);
                                        //如果没有冲突则更新界面
                                        if (!AppContants.isConfilct) {
                                            G.look("third AppContants.isConfilct=" + AppContants.isConfilct);
                                            sendBroadcast(new Intent("com.android.redwine.mainactivity.loginstatus.changed"));
                                        } else {
                                            G.startActivity(context, MainActivity.class);
                                            AppContants.isConfilct = false;
                                            G.look("third G.startActivity(context, MainActivity.class);=" + AppContants.isConfilct);
                                        }
                                        // Only the successful login finishes this activity.
                                        // Statuses 1 to 3 keep it on the back stack beneath the
                                        // next screen.
                                        finish();
                                    } catch (JSONException e) {
                                        TUtils.toastError(context, getString(R.string.error_null));
                                        G.closeKeyboard(context);
                                        // A malformed success reply still shows an error but does
                                        // not finish.
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case -1:
                        // The worker thread sends this after a failure. The dialog is dismissed
                        // here because only the main thread should touch it.
                        TUtils.toastError(context, getString(R.string.error_null));
                        G.dismissProgressDialog();
                        break;
                    default:
                        break;
                }
            } catch (JSONException e1) {
                // Catches JSONException from statuses 2 and 3. The dialog was already dismissed at
                // the start of case 0.
                e1.printStackTrace();
            }
        }
    };

    /**
     * Only ibtnLeft is handled, and it acts like the back key: open LoginActivity and finish.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnLeft:

                G.startActivity(context, LoginActivity.class);

                finish();
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginthird);

        // Runs after setContentView, because findId and findViewById need the inflated layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog a pending login left open, so it does not outlive the
        // activity's window.
        G.dismissProgressDialog();

        super.onDestroy();
    }
}
