/*
 * A developer settings screen with a restart action, a password-unlocked panel, a log switch, a
 * server environment picker, three entries that open a typed address in a web screen, and a button
 * that copies device identifiers to the clipboard. Text input comes from EditStringActivity: the
 * request code sent with it (1 to 4) picks the branch in onActivityResult that handles the
 * returned text. Custom domains take three steps: the environment dialog, then the domain dialog,
 * which stores the chosen row index in domainType, then the editor with code 1, whose result
 * saveDomain writes to the preference key for that index. Both dialogs are cached in fields and
 * reused.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.cache.AppPrefs
import app.dialog.DialogFactory
import app.util.DeviceIdentity
import app.util.ResultCallback
import app.util.ServerConfig
import app.util.Utils
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.webview.WebActivity
import com.pelsalix.rouge.webview.WebFullActivity

class MySystemSettingActivity : BaseActivity() {
    companion object {
        /**
         * A null context makes this a no-op.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MySystemSettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int? {
        // The status bar is colored here as a side effect of supplying the layout, so it happens
        // before the layout is inflated.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_system_setting
    }

    override fun initView2() {
        // The right-hand restart text uses RestartAppListener, which clears AppPrefs and then
        // kills the app.
        setupTitleBar(R.id.wy_amss_0, "app init", rightText = "重启",rightTextClick = RestartAppListener)

        val wy_amss_5 = findViewById<View>(R.id.wy_amss_5)
        val wy_amss_6 = findViewById<EditText>(R.id.wy_amss_6)
        val wy_amss_7 = findViewById<View>(R.id.wy_amss_7)
        // Tapping wy_amss_7 checks the text typed in wy_amss_6 and, on a match, reveals wy_amss_5.
        wy_amss_7.setOnClickListener(PasswordUnlockListener(wy_amss_7, wy_amss_6, wy_amss_5))
        val wy_amss_2 = findViewById<View>(R.id.wy_amss_2)
        val wy_include_activity_ns_0 =
            wy_amss_2.findViewById<TextView>(R.id.wy_include_activity_ns_0)
        wy_include_activity_ns_0.text = "日志打印开关"
        val switcherLog = wy_amss_2.findViewById<Switch>(R.id.wy_include_activity_ns_1)
        // The switch is only ever set to checked here, so when logging is off it keeps its state
        // from the layout.
        if (AppPrefs.isOpenLog) {
            switcherLog.isChecked = true
        }
        // A Switch toggles before its click listener runs, so the listener stores the new state.
        switcherLog.setOnClickListener(LogSwitchListener(switcherLog))
        val wy_amss_4: TextView = findViewById<TextView>(R.id.wy_amss_4)
        // Any other serviceType value leaves the label text from the layout unchanged.
        when (AppPrefs.serviceType) {
            "1" -> wy_amss_4.text = "当前服务器环境:正式服"
            "2" -> wy_amss_4.text = "当前服务器环境:测试服"
            "3" -> wy_amss_4.text = "当前服务器环境:预发布"
            "custom" -> wy_amss_4.text = "当前服务器环境:自定义"
        }
        wy_amss_4.setOnClickListener { openEnvironmentDialog() }
        // Kept so the environment dialog's callback can update this label after a choice.
        envTextView = wy_amss_4
        findViewById<View>(R.id.wy_amss_9).setOnClickListener {
            // Request codes 2, 3 and 4 come back in onActivityResult, where each one opens the
            // entered address in a different web screen.
            EditStringActivity.start(
                this, 2,
                "客户端处理标题栏", "请输入完整地址"
            )
        }
        findViewById<View>(R.id.wy_amss_11).setOnClickListener {
            EditStringActivity.start(
                this, 3,
                "客户端处理状态栏", "请输入完整地址"
            )
        }
        findViewById<View>(R.id.wy_amss_13).setOnClickListener {
            EditStringActivity.start(
                this, 4,
                "全屏", "请输入完整地址"
            )
        }

        findViewById<TextView>(R.id.wy_amss_14).setOnClickListener {
            val oaid = DeviceIdentity.getInstance().savedOaid
            // Builds one labelled block with each label on its own line followed by its value, so
            // all identifiers go to the clipboard in a single copy.
            Utils.copyToClipboard(
                "OAID:\n$oaid" +
                        "\nUUID:\n" + AppPrefs.uuid +
                        "\nOtherId:\n" + DeviceIdentity.getInstance().getDeviceInfo(this) +
                        "\n个推CID:\n" + AppPrefs.geTuiCid +
                        "\nChannelName:\n" + ServerConfig.getChannel()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled edits are ignored, and the entered text arrives in the Intent's action, which
        // becomes an empty string when data is null.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // Code 1 only comes from the custom-domain editor, and it saves rather than
                    // navigates.
                    saveDomain(data?.action ?: "")
                    return
                }

                2 ->
                    WebActivity.launchWeb(
                        this,
                        data?.action ?: "",
                        useType = "0"
                    )

                // Differs from code 2 only by the extra positional "1" passed to launchWeb.
                3 -> {
                    WebActivity.launchWeb(
                        this,
                        data?.action ?: "",
                        "1",
                        useType = "0"
                    )
                }

                4 -> {
                    WebFullActivity.launchWebFull(
                        this,
                        data?.action ?: "",
                        useType = "0"
                    )
                }
            }
        }
    }

    /**
     * Set in initView2 and read by the environment dialog callback.
     */
    private var envTextView: TextView? = null
    /**
     * Index of the row picked in the custom-domain dialog, read by saveDomain; it is null before
     * any pick and -1 if the picked text matched no row, and both cases save nothing.
     */
    private var domainType: Int? = null

    private fun openEnvironmentDialog() {
        // Only the first call builds the row data; later calls pass the cached dialog with null
        // data, so the rows keep the checked state from when the dialog was first opened.
        environmentDialog = DialogFactory.showTitledBottomListDialog(
            environmentDialog, this@MySystemSettingActivity, "切换服务器环境",
            if (environmentDialog == null) createEnvironmentData() else null,
            object : ResultCallback {
                override fun onResult(
                    resultCode: Int, resultValue: String?, context: Any?
                ) {
                    // Only result code 1 is acted on, and the label shows the picked row's text
                    // directly.
                    if (resultCode == 1) {
                        val currentTextView = envTextView
                        currentTextView?.text = "当前服务器环境:$resultValue"

                        when (resultValue) {
                            "正式服" -> {
                                AppPrefs.serviceType = "1"
                            }

                            "测试服" -> {
                                AppPrefs.serviceType = "2"
                            }

                            "预发布" -> {
                                AppPrefs.serviceType = "3"
                            }

                            "自定义" -> {
                                // Choosing custom goes straight on to the domain dialog, so the
                                // user can set the addresses that this mode uses.
                                AppPrefs.serviceType = "custom"
                                openCustomDomainDialog() // 打开自定义域名输入对话框
                            }
                        }
                    }
                }
            })
    }

    private var environmentDialog: Dialog? = null

    /**
     * Builds the four rows in a fixed order and checks the one matching serviceType; for example,
     * "3" checks "预发布" with currentChoice 2, while an unknown value checks nothing and leaves
     * currentChoice at 0.
     */
    private fun createEnvironmentData(): CommonDialogM {
        val list = ArrayList<CommonDialogBean>()
        var currentChoice = 0

        val zhengshi = CommonDialogBean("正式服").apply {
            if (AppPrefs.serviceType == "1") {
                isChoose = true
                currentChoice = 0
            }
        }
        list.add(zhengshi)
        val test1 = CommonDialogBean("测试服").apply {
            if (AppPrefs.serviceType == "2") {
                isChoose = true
                currentChoice = 1
            }
        }
        list.add(test1)
        val test2 = CommonDialogBean("预发布").apply {
            if (AppPrefs.serviceType == "3") {
                isChoose = true
                currentChoice = 2
            }
        }
        list.add(test2)
        val test3 = CommonDialogBean("自定义").apply {
            if (AppPrefs.serviceType == "custom") {
                isChoose = true
                currentChoice = 3
            }
        }
        list.add(test3)

        return CommonDialogM(list, currentChoice)
    }

    /**
     * Cleared by saveDomain, so the next opening rebuilds its rows with the updated addresses.
     */
    private var domainDialog: Dialog? = null

    private fun openCustomDomainDialog() {
        domainDialog = DialogFactory.showTitledBottomListDialog(
            domainDialog, this, "自定义域名",
            if (domainDialog == null) createDomainData() else null,
            object : ResultCallback {
                override fun onResult(
                    resultCode: Int, resultValue: String?, context: Any?
                ) {
                    if (resultCode == 1) {
                        // Rebuilds the rows from current preferences to find the picked row's
                        // position; for example, picking the "H5域名:" row gives 1.
                        domainType = createDomainData()?.list?.indexOfFirst { it.name == resultValue }
                        // Uses request code 1, so the edited text returns through onActivityResult
                        // to saveDomain. The picked row's address, without its label, is the
                        // initial content.
                        EditStringActivity.start(
                            this@MySystemSettingActivity, 1,
                            "自定义域名", resultValue.toString(),
                            oldContent = resultValue?.substringAfter(":")
                        )
                    }
                }
            })
    }


    /**
     * saveDomain relies on this row order: rows 0 to 4 map to preference keys "1", "2", "6", "4"
     * and "5", so the order and that mapping must change together.
     */
    private fun createDomainData(): CommonDialogM? {
        val list = ArrayList<CommonDialogBean>()
        list.add(CommonDialogBean("APP域名:" + AppPrefs.getCustomServiceType("1")))
        list.add(CommonDialogBean("H5域名:" + AppPrefs.getCustomServiceType("2")))
        list.add(CommonDialogBean("H5活动域名:" + AppPrefs.getCustomServiceType("6")))
        list.add(CommonDialogBean("OSS域名:" + AppPrefs.getCustomServiceType("4")))
        list.add(CommonDialogBean("OSS目录:" + AppPrefs.getCustomServiceType("5")))

        return CommonDialogM(list)
    }

    private fun saveDomain(newPath: String) {
        when (domainType) {
            // For example, domainType 2 (the H5 activity row) writes key "6".
            0 -> AppPrefs.setCustomServiceType("1", newPath)
            1 -> AppPrefs.setCustomServiceType("2", newPath)
            2 -> AppPrefs.setCustomServiceType("6", newPath)
            3 -> AppPrefs.setCustomServiceType("4", newPath)
            4 -> AppPrefs.setCustomServiceType("5", newPath)
            else -> {}
        }
        // Dropping the cached dialog forces the next openCustomDomainDialog to show the new value.
        domainDialog = null
    }
}
