/*
 * Shows which of QQ, Weibo, WeChat and phone are linked to the signed-in user, and lets the user
 * link them. onCreate registers the WeChat receiver, creates the three SDK clients and binds the
 * views. getData then loads the status into bean on a worker thread, and handler message 0 draws
 * it with setUpPage. Tapping a platform starts its login: the QQ openid or Weibo user id goes to
 * toBind, whose server reply returns as handler message 1 and sets that platform's flag in bean.
 * WeChat and phone outcomes arrive instead as ACTION_WX_BIND broadcasts, handled by receiver, and
 * each update edits bean and then redraws the whole page from it.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity {
    /**
     * The action receiver listens for; the extras isBinding, success, phone and loginname drive
     * its update.
     */
    public static final String ACTION_WX_BIND = "com.android.redwine.activitys.action.wx.bind";
    /**
     * These flags name a platform in showBinding, in the handler's arg1 and in getBindFlag; 0
     * means no platform matched.
     */
    public static final int SINA_BIND_FLAG = 2;
    public static final int WX_BIND_FLAG = 3;
    public static final int QQ_BIND_FLAG = 1;
    /**
     * Static, so it is shared by every instance; it is set just before the WeChat auth request is
     * sent.
     */
    public static boolean isBind = false;
    @FindId(R.id.btn_qq)
    ImageButton btn_qq;
    @FindId(R.id.btn_sina)
    ImageButton btn_sina;
    @FindId(R.id.btn_wx)
    ImageButton btn_wx;
    @FindId(R.id.btn_phone)
    private ImageButton btn_phone;
    @FindId(R.id.tv_qq)
    private TextView tv_qq;
    @FindId(R.id.tv_qqs)
    private TextView tv_qqs;
    @FindId(R.id.tv_sina)
    private TextView tv_sina;
    @FindId(R.id.tv_sinas)
    private TextView tv_sinas;
    @FindId(R.id.tv_wx)
    private TextView tv_wx;
    @FindId(R.id.tv_wxs)
    TextView tv_wxs;
    @FindId(R.id.tv_phone)
    private TextView tv_phone;
    @FindId(R.id.tv_phones)
    private TextView tv_phones;
    @FindId(R.id.iv_qq)
    private ImageView iv_qq;
    @FindId(R.id.iv_sina)
    private ImageView iv_sina;
    @FindId(R.id.iv_wx)
    private ImageView iv_wx;
    @FindId(R.id.iv_phone)
    private ImageView iv_phone;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    /**
     * Bind status loaded by getData. It stays null until that succeeds, which doClick checks
     * before starting any bind.
     */
    BindAccountInfoBean bean;
    private Tencent mTencent;
    private IWXAPI api;
    private WeiboAuth mWeiboAuth;

    /**
     * Created on each Weibo tap; onActivityResult needs it to hand the SSO result to the listener.
     */
    private SsoHandler mSsoHandler;
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // While isBinding is set, the WeChat row shows the in-progress text and its button is
            // disabled, so it can't be tapped again.
            if (intent.getBooleanExtra("isBinding", false)) {
                tv_wxs.setText("正在绑定");
                btn_wx.setClickable(false);

            } else {
                btn_wx.setClickable(true);

                // Success with the phone extra stores the new login name, which setUpPage masks;
                // otherwise success means WeChat was linked. A failure only redraws from the
                // unchanged bean.
                if (intent.getBooleanExtra("success", false)) {
                    if (intent.getBooleanExtra("phone", false)) {
                        bean.loginname = intent.getStringExtra("loginname");
                    } else
                        bean.weixinstatus = 1;
                }
                setUpPage();
            }
        }
    };
    /**
     * Built on the main thread along with the activity, so worker threads send messages here to
     * touch views. Message 0 follows getData filling bean; message 1 carries a toBind result, with
     * arg1 the platform flag and obj the JSONResult.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setUpPage();
                    break;
                case 1:
                    btn_qq.setClickable(true);
                    btn_sina.setClickable(true);
                    btn_wx.setClickable(true);
                    // Status 6 is the server's success code, as toBind's toast shows. Only then is
                    // the tapped platform marked bound in bean before the redraw; for example,
                    // arg1 2 sets sinastatus to 1.
                    if (((JSONResult) msg.obj).getStatus() == 6) {
                        switch (msg.arg1) {
                            case QQ_BIND_FLAG:
                                bean.qqstatus = 1;
                                setUpPage();
                                break;
                            case SINA_BIND_FLAG:
                                bean.sinastatus = 1;
                                setUpPage();
                                break;
                            case WX_BIND_FLAG:
                                bean.weixinstatus = 1;
                                setUpPage();
                                break;
                            default:
                                setUpPage();
                                break;
                        }
                    } else {
                        btn_qq.setClickable(true);
                        btn_sina.setClickable(true);
                        btn_wx.setClickable(true);
                        setUpPage();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delivers the QQ login result to the IUiListener passed in doClick; without this call its
        // onComplete never runs.
        mTencent.onActivityResult(requestCode, resultCode, data);
        // 使用weibo sdk提供的方法使SSO授权完成后的回调可以执行
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int getBindFlag(String openid, String sinacode, String weixincode) {
        // Picks the first non-empty code in the order QQ, Weibo, WeChat. For example, ("", "x",
        // "y") gives SINA_BIND_FLAG, and all empty codes give 0.
        return !G.isEmpty(openid) ? QQ_BIND_FLAG : (!G
                .isEmpty(sinacode) ? SINA_BIND_FLAG : (G
                .isEmpty(weixincode) ? 0 : WX_BIND_FLAG));
    }

    private void getData() {
        // Without a network nothing happens, and bean stays null until a later tap retries.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "getbindstatus");
                        args.put("uid", UserInfoSaver.getUid());
                        JSONObject jsonObject = new JSONObject(
                                NetAide.getJSONByPara(args));
                        // The reply's data object is mapped into a fresh bean. Message 0 then
                        // redraws on the main thread, since this code runs on a worker.
                        bean = MJsonUtils.getJsonBean(
                                BindAccountInfoBean.class,
                                jsonObject.getJSONObject("data"));
                        handler.sendEmptyMessage(0);

                    } catch (Exception e) {
                        // A failed request or parse leaves bean unchanged and only shows a toast.
                        e.printStackTrace();
                        G.toastInThread(context, "获取绑定信息失败，请稍候重试");
                    }
                    // Runs after both success and failure, so the dialog shown above is closed
                    // either way.
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }

    private String getPhoneName() {
        // Masks an 11-character login name, keeping its first three and last four characters:
        // "abcdefghijk" becomes "abc****hijk". An empty name or any other length gives "".
        return !G.isEmpty(bean.getLoginname())
                && bean.getLoginname().length() == 11 ? bean.getLoginname()
                .subSequence(0, 3) + "****"
                + bean.getLoginname().subSequence(7, 11) : "";
    }

    private void initLoginInfo() {
        // Creates the QQ, Weibo and WeChat clients that doClick uses. The Weibo client requests
        // the listed permission scopes, and the WeChat app id is registered before any sendReq.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://redirect.example/",
                "email,direct_messages_read,direct_messages_write"
                        + ","
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read"
                        + ","
                        + "follow_app_official_microblog" + ","
                        + "invitation_write");

        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);

    }

    private void initViews() {
        // Needs setContentView to have run, which onCreate does first. getData comes last, so the
        // views exist when its result arrives.
        AutoFindId.findId(context);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.xml_cancel);
        getData();
    }

    final void setUpPage() {
        // The panel is hidden while the four rows are rewritten, and shown again at the end.
        findViewById(R.id.ll_panel).setVisibility(View.GONE);
        // Each row switches as a whole. A bound row gets black text, the bound label, the active
        // button background and the "on" icon; an unbound row gets gray text, the unbound label,
        // the disabled background and the "off" icon.
        if (bean.isQQBind()) {
            tv_qq.setTextColor(Color.BLACK);
            tv_qqs.setTextColor(Color.BLACK);
            tv_qqs.setText("已绑定");
            btn_qq.setBackgroundResource(R.drawable.xml_bg_button_cyan);
            iv_qq.setBackgroundResource(R.drawable.qq_on);
        } else {
            tv_qq.setTextColor(getColorByBase(R.color.gray));
            tv_qqs.setTextColor(getColorByBase(R.color.gray));
            tv_qqs.setText("未绑定");
            btn_qq.setBackgroundResource(R.drawable.xml_bg_button_cyan_disable);
            iv_qq.setBackgroundResource(R.drawable.qq_of);
        }
        if (bean.isSinaBind()) {
            tv_sina.setTextColor(Color.BLACK);
            tv_sinas.setTextColor(Color.BLACK);
            tv_sinas.setText("已绑定");
            btn_sina.setBackgroundResource(R.drawable.xml_bg_button_cyan);
            iv_sina.setBackgroundResource(R.drawable.sina_on);

        } else {
            tv_sina.setTextColor(getColorByBase(R.color.gray));
            tv_sinas.setTextColor(getColorByBase(R.color.gray));
            tv_sinas.setText("未绑定");
            btn_sina.setBackgroundResource(R.drawable.xml_bg_button_cyan_disable);
            iv_sina.setBackgroundResource(R.drawable.sina_of);
        }
        if (bean.isWeixinBind()) {
            tv_wx.setTextColor(Color.BLACK);
            tv_wxs.setTextColor(Color.BLACK);
            tv_wxs.setText("已绑定");
            btn_wx.setBackgroundResource(R.drawable.xml_bg_button_cyan);
            iv_wx.setBackgroundResource(R.drawable.wx_on);

        } else {
            tv_wx.setTextColor(getColorByBase(R.color.gray));
            tv_wxs.setTextColor(getColorByBase(R.color.gray));
            tv_wxs.setText("未绑定");
            btn_wx.setBackgroundResource(R.drawable.xml_bg_button_cyan_disable);
            iv_wx.setBackgroundResource(R.drawable.wx_of);
        }

        if (bean.isPhoneBind()) {
            tv_phone.setTextColor(Color.BLACK);
            tv_phones.setTextColor(Color.BLACK);
            // The phone row also shows the masked number from getPhoneName.
            tv_phones.setText("已绑定" + "    " + getPhoneName());
            btn_phone.setBackgroundResource(R.drawable.xml_bg_button_cyan);
            iv_phone.setBackgroundResource(R.drawable.phone_on);
        } else {
            tv_phone.setTextColor(getColorByBase(R.color.gray));
            tv_phones.setTextColor(getColorByBase(R.color.gray));
            tv_phones.setText("未绑定");
            btn_phone.setBackgroundResource(R.drawable.xml_bg_button_cyan_disable);
            iv_phone.setBackgroundResource(R.drawable.phone_of);
        }
        findViewById(R.id.ll_panel).setVisibility(View.VISIBLE);
    }

    private void showBinding(int mode) {
        // Marks one platform as binding and disables its button; flag 0 changes nothing. The label
        // is restored later by setUpPage.
        switch (mode) {
            case QQ_BIND_FLAG:
                tv_qqs.setText("正在绑定");
                btn_qq.setClickable(false);
                break;
            case SINA_BIND_FLAG:
                tv_sinas.setText("正在绑定");
                btn_sina.setClickable(false);
                break;
            case WX_BIND_FLAG:
                tv_wxs.setText("正在绑定");
                btn_wx.setClickable(false);
                break;

            default:
                break;
        }
    }

    final void toBind(final String qqCode, final String sinaCode,
                      final String wxCode) {
        if (NetAide.isNetworkAvailable(context)) {
            // The flag tells showBinding and the handler which row is being bound.
            final int flag = getBindFlag(qqCode, sinaCode, wxCode);
            showBinding(flag);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // All three codes go to the same endpoint, with the unused ones as empty
                        // strings.
                        HttpArgs args = new HttpArgs("User", "qqbind");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("qqauthcode", qqCode);
                        args.put("sinaauthcode", sinaCode);
                        args.put("weixincode", wxCode);
                        JSONResult result = new JSONResult(args);
                        // The toast shows the server's own message unless the status is 6.
                        String msg = result.getStatus() == 6 ? "绑定成功" : result
                                .getMsg();
                        G.toastInThread(context, msg);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = flag;
                        message.obj = result;
                        // The result goes to the handler, which re-enables the buttons and updates
                        // bean on the main thread.
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context, "绑定失败，请稍候重试");
                        // On any failure the buttons are re-enabled and the page is redrawn on the
                        // main thread, since views can't be touched from this worker.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                btn_qq.setClickable(true);
                                btn_sina.setClickable(true);
                                btn_wx.setClickable(true);
                                setUpPage();
                            }
                        });
                    }
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }

    public void doClick(View v) {
        // With no bind status loaded (its request failed) a tap loads it again instead of binding.
        if (bean == null) {
            getData();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_phone:
                // Opens RegisterStep1Activity in bind mode and tells it whether a phone is already
                // linked. Within this class, only receiver updates the login name afterwards.
                startActivity(new Intent(context, RegisterStep1Activity.class)
                        .putExtra("getPwd", true).putExtra("isbind", true).putExtra("hasBind", bean.isPhoneBind()));
                break;
            case R.id.btn_qq:
                // QQ login with scope "all"; on completion the response's openid is bound. Cancel
                // only logs, and a JSON error is only printed, so the page stays as it was.
                mTencent.login(this, "all", new IUiListener() {
                    @Override
                    public void onCancel() {
                        G.look("cancel");
                    }

                    @Override
                    public void onComplete(Object response) {
                        G.look("onComplete");
                        try {
                            toBind(((JSONObject) response).getString("openid"), "",
                                    "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        G.toast(context, "授权错误，请稍候重试");
                    }

                });
                break;
            case R.id.btn_sina:
                // A new SSO handler is made on each tap and stored, so onActivityResult can pass
                // it the login result.
                mSsoHandler = new SsoHandler(this, mWeiboAuth);
                mSsoHandler.authorize(new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException e) {
                        G.look("授权错误，请稍候重试");
                        G.toast(context, "授权错误，请稍候重试");
                    }

                    @Override
                    public void onComplete(final Bundle bundle) {
                        G.look("onComplete");
                        TDUtils.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // The Weibo token and uid from the login bundle fetch the
                                    // user's profile on a worker thread; its id field is the value
                                    // that gets bound.
                                    String url = "https://api.weibo.com/2/users/show.json?access_token="
                                            + bundle.getString("access_token")
                                            + "&uid=" + bundle.getString("uid");
                                    final JSONObject object = new JSONObject(
                                            NetAide.getJSONByPara(url));
                                    // toBind touches views, so it is posted back to the main
                                    // thread.
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                toBind("", object.getString("id"), "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        G.look("onCancel  onCancel");
                    }

                });
                break;
            case R.id.btn_wx:
                // WeChat login is requested only when the WeChat package is installed. No result
                // is handled here; this class sets weixinstatus from receiver.
                if (G.checkAppExist(context, "com.tencent.mm", true)) {
                    isBind = true;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews binds the fields, and the receiver is registered
        // before any tap can start a WeChat login.
        setContentView(R.layout.bind_account);
        registerReceiver(receiver, new IntentFilter(ACTION_WX_BIND));
        initLoginInfo();
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver doesn't outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
