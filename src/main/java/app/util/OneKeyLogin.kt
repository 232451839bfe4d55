/*
 * Runs a carrier one-tap phone login with the Shanyan SDK and reports the outcome to a
 * ResultCallback: 0 with a token on success, -1 on close or any failure, -2 when the user backs
 * out. startOneKeyLogin starts the chain, and InitCallback nests the steps in order: SDK init,
 * then phone-info prefetch, then applying the buildUiConfig theme, then opening the auth page.
 * Every ending path, success included, passes through quitAuthPage, which closes the auth page and
 * clears the SDK's listeners. Toasts are mostly shown only when showLoading is set and the device
 * is online.
 */
package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialog.LoadingDialog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.chuanglan.shanyan_sdk.tool.CLCustomViewSetting
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import org.json.JSONObject

object OneKeyLogin {

    /**
     * Returns silently when offline, so the callback never fires in that case. When showLoading is
     * true, a missing dialog or a failed tryShow also aborts before the SDK is touched. When
     * showLoading is false, the dialog is ignored and may be null.
     */
    fun startOneKeyLogin(context: Context, loadingDialog: LoadingDialog?, showLoading: Boolean, listener: ResultCallback) {
        if (!Utils.isOnline()) {
            return
        }
        if (showLoading && (loadingDialog == null || !loadingDialog.tryShow())) {
            return
        }
        initSdk(InitCallback(context, listener, showLoading))
    }

    /**
     * The app id comes from a string resource, and the SDK is given the application context. The
     * result arrives asynchronously in callback.getInitStatus.
     */
    fun initSdk(callback: InitListener) {
        OneKeyLoginManager.getInstance().init(WyApplication.getInstance(), Utils.getStringRes(R.string.wy_one_key_appid), callback)
    }

    /**
     * Despite its name, this only prefetches phone info. The page itself is opened later in
     * InitCallback, after this listener reports success.
     */
    fun openAuthPage(authListener: GetPhoneInfoListener) {
        OneKeyLoginManager.getInstance().getPhoneInfo(authListener)
    }

    /**
     * Closes the SDK auth activity and clears the listeners registered with the SDK. Every path
     * that ends the flow calls this.
     */
    fun quitAuthPage() {
        OneKeyLoginManager.getInstance().finishAuthActivity()
        OneKeyLoginManager.getInstance().removeAllListener()
    }

    /**
     * Reports -2 before tearing down the page. The SDK reports a back press, including the
     * hardware back key, as code 1011.
     */
    fun onBackPressed(listener: ResultCallback) {
        listener.onResult(-2)
        quitAuthPage()
    }

    /**
     * Reports -1 before closing the page. It is shared by the custom "other login" view click and
     * every failure branch, so callers cannot tell a user close from an error.
     */
    fun onCloseClick(listener: ResultCallback) {
        listener.onResult(-1)
        quitAuthPage()
    }

    //一键登录授权页的UI配置
    fun buildUiConfig(context: Context, listener: ResultCallback): ShanYanUIConfig {
        // Drawable lookups go through Utils.getDrawable2, and the results are passed to the SDK's
        // image-path setters.
        val btLoginBgRes = Utils.getDrawable2(R.drawable.wy_ripple_bg_ffffff_sr_cr_b)
        val login_bg1 = Utils.getDrawable2(R.drawable.wy_login_bg_1)
        val checkedRes = Utils.getDrawable2(R.drawable.wy_checked_1)
        val uncheckedRes = Utils.getDrawable2(R.drawable.wy_unchecked_2)
        //自定义控件：选择其他方式登录
        val otherLoginView = LayoutInflater.from(context)
                        .inflate(R.layout.wy_include_login, null, false)
        // The inflated view is attached below with CLCustomViewSetting. Its text view is
        // relabelled "选择其他方式登录" (choose another way to sign in).
        val include_login = otherLoginView.findViewById<View>(R.id.wy_include_login_1)
        (include_login as TextView).text = "选择其他方式登录"
        val builder = ShanYanUIConfig.Builder()
        builder.setAuthBGImgPath(Utils.getDrawable2(R.drawable.wy_login_bg))
        builder.setNavReturnImgPath(Utils.getDrawable2(R.drawable.wy_title_white))
        builder.setNavReturnBtnWidth(22)
        builder.setNavReturnBtnHeight(22)
        builder.setNavReturnBtnOffsetX(4)
        builder.setNavReturnBtnOffsetY(4)
        builder.setNavText("") //标题内容
        // Makes the SDK treat the text sizes below (33, 14, 16, 10) as dp values.
        builder.setTextSizeIsdp(true)
        builder.setLogoImgPath(login_bg1)
        builder.setLogoWidth(171)
        builder.setLogoHeight(136)
        builder.setLogoOffsetY(16)
        builder.setNumFieldOffsetY(303)
        builder.setNumberSize(33)
        builder.setNumberBold(true)
        builder.setNumberColor(Utils.parseColorOr("#FFFFFF"))
        builder.setSloganOffsetY(353)
        builder.setSloganTextColor(Utils.parseColorOr("#FFFFFF"))
        builder.setSloganTextSize(14)
        builder.setLogBtnOffsetY(410)
        // The button is 60 narrower than the value getScreenWidth2(true) returns. For example, a
        // value of 360 gives a 300-wide button.
        builder.setLogBtnWidth(Utils.getScreenWidth2(true) - 60)
        builder.setLogBtnHeight(40)
        builder.setLogBtnTextColor(Utils.parseColorOr("#E80404"))
        builder.setLogBtnTextSize(16)
        builder.setLogBtnImgPath(btLoginBgRes)
        builder.setPrivacyCustomToastText("请勾选协议再登录") //未勾选协议时的提示
        builder.setCheckedImgPath(checkedRes) //选中图标
        builder.setUncheckedImgPath(uncheckedRes) //未选中图标
        builder.setCheckBoxMargin(0, 10, 0, 10)
        builder.setCheckBoxWH(16, 16)
        builder.setcheckBoxOffsetXY(0, 4)
        builder.setPrivacyOffsetBottomY(20)
        builder.setPrivacyTextSize(10)
        // The agreement checkbox starts unchecked. Tapping login without checking it shows the
        // toast text set above.
        builder.setPrivacyState(false)
        builder.setCheckBoxHidden(false)
        builder.setAppPrivacyColor(Utils.parseColorOr("#ffffff"), Utils.parseColorOr("#ffffff"))
        //用户协议、隐私政策链接
        builder.setAppPrivacyOne("用户协议", NavigationHelper.buildWebUrl(17))
        builder.setAppPrivacyTwo("隐私政策", NavigationHelper.buildWebUrl(16))
        // Only the lead-in text "登录即代表同意 " (signing in means you agree to) is set; the other four
        // text slots are empty.
        builder.setPrivacyText("登录即代表同意 ", "", "", "", "") //登录协议前后文本介绍文字
        //添加自定义控件
        val otherLoginSetting = CLCustomViewSetting()
        otherLoginSetting.setView(otherLoginView)
        // The top margin of 487 is converted from dp to pixels by Utils.dpToPx. The logo, number,
        // slogan and button offsets above are passed without conversion.
        otherLoginSetting.setMargins(0, Utils.dpToPx(487.toFloat()), 0, 0)
        //自定义控件点击事件
        otherLoginSetting.setShanYanCustomInterface(CancelClickListener(otherLoginView, listener))
        builder.addCustomView(otherLoginSetting)
        return builder.build()
    }

    /**
     * Tapping the custom view ends the flow with -1 through onCloseClick. The customView argument
     * is not kept.
     */
    class CancelClickListener(customView: View?, private val listener: ResultCallback) : ShanYanCustomInterface {
        override fun onClick(context: Context?, view: View?) {
            onCloseClick(listener)
        }
    }

    /**
     * Holds context, listener and showLoading for the whole nested callback chain. showLoading
     * decides whether some failures show a toast.
     */
    class InitCallback(private val context: Context, private val listener: ResultCallback, private val showLoading: Boolean) : InitListener {
        override fun getInitStatus(code: Int, data: String) {
            //code=1022时初始化成功
            if (code == 1022) {
                openAuthPage(object : GetPhoneInfoListener {
                    override fun getPhoneInfoStatus(code: Int, data: String) {
                        if (code == 1022) {
                            // The theme is applied before openLoginAuth so that the page opened
                            // next uses this layout. openLoginAuth then registers two listeners:
                            // one for whether the page opened (success is 1000) and one for the
                            // login token (1000 success, 1011 back).
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(buildUiConfig(context, listener), null)
                            //sdk拉起授权页接口
                            OneKeyLoginManager.getInstance().openLoginAuth(true,
                                    //拉起授权页的回调
                                    object : OpenLoginAuthListener {
                                        override fun getOpenLoginAuthStatus(code: Int, data: String) {
                                            try {
                                                // A successful open only logs. The flow continues
                                                // later in the token listener.
                                                if (code == 1000) {
                                                    Utils.logDebug("拉起授权页成功")
                                                } else {
                                                    Utils.logDebug("授权页拉起失败，可跳转到短信、账号密码等其他登录方式（示例仅toast提示）")
                                                    if (showLoading) {
                                                        if (Utils.isOnline()) {
                                                            val json = data
                                                            // Parsing the SDK's data can throw if it is not
                                                            // JSON. The catch below then shows a generic toast
                                                            // and still closes with -1.
                                                            val jsonObject = JSONObject(json)
                                                            val innerDesc = jsonObject.optString("innerDesc")
                                                            // innerDesc is itself parsed as JSON to read
                                                            // resultCode. The code "102103" gets the mobile-data
                                                            // toast; any other failure shows innerDesc as it is.
                                                            val innerObject = FormatUtils.parseJsonObject(innerDesc)
                                                            val resultCode = Utils.optJsonString(innerObject, "resultCode")
                                                            if (resultCode == "102103") {
                                                                ToastUtil.getLazyInstance().showOn("请检查是否启用流量数据")
                                                            } else {
                                                                ToastUtil.getLazyInstance().showOn(innerDesc)
                                                            }
                                                        }
                                                    }
                                                    // Runs on every non-1000 open result, whether or not
                                                    // a toast was shown.
                                                    onCloseClick(listener)
                                                }
                                            } catch (e: Exception) {
                                                ToastUtil.getLazyInstance().showOn("一键登录暂无法使用,请换种方式登录")
                                                onCloseClick(listener)
                                            }
                                        }
                                    },
                                    //获取token的回调
                                    object : OneKeyLoginListener {
                                override fun getOneKeyLoginStatus(code: Int, result: String) {
                                    try {
                                        //code=1000时获取token成功
                                        if (code == 1000) {
                                            Utils.logDebug("获取token成功，客户端集成结束，请将token传至自己的服务端，由服务端完成手机号置换（demo为体验完整流程，将置换手机号放到了客户端）")
                                            //token获取成功
                                            val json = result
                                            // The token is read with optString, so a missing key
                                            // yields an empty string. The callback still receives
                                            // code 0 in that case.
                                            val jsonObject = JSONObject(json)
                                            val token = jsonObject.optString("token")
                                            listener.onResult(0, token)
                                            //授权页销毁
                                            quitAuthPage()
                                        } else if (code == 1011) {
                                            Utils.logDebug("点击返回按钮，包括物理返回")
                                            onBackPressed(listener)
                                        } else {
                                            Utils.logDebug("获取token失败，可将loading隐藏，再次点击一键登录重新获取（最多获取4次，4次之后按钮默认会置灰不可点击）")
                                            // Other token failures show a toast only when online,
                                            // regardless of showLoading, and then report -1.
                                            if (Utils.isOnline()) {
                                                ToastUtil.getLazyInstance().showOn("一键登录失败,请重试或使用其它登录方式")
                                            }
                                            onCloseClick(listener)
                                        }
                                    } catch (e: Exception) {
                                        Utils.logDebug("一键登录暂时无法使用,请换种方式登录.")
                                        // A parse or callback exception is logged but not toasted,
                                        // unlike the same catch in the open-page listener.
                                        onCloseClick(listener)
                                    }
                                }
                            })
                        } else {
                            // Reached when the phone-info prefetch did not return 1022, and the
                            // auth page is never opened.
                            Utils.logDebug("请检查是否启用流量数据")
                            if (showLoading) {
                                ToastUtil.getLazyInstance().showOn("请检查是否启用流量数据")
                            }
                            onCloseClick(listener)
                        }
                    }
                })
            } else {
                val json = data
                // The init failure data is parsed without a try. Non-JSON data would throw out of
                // getInitStatus before onCloseClick runs.
                val jsonObject = JSONObject(json)
                val innerDesc = jsonObject.optString("innerDesc")
                Utils.logDebug("初始化失败:$innerDesc")
                // Unlike the other branches, this toast is shown regardless of showLoading and
                // network state.
                ToastUtil.getLazyInstance().showOn("一键登录暂无法使用,请换种方式登录..")
                onCloseClick(listener)
            }
        }
    }
}
