/*
 * Builds the settings screen by giving each reusable row view a title and a click action; most
 * rows just open another screen or a helper page. Actions that change state go through
 * SettingViewModel: clearing the cache, logging out and changing the default start page. For
 * these, a dialog callback creates a LoadingDialog and passes it to the view model, and an
 * observer on the matching LiveData result hides it and updates the UI or the preferences.
 * Observers for version info and update download drive an UpdateVersionDialog. initView2 registers
 * every observer and stores the view model before cancelPending triggers the first cache-size
 * load.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelsalix.rouge.R
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.UpdateVersionDialog
import app.util.NavigationHelper
import app.util.PushUtils
import app.util.ResultCallback
import app.util.SupportChat
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.SettingViewModel

//设置页面
class SettingActivity : com.pelsalix.rouge.activity.BaseActivity() {

    companion object {
        @JvmField
        val launcher = com.pelsalix.rouge.activity.SettingActivity.Launcher()

        fun start(context: Context?) = launcher.start(context)
    }

    class Launcher {

        /**
         * Returns silently on a null context. Otherwise the login flag in UserPrefs decides
         * whether LoginActivity or this screen opens, so this screen is not started while the user
         * is logged out.
         */
        fun start(context: Context?) {
            if (context == null)
                return
            //没登录跳登录页面
            if (!UserPrefs.instance.isLogin) {
                com.pelsalix.rouge.activity.LoginActivity.start(context)
                return
            }
            val intent = Intent(context, com.pelsalix.rouge.activity.SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    //缓存大小显示
    var cacheSizeView : TextView? = null
    //退出登录确认框
    var logoutDialog: Dialog? = null
    //清除缓存弹窗
    var cacheDialog: Dialog? = null
    //更新下载进度弹窗
    var updateDialog: UpdateVersionDialog? = null
    //进度框
    var loadingDialog: LoadingDialog? = null
    //viewModel
    var viewModel: SettingViewModel? = null
    //默认主页文本控件
    var homePageView : TextView? = null
    //设置默认主页弹窗
    var startPageDialog : Dialog?  = null
    //当前选择页
    var startPage : String?  = null
    /**
     * Sets the status bar colour as a side effect before handing the layout id to BaseActivity.
     */
    override fun getLayoutId(): Int? {
        app.util.Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_setting
    }

    /**
     * Only asks the view model to reload the cache size; the answer arrives through
     * cacheSizeResult, whose observer writes it into cacheSizeView. Does nothing while the
     * viewModel field is still null.
     */
    fun cancelPending() {
        viewModel?.loadCacheSize()
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_as_0,"系统设置")
        //推送设置
        findViewById<View>(R.id.wy_as_2).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "通知设置"

            view.setOnClickListener {
                com.pelsalix.rouge.activity.NoticeSettingActivity.start(this)
            }
        }
        //缓存测量
        findViewById<View>(R.id.wy_as_4).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "清除缓存"

            //缓存大小
            cacheSizeView = view.findViewById<TextView>(R.id.wy_include_as_1).apply {
                // Placeholder shown until the first cacheSizeResult arrives.
                text = "0.00K"
                visibility = View.VISIBLE
            }

            view.setOnClickListener {
                // The existing dialog is passed in and the returned one stored, so repeated taps
                // go through the same field. Only callback code 1 starts clearing; any other code
                // leaves the cache alone.
                cacheDialog = DialogFactory.lazyInstance.showTwoButtonDialog(cacheDialog, this,
                    "是否要清除缓存",
                    "保留", "删除", object : ResultCallback {
                        override fun onResult(code: Int, message: String?, data: Any?) {
                            if (code == 1){
                                loadingDialog =
                                    LoadingDialog.factory.create(loadingDialog, this@SettingActivity)
                                viewModel?.clearCache(loadingDialog)
                            }
                        }
                    })
            }
        }
        findViewById<View>(R.id.wy_as_27).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "启动后默认主页"

            //默认主页文本
            homePageView = view.findViewById<TextView>(R.id.wy_include_as_1).apply {
                visibility = View.VISIBLE
            }

            //默认主页
            setHomePageText(UserPrefs.instance.homeSelect)

            view.setOnClickListener {
                // Callback code 0 carries the chosen page in message. It is kept in startPage
                // rather than saved at once, because it is only written to UserPrefs after
                // defaultPageResult reports success. parseIntOr turns it into the integer sent
                // with the request.
                startPageDialog = DialogFactory.lazyInstance.showStartPageSelector(startPageDialog, this, false,
                    object : ResultCallback {
                        override fun onResult(code: Int, message: String?, data: Any?) {
                            if (code == 0) {
                                startPage = message
                                loadingDialog =
                                    LoadingDialog.factory.create(loadingDialog, this@SettingActivity)
                                //设置默认主页
                                viewModel?.setDefaultPage(loadingDialog, Utils.parseIntOr(startPage))
                            }
                        }
                    }, true)
            }
        }
        //用户协议
        findViewById<View>(R.id.wy_as_6).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "用户协议"

            view.setOnClickListener {
                NavigationHelper.instance.openUserAgreement(this)
            }
        }
        //隐私政策
        findViewById<View>(R.id.wy_as_8).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "隐私政策"

            view.setOnClickListener {
                NavigationHelper.instance.openPrivacyPolicy(this)
            }
        }
        //内容发布规则
        findViewById<View>(R.id.wy_as_10).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "内容发布规则"

            view.setOnClickListener {
                NavigationHelper.instance.openContentPubRules(this)
            }
        }
        //我的竞拍
        findViewById<View>(R.id.wy_as_29).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "拍卖记录"

            view.setOnClickListener {
                com.pelsalix.rouge.activity.MyAuctionActivity.launch(this)
            }
        }
        //账号与安全
        findViewById<View>(R.id.wy_as_12).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "账号与安全"

            view.setOnClickListener {
                com.pelsalix.rouge.activity.AccountSecurityActivity.start(this)
            }
        }
        //发票信息
        findViewById<View>(R.id.wy_as_14).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "发票抬头管理"

            view.setOnClickListener {
                com.pelsalix.rouge.activity.InvoiceManageActivity.start(this)
            }
        }
        //收货地址
        findViewById<View>(R.id.wy_as_16).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "收货地址"

            view.setOnClickListener {
                com.pelsalix.rouge.activity.AddressManageActivity.start(this)
            }
        }
        //软件评分
        findViewById<View>(R.id.wy_as_18).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "软件评分"

            view.setOnClickListener {
                //应用商店评分
                Utils.openAppStore(this)
            }
        }
        //关于
        findViewById<View>(R.id.wy_as_20).let { view ->
            //设置主标题
            view.findViewById<TextView>(R.id.wy_include_as_0).text = "关于示例应用"

            view.setOnClickListener {
                NavigationHelper.instance.openAbout(this)
            }
        }
        //退出账号
        findViewById<View>(R.id.wy_as_21).setOnClickListener {
            //是否退出登录确认框
            showLogoutDialog()
        }

        //创建viewModel
        val viewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        //查看缓存大小
        viewModel.cacheSizeResult.observe(this) { resultM ->
            cacheSizeView?.text = resultM.error_msg.toString()
            // The size string travels in error_msg. loadingDialog is hidden whenever any size
            // result arrives.
            loadingDialog?.hide()
        }
        //退出登录
        viewModel.logoutResult.observe(this) { resultM ->
            loadingDialog?.hide()
            // On success the push alias is unbound, the support chat logged out and the login flag
            // cleared before the screen closes. On any other code only the loading dialog is
            // hidden and the user stays logged in.
            if (resultM.error_code == 0) {
                PushUtils.instance.unbindAlias()
                SupportChat.instance.logout()
                UserPrefs.instance.setLogin(false)
                ToastUtil.getLazyInstance().showLiked("退出")
                this.finish()
            }
        }
        viewModel.updateDownloadResult.observe(this) { resultM ->
            val code = resultM.error_code
            // error_code selects the dialog state. 0 marks the install as ready; 1 is a progress
            // step with its value in error_msg, so code 1 with "45" calls updateProgress(45). Null
            // or any other code resets the dialog with showIdle.
            when{
                code == null ||code != 0 -> {
                    if (code == null || code != 1){
                        updateDialog?.showIdle()
                    }else{
                        updateDialog?.updateProgress(Utils.parseIntOr(resultM.error_msg.toString()))
                    }
                }
                else -> {
                    updateDialog?.markInstallReady()
                }
            }
        }
        viewModel.versionInfo.observe(this) { versionM ->
            loadingDialog?.hide()
            if (versionM.error_code == 0){
                val versionCode = versionM.data?.code

                // Both codes are parsed to integers so they compare as numbers. A server code "12"
                // against an installed "9" gives 12 > 9 and shows the dialog, whereas comparing
                // the strings would rank "9" higher. isupmust equal to "1" marks the update as
                // mandatory.
                if (Utils.parseIntOr(versionCode) > Utils.parseIntOr(Utils.getVersionCode())){
                    val isMust = versionM.data?.isupmust == "1"
                    val title = versionM.data?.title
                    updateDialog = UpdateVersionDialog.create(this, title,
                        versionM.data?.codedesc, isMust, object : ResultCallback {
                            override fun onResult(code: Int, message: String?, data: Any?) {
                                if (code == 0){
                                    // Code 0 from the update dialog starts downloading the server
                                    // url; progress comes back through updateDownloadResult.
                                    this@SettingActivity.viewModel?.downloadUpdate(versionM.data?.url)
                                }
                            }
                        })
                }else{
                    ToastUtil.getLazyInstance().showOn("当前已经是最新版本")
                }
            }
        }
        //设置默认主页
        viewModel.defaultPageResult.observe(this) { resultM ->
            loadingDialog?.hide()
            if (resultM.error_code == 0) {
                // Only on success is the selector closed and the pending startPage persisted and
                // shown; on failure the selector stays open.
                startPageDialog?.dismiss()
                UserPrefs.instance.setHomeSelect(startPage)
                setHomePageText(startPage)
            }
        }
        // Must come before cancelPending, which reads this field and would otherwise do nothing.
        this.viewModel = viewModel
    //加载缓存大小
        cancelPending()
    }
    //设置默认主页文本控件显示
    fun setHomePageText(homeSelect: String?) {
        // Only "0" maps to the 秒发 label; any other value, including null, shows 首页.
        homePageView?.text = when(homeSelect) {
            "0" -> "秒发"
            else -> "首页"
        }
    }
    //退出登录确认框
    private fun showLogoutDialog() {
        // Follows the same reuse pattern as the cache dialog. Code 1 starts logout, and the result
        // is handled by the logoutResult observer.
        logoutDialog = DialogFactory.lazyInstance.showTwoButtonDialog(logoutDialog, this,
            "是否退出登录?",
            "取消", "确认", object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                    if (code == 1){
                        loadingDialog =
                            LoadingDialog.factory.create(loadingDialog, this@SettingActivity)
                        viewModel?.logout(loadingDialog)
                    }
                }
            })
    }
}
