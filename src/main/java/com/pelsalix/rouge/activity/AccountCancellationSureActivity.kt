/*
 * Runs the final step of account cancellation. The access token, timestamp and cause string arrive
 * as intent extras. Submitting is allowed only once the agreement checkbox is ticked, and it first
 * asks again in a two-button dialog. On confirmation a loading dialog is shown and the extras go
 * to the view model's cancelUser. The LiveData observer then hides the loader and routes the
 * result: status "1" opens AccountCancellationFailActivity, and any other successful result logs
 * the user out locally and dispatches code 0.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.AccountCancellationSureViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication

/**
 *@Description: 账户注销申请界面
 */
class AccountCancellationSureActivity : BaseActivity() {
    companion object Launcher {
        fun start(
            context: Context?,
            accessToken: String?,
            timestamp: String?,
            causeString: String?
        ) {
            if (context != null) {
                // Logged-out callers go to LoginActivity instead, and the three values are
                // dropped.
                if (UserPrefs.isLogin()) {
                    context.startActivity(
                        Intent(
                            context,
                            AccountCancellationSureActivity::class.java
                        ).apply {
                            this.putExtra("access_token", accessToken)
                            this.putExtra("timestamp", timestamp)
                            this.putExtra("causeString", causeString)
                        })
                } else {
                    LoginActivity.start(context)
                }
            }
        }
    }

    private var submitButton: TextView? = null
    /**
     * Records which background is applied, so updateButtonBackground swaps the drawable only when
     * the agreed state changes.
     */
    private var isButtonActive: Boolean = false
    private var agreeCheckBox : CheckBox?=null
    private var viewModel : AccountCancellationSureViewModel?=null
    private var loader:LoadingDialog?=null
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2,true)
        return R.layout.wy_activity_account_cancellation_sure
    }

    override fun initView2() {
        // These values are captured by the dialog callback below and forwarded unchanged to
        // cancelUser.
        val access_token = Utils.getIntentString(intent, "access_token")
        val  timestamp= Utils.getIntentString(intent, "timestamp")
        val causeString = Utils.getIntentString(intent, "causeString")
        setupTitleBar(R.id.wy_activity_acs_0, "账号注销")
        agreeCheckBox = findViewById(R.id.wy_activity_acs_4)
        agreeCheckBox!!.setOnCheckedChangeListener { _, _ -> updateButtonBackground() }
        // performClick toggles the checkbox, which also fires its change listener, so the button
        // background follows taps on this view too.
        findViewById<View>(R.id.wy_activity_acs_5).setOnClickListener { agreeCheckBox?.performClick() }
        findViewById<View>(R.id.wy_activity_acs_6).setOnClickListener {
            NavigationHelper.openLogoutAgreement(this)
        }
        submitButton = findViewById(R.id.wy_activity_acs_2)
        submitButton?.apply {
            setOnClickListener {
                // The button stays clickable when unchecked; a tap then does nothing and gives no
                // feedback.
                if (isAgreed()){
                    // The current confirmDialog is passed in and the returned dialog stored back,
                    // so each later tap hands the factory the same field.
                    confirmDialog = DialogFactory.showTwoButtonDialog(confirmDialog,this@AccountCancellationSureActivity,"确认要注销账户吗，注销后将不可恢复"
                        ,"取消","确定", object :
                        ResultCallback {
                        override fun onResult(code: Int, message: String?, data: Any?) {
                            // Only code 1 starts cancellation; any other code leaves the screen
                            // unchanged.
                            if (code== 1){
                                loader  =LoadingDialog.LoadingDialogFactory.create(loader,this@AccountCancellationSureActivity)
                                // viewModel is assigned later in this same initView2 call, before
                                // any click can arrive.
                                viewModel?.cancelUser(loader,causeString,access_token,timestamp)
                            }
                        }

                    })


                }
            }
        }


        viewModel = ViewModelProvider(this)[AccountCancellationSureViewModel::class.java]
        viewModel!!.accountCancellationSureLiveData.observe(this){
            // The loader is hidden before any check, so it closes for every response; a non-zero
            // error_code produces no further action.
            loader?.hide()
            if (it.error_code==0){
                // A null data also fails this test and takes the logout branch, just like a status
                // of "0".
                if (it.data?.status=="1") {
                    AccountCancellationFailActivity.start(this)
                }else{
                    ToastUtil.getLazyInstance().showLiked("注销")
                    // The login flag is cleared before dispatching, so later launcher checks send
                    // the user to LoginActivity.
                    UserPrefs.setLogin(false)
                    WyApplication.getInstance().dispatchPush(this, 0)
                }

            }
        }

    }

    private var confirmDialog: Dialog? = null
    /**
     * Returns false while the checkbox is not yet bound.
     */
    private fun isAgreed():Boolean = agreeCheckBox != null && agreeCheckBox!!.isChecked


    /**
     * Example: ticking the box with isButtonActive false applies the e80404 ripple and sets the
     * flag; a repeated checked call changes nothing.
     */
    private fun updateButtonBackground() {
        if (isAgreed()) {
            if (!isButtonActive) {
                submitButton?.apply {
                    background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                }
            }
            isButtonActive = true
        } else {
            if (isButtonActive) {
                submitButton?.apply {
                    background = Utils.getDrawable2(R.drawable.wy_ripple_bg_dddddd_sr_cr_b)
                }
            }
            isButtonActive = false
        }
    }

}
