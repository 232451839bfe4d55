/*
 * Collects a phone number and an SMS code, then submits them either as a change of the bound phone
 * or, when launched with bindType "1", together with a unionid and openid. Sending a code first
 * passes a MakeCodeDialog check, whose randstr and ticket go to the view model with the phone. A
 * confirmed send starts the view model's countdown, and its ticks come back through countdownText
 * to relabel the send button and lock the phone field. Each result observer hides the shared
 * loadingDialog; on error_code 0 it sets RESULT_OK and finishes.
 */
package com.pelsalix.rouge.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.model.TickKitModel
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.dialog.MakeCodeDialog
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.BindPhoneViewModel

class BindPhoneActivity : BaseActivity() {
    companion object {
        /**
         * Passes only a "login" param, so bindType is absent and a submit goes down the
         * changePhoneBind path.
         */
        fun start(context: BaseActivity, rc:Int) {
            val clientParamBeans = ArrayList<ClientParamBean>()
            clientParamBeans.add(ClientParamBean("login"))
            SchemeRouter.openSchemeForResult(context,rc,"com.pelsalix.rouge.activity.BindPhoneActivity",clientParamBeans)
        }

        /**
         * Sets bindType "1", so a submit calls bindWechatPhone with the unionid and openid carried
         * along as intent params.
         */
        fun startWithBind(context: BaseActivity, rc: Int, unionid : String, openid : String) {
            val clientParamBeans = ArrayList<ClientParamBean>()
            clientParamBeans.add(ClientParamBean("bindType","1"))
            clientParamBeans.add(ClientParamBean("unionid",unionid))
            clientParamBeans.add(ClientParamBean("openid",openid))
            SchemeRouter.openSchemeForResult(context,rc,"com.pelsalix.rouge.activity.BindPhoneActivity",clientParamBeans)
        }
    }

    /**
     * Assigned only at the end of initView2, after every observer is attached; the click handlers
     * reach it through ?. and do nothing while it is null.
     */
    private var viewModel : BindPhoneViewModel? = null
    /**
     * One dialog is shared by the send and submit requests: obtain is given the previous instance,
     * and every result observer hides it.
     */
    private var loadingDialog: LoadingDialog? = null
    private var phoneInput: EditText? = null
    private var codeInput: EditText? = null
    private var clearButton: View? = null
    private var sendCodeButton: TextView? = null
    /**
     * Kept so obtain can be handed the previous dialog, and released in onDestroy.
     */
    private var requestHandle: MakeCodeDialog? = null
    private var submitButton: TextView? = null
    /**
     * Records which background the submit button currently has, so the drawable is swapped only
     * when readiness actually flips.
     */
    private var submitEnabled = false
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this,R.color.wy_title_bar2,true)
        return R.layout.wy_activity_bind_phone
    }


    override fun initView2() {
        setupTitleBar(R.id.wy_activity_bind_phone_0, "绑定新手机")
        // Read once here and captured by the submit listener, so later intent changes are not
        // seen.
        val bindType = Utils.getIntentString(intent,"bindType")
        val unionid = Utils.getIntentString(intent,"unionid")
        val openid = Utils.getIntentString(intent,"openid")
        clearButton = findViewById(R.id.wy_activity_bind_phone_8)
        clearButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewHelper.clearInput(this@BindPhoneActivity,phoneInput,null)
            }
        })
        phoneInput = findViewById(R.id.wy_activity_bind_phone_2)


        // Must come after phoneInput is assigned, or the !! would throw.
        phoneInput?.addTextChangedListener(PhoneTextWatcher(phoneInput!!,this))
        codeInput = findViewById(R.id.wy_activity_bind_phone_4)
        codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        sendCodeButton = findViewById(R.id.wy_activity_bind_phone_6)
        sendCodeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button stays clickable even when it is styled grey, so this guard blocks
                // sending while the number is too short or a countdown label is showing.
                if (!isSendCodeReady()) {
                    return
                }
                requestHandle = MakeCodeDialog.factory.obtain(requestHandle,this@BindPhoneActivity,object : ResultCallback{
                    override fun onResult(code: Int, msg: String?, data: Any?) {
                        // Only code 0 with a TickKitModel payload leads to a request; any other
                        // result from the dialog is dropped without feedback.
                        if (code==0 && data is TickKitModel){
                            loadingDialog = LoadingDialog.factory.obtain(loadingDialog, this@BindPhoneActivity)
                            viewModel?.sendVerifyCode(loadingDialog,
                                phoneInput?.text?.toString(),
                                data.randstr,data.ticket)
                        }

                    }

                } )

            }
        })
        submitButton = findViewById(R.id.wy_activity_bind_phone_7)
        submitButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is only restyled, never disabled, so this length check is what stops
                // an early submit.
                if (!isBindReady()) {
                    return
                }
                loadingDialog = LoadingDialog.factory.obtain(loadingDialog, this@BindPhoneActivity)
                // Any other value, including the missing bindType from start, falls through to
                // changePhoneBind.
                if (bindType=="1"){
                    viewModel?.bindWechatPhone(loadingDialog,unionid,openid,phoneInput?.text?.toString(),
                        codeInput?.text?.toString())
                }else{
                    viewModel?.changePhoneBind(loadingDialog,
                        phoneInput?.text?.toString(),
                        codeInput?.text?.toString())
                }

            }
        })

        val model = ViewModelProvider(this).get(BindPhoneViewModel::class.java)
        model.bindPhoneResult.observe(this, object : Observer<BaseModel<LoginM>> {
            override fun onChanged(commonWrapper: BaseModel<LoginM>) {
                // Hidden whatever the outcome; on a non-zero error_code the screen stays open and
                // nothing else happens here.
                loadingDialog?.hide()
                if (commonWrapper.error_code == 0){
                    ToastUtil.getLazyInstance().showLiked("绑定")
                    val intent = Intent()
                    // A missing token or uid is returned as an empty string rather than being left
                    // out.
                    intent.putExtra("token",commonWrapper.data?.token?:"")
                    intent.putExtra("uid",commonWrapper.data?.uid?:"")
                    setResult(RESULT_OK,intent)
                    finish()
                }
            }
        })
        model.changeBindResult.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(commonWrapper: BaseModel<Any>) {
                loadingDialog?.hide()
                if (commonWrapper.error_code == 0){
                    ToastUtil.getLazyInstance().showLiked("绑定")
                    // The number is taken from the field as it stands when the result arrives.
                    UserPrefs.instance.setTelephone(ViewHelper.getTrimmedText(phoneInput))
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })

        model.sendCodeResult.observe(this,object : Observer<BaseModel<Any>> {
            override fun onChanged(common: BaseModel<Any>) {
                loadingDialog?.hide()
                if (common.error_code==0){
                    ToastUtil.getLazyInstance().showOn( "短信验证码已发送")
                    // The countdown starts only after the server confirms the send, so a failed
                    // send leaves the button usable.
                    viewModel?.runCountdown()
                }
            }

        })

        model.countdownText.observe(this,object : Observer<BaseModel<String>>{
            override fun onChanged(common: BaseModel<String>) {
                // Set before the branch, so every code updates the label; updateSendButton then
                // compares this label to decide the button's style.
                sendCodeButton?.text =common.data
                // 0 locks the phone input while counting down, 1 unlocks it again
                when(common.error_code){
                    0 -> {
                        phoneInput?.isEnabled = false
                        clearButton?.visibility = View.GONE
                        updateSendButton()
                    }
                    1 -> {
                        sendCodeButton?.text = common.data
                        phoneInput?.isEnabled = true
                        clearButton?.visibility = View.VISIBLE
                        updateSendButton()
                    }
                }

            }

        })
        // Stored only now, so no click can reach a view model whose observers are not yet
        // registered.
        viewModel = model


        phoneInput?.requestFocus()
        Utils.setAdjustResize(this)
    }

    /**
     * Keeps the clear button in step with the phone field and refreshes both buttons, since their
     * readiness depends on the phone length.
     */
    internal inner class PhoneTextWatcher : TextWatcher {
        private val text: EditText
        private val activity: BindPhoneActivity

        constructor(editText: EditText, activity: BindPhoneActivity) {
            text = editText
            this.activity = activity
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The clear button is shown only while the field holds text.
            if (text.length() > 0) {
                if (activity.clearButton != null) {
                    activity.clearButton?.visibility = View.VISIBLE
                }
            } else {
                if (activity.clearButton != null) {
                    activity.clearButton?.visibility = View.GONE
                }
            }
            activity.updateSubmitButton()
            activity.updateSendButton()
        }
    }

    /**
     * The comparisons are strict: if wy_check_phone_length were 10, a phone of 11 characters
     * passes and one of 10 does not; the code length works the same way.
     */
    private fun isBindReady(): Boolean {
        return (phoneInput?.length() ?: 0) > Utils.getIntegerRes(R.integer.wy_check_phone_length)&&
                (codeInput?.length() ?: 0) > Utils.getIntegerRes(R.integer.wy_check_code_length)
    }

    // the button only sends while it shows its idle text, not a running countdown
    private fun isSendCodeReady(): Boolean {
        // The labels compared here must match the text published when the countdown ends, or
        // sending would never become ready again.
        return (phoneInput?.length() ?: 0) > Utils.getIntegerRes(R.integer.wy_check_phone_length) &&
                (sendCodeButton?.text == "获取验证码" || sendCodeButton?.text == "重新获取")
    }

    /**
     * Swaps between the red and pale backgrounds only on a change of readiness, tracked by
     * submitEnabled.
     */
    private fun updateSubmitButton() {
        if (isBindReady()) {
            if (!submitEnabled) {
                submitButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            submitEnabled = true
        } else {
            if (submitEnabled) {
                submitButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            submitEnabled = false
        }
    }
    /**
     * Unlike updateSubmitButton, this resets the background and text colour on every call.
     */
    private fun updateSendButton() {
        if (isSendCodeReady()==true) {
            sendCodeButton?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_c)
            sendCodeButton?.setTextColor(Utils.parseColorOr("#FFFFFF"))
        } else {
            sendCodeButton?.setBackgroundResource(R.drawable.wy_ripple_bg_ededed_sr_cr_c)
            sendCodeButton?.setTextColor(Utils.parseColorOr("#999999"))
        }
    }
    override fun onDestroy() {
        // Releases the verification dialog before the activity is torn down.
        requestHandle?.release()
        super.onDestroy()
    }
}
