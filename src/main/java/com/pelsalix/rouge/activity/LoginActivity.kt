/*
 * Runs the sign-in page, where a token can come from an SMS code, carrier one-key login or WeChat.
 * Both the loginResult and wechatLogin answers lead into onSignedIn, which stores token and uid
 * and asks LoginViewModel for the profile. The profile observer saves the profile, fetches the
 * unread and cart counts, and posts the login event. It then starts a short sleep, and the end of
 * that sleep closes the page with RESULT_OK. A WeChat account with bind_phone "0" first goes
 * through BindPhoneActivity, whose result comes back into onSignedIn. The companion's openPages
 * counter is raised in initView2 and lowered in onDestroy, and reLogin reads it to avoid stacking
 * sign-in pages.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.dialog.MakeCodeDialog
import app.util.FormatUtils
import app.util.OneKeyLogin
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.WeChatApi
import app.viewmodel.LoginViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.RxWxLoginModel
import com.pelsalix.rouge.model.SmsCodeResponseM
import com.pelsalix.rouge.model.TickKitModel
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.model.WechatM
import rx.Subscription
import rx.functions.Action1

/**
 * Sign-in page: SMS code, carrier one-key login or WeChat. A successful sign-in stores the user in
 * UserPrefs, posts RxLoginSuccessModel and closes the page.
 */
class LoginActivity : BaseActivity() {

    companion object {
        /**
         * Request code for BindPhoneActivity; onActivityResult matches it to take back the token
         * and uid.
         */
        private const val REQ_BIND_PHONE = 1

        /** Sign-in pages currently open; a token expiry opens no second one. */
        private var openPages = 0

        fun createIntent(context: Context?): Intent {
            // A null context falls back to the application context.
            val intent = Intent(context ?: WyApplication.getContext(), LoginActivity::class.java)
            // A context that is not an Activity, including the application fallback, needs
            // FLAG_ACTIVITY_NEW_TASK for startActivity to work.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * A null intent is rebuilt from the context.
         */
        fun startWithIntent(context: Context?, intent: Intent?) {
            (context ?: WyApplication.getContext()).startActivity(intent ?: createIntent(context))
        }

        fun start(context: Context?) = startWithIntent(context, createIntent(context))

        fun navigateToLogin(context: Context?) = start(context)

        fun showLogin(context: Context?) = start(context)

        /**
         * The token expired (401): the stored sign-in is dropped and, when asked to, the sign-in
         * page opens unless one is already open.
         */
        fun reLogin(redirectToLogin: Boolean) {
            // The stored login flag is cleared whether or not a page opens.
            UserPrefs.setLogin(false)
            if (redirectToLogin && openPages == 0) {
                // start(null) uses the application context, so the intent carries NEW_TASK.
                start(null)
            }
        }

        /**
         * Same as reLogin; the flag only decides whether a page may open.
         */
        fun startLogin(checkLoginOutTime: Boolean) = reLogin(checkLoginOutTime)
    }

    private var viewModel: LoginViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var captchaDialog: MakeCodeDialog? = null
    private var phoneInput: EditText? = null
    private var codeInput: EditText? = null
    private var sendCodeButton: TextView? = null
    private var loginButton: TextView? = null
    private var agreementCheck: CheckBox? = null
    /**
     * Kept so onDestroy can unsubscribe from the WeChat login events.
     */
    private var wechatSubscription: Subscription? = null
    /**
     * The WeChat ids are kept past the login answer because the bind-phone step needs them.
     */
    private var wechatUnionid: String? = null
    private var wechatOpenid: String? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_login
    }

    override fun initView2() {
        // Undone in onDestroy. While the count is above zero, reLogin opens no new page.
        openPages++
        setupTitleBar(R.id.wy_activity_login_0, "登录")
        phoneInput = findViewById(R.id.wy_activity_login_1)
        codeInput = findViewById(R.id.wy_activity_login_2)
        sendCodeButton = findViewById(R.id.wy_activity_login_3)
        loginButton = findViewById(R.id.wy_activity_login_4)
        agreementCheck = findViewById(R.id.wy_activity_login_5)
        findViewById<View>(R.id.wy_activity_login_6).setOnClickListener { SchemeRouter.openUserAgreement(this) }
        findViewById<View>(R.id.wy_activity_login_7).setOnClickListener { SchemeRouter.openPrivacyPolicy(this) }
        // This button retries one-key login and shows the loading dialog while it runs.
        findViewById<View>(R.id.wy_activity_login_8).setOnClickListener { startOneKeyLogin(true) }
        findViewById<View>(R.id.wy_activity_login_9).setOnClickListener {
            // The agreement is checked first. WeChat's auth code comes back through the
            // RxWxLoginModel subscription set up below.
            if (checkAgreement()) WeChatApi.instance.login()
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Both buttons' colours depend on both fields, so every edit to either field
            // recomputes them.
            override fun afterTextChanged(s: Editable?) = updateButtons()
        }
        phoneInput?.addTextChangedListener(watcher)
        codeInput?.addTextChangedListener(watcher)
        // Empty randstr and ticket mean the first request is sent without a captcha. A captcha
        // answer repeats the request with real values.
        sendCodeButton?.setOnClickListener { requestSmsCode("", "") }
        loginButton?.setOnClickListener {
            // The button stays clickable whatever its colour, so the same readiness checks are
            // repeated here.
            if (!isCodeReady() || !checkAgreement()) return@setOnClickListener
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.loginWithCode(loadingDialog, phoneText(), codeInput?.text?.toString()?.trim())
        }
        observeViewModel()
        // A null code is sent as an empty string.
        wechatSubscription = RxBus.getInstance().subscribeTo(RxWxLoginModel::class.java, Action1 { model ->
            loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
            viewModel?.wechatLoginWithCode(loadingDialog, model.code ?: "")
        })
        // Sets the initial colours before any edit.
        updateButtons()
        // The carrier page comes first; closing it (or a refusal) leaves the SMS form.
        startOneKeyLogin(false)
    }

    private fun observeViewModel() {
        val model = ViewModelProvider(this).get(LoginViewModel::class.java)
        model.sendCodeResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            // An error only hides the dialog, and the button text is untouched, so another request
            // stays possible.
            if (result.error_code != 0) return@Observer
            // The server may ask for a captcha ticket before it sends the SMS.
            if (SmsCodeResponseM.parseIsTicket(result.data)) {
                // The captcha's success calls requestSmsCode again with randstr and ticket. That
                // call re-checks the phone, the countdown and the agreement.
                captchaDialog = MakeCodeDialog.getOrCreate(captchaDialog, this, object : ResultCallback {
                    override fun onResult(code: Int, msg: String?, data: Any?) {
                        if (code == 0 && data is TickKitModel) requestSmsCode(data.randstr, data.ticket)
                    }
                })
            } else {
                ToastUtil.getInstance().showToastSafe("短信验证码已发送")
                codeInput?.requestFocus()
                // Countdown ticks come back on countdownText.
                viewModel?.startCountdown()
            }
        })
        model.countdownText.observe(this, Observer<BaseModel<String>> { result ->
            sendCodeButton?.text = result.data
            // isPhoneReady reads the button text, so each tick recomputes the colours. Only the
            // texts 获取验证码 and 重新获取 count as ready.
            updateButtons()
        })
        model.loginResult.observe(this, Observer<BaseModel<LoginM>> { result -> onSignedIn(result) })
        model.wechatLoginResult.observe(this, Observer<BaseModel<Any?>> { result ->
            if (result.error_code != 0) {
                loadingDialog?.hide()
                return@Observer
            }
            // On success error_msg holds the WeChat ids as JSON.
            val wechat = FormatUtils.fromJson2<WechatM>(result.error_msg.toString(), WechatM::class.java)
            wechatUnionid = wechat?.unionid
            wechatOpenid = wechat?.openid
            viewModel?.loginWithWechat(wechatUnionid, wechatOpenid)
        })
        model.wechatLogin.observe(this, Observer<BaseModel<LoginM>> { result ->
            if (result.error_code == 0 && result.data?.bind_phone == "0") {
                // A WeChat account without a phone binds one first; the bind page returns the token.
                loadingDialog?.hide()
                // Missing ids are passed as empty strings. The bind result returns through
                // onActivityResult.
                BindPhoneActivity.startWithBind(this, REQ_BIND_PHONE, wechatUnionid ?: "", wechatOpenid ?: "")
            } else {
                onSignedIn(result)
            }
        })
        model.userInfo.observe(this, Observer<BaseModel<UserInfoM>> { result ->
            loadingDialog?.hide()
            if (result.error_code != 0) {
                // A failed profile fetch clears the login flag. The token and uid stored in
                // onSignedIn are not cleared here.
                UserPrefs.setLogin(false)
                return@Observer
            }
            val info = result.data
            UserPrefs.saveUserInfo(info)
            viewModel?.fetchUnreadCount()
            viewModel?.fetchCartCount()
            // A new user gets an extra user-info event before the login event.
            if (info?.is_new_user == "1") RxBus.getInstance().postUserInfo(info)
            RxBus.getInstance().post(RxLoginSuccessModel(true, info))
            ToastUtil.getInstance().showToastSafe("登录成功")
            // The page closes only once startSleep answers on sleepDone.
            viewModel?.startSleep()
        })
        model.unreadCount.observe(this, Observer<BaseModel<InformationNumsM>> { result ->
            if (result.error_code == 0) UserPrefs.saveInformationNums(result.data)
        })
        model.cartCount.observe(this, Observer<BaseModel<String>> { result ->
            if (result.error_code == 0) UserPrefs.setCartCount(result.data ?: "0")
        })
        // The short pause lets the toast show before the page closes.
        model.sleepDone.observe(this, Observer<BaseModel<Any?>> {
            // RESULT_OK tells a caller that started this page for a result that sign-in completed.
            setResult(RESULT_OK)
            finish()
        })
        viewModel = model
    }

    private fun startOneKeyLogin(showLoading: Boolean) {
        if (showLoading) loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        OneKeyLogin.startOneKeyLogin(this, loadingDialog, showLoading, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                when (code) {
                    // Code 0 carries the carrier result in msg and -2 closes the page. Any other
                    // code hides the dialog and leaves the SMS form in place.
                    0 -> viewModel?.quickLogin(msg)
                    -2 -> finish()
                    else -> loadingDialog?.hide()
                }
            }
        })
    }

    /** Stores token and uid of a successful sign-in and fetches the user's profile. */
    private fun onSignedIn(result: BaseModel<LoginM>) {
        val login = result.data
        // A non-zero error code or a blank token ends the attempt with nothing stored.
        if (result.error_code != 0 || login?.token.isNullOrEmpty()) {
            loadingDialog?.hide()
            return
        }
        UserPrefs.setToken(login?.token ?: "")
        UserPrefs.setUid(login?.uid ?: "")
        UserPrefs.setLogin(true)
        // The dialog shows again for the profile fetch, and the userInfo observer hides it.
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        viewModel?.fetchUserInfo()
    }

    private fun requestSmsCode(randstr: String?, ticket: String?) {
        // isPhoneReady also blocks a second request while the countdown text is showing.
        if (!isPhoneReady() || !checkAgreement()) return
        Utils.hideKeyboard(this)
        loadingDialog = LoadingDialog.getOrCreate(loadingDialog, this)
        viewModel?.sendVerificationCode(loadingDialog, randstr, ticket, phoneText())
    }

    private fun phoneText(): String = phoneInput?.text?.toString()?.trim() ?: ""

    /** A phone is long enough and no countdown is running. */
    private fun isPhoneReady(): Boolean {
        val text = sendCodeButton?.text?.toString()
        // The length must be strictly greater than the resource value. For example, with 10, an
        // 11-character number passes and a 10-character one does not.
        return phoneText().length > Utils.getIntegerRes(R.integer.wy_check_phone_length) &&
            (text == "获取验证码" || text == "重新获取")
    }

    /**
     * Both the phone and the code must be strictly longer than their resource lengths. The
     * countdown plays no part here.
     */
    private fun isCodeReady(): Boolean = phoneText().length > Utils.getIntegerRes(R.integer.wy_check_phone_length) &&
        (codeInput?.text?.trim()?.length ?: 0) > Utils.getIntegerRes(R.integer.wy_check_code_length)

    private fun checkAgreement(): Boolean {
        if (agreementCheck?.isChecked == true) return true
        ToastUtil.getInstance().showToastSafe("请勾选协议再登录")
        return false
    }

    private fun updateButtons() {
        sendCodeButton?.setBackgroundResource(
            if (isPhoneReady()) R.drawable.wy_ripple_bg_e80404_sr_cr_c else R.drawable.wy_ripple_bg_ededed_sr_cr_c
        )
        loginButton?.setBackgroundResource(
            if (isCodeReady()) R.drawable.wy_ripple_bg_e80404_sr_cr_b else R.drawable.wy_ripple_bg_fce0e0_sr_cr_b
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_BIND_PHONE && resultCode == RESULT_OK) {
            // The bind page's token and uid are wrapped as a success answer with code 0, so a
            // missing token still stops in onSignedIn.
            onSignedIn(BaseModel(LoginM(data?.getStringExtra("token"), data?.getStringExtra("uid")), 0))
        }
    }

    override fun onDestroy() {
        if (!initPending) openPages--
        RxBus.getInstance().unsubscribe(wechatSubscription)
        // The captcha dialog is released and the loading dialog hidden before the page goes.
        captchaDialog?.release()
        loadingDialog?.hide()
        super.onDestroy()
    }
}
