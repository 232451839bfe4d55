/*
 * Builds three ShanYan one-tap-login screen configurations: a portrait dialog, a full-screen page
 * and a landscape dialog. Each builder inflates its own custom views, places them with
 * RelativeLayout rules and passes an inflated alternative-login row to otherLogin. otherLogin
 * creates and registers a WeChat API object and makes the WeChat icon send an authorization
 * request. That API object sits in one static field that every builder call overwrites, so a tap
 * always uses the instance from the latest call.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 闪验sdk自定义UI配置工具类
 *
 */

public class ConfigUtils {
    /**
     * Shared by every click listener that otherLogin installs; replaced whenever any of the three
     * builders runs.
     */
    static IWXAPI api;
    /**
     * Portrait dialog variant. The SDK's logo, number field, login button, privacy line and slogan
     * are placed by fixed offsets, and the alternative-login row is added as one custom view.
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context) {
        TextView textView = new TextView(context);
        textView.setText("其他方式登录");
        textView.setTextColor(0xff3A404C);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams textViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins(0, Utils.dip2px(context, 230), 0, 0);
        textViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textViewLP);

        //xml布局文件
        RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(2131428061, null);
        // The loading view fills its parent but starts as GONE, so it takes no space until it is
        // made visible.
        RelativeLayout.LayoutParams paramsOpen = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(paramsOpen);
        loadingView.setVisibility(View.GONE);


        RelativeLayout otherView = (RelativeLayout) LayoutInflater.from(context).inflate(2131428063, null);
        RelativeLayout.LayoutParams otherViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This row is placed by a top margin of 190 and centred horizontally, unlike the
        // bottom-aligned rows in getCJSConfig.
        otherViewParams.setMargins(0, Utils.dip2px(context, 190), 0, 0);
        otherViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherView.setLayoutParams(otherViewParams);
        // Must run after inflation so that the row's WeChat view exists; it also replaces the
        // shared api field.
        otherLogin(context, otherView);
        // Drawables are loaded by resource id, and getDrawable throws Resources.NotFoundException
        // if an id does not exist.
        Drawable authBackground = context.getResources().getDrawable(2131232794);
        Drawable navReturnIcon = context.getResources().getDrawable(2131232810);
        Drawable logoImage = context.getResources().getDrawable(2131232805);
        Drawable loginButtonBackground = context.getResources().getDrawable(2131232793);
        Drawable uncheckedBox = context.getResources().getDrawable(2131232814);
        Drawable checkedBox = context.getResources().getDrawable(2131232798);
        // The dialog width is Utils.getScreenWidth(context, true) minus 66 and the height is fixed
        // at 400. For example, a returned width of 360 gives a dialog 294 wide.
        return new ShanYanUIConfig.Builder()

                .setDialogTheme(true, Utils.getScreenWidth(context, true) - 66, 400, 0, 0, false)
                .setAuthBGImgPath(authBackground)

                .setDialogDimAmount(0.8f)
                .setNavColor(0xffffffff)
                .setNavText("")
                .setNavTextColor(0xff080808)

                .setNavReturnImgPath(navReturnIcon)
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)
                .setAuthNavTransparent(true)
                .setLogoImgPath(logoImage)
                .setLogoWidth(108)
                .setLogoHeight(45)
                .setLogoOffsetY(25)
                .setLogoHidden(false)
                .setNumberColor(0xff397BF9)
                .setNumFieldOffsetY(74)
                .setNumberSize(18)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(loginButtonBackground)
                .setLogBtnOffsetY(140)

                .setLogBtnTextSize(15)
                .setLogBtnWidth(250)
                .setLogBtnHeight(40)


                .setAppPrivacyOne("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")

                .setAppPrivacyColor(0xff666666, 0xff0085D0)

                .setPrivacyOffsetBottomY(20)
                .setUncheckedImgPath(uncheckedBox)
                .setCheckedImgPath(checkedBox)
                .setPrivacyTextSize(12)
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(104)
                .setSloganTextSize(9)
                .setLoadingView(loadingView)
                .addCustomView(otherView, false, null)
                .build();


    }

    /**
     * Both custom rows are bottom-aligned: otherView 250 dp above the bottom edge and
     * otherLoginView 150 dp above it.
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        Drawable loginButtonBackground = context.getResources().getDrawable(2131232823);
        Drawable authBackground = context.getResources().getDrawable(2131232795);
        Drawable navReturnIcon = context.getResources().getDrawable(2131230927);
        Drawable logoImage = context.getResources().getDrawable(2131233380);

        //xml布局文件
        RelativeLayout loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(2131428061, null);
        RelativeLayout.LayoutParams paramsOpens = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(paramsOpens);
        loadingView.setVisibility(View.GONE);

        RelativeLayout otherView = (RelativeLayout) LayoutInflater.from(context).inflate(2131428064, null);
        RelativeLayout.LayoutParams otherViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherViewParams.setMargins(0, 0, 0, Utils.dip2px(context, 250));
        // The row width is the screen width minus the dip2px value of 50. With a width of 1080 and
        // a factor of 3, the row is 1080 - 150 = 930 wide.
        otherViewParams.width = Utils.getScreenWidth(context, false) - Utils.dip2px(context, 50);
        otherViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherView.setLayoutParams(otherViewParams);

        RelativeLayout otherLoginView = (RelativeLayout) LayoutInflater.from(context).inflate(2131428063, null);
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginParams.setMargins(0, 0, 0, Utils.dip2px(context, 150));
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLoginView.setLayoutParams(otherLoginParams);
        // otherLoginView must contain the ids that otherLogin looks up.
        otherLogin(context, otherLoginView);

        // The login button width below is getScreenWidth(context, true) minus a plain 50.
        // otherView's width uses getScreenWidth(context, false) minus dip2px(50), so the two come
        // from different calls and conversions and need not match.
        return new ShanYanUIConfig.Builder()

                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .setNavColor(0xffffffff)
                .setNavText("")
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                .setAuthBGImgPath(authBackground)
                .setDialogDimAmount(0.0f)
                .setNavReturnImgPath(navReturnIcon)
                .setNavReturnBtnWidth(20)
                .setNavReturnBtnHeight(20)
                .setLightColor(true)

                .setVirtualKeyTransparent(true)

                .setLogoImgPath(logoImage)
                .setLogoWidth(140)
                .setLogoHeight(65)
                .setLogoOffsetY(120)
                .setLogoOffsetX(100)

                .setLogoHidden(false)
                .setNumberColor(0xff000000)
                .setNumberBold(true)
                .setNumberSize(15)
                .setTextSizeIsdp(false)

                .setNumFieldOffsetX(140)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(loginButtonBackground)


                .setLogBtnTextSize(15)

                .setLogBtnHeight(45)
                .setLogBtnTextBold(true)
                .setLogBtnWidth(Utils.getScreenWidth(context, true) - 50)
                .setAppPrivacyColor(0xff999999, 0xffC0121F)

                .setPrivacyText("同意", "和", "", "", "并授权示例应用获取手机号")
                .setPrivacyOffsetBottomY(25)
                .setPrivacyTextSize(12)
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setSloganHidden(false)


                .setShanYanSloganHidden(false)
                .setShanYanSloganTextColor(0xffffffff)


                .setFullScreen(false)
                .addCustomView(otherView, false, null)
                .setLoadingView(loadingView)
                .addCustomView(otherLoginView, false, null)
                .build();


    }

    /**
     * Landscape dialog variant with four custom views: a close button at the top right, a one-unit
     * divider, a caption line and the alternative-login row at the bottom.
     */
    public static ShanYanUIConfig getLandscapeUiConfig(Context context) {

        Button backBtn = new Button(context);
        // The background drawable is looked up by name at run time. getIdentifier returns 0 when
        // no such drawable exists, and a resource id of 0 leaves the button with no background.
        backBtn.setBackgroundResource(context.getResources().getIdentifier("shanyan_demo_return_bg", "drawable", context.getPackageName()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top and right margins of 15, together with ALIGN_PARENT_RIGHT, pin the 20 by 20 button
        // 15 in from the top-right corner.
        params.setMargins(0, Utils.dip2px(context, 15), Utils.dip2px(context, 15), 0);
        params.width = Utils.dip2px(context, 20);
        params.height = Utils.dip2px(context, 20);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backBtn.setLayoutParams(params);

        TextView textView = new TextView(context);
        textView.setText("其他方式登录");
        textView.setTextColor(0xff3A404C);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams textViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins(0, Utils.dip2px(context, 175), 0, 0);
        textViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textViewLP);

        View view = new View(context);
        view.setBackgroundColor(0xFFE8E8E8);
        // The divider spans the full width, is one converted unit tall and sits 44 below the top.
        RelativeLayout.LayoutParams dividerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
        dividerLP.setMargins(0, Utils.dip2px(context, 44), 0, 0);
        view.setLayoutParams(dividerLP);

        //手机号
        TextView mPhone = new TextView(context);
        mPhone.setText("使用该手机号登录");
        mPhone.setTextColor(0xFF1E3179);
        mPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        RelativeLayout.LayoutParams mTextViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextViewLP.setMargins(Utils.dip2px(context, 15), Utils.dip2px(context, 65), 0, 0);
        mTextViewLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mPhone.setLayoutParams(mTextViewLP);

        //xml布局文件
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(2131428062, null);
        // There are only the bottom and centre rules and no margin, so the row sits flush on the
        // dialog's bottom edge.
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(otherLoginParams);
        otherLogin(context, relativeLayout);

        Drawable authBackground = context.getResources().getDrawable(2131232794);
        Drawable navReturnIcon = context.getResources().getDrawable(2131232811);
        Drawable logoImage = context.getResources().getDrawable(2131232805);
        Drawable loginButtonBackground = context.getResources().getDrawable(2131232793);
        Drawable uncheckedBox = context.getResources().getDrawable(2131233257);
        Drawable checkedBox = context.getResources().getDrawable(2131233246);
        // A fixed 460 by 240 dialog with 0.6 dimming. The logo, number field and button are placed
        // by explicit X and Y offsets to fit the short height. Only the first custom view gets a
        // click callback.
        return new ShanYanUIConfig.Builder()

                .setDialogTheme(true, 460, 240, 0, 0, false)
                .setDialogDimAmount(0.6f)
                .setNavColor(0xffffffff)
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setNavReturnImgPath(navReturnIcon)
                .setNavReturnImgHidden(false)
                .setAuthBGImgPath(authBackground)
                .setAuthNavHidden(true)
                .setNavReturnImgHidden(true)

                .setLogoImgPath(logoImage)
                .setLogoWidth(108)
                .setLogoHeight(36)
                .setLogoOffsetY(5)
                .setLogoOffsetX(15)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setNumFieldOffsetY(100)
                .setNumberSize(18)
                .setNumFieldWidth(110)

                .setNumFieldOffsetX(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(loginButtonBackground)
                .setLogBtnOffsetY(93)
                .setLogBtnTextSize(15)

                .setLogBtnWidth(150)
                .setLogBtnHeight(45)

                .setAppPrivacyOne("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")

                .setPrivacyOffsetY(156)
                .setUncheckedImgPath(uncheckedBox)
                .setCheckedImgPath(checkedBox)
                .setPrivacyGravityHorizontalCenter(true)

                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(40)
                .setSloganTextSize(9)
                .setSloganHidden(true)
                .setFullScreen(false)
                .addCustomView(backBtn, true, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context mContext, View mView) {

                        // The callback itself does nothing but show a toast.
                        Toast.makeText(mContext, "点击关闭", Toast.LENGTH_SHORT).show();
                    }
                })//自定义控件
                .addCustomView(view, false, null)
                .addCustomView(mPhone, false, null)//自定义控件
                .addCustomView(relativeLayout, false, null)
                .build();
    }

    /**
     * Called once per builder with a freshly inflated row. It replaces the static api with a new
     * instance registered under WXEntryActivity.APP_ID, then sets a click listener on the view
     * that has the WeChat id.
     */
    private static void otherLogin(Context mContext, RelativeLayout appLayout) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(mContext, WXEntryActivity.APP_ID);
        // 将应用的appId注册到微信
        api.registerApp(WXEntryActivity.APP_ID);
        // findViewById returns null if the row lacks this id, and setOnClickListener below would
        // then throw a NullPointerException.
        ImageView weChatimageView = appLayout.findViewById(2131298120);
        View qQimageView = appLayout.findViewById(2131298113);
        View sinaimageView = appLayout.findViewById(2131298119);
        weChatimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when G.checkAppExist returns true for the WeChat
                // package name; otherwise the tap does nothing.
                boolean wxAppInstalled = G.checkAppExist(mContext, "com.tencent.mm", true);
                if (wxAppInstalled) {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for access to the user's profile. The state string
                    // comes back with the authorization response so the receiver can match it to
                    // this request.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // Reads the static api at tap time, so after a later builder call this uses
                    // that newer instance.
                    api.sendReq(req);
                }
            }
        });
    }
}
