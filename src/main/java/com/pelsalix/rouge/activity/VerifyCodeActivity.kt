/*
 * Verifies a phone number with a 4-digit SMS code and logs the user in, returning a result to the
 * screen that started it. Four single-character boxes are joined into one code, which is sent
 * through LoginViewModel either by the confirm button or as soon as the last box gets a character.
 * A successful login stores the token and uid and then fetches user info. Only when that fetch
 * succeeds does the screen set RESULT_OK and close. Resending is held back by a 60-second Timer
 * countdown, and the server may demand a captcha ticket before it sends the SMS.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.model.SmsCodeResponseM
import com.pelsalix.rouge.model.TickKitModel
import com.pelsalix.rouge.model.UserInfoM

import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.dialog.MakeCodeDialog
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.LoginViewModel

import java.util.Timer
import java.util.TimerTask

class VerifyCodeActivity : BaseActivity() {

    companion object {
        /**
         * The caller gets the outcome in onActivityResult under requestCode; RESULT_OK is set only
         * after the user info loads.
         */
        fun start(context: Activity, phoneNumber: String, requestCode: Int) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtra("phone_number", phoneNumber)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var loadingDialog: LoadingDialog? = null
    private var viewModel: LoginViewModel? = null
    private var captchaVerifier: MakeCodeDialog? = null
    private var codeBox1: EditText? = null
    private var codeBox2: EditText? = null
    private var codeBox3: EditText? = null
    private var codeBox4: EditText? = null
    private var confirmButton: TextView? = null
    private var resendView: TextView? = null
    private var countdownTimer: Timer? = null
    private var phoneNumber: String = ""
    /**
     * Seconds left before resending is allowed; startCountdown resets it to 60, and it is only
     * decremented on the UI thread.
     */
    private var countdown = 60

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColorHex(this, "#C8111B", false)
        return R.layout.activity_verify_code
    }

    override fun initView2() {
        // A missing extra becomes an empty string, which is then shown in the hint and sent to the
        // server unchanged.
        phoneNumber = intent.getStringExtra("phone_number") ?: ""
        initViews()
        observeViewModel()
        // The countdown starts as soon as the screen opens, so resending is blocked for the first
        // 60 seconds.
        startCountdown()
    }

    private fun initViews() {
        findViewById<View>(R.id.wy_title_bar)?.findViewById<View>(R.id.wy_include_title_0)
            ?.setOnClickListener { finish() }
        findViewById<View>(R.id.wy_title_bar)?.findViewById<TextView>(R.id.wy_include_title_1)
            ?.text = ""
        findViewById<TextView>(R.id.tv_hint).text = "已发送 4 位验证码至 $phoneNumber"

        codeBox1 = findViewById(R.id.et_code1)
        codeBox2 = findViewById(R.id.et_code2)
        codeBox3 = findViewById(R.id.et_code3)
        codeBox4 = findViewById(R.id.et_code4)
        setupCodeInputs()

        confirmButton = findViewById<TextView>(R.id.btn_confirm).apply {
            setOnClickListener {
                val code = getEnteredCode()
                // An incomplete code makes the click do nothing, with no message; the button is
                // never disabled, only recoloured.
                if (code.length == 4) {
                    loadingDialog = LoadingDialog.showLoading(loadingDialog, this@VerifyCodeActivity)
                    viewModel?.loginWithCode(loadingDialog, phoneNumber, code)
                }
            }
        }

        resendView = findViewById<TextView>(R.id.tv_resend).apply {
            setOnClickListener {
                // Resending is only possible once the countdown has finished
                if (text == "重新发送") {
                    requestSmsCode()
                }
            }
        }
        updateConfirmState()
        codeBox1?.requestFocus()
        Utils.showKeyboard(this, codeBox1)
    }

    private fun observeViewModel() {
        // The field viewModel is assigned only at the end of this method. Handlers set up in
        // initViews reach it through that field, so any calls they make before then are skipped.
        val model = ViewModelProvider(this).get(LoginViewModel::class.java)
        model.loginResult.observe(this, Observer<BaseModel<LoginM>> { result ->
            loadingDialog?.hide()
            // On success the chain continues in saveLoginState, which starts fetchUserInfo. On
            // failure there is only a toast, and the boxes keep their digits.
            if (result.error_code == 0) {
                saveLoginState(result.data?.token, result.data?.uid)
            } else {
                ToastUtil.getInstance().showToastSafe("验证码错误")
            }
        })

        model.sendCodeResult.observe(this, Observer<BaseModel<Any>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // The server may ask for a captcha ticket before sending the SMS
                if (SmsCodeResponseM.parseIsTicket(result.data)) {
                    // The dialog reports back with a TickKitModel carrying randstr and ticket.
                    // sendVerificationCode is then called again with them, and its result returns
                    // to this same observer. The countdown restarts only on the branch that does
                    // not ask for a ticket.
                    captchaVerifier = MakeCodeDialog.getOrCreate(captchaVerifier, this, object : ResultCallback {
                        override fun onResult(code: Int, message: String?, data: Any?) {
                            if (code == 0 && data is TickKitModel) {
                                loadingDialog = LoadingDialog.showLoading(loadingDialog, this@VerifyCodeActivity)
                                viewModel?.sendVerificationCode(loadingDialog, data.randstr, data.ticket, phoneNumber)
                            }
                        }
                    })
                } else {
                    ToastUtil.getInstance().showToastSafe("短信验证码已发送")
                    startCountdown()
                }
            }
        })

        model.userInfo.observe(this, Observer<BaseModel<UserInfoM>> { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                UserPrefs.saveUserInfo(result.data)
                ToastUtil.getInstance().showToastSafe("登录成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // If the info fetch fails, the login flag is turned back off and the screen stays
                // open.
                UserPrefs.setLogin(false)
            }
        })
        viewModel = model
    }

    private fun saveLoginState(token: String?, uid: String?) {
        // A null token or uid is stored as an empty string, and the login flag is set before the
        // user info is confirmed.
        UserPrefs.setToken(token ?: "")
        UserPrefs.setUid(uid ?: "")
        UserPrefs.setLogin(true)
        loadingDialog = LoadingDialog.showLoading(loadingDialog, this)
        viewModel?.fetchUserInfo()
    }

    private fun getEnteredCode(): String = "${codeBox1?.text}${codeBox2?.text}${codeBox3?.text}${codeBox4?.text}"

    private fun updateConfirmState() {
        // Only the total length is checked. For example, "12", "", "3", "4" still gives "1234" and
        // counts as complete.
        val enabled = getEnteredCode().length == 4
        confirmButton?.apply {
            // The background is the same in both states; only the text colour shows whether the
            // code is complete.
            setBackgroundResource(R.drawable.wy_shape_bg_ccffffff_sr_cr_c)
            setTextColor(Utils.parseColorOr(if (enabled) "#E53935" else "#CCCCCC"))
        }
    }

    private fun setupCodeInputs() {
        val fields = listOf(codeBox1, codeBox2, codeBox3, codeBox4)
        fields.forEachIndexed { index, editText ->
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                // When a box reaches one character, focus moves forward. Typing 1, 2, 3, 4 moves
                // focus from box 1 to box 4, and the 4 gives "1234", which submits at once.
                // Deleting a character does not move focus back.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable?.length == 1) {
                        if (index < fields.size - 1) {
                            fields[index + 1]?.requestFocus()
                        } else {
                            val code = getEnteredCode()
                            if (code.length == 4) {
                                Utils.hideKeyboard(this@VerifyCodeActivity)
                                loadingDialog = LoadingDialog.showLoading(loadingDialog, this@VerifyCodeActivity)
                                viewModel?.loginWithCode(loadingDialog, phoneNumber, code)
                            }
                        }
                    }
                    updateConfirmState()
                }
            })
        }
    }

    private fun requestSmsCode() {
        Utils.hideKeyboard(this)
        loadingDialog = LoadingDialog.showLoading(loadingDialog, this)
        // The first request sends an empty randstr and ticket; if the server wants a captcha, the
        // sendCodeResult observer handles it.
        viewModel?.sendVerificationCode(loadingDialog, "", "", phoneNumber)
    }

    private fun startCountdown() {
        countdown = 60
        countdownTimer?.cancel()
        countdownTimer = Timer()
        // The first tick runs at once and shows "60s后重发", leaving countdown at 59. The tick at 59
        // s shows 1 and drops it to 0. The tick at 60 s shows the resend text and cancels the
        // timer.
        countdownTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so both the view update and the change to
                // countdown are posted to the main thread.
                runOnUiThread {
                    if (countdown > 0) {
                        resendView?.text = "${countdown}s后重发"
                        countdown--
                    } else {
                        resendView?.text = "重新发送"
                        countdownTimer?.cancel()
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from posting to a destroyed activity, and the captcha dialog
        // is released with it.
        countdownTimer?.cancel()
        loadingDialog?.hide()
        captchaVerifier?.release()
    }
}
