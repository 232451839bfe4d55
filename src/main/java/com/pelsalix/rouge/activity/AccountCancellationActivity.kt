/*
 * Screen where a logged-in user proves ownership by SMS code before cancelling the account.
 * Tapping the code view checks the phone, opens a captcha dialog and, on success, asks the view
 * model to send a code. The send result hides the loading dialog and starts the countdown. Tapping
 * next with a valid code asks the view model to cancel; a zero error code opens the reason screen
 * with the returned access token and timestamp. `accountState` holds the form input, and
 * `viewModel` is only usable after initView2.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.login.BindingUtils
import app.login.GetCodeViewModel
import app.cache.UserPrefs
import app.binding.AccountCancellationBinding
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.MakeCodeDialog
import app.util.AppUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.viewmodel.AccountCancellationViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AccountCancellationM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.TickKitModel

class AccountCancellationActivity : BaseActivity() {
    private val accountState = GetCodeViewModel()
    private var helpDialog: Dialog? = null
    private var loadingDialog: LoadingDialog? = null
    private var captchaHelper: MakeCodeDialog? = null
    private var viewModel: AccountCancellationViewModel? = null

    companion object {
        fun start(context: Context?) {
            context ?: return
            if (UserPrefs.isLogin) {
                context.startActivity(Intent(context, AccountCancellationActivity::class.java))
            } else {
                LoginActivity.start(context)
            }
        }
    }

    /**
     * Returns null for the layout id because setupLayout inflates
     * R.layout.wy_activity_account_cancellation through the binding helper instead.
     */
    override fun getLayoutId(): Int? {
        AppUtils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return null
    }

    override fun initView2() {
        setupLayout()
        // The observers route each request's result back here: token results update the send
        // button, cancel results open the reason screen, and send-code results hide loading and
        // start the countdown.
        val viewModel = ViewModelProvider(this).get(AccountCancellationViewModel::class.java)
        viewModel.tokenLiveData.observe(this) { handleVerifyResult(it) }
        viewModel.cancelLiveData.observe(this) { openCauseActivity(this, it) }
        viewModel.verifyCodeLiveData.observe(this) { handleSendCodeResult(it) }
        this.viewModel = viewModel
    }

    private fun setupLayout() {
        val binding = BindingUtils.bindActivity(this, R.layout.wy_activity_account_cancellation) as AccountCancellationBinding
        binding.setActivity(this)
        binding.setViewModel(accountState)
        setupTitleBar(R.id.wy_activity_ac_title, "账号注销")
        accountState.updateSendButton()
        BindingUtils.unbindBinding(binding)
    }

    fun onClickNext(view: View) {
        if (accountState.hasValidCode()) {
            // The returned dialog is kept in the field so the cancel result handler can hide it.
            val dialog = LoadingDialog.show(loadingDialog, this)
            loadingDialog = dialog
            viewModel?.cancelAuthorization(dialog, UserPrefs.telephone, accountState.code)
        }
    }

    fun onClickCodeView(view: View) {
        requestCaptcha(this)
    }

    fun onClickHelpView(view: View) {
        helpDialog = DialogFactory.showNotReceiveCodeDialog(helpDialog, this)
    }

    /**
     * The captcha helper is released before the base class tears down.
     */
    override fun onDestroy() {
        captchaHelper?.release()
        super.onDestroy()
    }

    private fun requestCaptcha(activity: BaseActivity) {
        if (!accountState.hasValidPhone()) return
        captchaHelper = MakeCodeDialog.show(captchaHelper, activity, object : ResultCallback {
            override fun onResult(state: Int, msg: String?, data: Any?) {
                // Only a zero state carrying a TickKitModel counts as a solved captcha; its
                // randstr and ticket go with the phone number to the send request.
                if (state == 0 && data is TickKitModel) {
                    loadingDialog = LoadingDialog.show(loadingDialog, activity)
                    viewModel?.sendVerifyCode(loadingDialog, UserPrefs.telephone, data.randstr, data.ticket)
                }
            }
        })
    }

    private fun openCauseActivity(context: Context, model: BaseModel<AccountCancellationM>) {
        loadingDialog?.hide()
        // Any non-zero error code leaves the user on this screen with the loading dialog hidden.
        if (model.error_code == 0) {
            val accessToken = model.data?.access_token
            AccountCancellationCauseActivity.start(context, accessToken, model.data?.timestamp)
        }
    }

    private fun handleVerifyResult(result: BaseModel<String>) {
        // The button label is taken from the result data (empty when null). The send button is
        // refreshed only for error codes 0 and 1; other codes leave it as is.
        accountState.buttonText = result.data ?: ""
        when (result.error_code) {
            0, 1 -> accountState.updateSendButton()
            else -> {
            }
        }
    }

    private fun handleSendCodeResult(result: BaseModel<Any>) {
        loadingDialog?.hide()
        if (result.error_code == 0) {
            ToastUtil.instance.showOn("短信验证码已发送")
            viewModel?.countdown()
        }
    }
}
