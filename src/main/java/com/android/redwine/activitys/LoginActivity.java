/*
 * Login screen offering phone-and-password login plus WeChat, QQ and Weibo authorization. Password
 * login runs on a background thread through toLogin and LoginActivity$5. The QQ and Weibo flows
 * fetch a profile, fill codename, codeValue and user, and call login, which posts a quick-login
 * reply to handler. handler routes each reply to loginFinish, a follow-up screen or
 * dealLoginSuccess, which stores the user, binds push and closes the screen. logining and
 * loginFinish switch the login button between busy and idle around each request.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.logger.debug.DebugLog;
import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.IOException;

import org.json.JSONException;

public class LoginActivity extends BaseActivity{


    @FindId(R.id.btn_login)
    private Button btn_login;
    @FindId(R.id.btn_wx)
    private TextView btn_wx;
    @FindId(R.id.btn_qq)
    private TextView btn_qq;
    @FindId(R.id.btn_sina)
    private TextView btn_sina;
    @FindId(R.id.btn_getpwd)
     private TextView btn_getpwd;
    @FindId(R.id.et_phone)
    EditText et_phone;
    @FindId(R.id.et_pwd)
    EditText et_pwd;
    @FindId(R.id.btn_register)
    private TextView btn_register;
    @FindId(R.id.k1_seclet)
    private ImageView k1_seclet;
    @FindId(R.id.k2_seclet)
    private ImageView k2_seclet;
    @FindId(R.id.ll_b1)
    private LinearLayout ll_b1;
    @FindId(R.id.ll_b2)
    private LinearLayout ll_b2;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;

    /**
     * Created on each sina click and kept so onActivityResult can pass the SSO result back to the
     * Weibo SDK.
     */
    private SsoHandler mSsoHandler;
    private IWXAPI api;
    private Tencent mTencent;
    private WeiboAuth mWeiboAuth;
    /**
     * codename is the parameter name and codeValue the third-party id that login sends; the QQ and
     * Weibo tasks set both before calling login, and the handler forwards them to the binding
     * screens.
     */
    String codename,codeValue,huanxinName,huanxinPwd;
    /**
     * Holds the third-party profile until a quick-login reply replaces it, or the parsed server
     * user after a successful login.
     */
    UserInfoBean user;


    /**
     * Created during construction, so its handleMessage runs on the main thread, where the views
     * may be updated.
     */
    final Handler handler = new LoginActivity$1(this);

    /**
     * Shared success path for password login and quick-login status 4. It parses the user from the
     * response's data object, saves it, binds the push alias and fetches push settings, then
     * closes the screen. When AppContants.isConfilct is set it opens MainActivity and clears the
     * flag instead of broadcasting the login-status change. A missing data object shows a retry
     * message and resets the button without closing.
     */
    final void dealLoginSuccess(JSONResult jRes)
    {
        DebugLog.d("登录成功");
        try {
            user = MJsonUtils.getJsonBean(UserInfoBean.class,jRes.getObj().getJSONObject("data"));
            UserInfoSaver.saveUserInfo(user);
            //与个推绑定账号
            PushManager.getInstance().bindAlias(this, UserInfoSaver.getUid());
            CommonService.getPushSetting(context);
            G.toast(context, getString(R.string.TD_SIGNIN_SUCCESS));
            G.closeKeyboard(context);
            if(!AppContants.isConfilct)
                sendBroadcast(new Intent("com.android.redwine.mainactivity.loginstatus.changed"));
            else
            {
                G.startActivity(context,MainActivity.class);
                AppContants.isConfilct=false;
            }
            // finish is overridden to start MainActivity when UserInfoSaver reports a login.
            loginFinish();
            finish();
        } catch (JSONException e) {
            G.toast(context, getString(R.string.TD_SIGNIN_LATER));
            G.closeKeyboard(context);
            loginFinish();
            e.printStackTrace();
        }
    }


    //新浪微博
    final void getWeiboFriends(final String accessToken,final String uid,final int count)
    {
        G.look("获取微博好友--------------->");
        TDUtils.execute(new LoginActivity$4(this, accessToken, uid, count));
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Runs before any view field is touched, since the fields are declared with FindId and no
        // other code here assigns them.
        AutoFindId.findId(context);
        registerFinishReceiver();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.mk_back_white);
        ll_b1.setBackground(MImageUtils.changeDrawableColor(context,R.drawable.mk_shapel_divide,context.getResources().getColor(R.color.transparent)));
        ll_b2.setBackground(MImageUtils.changeDrawableColor(context,R.drawable.mk_shapel_divide,context.getResources().getColor(R.color.transparent)));
        k2_seclet.setBackground(MImageUtils.changeDrawableColor(context,R.drawable.mk_btn_login_state,context.getResources().getColor(R.color.transparent)));
        k1_seclet.setBackground(MImageUtils.changeDrawableColor(context,R.drawable.mk_btn_login_phone,context.getResources().getColor(R.color.transparent)));
        btn_login.setBackground(MImageUtils.changeDrawableColor(context,R.drawable.mk_layerlist_btn_bg_bright, context.getResources().getColor(R.color.transparent)));
    }

    /**
     * Sends a User/quickLogin request whose single parameter is codename set to codeValue, for
     * example qqauthcode set to the QQ openid. It posts the parsed reply to handler as what 1. It
     * blocks on the network, so it is called only from background tasks, and a network failure
     * propagates to the caller's catch.
     */
    final void login(String s,String p) throws MNoResponseException, IOException {
        HttpArgs args = new HttpArgs("User","quickLogin");
        args.put(codename,codeValue);
        handler.obtainMessage(1, 
                new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
    }



    /**
     * Idle state of the button, the counterpart of logining.
     */
    final void loginFinish()
    {
        btn_login.setText(getString(R.string.login));
        btn_login.setClickable(true);
    }

    /**
     * Busy state: the button is relabeled and made unclickable, so a second tap cannot start
     * another request while one is pending.
     */
    final void logining()
    {
        btn_login.setText(getString(R.string.logining));
        btn_login.setClickable(false);
    }

    private void toLogin() {
        // Without a network nothing happens here, and the button stays idle.
        if (NetAide.isNetworkAvailable(context)) {
            logining();
            TDUtils.execute(new LoginActivity$5(this));
        }
    };

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getpwd: //找回密码
                startActivity(new Intent(context,RegisterStep1Activity.class).putExtra("getPwd",true));
                break;
            case R.id.btn_login:
                // Both fields must be non-empty before a request starts; otherwise only a toast is
                // shown.
                if (!G.isEmpty(et_phone) && !G.isEmpty(et_pwd)) {
                    toLogin();
                } else {
                    G.toast(context, getString(R.string.phone_pwd_will_not_empty));
                }
                break;
            case R.id.btn_register:
                G.startActivity(context,RegisterStep1Activity.class);
                break;
            case R.id.btn_wx://微信登录以及绑定
                if(G.checkAppExist(context,"com.tencent.mm",true))
                {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // No listener is passed here; the authorization reply arrives outside this
                    // activity through the WeChat SDK's entry activity.
                    api.sendReq(req);
                }
                break;

            case R.id.btn_qq://QQ登录以及绑定
                //判断用户是否安装了QQ，
                //如果没有就在拉取绑定。如果有安装的话，则直接拉取授权登录Activity
                if(!NetAide.isNetworkAvailable(context)) return;
                if(G.checkAppExist(context,"com.tencent.mobileqq"))
                {
                    // The listener gets the QQ result only after onActivityResult forwards it to
                    // mTencent.
                    mTencent.login(LoginActivity.this, "all", new LoginActivity$3(this));
                }else
                {
                    // Without the QQ app the screen closes and ThirdLoginActivity opens; finish
                    // may also start MainActivity when a user is already logged in.
                    finish();
                    startActivity(new Intent(context,ThirdLoginActivity.class));
                }
                break;
            case R.id.btn_sina://新浪微博登录并绑定
                if(!NetAide.isNetworkAvailable(context)) return;
                //判断用户是否安装了新浪APP，
                //如果没有就在拉取绑定。如果有安装的话，则直接拉取授权登录Activity
                if(G.checkAppExist(context,"com.sina.weibo"))
                {
                    // The new SsoHandler is stored in the field so onActivityResult can forward
                    // the Weibo app's reply to it.
                    mSsoHandler = new SsoHandler(LoginActivity.this, mWeiboAuth);
                    mSsoHandler.authorize(new LoginActivity$2(this));

                }else
                {
                    finish();
                    // The issina extra separates this path from the QQ fallback, which starts the
                    // same activity without it.
                    startActivity(new Intent(context,ThirdLoginActivity.class).putExtra("issina",true));
                }

                break;
            default:
                break;
        }
    }



    @Override
    public void finish() {
        super.finish();
        if(UserInfoSaver.isLogin()) startActivity(new Intent(context,MainActivity.class));//还原
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both SDKs need the raw activity result: QQ every time, Weibo only after a sina click has
        // created mSsoHandler.
        mTencent.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        // Tencent, WeiboAuth and IWXAPI are set up before initViews so each third-party button
        // works from the first click; WeiboAuth carries the app key, redirect URL and requested
        // permission scopes.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://www.callback.example/", "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write");
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
        // Registering the app id lets api.sendReq in doClick reach WeChat.
        api.registerApp( WXEntryActivity.APP_ID);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerFinishReceiver in initViews.
        unregisterFinishReceiver();
    }
}
