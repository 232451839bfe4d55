/*
 * Holds the process-wide application object: onCreate stores it in the companion `instance`, so
 * that must run before any companion getter is read. The same object tracks open screens in two
 * ways. One is a flat `activities` list kept by registerActivity/unregisterActivity, which
 * dispatchPush, finishAll, getMainActivity and dispatchToTopActivity read. The other is named
 * groups in `processActivities`, filled by the add/remove helpers and closed by the finish
 * helpers. SDK setup is split: onCreate does the main-process part, and releaseResources does the
 * rest whenever it is called. It also keeps a pool of pre-built web views.
 */
package com.pelsalix.rouge

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import app.cache.AppPrefs
import app.util.Analytics
import app.util.AppUtils
import app.util.AutoSizeInit
import app.util.DeviceIdentity
import app.util.PushUtils
import app.util.ServerConfig
import app.util.SupportChat
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.activity.MainActivity
import com.pelsalix.rouge.model.ConfirmOrderIntentM
import com.pelsalix.rouge.model.GTPushM
import com.pelsalix.rouge.model.RxUploadDataModel
import com.pelsalix.rouge.model.SearchListM
import com.pelsalix.rouge.webview.NestedScrollWebView

class WyApplication : Application() {
    /**
     * Registration order matters: the last entry is treated as the top screen, and the first
     * MainActivity found is the main one.
     */
    private val activities = ArrayList<BaseActivity>()
    /**
     * Keys are appName followed by processName, e.g. "Wy" + "PayProcess" gives "WyPayProcess".
     * Entries are never removed from the map, only emptied.
     */
    private var processActivities = HashMap<String, MutableList<BaseActivity>>()
    private val webViews = ArrayList<NestedScrollWebView>()
    var processFlag: Boolean? = null
    /**
     * Starts as true and is set to null when the app is not a new install or this is not the main
     * process; isFirstLaunch returns it unchanged, so callers see true or null.
     */
    var startupFlag: Boolean? = true
    var searchList: SearchListM? = null
    var confirmOrderIntent: ConfirmOrderIntentM? = null

    companion object {
        @JvmStatic lateinit var instance: WyApplication
            private set
        @JvmName("instanceCall") fun instance(): WyApplication = instance
        @JvmName("instanceOf") fun getInstance(): WyApplication = instance
        val INSTANCE: WyApplication get() = instance
        @JvmStatic fun getContext(): Context = instance
        fun requireInstance(): WyApplication = instance ?: throw UninitializedPropertyAccessException("instance")
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        checkMainProcess()
    }

    /**
     * Without a registered MainActivity this starts it, passing `type` as a string. Otherwise it
     * hands the request to the live MainActivity and then, on the UI thread, finishes every other
     * registered screen.
     */
    fun dispatchPush(context: Context?, type: Int, imText: String? = null, clientData: RxUploadDataModel? = null, gtPush: GTPushM? = null) {
        val mainActivity = getMainActivity()
        if (mainActivity == null) {
            MainActivity.start(context, clientData, gtPush, type.toString())
        } else {
            mainActivity.dispatchPendingNavigation(type, imText, clientData, gtPush)
            // Close every page except the main one
            mainActivity.runOnUiThread {
                for (activity in activities) {
                    if (activity !is MainActivity) {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Compares the current process name with the package name; only the main process sets up
     * layout sizing, analytics pre-init, support chat and the channel lookup.
     */
    private fun checkMainProcess() {
        val currentProcessName = AppUtils.currentProcessName
        val wy = AppUtils.packageName
        if (currentProcessName == wy) {
            AppUtils.logDebug("主进程执行")
            ServerConfig.getChannel(true)
            if (!AppPrefs.isNewInstall()) {
                startupFlag = null
            }
            AutoSizeInit.initAutoSize()
            Analytics.preInitUmeng()
            SupportChat.configSdk()
        } else {
            AppUtils.logDebug("其它进程执行")
            startupFlag = null
        }
    }

    /**
     * Runs the remaining SDK setup (analytics, device ids, support chat, push) with the given
     * context; nothing here guards against calling it twice.
     */
    fun releaseResources(context: Context) {
        Analytics.initUmeng()
        DeviceIdentity.initIds(context)
        SupportChat.setUpSdk()
        PushUtils.init(context)
    }

    fun addActivityToGroup(activity: BaseActivity?, processName: String?, appName: String) {
        activity ?: return
        processName ?: return
        // Returns early when processName is empty; `&&` only evaluates `return` when the left side
        // is true.
        processName.isEmpty() && return
        val activities = getProcessActivities(processName, appName)
        // A missing or empty group is replaced by a fresh list holding just this activity. Adding
        // the same activity twice stores it twice.
        if (activities == null || activities.isEmpty()) {
            processActivities["$appName$processName"] = arrayListOf(activity)
        } else {
            activities.add(activity)
        }
    }

    fun removeActivityFromGroup(activity: BaseActivity?, processName: String?, appName: String) {
        activity ?: return
        processName ?: return
        processName.isEmpty() && return
        val activities = getProcessActivities(processName, appName)
        // Removes a single occurrence; an unknown group is ignored.
        if (activities != null && activities.isNotEmpty()) {
            activities.remove(activity)
        }
    }

    private fun getProcessActivities(processName: String?, appName: String): MutableList<BaseActivity>? = processActivities["$appName$processName"]

    /**
     * Finishes every activity in the group but leaves them in the list; they leave only through
     * removeActivityFromGroup.
     */
    fun finishProcess(processName: String?, appName: String) {
        processName ?: return
        processName.isEmpty() && return
        val activities = getProcessActivities(processName, appName)
        if (activities != null && activities.isNotEmpty()) {
            for (activity in activities) {
                activity.finish()
            }
        }
    }

    fun isFirstLaunch(): Boolean? = startupFlag

    /**
     * The param goes through as dispatchPush's imText.
     */
    fun openPage(context: Context?, type: Int, param: String? = null) = dispatchPush(context, type, param)

    fun addSendAuctionActivity(activity: BaseActivity) {
        addActivityToGroup(activity, "SendAuctionProcess", "Wy")
    }

    fun removeSendAuctionActivity(activity: BaseActivity) {
        removeActivityFromGroup(activity, "SendAuctionProcess", "Wy")
    }

    fun finishSendAuctionProcess() {
        finishProcess("SendAuctionProcess", "Wy")
    }

    fun addAfterServiceActivity(activity: BaseActivity) {
        addActivityToGroup(activity, "AfterServiceProcess", "Wy")
    }

    fun removeAfterServiceActivity(activity: BaseActivity) {
        removeActivityFromGroup(activity, "AfterServiceProcess", "Wy")
    }

    fun finishAfterServiceProcess() {
        finishProcess("AfterServiceProcess", "Wy")
    }

    fun addAuctionAuthActivity(activity: BaseActivity) {
        addActivityToGroup(activity, "AuctionAuthProcess", "Wy")
    }

    fun removeAuctionAuthActivity(activity: BaseActivity) {
        removeActivityFromGroup(activity, "AuctionAuthProcess", "Wy")
    }

    fun finishAuctionAuthProcess() {
        finishProcess("AuctionAuthProcess", "Wy")
    }

    fun addPayActivity(activity: BaseActivity) {
        addActivityToGroup(activity, "PayProcess", "Wy")
    }

    fun removePayActivity(activity: BaseActivity) {
        removeActivityFromGroup(activity, "PayProcess", "Wy")
    }

    fun finishPayProcess() {
        finishProcess("PayProcess", "Wy")
    }

    /**
     * 注册
     */
    fun registerActivity(activity: BaseActivity) {
        activities.add(activity)
    }

    /**
     * 取消注册
     */
    fun unregisterActivity(activity: BaseActivity) {
        activities.remove(activity)
    }

    fun finishAll() {
        if (hasActivities()) {
            for (activity in activities) {
                activity.finish()
            }
        }
    }

    fun hasActivities(): Boolean = activities.isNotEmpty()

    fun getMainActivity(): MainActivity? {
        if (hasActivities()) {
            return activities.filterIsInstance<MainActivity>().firstOrNull()
        }
        return null
    }

    /**
     * Always returns the previously prepared view and builds a new one for the next call. First
     * call: the pool is empty, so A is created, then B, and A is returned with the pool at [A, B].
     * Second call returns B and the pool becomes [A, B, C]. Views leave the pool only via
     * removeWebView. Layout params of -1 mean MATCH_PARENT both ways.
     */
    fun obtainWebView(): WebView {
        if (webViews.isEmpty()) {
            val webView = NestedScrollWebView(this)
            webView.layoutParams = ViewGroup.LayoutParams(-1, -1)
            this.webViews.add(webView)
        }
        val last = webViews.last()
        val webView2 = NestedScrollWebView(this)
        webView2.layoutParams = ViewGroup.LayoutParams(-1, -1)
        webViews.add(webView2)
        return last
    }

    fun removeWebView(view: WebView?) {
        if (view != null) {
            webViews.remove(view)
        }
    }

    /**
     * If the last screen is already finishing, the one below it shows the dialog. With three
     * entries and the last finishing, index 1 is used. With one entry the last is used even while
     * finishing; with none nothing happens.
     */
    fun dispatchToTopActivity(cause: String?) {
        val size = activities.size
        if (size > 1 && activities.last().isFinishing) {
            activities[size - 2].showMessageDialog(cause)
        } else if (size > 0) {
            activities.last().showMessageDialog(cause)
        }
    }

    /**
     * 判断支付流程是否空闲
     */
    fun isPayProcessIdle(): Boolean {
        // Idle means the pay group was never created or is currently empty.
        val activities = getProcessActivities("PayProcess", "Wy")
        return activities == null || activities.isEmpty()
    }
}
