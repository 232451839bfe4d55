/*
 * Shows a row of share buttons and posts the current user's invitation link to Weibo, QQ, QQ zone
 * or WeChat through each SDK, or opens the address book screen. onCreate builds the WeChat and QQ
 * API objects and onCreateView builds the Weibo one and wires the buttons to onClick, so the share
 * methods depend on both lifecycle steps having run. Each share path first fetches the link and
 * its title from the server's User/getUserShare call for the saved uid, inside a Runnable handed
 * to TDUtils.execute, and then builds the platform message from that JSON. Weibo results arrive
 * through onResponse, and QQ results through listeners passed with each call.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.redwine.R;
import com.android.redwine.activitys.AddressBookActivity;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 说明：分享的fragment
 */
public class InvitationFragment extends BaseFragment implements View.OnClickListener, IWeiboHandler.Response {

    // 微信分享
    IWXAPI api;
    private View convertView;
    Tencent mTencent;
    IWeiboShareAPI mWeibo;

    /**
     * Fixed picture address used only by the two QQ paths; Weibo sends the bundled icon instead,
     * and WeChat sends the image named in the server response.
     */
    final String getShareImage() {
        return "http://img.shop.example/data/sales/20170713/5966eb2c06d72.png";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        // Built here, before the click listeners are set below, so share2Weibo, which is reached
        // only from those buttons, finds mWeibo already assigned.
        mWeibo = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");

        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied
        // against the container.
        convertView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_invitation, null);

        convertView.findViewById(R.id.iv_share_sinaweibo).setOnClickListener(
                this);
        convertView.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        convertView.findViewById(R.id.iv_share_webchat).setOnClickListener(
                this);
        convertView.findViewById(R.id.iv_share_addressbook).setOnClickListener(
                this);
        convertView.findViewById(R.id.iv_share_facebook).setOnClickListener(
                this);
        convertView.findViewById(R.id.iv_share_qqzone).setOnClickListener(
                this);

        return convertView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app must be registered under the same APP_ID before shareToWx calls api.sendReq, so
        // this runs once per fragment, ahead of any click.
        api = WXAPIFactory.createWXAPI(getActivity(), WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);

        // Shared by share2QQ and share2QQzone; both call into this instance from inside their
        // Runnable.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());

    }

    @Override
    public void onClick(View v) {
        // The webchat button shares to a WeChat chat and the facebook button to the WeChat
        // timeline, both through shareToWx. Each passes the WeChat package name to G.checkAppExist
        // and shares only when it returns true. The address book button opens AddressBookActivity
        // with no server call. An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.iv_share_sinaweibo:
                share2Weibo();

                break;
            case R.id.iv_share_qq:
                share2QQ();

                break;
            case R.id.iv_share_webchat:
                if (G.checkAppExist(getActivity(), "com.tencent.mm",true)) {
                    shareToWx(SendMessageToWX.Req.WXSceneSession);
                }
                break;
            case R.id.iv_share_qqzone:

                share2QQzone();
                break;
            case R.id.iv_share_facebook:
                if (G.checkAppExist(getActivity(), "com.tencent.mm",true)) {
                    shareToWx(SendMessageToWX.Req.WXSceneTimeline);
                }
                break;
            case R.id.iv_share_addressbook:
                startActivity(new Intent(getActivity(),
                        AddressBookActivity.class));
                break;
        }
    }


    /**
     * With no network the method returns without any message. Otherwise the fetched url becomes
     * targetUrl and the server title becomes the summary, while the app name fills both title and
     * appName.
     */
    private void share2QQ() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("User", "getUserShare");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        // getJSONObject and getString throw JSONException when "data", "url" or
                        // "title" is missing; the catch below takes that path along with network
                        // errors.
                        JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(httpArgs))
                                .getJSONObject("data");
                        final String url = jsonObject.getString("url");
                        final String summary = jsonObject.getString("title");
                        final Bundle params = new Bundle();
                        params.putString("title", getString(R.string.app_name));
                        params.putString("imageUrl", getShareImage());
                        params.putString("targetUrl", url);
                        params.putString("summary", summary);
                        params.putString("appName", getString(R.string.app_name));
                        params.putString("params_appid", "YOUR_QQ_APP_ID");
                        // The listener only logs, so a QQ share earns no experience or reward,
                        // unlike the QQ zone path.
                        mTencent.shareToQQ(getActivity(), params, new IUiListener() {

                            @Override
                            public void onComplete(Object response) {
                                Log.e("shareToQQ:", "onComplete");
                            }

                            @Override
                            public void onError(UiError uiError) {
                                Log.e("shareToQQ:", "onError code:" + uiError.errorCode + ", msg:" + uiError.errorMessage
                                        + ", detail:" + uiError.errorDetail);
                            }

                            @Override
                            public void onCancel() {
                                Log.e("shareToQQ", "onCancel");
                            }
                        });
                    } catch (Exception e) {
                        // Any failure, from the request through building the params, is only
                        // printed, and the user gets no message.
                        e.printStackTrace();
                    }
                    // Sits outside the try, so it runs after both success and a caught exception.
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }

    /**
     * Same fetch and checks as share2QQ. Here imageUrl is a string list holding the one fixed
     * picture, rather than a single string, and req_type is set to 1.
     */
    private void share2QQzone() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("User", "getUserShare");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(httpArgs))
                                .getJSONObject("data");
                        final String url = jsonObject.getString("url");
                        final String summary = jsonObject.getString("title");
                        final Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("title", getString(R.string.app_name));
                        params.putString("targetUrl", url);
                        params.putString("summary", summary);
                        params.putString("appName", getString(R.string.app_name));
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add(getShareImage());
                        params.putStringArrayList("imageUrl", arrayList);
                        mTencent.shareToQzone(getActivity(), params, new IUiListener() {

                            @Override
                            public void onComplete(Object response) {
                                // Only a completed QQ zone share shows the toast and calls both
                                // CommonService.share2getExp and CommonService.toGetShareReward.
                                // Error and cancel are ignored.
                                Log.e("qqZoneShare:", "onComplete");
                                G.toast(getActivity(), "分享成功!");
                                CommonService.share2getExp();
                                CommonService.toGetShareReward();
                            }

                            @Override
                            public void onError(UiError uiError) {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    G.dismissProgressDialogInThread();
                }
            });
        }
    }

    /**
     * Unlike the other share paths, this one checks that the Weibo app is installed and skips the
     * network check. When the app is absent it returns silently.
     */
    private void share2Weibo() {
        if (!mWeibo.isWeiboAppInstalled()) {
            return;
        }
        G.showPd(getActivity());
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // The install check is repeated on the worker. If it is now false, nothing is
                    // sent and only the dismiss call after this block runs.
                    if (mWeibo.isWeiboAppInstalled()) {

                        HttpArgs httpArgs = new HttpArgs("User", "getUserShare");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(httpArgs))
                                .getJSONObject("data");
                        final String url = jsonObject.getString("url");
                        final String summary = jsonObject.getString("title");
                        // registerApp runs after the fetch succeeds and before sendRequest below.
                        mWeibo.registerApp();

                        // 1. 初始化微博的分享消息
                        TextObject textObject = new TextObject();

                        WebpageObject mediaObject = new WebpageObject();
                        mediaObject.actionUrl = url;
                        mediaObject.title = getString(R.string.app_name);
                        mediaObject.description = summary;
                        // Current time in milliseconds with a fixed suffix, for example
                        // 1500000000000identify, so repeated shares carry different identifiers.
                        mediaObject.identify = System.currentTimeMillis() + "identify";
                        // 设置缩略图
                        G.look("设置分享1：" + G.getBitmap(context, R.drawable.icon));
                        mediaObject.thumbData = G.bmpToByteArray(G.getBitmap(context,R.drawable.icon), true);

                        // The message pairs fixed text from resources with a webpage card that
                        // holds the server link and title.
                        textObject.text = getString(R.string.weibo_share_content);

                        // 2. 初始化微博的分享消息
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = textObject;
                        weiboMessage.mediaObject = mediaObject;


                        // 3. 发送请求消息到微博，唤起微博分享界面
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        // Millisecond timestamp used as the request's transaction string.
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;

                        G.look("开始分享");
                        mWeibo.sendRequest(request);
                    }
                    // Reached only when no exception is thrown; the catch block makes its own
                    // dismiss call, so each path calls it once.
                    G.dismissProgressDialogInThread();

                } catch (Exception e) {
                    G.look("设置分享：" + e.toString());
                    // Any failure, including a bad server response or thumbnail conversion, shows
                    // the Weibo failure string and logs the exception.
                    G.toastInThread(getActivity(),getString(R.string.share_to_sinaweibo_failed));
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }

    /**
     * shareTo is an SDK scene constant (chat session or timeline). It sets req.scene and is also
     * passed to WXEntryActivity.buildTransaction to build the transaction id.
     */
    private void shareToWx(final int shareTo) {
        if (!NetAide.isNetworkAvailable(getActivity())) return;
        G.showPd(getActivity());
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpArgs httpArgs = new HttpArgs("User", "getUserShare");
                    httpArgs.put("uid", UserInfoSaver.getUid());
                    JSONObject jsonObject = new JSONObject(NetAide.getJSONByPara(httpArgs))
                            .getJSONObject("data");
                    String url = jsonObject.getString("url");
                    WXWebpageObject wXWebpageObject = new WXWebpageObject();
                    wXWebpageObject.webpageUrl = url;
                    WXMediaMessage wXMediaMessage = new WXMediaMessage();
                    wXMediaMessage.mediaObject = wXWebpageObject;
                    wXMediaMessage.title = getString(R.string.app_name);
                    wXMediaMessage.description = jsonObject.getString("title");
                    // The thumbnail comes from the response's "image" field, unlike the QQ paths,
                    // which use getShareImage. A missing "image" key throws and ends in the catch.
                    wXMediaMessage.thumbData = MImageUtils.url2ByteArray(jsonObject.getString("image"),30,40);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WXEntryActivity.buildTransaction(shareTo);
                    req.message = wXMediaMessage;
                    req.scene = shareTo;
                    // sendReq only hands the request to WeChat; this fragment receives no result
                    // for it, so no experience is awarded here.
                    api.sendReq(req);
                    // Called on the success path and again in the catch, so each outcome makes one
                    // dismiss call.
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }

    /**
     * 微博分享结果回调
     */
    @Override
    public void onResponse(BaseResponse response) {
        // Code 0 toasts and calls share2getExp but, unlike QQ zone, not toGetShareReward. Code 1
        // (cancel) and code 2 (failure with errMsg) are only logged, and any other code is
        // ignored.
        switch (response.errCode) {
            case 0:
                G.toast(getActivity(), "微博分享成功");
                CommonService.share2getExp();
                break;
            case 1:
                G.look("微博分享取消");

                break;
            case 2:
                G.look("微博分享失败:" + response.errMsg);

                break;
        }
    }

}
