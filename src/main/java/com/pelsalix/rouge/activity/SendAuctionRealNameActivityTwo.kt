/*
 * Collects the seller's real name, ID card number and Alipay account for auction authentication.
 * Each of the three fields shares the same included item layout. A watcher on each field recolours
 * the save button whenever the text changes. Saving with all three fields filled starts Alipay
 * authorisation, and a result of type 1 submits the trimmed fields plus the returned message
 * through AuctionAuthViewModel. loadAuthStatus observes that view model's result and routes by
 * status, opening step Three on "0" and showing one of two hint dialogs otherwise.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.view.MyEditText
import androidx.lifecycle.ViewModelProvider
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.AlipayAuth
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.AuctionAuthViewModel

class SendAuctionRealNameActivityTwo : BaseActivity() {

    var viewModel: AuctionAuthViewModel? = null
    var loadingDialog: LoadingDialog? = null
    var submitView: TextView? = null
    var nameInput: EditText? = null
    var cardInput: EditText? = null
    var alipayInput: EditText? = null

    /**
     * True only when all three trimmed fields are non-empty, so a value of spaces alone counts as
     * missing; both the save click and the button colour use this same check.
     */
    fun isFormComplete(): Boolean {
        return ViewHelper.getTrimmedText(nameInput).isNotEmpty()
                && ViewHelper.getTrimmedText(cardInput).isNotEmpty()
                && ViewHelper.getTrimmedText(alipayInput).isNotEmpty()
    }

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_send_auction_rn_two
    }

    override fun initView2() {
        WyApplication.getInstance().addAuctionAuthActivity(this)
        setupTitleBar(R.id.wy_activity_sa_rn_one_title, "申请认证")

        // Each item reuses the same title and edit-text ids, so lookups are scoped to the item
        // container to reach the right pair.
        findViewById<View>(R.id.wy_activity_sarn_two_name)!!.apply {
            findViewById<TextView>(R.id.wy_activity_sarn_two_item_title)!!.text = "真实姓名（必填）"
            nameInput = findViewById<MyEditText>(R.id.wy_activity_sarn_two_item_et)!!.apply {
                hint = "请输入您的真实姓名"
                // Length limits come from integer resources and the newline filter keeps each
                // value to one line.
                filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_identity_name_length)),
                    ViewHelper.NewlineInputFilter()
                )
                addTextChangedListener(object: TextWatcher{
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

                    // Only afterTextChanged does work; the button colour is recomputed on every
                    // edit of any field.
                    override fun afterTextChanged(s: Editable?) {
                        updateSubmitBackground()
                    }
                })
            }
        }
        findViewById<View>(R.id.wy_activity_sarn_two_card)!!.apply {
            findViewById<TextView>(R.id.wy_activity_sarn_two_item_title)!!.text = "身份证号（必填）"
            cardInput = findViewById<MyEditText>(R.id.wy_activity_sarn_two_item_et)!!.apply {
                hint = "请输入您的身份证号"
                filters = arrayOf<InputFilter>(
                    InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_identity_card_length)),
                    ViewHelper.NewlineInputFilter()
                )
                addTextChangedListener(object: TextWatcher{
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
                        updateSubmitBackground()
                    }
                })
            }
        }
        findViewById<View>(R.id.wy_activity_sarn_two_id)!!.apply {
            findViewById<TextView>(R.id.wy_activity_sarn_two_item_title)!!.text = "支付宝账号（必填）"
            alipayInput = findViewById<MyEditText>(R.id.wy_activity_sarn_two_item_et)!!.apply {
                hint = "请输入您的支付宝账号"
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)),
                    ViewHelper.NewlineInputFilter()
                )
                addTextChangedListener(object: TextWatcher{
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
                        updateSubmitBackground()
                    }
                })
            }
        }

        // The button is not disabled when the form is incomplete; the click handler below checks
        // isFormComplete itself and does nothing otherwise.
        submitView = findViewById<View>(R.id.wy_activity_sa_rn_one_submit)!!.findViewById(R.id.wy_include_bb)
        submitView!!.text = "保存"
        submitView!!.setOnClickListener {
            if (isFormComplete()) {
                AlipayAuth.launchAlipayAuth(
                    this,
                    object: ResultCallback {
                        // Only type 1 submits; any other authorisation result leaves the form as
                        // is with no message.
                        override fun onResult(type: Int, message: String?, extra: Any?) {
                            if (type == 1) {
                                // LoadingDialog.obtain is given the current dialog so repeated
                                // saves reuse it; the same instance is hidden when the auth result
                                // arrives.
                                loadingDialog = LoadingDialog.obtain(loadingDialog, this@SendAuctionRealNameActivityTwo)
                                // viewModel is assigned in loadAuthStatus at the end of initView2,
                                // so it is set by the time a click can happen; the Alipay message
                                // is passed as the last argument.
                                viewModel?.submitAuctionAuth(
                                    loadingDialog,
                                    ViewHelper.getTrimmedText(nameInput),
                                    ViewHelper.getTrimmedText(cardInput),
                                    ViewHelper.getTrimmedText(alipayInput),
                                    message
                                )
                            }
                        }
                    }
                )
            }
        }
        // Must run during setup so the result observer and viewModel exist before the first save.
        loadAuthStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removeAuctionAuthActivity(this)
    }

    /**
     * Red background when the form is complete, pale pink otherwise; with name and card filled but
     * an empty Alipay field, the button stays pink.
     */
    fun updateSubmitBackground() {
        if (isFormComplete()) {
            submitView?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            submitView?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }

    fun loadAuthStatus() {
        val viewModel = ViewModelProvider(this).get(AuctionAuthViewModel::class.java)
        viewModel.getAuctionAuth().observe(this) { model ->
            loadingDialog?.hide()
            // A non-zero error_code only hides the loader; status "0" opens the success screen,
            // "1" shows the first hint, and any other value, including null data, shows the second
            // hint.
            if (model.error_code == 0) {
                when (model.data?.status) {
                    "0" -> SendAuctionRealNameActivityThree.start(this)
                    "1" -> DialogFactory.showSendAuctionHint1(this)
                    else -> DialogFactory.showSendAuctionHint2(this)
                }
            }
        }
        this.viewModel = viewModel
    }

    companion object {
        /**
         * Opens by class name through NavigationHelper with one ClientParamBean built from
         * "login", the same as step One.
         */
        fun start(context: Context) {
            val array = ArrayList<ClientParamBean>()
            array.add(ClientParamBean("login"))
            NavigationHelper.instance.openScheme(context, "com.pelsalix.rouge.activity.SendAuctionRealNameActivityTwo", array)
        }
    }
}
