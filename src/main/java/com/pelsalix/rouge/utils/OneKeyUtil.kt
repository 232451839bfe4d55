/*
 * Drives a one-key phone-number login through the OneKeyLoginManager SDK and reports the outcome
 * to an OnMyListener. openLoginActivity chains the steps in a fixed order: init, then
 * getPhoneInfo, then setAuthThemeConfig with the page built by config, then openLoginAuth. Each
 * step starts only from the previous callback, and only when that callback's code is 1022. Each
 * outcome that is reported ends in listener.back: 0 with the token on success, -2 on the back
 * path, and -1 on failure or when the custom view is tapped. Each of these paths then calls
 * destroy, which closes the auth page and removes the SDK listeners.
 */
package com.pelsalix.rouge.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.chuanglan.shanyan_sdk.tool.CLCustomViewSetting
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.dialog.LoadingDialog
import org.json.JSONObject

/**
 * Kotlin object, so the helpers keep no state of their own; the login state lives in the
 * OneKeyLoginManager singleton.
 */
object OneKeyUtil {
    /**
     * Registers the app with the SDK using the app id read from string resources. It is private,
     * so it is reached only through openLoginActivity, which treats code 1022 in the listener as
     * success.
     */
    private fun init(listener: InitListener) {
        OneKeyLoginManager.getInstance().init(WyApplication.getInstance(), Utils.getStringFromValues(R.string.wy_one_key_appid), listener)
    }
    /**
     * The result arrives only through the listener; openLoginActivity calls this only after init
     * reports 1022.
     */
    internal fun getPhoneInfo(listener: GetPhoneInfoListener) {
        OneKeyLoginManager.getInstance().getPhoneInfo(listener)
    }
    /**
     * Builds the auth page theme: background, back button, logo, number, slogan, login button,
     * privacy checkbox and links, plus one inflated custom view. The listener is used only by that
     * custom view's callback.
     */
    internal fun config(context: Context,listener: OnMyListener):ShanYanUIConfig{
        val logBtnImgDrawable: Drawable? = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_ffffff_sr_cr_b)
        val logoImgDrawable = Utils.getDrawableFromValues(R.drawable.wy_login_bg_1)
        val checkedImgDrawable = Utils.getDrawableFromValues(R.drawable.wy_checked_1)
        val unCheckedImgDrawable = Utils.getDrawableFromValues(R.drawable.wy_unchecked_2)
        // The view is inflated with a null parent, so the root's layout params are not applied;
        // its placement comes from the margins set on CLCustomViewSetting below.
        val customLayout = LayoutInflater.from(context)
            .inflate(R.layout.wy_include_login, null, false)
        val textView = customLayout.findViewById<View>(R.id.wy_include_login_1) as TextView
        textView.setText("选择其他方式登录")


        // The login button is as wide as Utils.getScreenWidth(true) minus 60, so a width of 360
        // gives 300. The checkbox starts unchecked, and the two privacy links use the URIs that
        // IntentToUtil returns for types 17 and 16.
        val build = ShanYanUIConfig.Builder()
        .setAuthBGImgPath(Utils.getDrawableFromValues(R.drawable.wy_login_bg)) //背景图
        .setNavReturnImgPath(Utils.getDrawableFromValues(R.drawable.wy_title_white)) //返回按钮自定义
        .setNavReturnBtnWidth(22)//返回按钮宽度
        .setNavReturnBtnHeight(22)//返回按钮高度
        .setNavReturnBtnOffsetX(4) // 导航栏返回按钮在x轴的偏移
        .setNavReturnBtnOffsetY(4) // 导航栏返回按钮在y轴偏移
        .setNavText("")

        .setTextSizeIsdp(true)
        .setLogoImgPath(logoImgDrawable)
        .setLogoWidth(171)  //图标宽
        .setLogoHeight(136) //图标高
        .setLogoOffsetY(16)  //图标Y轴偏移
        .setNumFieldOffsetY(303) //手机号码Y轴偏移
        .setNumberSize(33) // 运营商认证号码字体大小
        .setNumberBold(true)//运营商认证号码字体是否为粗体
        .setNumberColor(Utils.parseColor("#FFFFFF")) //号码字体颜色
        .setSloganOffsetY(353) //slogan Y轴偏移
        .setSloganTextColor(Utils.parseColor("#FFFFFF"))//slogan 文字颜色
        .setSloganTextSize(14) //slogan 文字大小
        .setLogBtnOffsetY(410)//一键登陆Y轴偏移
        .setLogBtnWidth(Utils.getScreenWidth(true) - 60)//一键登陆宽
        .setLogBtnHeight(40)//一键登陆高
        .setLogBtnTextColor((Utils.parseColor("#E80404"))) //一键登陆文字颜色
        .setLogBtnTextSize(16) // 一键登陆按钮文字设置大小，
        .setLogBtnImgPath(logBtnImgDrawable) //设置一键登陆的背景，按钮的点击状态

        // 勾选框
        // 未勾选协议时的提示文字
        .setPrivacyCustomToastText("请勾选协议再登录")
        .setCheckedImgPath(checkedImgDrawable)
        .setUncheckedImgPath(unCheckedImgDrawable)  //勾选框图片 未勾选框图片
        .setCheckBoxMargin(0, 10, 0, 10) //左偏移、顶部偏移、右偏移、底部偏移
        .setCheckBoxWH(16, 16) // 宽度、高度
        .setcheckBoxOffsetXY(0, 4) //x偏移 y偏移
        .setPrivacyOffsetBottomY(20) //协议栏相对底部偏移
        .setPrivacyTextSize(10) //协议文字大小

         .setPrivacyState(false) // 设置协议勾选框选中状态
        .setCheckBoxHidden(false) // 显示协议勾选框

         .setAppPrivacyColor(Utils.parseColor("#ffffff"),Utils.parseColor("#ffffff")) // 设置协议名称颜色
        .setAppPrivacyOne("用户协议", IntentToUtil.getV3UriFromType(17)) // 设置隐私条款1名称、跳转url
        .setAppPrivacyTwo("隐私政策", IntentToUtil.getV3UriFromType(16)) // 设置隐私条款2名称、跳转url
        .setPrivacyText("登录即代表同意 ", "", "", "", "")//协议文字设置
        .addCustomView(CLCustomViewSetting().apply {
            setView(customLayout)
            // The top margin is Utils.dp2px(487F); the left, right and bottom margins stay 0.
            setMargins(0, Utils.dp2px(487F), 0, 0)
            // Any tap on the custom view, whose text offers another login method, reports -1
            // through loadFail and closes the page, so the caller sees it as a failed one-key
            // attempt.
            setShanYanCustomInterface(ShanYanCustomInterface { _, _ ->
                loadFail(listener)
            })
        }) // 添加自定义布局
        return build.build()
    }
    /**
     * Runs right after every listener.back call in this file, so each reported outcome also closes
     * the auth page and clears the listeners registered by openLoginActivity.
     */
    internal fun destroy() {
        OneKeyLoginManager.getInstance().finishAuthActivity()

        OneKeyLoginManager.getInstance().removeAllListener()
    }

    /**
     * Reports -2 before destroy, so the caller hears of the back action before the page is closed.
     */
    internal fun clickBack(listener: OnMyListener) {
        listener.back(-2)
        destroy()
    }

    /**
     * Reports -1. All failure paths and the custom view tap share this call.
     */
    internal fun loadFail(listener: OnMyListener) {
        listener.back(-1)
        destroy()
    }
    /**
     * Returns with no callback at all when there is no network, or when isClickOneKeyLogin is true
     * and the loading dialog is null or checkAndShowLoading does not return true.
     * isClickOneKeyLogin also decides whether most failure toasts are shown.
     */
    fun openLoginActivity(
        context: Context,
        loadingDialog: LoadingDialog?,
        isClickOneKeyLogin: Boolean,
        listener: OnMyListener
    ) {
        if (!Utils.isConnectNetwork()) return
        if (isClickOneKeyLogin) {
            if (loadingDialog?.checkAndShowLoading() != true) return
        }
        init(object :InitListener{
            override fun getInitStatus(code: Int, result: String?) {
                // Only 1022 counts as a successful init; any other code goes to the failure branch
                // below.
                if(1022==code){
                    getPhoneInfo(object : GetPhoneInfoListener {
                        override fun getPhoneInfoStatus(code: Int, result: String?) {
                            if (1022 == code) {
                                // The theme is set before openLoginAuth is called, so the page
                                // opened next uses the config built around this listener.
                                OneKeyLoginManager.getInstance().setAuthThemeConfig(config(context,listener), null)
                                // Takes two listeners: the first reports whether the page opened,
                                // the second reports the login result from the page.
                                OneKeyLoginManager.getInstance().openLoginAuth(true, object : OpenLoginAuthListener {
                                    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                                        try {
                                            // Code 1000 only logs; the real outcome comes later
                                            // through OneKeyLoginListener.
                                            if (1000 == code) {
                                                Utils.logD("拉起授权页成功")
                                            } else {
                                                Utils.logD(
                                                    "授权页拉起失败，可跳转到短信、账号密码等其他登录方式（示例仅toast提示）"
                                                )
                                                // The toast appears only for user-started attempts
                                                // while the network is up, but loadFail runs either
                                                // way. A null or non-JSON result makes JSONObject
                                                // throw, and the catch turns that into the generic
                                                // toast plus loadFail.
                                                if (isClickOneKeyLogin&&Utils.isConnectNetwork()) {
                                                    val innerDesc = JSONObject(result).optString("innerDesc")
                                                    val resultCode =
                                                        Utils.getJsonObjParameter(
                                                            FormatUtil.getJsonObj(
                                                                innerDesc
                                                            ), "resultCode"
                                                        )
                                                    // A resultCode of 102103 read from the innerDesc
                                                    // JSON gets a mobile-data hint; any other code shows
                                                    // innerDesc itself.
                                                    if (resultCode == "102103") {
                                                        ToastUtil.getInstance().showToast("请检查是否启用流量数据")
                                                    } else {
                                                        ToastUtil.getInstance().showToast(innerDesc)
                                                    }
                                                }
                                                loadFail(listener)
                                            }
                                        }catch (e:Exception){
                                            ToastUtil.getInstance().showToast("一键登录暂无法使用,请换种方式登录")
                                            loadFail(listener)
                                        }
                                    }
                                }, object : OneKeyLoginListener {
                                    override fun getOneKeyLoginStatus(code: Int, result: String?) {
                                        try {
                                            // Code 1000 passes the token field on, 1011 goes to
                                            // clickBack, and every other code is a failure.
                                            when (code) {
                                                1000 -> {
                                                    Utils.logD("获取token成功，客户端集成结束，请将token传至自己的服务端，由服务端完成手机号置换（demo为体验完整流程，将置换手机号放到了客户端）")
                                                    // optString returns an empty string when token is
                                                    // absent, so the caller can receive 0 with an empty
                                                    // token.
                                                    listener.back(0, JSONObject(result).optString("token"))
                                                    destroy()
                                                }
                                                1011 -> {
                                                    Utils.logD("点击返回按钮，包括物理返回")
                                                    clickBack(listener)
                                                }
                                                else -> {
                                                    Utils.logD("获取token失败，可将loading隐藏，再次点击一键登录重新获取（最多获取4次，4次之后按钮默认会置灰不可点击）")
                                                    // The toast is skipped when there is no network, but
                                                    // loadFail still reports -1.
                                                    if (Utils.isConnectNetwork()) {
                                                        ToastUtil.getInstance().showToast("一键登录失败,请重试或使用其它登录方式")
                                                    }
                                                    loadFail(listener)

                                                }
                                            }
                                        }catch (e:Exception){
                                            Utils.logD("一键登录暂时无法使用,请换种方式登录.")
                                            loadFail(listener)
                                        }

                                    }
                                })
                            } else {
                                // Any getPhoneInfo code other than 1022 ends here; the toast
                                // appears only for user-started attempts.
                                Utils.logD("请检查是否启用流量数据")
                                if (isClickOneKeyLogin) ToastUtil.getInstance().showToast("请检查是否启用流量数据")
                                loadFail(listener)
                            }
                        }
                    })
                }else{
                    // An init failure shows its toast whatever isClickOneKeyLogin is, then reports
                    // -1.
                    Utils.logD("初始化失败:"+JSONObject(result).optString("innerDesc"))
                    ToastUtil.getInstance().showToast("一键登录暂无法使用,请换种方式登录..")
                    loadFail(listener)
                }
            }

        })

    }
}
