/*
 * Runs the app's launch screen and decides where each launch goes next. On a new install,
 * initView2 shows a privacy dialog, and possibly a basic-mode dialog and a phone-state permission
 * prompt, before reaching startStartupFlow. Otherwise it tries a pending payment, a deep-link
 * scheme, a push notice and a support-chat intent in that order, and falls back to startCountdown.
 * The countdown is driven by WelcomeViewModel: each delayed result decrements countdown and calls
 * startDelay again until zero, while a cached start ad still inside its time window is first
 * verified by checkImageMd5 and shown if that succeeds. The skipped flag, set when the screen
 * leaves by skip, ad tap or timeout, makes late observer callbacks do nothing.
 */
package com.pelsalix.rouge.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.AppPrefs
import app.cache.StartAdCache
import app.dialog.DialogFactory
import app.util.CacheFiles
import app.util.DeviceIdentity
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.NavigationHelper
import app.util.PermissionUtil
import app.util.ResultCallback
import app.util.ServerConfig
import app.util.SupportChat
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WelcomeViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.GTPushM
import com.pelsalix.rouge.model.MainBuriedPointModel
import com.pelsalix.rouge.model.RxUploadDataModel
import com.pelsalix.rouge.model.StartAdSaveBean
import com.pelsalix.rouge.model.UpdateM
import com.pelsalix.rouge.model.WebViewJSM
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

class WelcomeActivity : BaseActivity(false) {

    companion object {
        /**
         * Starts the screen from the application context rather than an Activity, so Android
         * requires FLAG_ACTIVITY_NEW_TASK for the call to be allowed.
         */
        fun startWelcomeActivity() {
            val application = WyApplication.getInstance()
            val it = Intent(application, WelcomeActivity::class.java)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(it)
        }
    }

    private var viewModel: WelcomeViewModel? = null
    /**
     * Set only by markSkippedAndFinish; both ad observers return early once it is true, so a tick
     * that arrives after leaving cannot dispatch or finish a second time.
     */
    private var skipped = false
    private var dialog: Dialog? = null
    /**
     * Seconds left on the skip label; each delayed-result tick lowers it by one, and the screen
     * leaves when it reaches zero or below.
     */
    private var countdown = 0
    private var skipView: TextView? = null

    /**
     * Observes the version-update result in test mode and stores the returned process value only
     * when error_code is exactly 0. A null model throws at the non-null assertion.
     */
    class UpdateObserver : Observer<BaseModel<UpdateM>?> {
        override fun onChanged(model: BaseModel<UpdateM>?) {
            val m = model!!
            if (m.error_code != null && m.error_code == 0) {
                AppPrefs.setProcess(m.data?.process)
            }
        }

        companion object {
            @JvmStatic val instance: UpdateObserver? = UpdateObserver()
        }
    }

    private fun markSkippedAndFinish() {
        skipped = true
        finish()
    }

    /**
     * Common exit from the consent and permission path: clears basic mode, marks the install as no
     * longer first, then runs a one-second countdown instead of the default three.
     */
    private fun startStartupFlow() {
        AppPrefs.setBaseModel(false)
        AppPrefs.markFirstInstall()
        WyApplication.getInstance().releaseResources(this)
        startCountdown(1)
    }

    /**
     * Returns true when the intent carries a non-empty push notice id, after reporting it;
     * initView2 then finishes the screen itself. The id must be numeric, because toInt throws on
     * anything else.
     */
    private fun handlePushNotice(): Boolean {
        val noticeId = Utils.getIntentString(intent, "wy_push_notice_id")
        val noticeType = Utils.getIntentString(intent, "notice_type")
        val isRoute = Utils.getIntentBoolean(intent, "is_route")
        val payload = Utils.getIntentString(intent, "GTPayload")
        if (noticeId.isNotEmpty()) {
            val model: GTPushM = GTPushM(null, null, null, noticeType, payload, isRoute, noticeId)
            val noticeIdInt = noticeId.toInt()
            val paramList = mutableListOf(
                ClientParamBean("source_platform", "exampleshop"),
                ClientParamBean("source_event", "app_msg_push")
            )
            val buriedPoint = MainBuriedPointModel(3, 9, 901000, noticeIdInt, 0, 0, null, 0, null, false, paramList)
            val uploadModel = RxUploadDataModel(0, buriedPoint)
            WyApplication.getInstance().dispatchPush(this, 0, null, uploadModel, model)
            return true
        }
        return false
    }

    /**
     * Returns true whenever a saved pay info exists, so initView2 stops here whatever the user
     * picks. If other activities are alive the screen just closes; otherwise the user is asked
     * whether to check the order at the cashier.
     */
    private fun handleUnpaidOrder(): Boolean {
        val info = AppPrefs.getPayInfo()
        if (info != null) {
            if (WyApplication.getInstance().hasActivities()) {
                finish()
            } else {
                val message = "检测到你有一笔订单未查询到支付结果,是否跳转到收银台查询?"
                DialogFactory.showTwoButtonDialog(null, this, message, "取消", "确定",
                    object : ResultCallback {
                        override fun onResult(arg1: Int, arg2: String?, arg3: Any?) {
                            // Confirm: the cashier opens for the saved order's source and main
                            // order number, after dispatchPush.
                            if (arg1 == 1) {
                                WyApplication.getInstance().dispatchPush(this@WelcomeActivity, 0)
                                CashierActivity.launch(this@WelcomeActivity, info.from, info.main_order_no)
                                finish()
                            }
                            // Cancel: the saved pay info is cleared so the question is not asked
                            // on the next launch, then the normal three-second countdown runs.
                            if (arg1 == 0) {
                                AppPrefs.savePayInfo(null)
                                startCountdown()
                            }
                        }
                    }, null, null, false)
            }
            return true
        }
        return false
    }

    /**
     * Reads the URL-decoded toData query parameter as a JSON WebViewJSM. Empty data or a failed
     * parse returns false so initView2 moves on to push handling. A parsed model always opens the
     * target and finishes.
     */
    private fun handleScheme(): Boolean {
        val uriData = intent.data
        val schemeData = Utils.urlDecode(Utils.getQueryParam(uriData, "toData"))
        if (schemeData.isNotEmpty()) {
            Utils.logDebug("schemeTo: uri=" + intent.data)
            val webViewModel = FormatUtils.fromJson2(schemeData, WebViewJSM::class.java)
            if (webViewModel != null) {
                Utils.logDebug("schemeTo: model=$webViewModel")
                val clientPath = webViewModel.client_path
                val adParams = webViewModel.ad_path_param

                // Only a scan link of type 4 skips starting the main screen first
                val shouldStartSplash = if (clientPath != null && "com.pelsalix.rouge.activity.ScanActivity" == clientPath.android_path
                    && adParams != null && adParams.isNotEmpty()) {
                    // Example: a ScanActivity path with params [{type, 4}] makes any() true, so
                    // shouldStartSplash is false. A ScanActivity path with params [{type, 2}], or
                    // any other path, gives true.
                    !adParams.any { param ->
                        "type" == param.android_key && "4".equals(param.android_val)
                    }
                } else {
                    true
                }

                // dispatchPush runs only when no other activity is alive, so an already running
                // app is not started again underneath the link target.
                if (shouldStartSplash && !WyApplication.getInstance().hasActivities()) {
                    WyApplication.getInstance().dispatchPush(this, 0)
                }

                NavigationHelper.openScheme(this, clientPath?.android_path, adParams)
                finish()
                return true
            }
        }
        return false
    }

    /**
     * Asks for READ_PHONE_STATE only when all four hold: ad channel, API level below Q, no stored
     * IMEI, and permission not yet granted. In every other case it goes straight to
     * startStartupFlow.
     */
    private fun checkPhonePermission() {
        val shouldRequest = ServerConfig.isAdChannel() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && AppPrefs.getImei().isEmpty()
            && !PermissionUtil.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)
        if (shouldRequest) {
            val message = "示例商城想要获取设备信息,以便更好的为您服务"
            DialogFactory.showTwoButtonDialog(null, this, message, "放弃", "同意",
                object : ResultCallback {
                    override fun onResult(arg1: Int, arg2: String?, arg3: Any?) {
                        if (arg1 == 0) {
                            startStartupFlow()
                        }
                        // Agreeing only requests the permission; the flow continues in
                        // onRequestPermissionsResult. Declining continues at once without it.
                        if (arg1 == 1) {
                            PermissionUtil.requestPermissions(this@WelcomeActivity, Manifest.permission.READ_PHONE_STATE)
                        }
                    }
                }, null, null, false)
        } else {
            startStartupFlow()
        }
    }

    /**
     * When this screen is not the task root and was opened from the launcher with ACTION_MAIN, it
     * clears initPending and finishes itself, but still returns the layout id. When it is the
     * root, or the intent is null, every other activity is closed first.
     */
    override fun getLayoutId(): Int? {
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            // A launcher start on top of an existing task just closes itself
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                initPending = false
                finish()
            }
        } else {
            WyApplication.getInstance().finishAll()
        }
        return R.layout.wy_activity_welcome
    }

    /**
     * A first launch goes through consent dialogs. Later launches release resources and try each
     * handler in a fixed order; the first one that takes the intent wins, so reordering changes
     * which of two competing intents is honoured.
     */
    override fun initView2() {
        if (AppPrefs.isNewInstall()) {
            Utils.hideSystemUi(this)
            if (ServerConfig.isTestMode) {
                viewModel = ViewModelProvider(this).get(WelcomeViewModel::class.java)
                viewModel!!.updateInfo!!.observe(this, UpdateObserver.instance!!)
                viewModel!!.fetchVersionUpdate()
            }
            showPrivacyDialog()
        } else {
            WyApplication.getInstance().releaseResources(this)
            if (handleUnpaidOrder()) return
            if (handleScheme()) return
            if (handlePushNotice()) {
                finish()
            } else if (SupportChat.handleNotifyIntent(this, intent)) {
                if (!WyApplication.getInstance().hasActivities()) {
                    WyApplication.getInstance().dispatchPush(this, 0)
                }
                SupportChat.openServiceActivity(this)
                finish()
            } else {
                startCountdown()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(permissions)
    }

    /**
     * Reacts only in the ad channel and only when the result concerns READ_PHONE_STATE. Startup
     * continues whether or not the user granted it; the unique id is read only when the permission
     * is now held.
     */
    private fun handlePermissionResult(permissions: Array<String>) {
        var hasPermission = false
        val shouldCheck = ServerConfig.isAdChannel()
        if (shouldCheck) {
            for (perm in permissions) {
                if (Manifest.permission.READ_PHONE_STATE == perm) {
                    hasPermission = true
                    break
                }
            }
        }
        if (hasPermission) {
            if (PermissionUtil.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                DeviceIdentity.getUniqueId()
            }
            startStartupFlow()
        }
    }

    /**
     * Wires both ViewModel streams to this activity's lifecycle, then stores the model in
     * viewModel; startCountdown depends on that assignment for its checkImageMd5 and startDelay
     * calls.
     */
    private fun observeAdData() {
        val model = ViewModelProvider(this).get(WelcomeViewModel::class.java)

        model.getDelayedResult().observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(result: BaseModel<Any>) {
                if (isDestroyed) return
                if (skipped) return

                // Each tick lowers the count. Example from 3: the label shows 2, 1, then 0, and on
                // the third tick the screen dispatches and finishes. From startStartupFlow's 1,
                // the first tick already finishes.
                countdown--
                if (countdown >= 0) {
                    skipView?.text = "跳过 ${countdown}s"
                }
                if (countdown <= 0) {
                    WyApplication.getInstance().dispatchPush(this@WelcomeActivity, 0)
                    markSkippedAndFinish()
                } else {
                    // Above zero the next delay is requested, so the ticks form a chain of single
                    // delays rather than a repeating timer.
                    viewModel?.startDelay()
                }
            }
        })

        // Called once the ad image check finishes. The tick chain starts here in either case; a
        // failed or non-StartAdSaveBean result also clears the cached ad so it is not tried again.
        model.getImageCheckResult().observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(result: BaseModel<Any>) {
                if (isDestroyed) return
                if (skipped) return

                viewModel?.startDelay()
                if (result.error_code != null && result.error_code == 0 && result.data is StartAdSaveBean) {
                    showStartAd(result.data as StartAdSaveBean)
                } else {
                    StartAdCache.saveStartAd(null)
                }
            }
        })
        viewModel = model
    }

    /**
     * Closes at once if other activities exist. Otherwise it sets the label and skip button,
     * registers the observers, and looks for a cached ad whose window contains now.
     */
    private fun startCountdown(countSeconds: Int = 3) {
        if (WyApplication.getInstance().hasActivities()) {
            finish()
            return
        }

        countdown = countSeconds
        val view = findViewById<TextView>(R.id.wy_activity_welcome_6)
        view.text = "跳过 ${countdown}s"
        skipView = view

        findViewById<View>(R.id.wy_activity_welcome_8).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                WyApplication.getInstance().dispatchPush(this@WelcomeActivity, 0)
                markSkippedAndFinish()
            }
        })

        Utils.hideSystemUi(this)
        // Must run before the ad lookup below, because it is what assigns viewModel.
        observeAdData()

        var handled = false
        val startAd = StartAdCache.getStartAd()
        if (startAd != null) {
            val ads = startAd.list
            if (ads != null && ads.isNotEmpty()) {
                // Only the first ad whose window covers the current time is checked. Example:
                // start 1000 and now 1000 gives 1001 <= 1000, false, so an ad becomes eligible
                // only after its exact start millisecond; end must still be later than now.
                for (ad in ads) {
                    val currentMillis = System.currentTimeMillis()
                    val startMillis = FormatUtils.parseDefaultDateMillis(ad!!.start_time)
                    val endMillis = FormatUtils.parseDefaultDateMillis(ad!!.end_time)
                    if (startMillis + 1 <= currentMillis && endMillis > currentMillis) {
                        viewModel?.checkImageMd5(ad!!)
                        handled = true
                        break
                    }
                }
            }
        }
        // With no eligible ad the tick chain starts right away; with one, it starts when the image
        // check reports back.
        if (!handled) {
            viewModel?.startDelay()
        }
    }

    /**
     * Swaps the default view for the ad view and loads the cached local image, using an empty path
     * when the cache has no uri for it.
     */
    private fun showStartAd(ad: StartAdSaveBean) {
        findViewById<View>(R.id.wy_activity_welcome_3).visibility = View.GONE
        findViewById<View>(R.id.wy_activity_welcome_5).visibility = View.VISIBLE

        val imageView = findViewById<View>(R.id.wy_activity_welcome_4) as ImageView
        val localPath = CacheFiles.getCacheUri(ad.localLoadImage) ?: ""
        ImageUtils.loadResource(this, imageView, localPath)

        // Tapping the ad reports it with its id, starts MainActivity, opens the ad's target path,
        // and marks the screen skipped so the countdown cannot also dispatch.
        findViewById<View>(R.id.wy_activity_welcome_go).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val buriedPoint = MainBuriedPointModel(3, 0, 501000, Utils.stringToInt(ad.id), 0, 0, null, 0, null, false)
                val uploadModel = RxUploadDataModel(0, buriedPoint)
                MainActivity.start(this@WelcomeActivity, uploadModel)
                NavigationHelper.openScheme(this@WelcomeActivity, ad.client_path?.android_path, ad.ad_path_param)
                markSkippedAndFinish()
            }
        })
    }

    /**
     * First-launch consent dialog. The dialog reference is kept so the decline branch can dismiss
     * it before opening the basic-mode dialog.
     */
    private fun showPrivacyDialog() {
        val fullMessage = "请您务必审慎阅读、充分理解\u201c服务协议\u201d和\u201c隐私政策\u201d各项条款，包括但不限于：为了向您提供更快找到商品、帮您顺利完成订单、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\u201c同意\u201d开始接受我们的服务。"

        val privacyText = SpannableString(fullMessage)
        // Marks the two document titles, paired with the offsets in the same order. The callback's
        // arg1 follows that order: 0 opens the user agreement, 1 the privacy policy.
        ViewHelper.setColorSpans(
            privacyText,
            fullMessage,
            arrayOf("《用户协议》", "《隐私政策》"),
            arrayOf(95, 102),
            "#00A0E9",
            object : ResultCallback {
                override fun onResult(arg1: Int, arg2: String?, arg3: Any?) {
                    if (arg1 == 0) {
                        NavigationHelper.openUserAgreement(this@WelcomeActivity)
                    }
                    if (arg1 == 1) {
                        NavigationHelper.openPrivacyPolicy(this@WelcomeActivity)
                    }
                }
            }
        )

        dialog = DialogFactory.showSpannableDialog(dialog, this,
            "服务协议与隐私政策",
            null,
            privacyText,
            "不同意", "同意",
            object : ResultCallback {
                override fun onResult(arg1: Int, arg2: String?, arg3: Any?) {
                    // Agreeing continues to the phone permission check, which in turn leads to
                    // startStartupFlow.
                    if (arg1 == 1) {
                        checkPhonePermission()
                    }
                    if (arg1 == 0) {
                        dialog?.dismiss()
                        showBasicModeDialog()
                    }
                }
            },
            false)
    }

    /**
     * Second chance after a decline, with three outcomes: leave the app, agree after all, or take
     * the extra basic-function option.
     */
    private fun showBasicModeDialog() {
        val message = "为了更好的保障您的合法权限，请仔细阅读我们的《用户协议》和《隐私政策》。我们尊重您的选择权，如果您仅希望使用示例商城提供的基本功能，可以在了解【基本功能模式】后进行选择。"

        val messageText = SpannableString(message)
        ViewHelper.setColorSpans(
            messageText,
            message,
            arrayOf("《用户协议》", "《隐私政策》"),
            arrayOf(22, 29),
            "#00A0E9",
            object : ResultCallback {
                override fun onResult(arg1: Int, arg2: String?, arg3: Any?) {
                    if (arg1 == 0) {
                        NavigationHelper.openUserAgreement(this@WelcomeActivity)
                    }
                    if (arg1 == 1) {
                        NavigationHelper.openPrivacyPolicy(this@WelcomeActivity)
                    }
                }
            }
        )

        DialogFactory.showSpannableDialog(null, this,
            "服务协议与隐私政策",
            null,
            messageText,
            "暂不使用", "同意",
            object : ResultCallback {
                override fun onResult(arg1: Int, arg2: String?, arg3: Any?) {
                    if (arg1 == 0) {
                        finish()
                    } else if (arg1 == 1) {
                        checkPhonePermission()
                    } else if (arg1 == 2) {
                        // Basic mode is stored and its intro opened without starting the
                        // countdown. A later path through startStartupFlow resets basic mode to
                        // false.
                        AppPrefs.setBaseModel(true)
                        NavigationHelper.openBasicFunIntro(this@WelcomeActivity)
                    }
                }
            },
            false, "仅使用基本功能 >", true)
    }
}
