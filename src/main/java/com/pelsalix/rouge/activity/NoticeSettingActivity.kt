/*
 * A notification-settings screen, shown only to logged-in users, with five rows whose switches
 * cannot be toggled by touch. Tapping a row sends the requested opposite state through
 * SettingsViewModel while a loading dialog is passed along. An observer then flips the switch and
 * its UserPrefs flag only when the reply's error_code is 0. For the four push rows, the click
 * records pendingSwitchIndex so the shared pushResult observer knows which row to flip;
 * recommendation uses its own LiveData.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.PushUtils
import app.util.ResultCallback
import app.util.Utils
import app.viewmodel.SettingsViewModel

class NoticeSettingActivity : BaseActivity() {

    companion object {
        /**
         * Users who are not logged in go to the login screen instead of this one.
         */
        fun start(context: Context) {
            if (UserPrefs.getInstance().isLogin) {
                context.startActivity(
                    Intent(context, NoticeSettingActivity::class.java)
                )
            } else {
                LoginActivity.start(context)
            }
        }
    }

    private var systemSwitch: Switch? = null
    private var commentSwitch: Switch? = null
    private var logisticsSwitch: Switch? = null
    private var couponSwitch: Switch? = null
    private var recommendSwitch: Switch? = null

    /**
     * Only the latest tap is remembered, so a second push-row tap before the first reply arrives
     * makes that reply flip the later row.
     */
    private var pendingSwitchIndex = 0  // 用于标记当前操作的switch：1评论、2系统、3物流、4优惠券

    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_notice_setting
    }

    private var viewModel: SettingsViewModel? = null

    override fun initView2() {
        setupTitleBar(R.id.wy_ans_0, "通知设置")

        // The permission prompt does not block the screen: the rows stay usable even if the user
        // declines.
        if (!PushUtils.getInstance().isNotificationEnabled(this)) {
            DialogFactory.showTwoButtonDialog(
                null, this@NoticeSettingActivity,
                "设备未开启通知权限,开启后可以获得更好的体验",
                "放弃", "去开启",
                object : ResultCallback {
                    override fun onResult(
                        resultCode: Int,
                        resultValue: String?,
                        context: Any?
                    ) {
                        if (resultCode == 1) {
                            PushUtils.getInstance().openNotificationSettings(this@NoticeSettingActivity)
                        }
                    }
                },
                confirmTextColor = "#CA101A"
            )
        }

        // 初始化各个开关
        systemSwitch = initSwitch(R.id.wy_ans_2, "系统推送", UserPrefs.getInstance().isPushSysBtn) {
            // Requests the inverse of the current state, so a checked switch requests false; the
            // switch itself stays unchanged until the server confirms.
            setSwitchEnabled(2, systemSwitch?.isChecked == false)
        }

        commentSwitch =
            initSwitch(R.id.wy_ans_4, "评论/点赞消息提醒", UserPrefs.getInstance().isPushConBtn) {
                setSwitchEnabled(1, commentSwitch?.isChecked == false)
            }

        logisticsSwitch =
            initSwitch(R.id.wy_ans_6, "物流消息提醒", UserPrefs.getInstance().isPushWlBtn) {
                setSwitchEnabled(3, logisticsSwitch?.isChecked == false)
            }

        couponSwitch =
            initSwitch(R.id.wy_ans_8, "优惠券过期提醒", UserPrefs.getInstance().isPushCouBtn) {
                setSwitchEnabled(4, couponSwitch?.isChecked == false)
            }

        recommendSwitch =
            initSwitch(R.id.wy_ans_10, "个性化推荐", UserPrefs.getInstance().isRecommendationPush) {
                setRecommendEnabled(recommendSwitch?.isChecked == false)
            }

        // 初始化ViewModel并设置监听
        viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]

        // The loading dialog is hidden for every reply, but a null or nonzero error_code leaves
        // both the switch and the stored flag as they were.
        viewModel!!.pushResult.observe(this) { status ->
            loadingDialog?.hide()
            if (status.error_code != null && status.error_code == 0) {
                // 根据当前操作的switch进行状态更新
                when (pendingSwitchIndex) {
                    1 -> { // 评论/点赞消息提醒
                        commentSwitch?.let {
                            // Flipping the current state gives the requested value, because
                            // nothing else can change the switch while a request is pending.
                            val newState = !it.isChecked
                            UserPrefs.getInstance().setPushConBtn(newState)
                            it.isChecked = newState
                        }
                    }

                    2 -> { // 系统推送
                        systemSwitch?.let {
                            val newState = !it.isChecked
                            UserPrefs.getInstance().setPushSysBtn(newState)
                            it.isChecked = newState
                        }
                    }

                    3 -> { // 物流消息提醒
                        logisticsSwitch?.let {
                            val newState = !it.isChecked
                            UserPrefs.getInstance().setPushWlBtn(newState)
                            it.isChecked = newState
                        }
                    }

                    4 -> { // 优惠券过期提醒
                        couponSwitch?.let {
                            val newState = !it.isChecked
                            UserPrefs.getInstance().setPushCouBtn(newState)
                            it.isChecked = newState
                        }
                    }
                }
            }
        }

        // This row is not tied to pendingSwitchIndex, so it works independently of the push rows.
        viewModel!!.recommendResult.observe(this) { status ->
            loadingDialog?.hide()
            if (status.error_code != null && status.error_code == 0) {
                recommendSwitch?.let {
                    val newState = !it.isChecked
                    UserPrefs.getInstance().setRecommendationPush(newState)
                    it.isChecked = newState
                }
            }
        }
    }

    private fun initSwitch(
        viewId: Int,
        title: String,
        initialState: Boolean,
        clickAction: () -> Unit
    ): Switch {
        val view = findViewById<View>(viewId)
        (view.findViewById<View>(R.id.wy_include_activity_ns_0) as TextView).text = title
        val switchView = view.findViewById<Switch>(R.id.wy_include_activity_ns_1)
        if (initialState) {
            switchView.isChecked = true
        }
        // With the switch not clickable, taps reach the row's listener, and the switch only
        // changes in the observers.
        switchView.isClickable = false
        view.setOnClickListener { clickAction() }
        return switchView
    }

    private fun setSwitchEnabled(index: Int, newState: Boolean) {
        pendingSwitchIndex = index
        // Reuses the existing LoadingDialog instance when one exists and hands it to the view
        // model with the request.
        loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, this)
        // The same index is both remembered for the observer and sent to the view model: 1
        // comment, 2 system, 3 logistics, 4 coupon.
        viewModel?.updatePushSetting(loadingDialog!!, index, newState)
    }

    private fun setRecommendEnabled(newState: Boolean) {
        loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, this)
        viewModel?.updateRecommendSetting(loadingDialog!!, newState)
    }
}
