/*
 * Shows the group-buy share screen for one product and sends its link to Weibo, WeChat, QQ or
 * Qzone. onCreate reads the goodsid extra, sets up each platform SDK and starts upLoadMsg.
 * upLoadMsg fetches the product on a worker thread and hands it to the main-thread handler.
 * getData then fills the title, description, image URL and id that every share method reads.
 * doClick ignores taps until id is set, then routes to a platform method, and the Weibo and WeChat
 * paths build their message on a worker thread, using getByteData to turn the image URL into a
 * small PNG thumbnail.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.FlashBuyShareBean;
import com.android.redwine.constans.AccessTokenKeeper;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity {
    /**
     * Target thumbnail bounds in pixels, passed to the xUtils decoder and to calculateInSampleSize
     * in getByteData.
     */
    public final int                SCALE_WIDTH     = 40;
    public final int                SCALE_HEIGHT    = 50;
    public String                   img;
    public String                   flashBuyTitle;
    public String                   flashBuyDescription;
    /**
     * The shared link is this prefix plus the id from the server response, so a response with id
     * 12 links to the prefix followed by 12.
     */
    public final String             BASE_URL        = "https://www.share-site.example/index.php/Wap/Pintuan/share/id/";
    FlashBuyShareBean               flashBuyShareBean;
    String                          goodsid;
    String                          id;
    IWeiboShareAPI                  mWeibo;
    @FindId(R.id.nums)
    private TextView                nums;
    private int                     overplusnums;
    private String                  payMoney;
    public WeiboAuth                mWeiboAuth;
    public SsoHandler               mSsoHandler;
    IWXAPI                          api;
    @FindId(R.id.tool_bar)
    private Toolbar                 tool_bar;
    private Tencent                 mTencent;
    /**
     * The handler is created on the main thread when the activity is built, so messages sent from
     * the worker in upLoadMsg are handled on the main thread, where getData can update views.
     */
    Handler                         handler         = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                getData();
            }
        }
    };

    /**
     * Copies the fetched bean into the share fields and shows the remaining count, so it must run
     * only after upLoadMsg has set flashBuyShareBean. With fight_price "9.9" and goodsname "X",
     * the title becomes 我用9.9元拼了X.
     */
    final void getData() {
        overplusnums = flashBuyShareBean.overplusnums;
        id = flashBuyShareBean.id;
        img = flashBuyShareBean.Image;
        payMoney = flashBuyShareBean.fight_price;
        flashBuyTitle = "我用" + payMoney + "元拼了"+flashBuyShareBean.goodsname;
        flashBuyDescription = flashBuyShareBean.summary;
        nums.setText(overplusnums + "");
    }

    /**
     * Runs on a worker thread. If the request or JSON parsing fails, the user is told and no
     * message is sent, so the share fields stay unset.
     */
    private void upLoadMsg() {
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts Sales/getSalesFight with the user id and the goodsid extra, and maps
                    // the response's data object onto FlashBuyShareBean.
                    NetAide.HttpArgs args = new NetAide.HttpArgs("Sales", "getSalesFight");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("goodsid", goodsid);
                    String msg = NetAide.getJSONByPara(args);
                    JSONObject jsonObject = new JSONObject(msg);
                    JSONObject data = jsonObject.getJSONObject("data");
                    flashBuyShareBean = MJsonUtils.getJsonBean(
                            FlashBuyShareBean.class, data);
                    // The worker only sends the message and does not call getData itself, because
                    // getData updates a TextView.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    G.toastInThread(context, "加载失败");
                }
            }
        });
    }

    public void doClick(View v) {
        // id is set only by getData, so taps before the fetch succeeds, or after it fails, do
        // nothing.
        if (id == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.sina:
                if (!G.checkAppExist(context, "com.sina.weibo")) {
                    return;
                }
                // With a stored token the share goes out at once. Otherwise toAuth runs SSO first,
                // and its completion listener calls share2Weibo.
                if (AccessTokenKeeper.isAuthed(context)) {
                    G.look("微博已授权");
                    share2Weibo();
                } else {
                    G.look("微博未授权");
                    if (mWeibo.isWeiboAppInstalled()) {
                        toAuth();
                    }
                }
                break;
            case R.id.wx_friend:
                if (!G.checkAppExist(context, "com.tencent.mm", true)) {
                    return;
                }
                // The Timeline and Session cases differ only in the scene flag passed to
                // shareToWx.
                shareToWx(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.wx_chat:
                if (!G.checkAppExist(context, "com.tencent.mm", true)) {
                    return;
                }
                shareToWx(SendMessageToWX.Req.WXSceneSession);
                break;
            // The QQ branches check for no installed app and go straight to the Tencent SDK.
            case R.id.tagQQ:
                share2QQ();
                break;
            case R.id.tagQQZone:
                share2QQZone();
                break;
        }
    }

    /**
     * Returns a PNG of the image scaled toward 40x50 for use as a message thumbnail. It does file
     * and network I/O, so callers run it on worker threads. On any exception it returns a one-byte
     * array instead of null.
     */
    public byte[] getByteData(String urlPoster) {
        try {
            Bitmap bitmap;
            // A copy already in the xUtils disk cache is decoded directly at the reduced size,
            // which skips the download.
            File f = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(urlPoster);
            if (f != null && f.exists()) {
                G.look("f.getPath():" + f.getPath());
                bitmap = BitmapDecoder.decodeSampledBitmapFromFile(f.getPath(), new BitmapSize(SCALE_WIDTH, SCALE_HEIGHT),
                        null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] data = baos.toByteArray();
                G.look("data.length:" + data.length);
                return data;
            } else {
                InputStream is = new URL(urlPoster).openStream();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                try {
                    // Options has no inJustDecodeBounds, so this decodes the full bitmap and also
                    // fills outWidth and outHeight, which the sample-size step needs.
                    bitmap = BitmapFactory.decodeStream(is, null, opt);
                } finally {
                    is.close();
                }
                G.look("opt.outHeight:" + opt.outHeight);
                G.look("opt.outWidth:" + opt.outWidth);
                // The sample size is computed from the full dimensions. Android shrinks each side
                // by this factor, rounded down to a power of two, so 4 turns 400x500 into 100x125.
                opt.inSampleSize = BitmapDecoder.calculateInSampleSize(opt, SCALE_WIDTH, SCALE_HEIGHT);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] data = baos.toByteArray();
                // 按缩放比例重新解码
                Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length, opt);
                G.look("data.length:" + data.length);
                baos = new ByteArrayOutputStream();
                tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // Both bitmaps are recycled only after their bytes have been written out.
                bitmap.recycle();
                tempBitmap.recycle();
                return baos.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[1];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mSsoHandler exists only after toAuth has run. Forwarding the result lets the Weibo SSO
        // flow reach the listener set up there.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashbuy_share);
        // goodsid must be in the launching intent, because upLoadMsg sends it unchanged.
        goodsid = getIntent().getStringExtra("goodsid");
        // Starting the fetch before views are bound works because the handler's message can only
        // be handled after onCreate returns, and by then AutoFindId.findId has run.
        upLoadMsg();
        AutoFindId.findId(this);
        registerFinishReceiver();
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        // 注册微信
        api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
        mWeibo = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        // Registration is skipped when the Weibo app is absent; share2Weibo registers again before
        // each send.
        if (mWeibo.isWeiboAppInstalled()) {
            mWeibo.registerApp();
        }
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * Sends the title, image URL, link and summary to QQ. The listener only toasts on error and
     * logs otherwise, with no reward or finish on success.
     */
    public void share2QQ() {
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, flashBuyTitle);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, img);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, BASE_URL + id);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, flashBuyDescription);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "优选商城");
        mTencent.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
                G.toast(context, "分享失败");
            }

            @Override
            public void onCancel() {
                Log.e("shareToQQ", "onCancel");
            }

            @Override
            public void onComplete(Object arg0) {
                Log.e("shareToQQ:", "onComplete");
            }
        });
    }

    /**
     * Unlike share2QQ, a completed Qzone share shows a toast, asks CommonService for share
     * experience and reward, and closes the activity.
     */
    public void share2QQZone() {
        Bundle bundle = new Bundle();
        // Uses the image-text type, with the single image URL wrapped in a one-element list.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, flashBuyTitle);
        ArrayList<String> imgUrls = new ArrayList<String>();
        imgUrls.add(img);
        bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrls);
        bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, BASE_URL + id);
        bundle.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, flashBuyDescription);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "优选商城");
        mTencent.shareToQzone(context, bundle, new IUiListener() {
            @Override
            public void onError(UiError arg0) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object arg0) {
                G.toast(context, "分享成功");
                CommonService.share2getExp();
                CommonService.toGetShareReward();
                finish();
            }
        });
    }

    public void share2Weibo() {
        // This check runs on the main thread, so nothing starts when the Weibo environment is
        // unusable; the worker checks again before sending.
        if (!mWeibo.checkEnvironment(true)) {
            return;
        }
        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mWeibo.checkEnvironment(true)) {
                        mWeibo.registerApp();
                        TextObject msg_text = new TextObject();
                        WebpageObject msg_web = new WebpageObject();
                        msg_web.actionUrl = BASE_URL + id;
                        msg_web.title = flashBuyTitle;
                        msg_web.description = flashBuyDescription;
                        // The timestamp makes identify, and the request transaction below, differ
                        // for each share.
                        msg_web.identify = System.currentTimeMillis()
                                + "identify";
                        // The thumbnail is downloaded here, on the worker thread, through
                        // getByteData.
                        msg_web.thumbData = getByteData(img);
                        msg_text.text = flashBuyDescription;
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = msg_text;
                        weiboMessage.mediaObject = msg_web;
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = System.currentTimeMillis() + "";
                        request.multiMessage = weiboMessage;
                        G.look("开始分享");
                        mWeibo.sendRequest(request);
                    }
                } catch (Exception e) {
                    G.toastInThread(context, "分享失败");
                    e.printStackTrace();
                }
                // This sits outside the try, so the progress dialog is dismissed whether the send
                // succeeded, failed or was skipped.
                G.dismissProgressDialogInThread();
            }
        });
    }

    public void shareToWx(final int flag) {
        // Without a network connection, nothing is shown or sent.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = BASE_URL + id;
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = webpage;
                        msg.title = flashBuyTitle;
                        msg.description = flashBuyDescription;
                        G.look("msg.description =" + msg.description);
                        msg.thumbData = getByteData(img);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // flag builds the transaction and also sets the scene, so the two always
                        // match.
                        req.transaction = WXEntryActivity.buildTransaction(flag);
                        req.message = msg;
                        req.scene = flag;
                        api.sendReq(req);
                        G.dismissProgressDialogInThread();
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.dismissProgressDialogInThread();
                    }
                }
            });
        }
    }

    /**
     * Starts Weibo SSO authorization with the listed scopes, and its result arrives through
     * onActivityResult.
     */
    public void toAuth() {
        mWeiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY",
                "https://www.auth-redirect.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(context, mWeiboAuth);
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                G.look("onComplete!!!");
                // 从 Bundle 中解析 Token
                Oauth2AccessToken accessToken = Oauth2AccessToken
                        .parseAccessToken(values);
                // Only a valid token is saved, but share2Weibo is called afterwards either way.
                if (accessToken.isSessionValid()) {
                    // 保存 Token
                    AccessTokenKeeper.writeAccessToken(context, accessToken);
                    G.look("isSessionValid!!!");
                }
                share2Weibo();
            }

            @Override
            public void onCancel() {
                G.look("onCancel  onCancel");
            }

            @Override
            public void onWeiboException(WeiboException e) {
                G.look("授权错误，请稍候重试");
                G.toast(context, "授权错误，请稍候重试");
            }
        });
    }
}
