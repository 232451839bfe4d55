/*
 * Shows the terms step of seller authentication and holds back agreement until a countdown ends.
 * initView2 loads the terms page into a web view taken from the application. It then wires the
 * button to SubmitClickListener and starts the countdown. Each emission of CountdownViewModel's
 * delayed result lowers countdown by one and asks for the next tick until it reaches zero. The
 * button text then becomes agreementText, which SubmitClickListener checks before moving on to
 * step Two.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import androidx.lifecycle.ViewModelProvider
import app.util.NavigationHelper
import app.util.Utils
import app.util.WebController
import app.viewmodel.CountdownViewModel

class SendAuctionRealNameActivityOne : BaseActivity() {

    var viewModel: CountdownViewModel? = null
    var submitView: TextView? = null
    var jsBridge: WebController? = null
    /**
     * Seconds left before agreement is allowed, lowered once per delayed result; 10 means ten
     * ticks before the button changes.
     */
    var countdown = 10

    /**
     * SubmitClickListener compares the button text to this exact string, so changing it here
     * changes both the label and the gate.
     */
    val agreementText = "已阅读并同意以上条款"

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_send_auction_rn_one
    }

    override fun initView2() {
        WyApplication.getInstance().addAuctionAuthActivity(this)
        setupTitleBar(R.id.wy_activity_sa_rn_one_title, "申请认证")
        val webView = WyApplication.getInstance().obtainWebView()
        findViewById<RelativeLayout>(R.id.wy_activity_sa_rn_one_content)!!.addView(webView)
        val controller = WebController()
        controller.init(
            webView,
            this,
            null,
            NavigationHelper.instance.buildWebUrl(41),
            jsInterfaceName = "wineYunJs"
        )
        jsBridge = controller
        // The listener holds both this text view and the activity so it can read the label that
        // startCountdown sets.
        submitView = findViewById<View>(R.id.wy_activity_sa_rn_one_submit)!!.findViewById<TextView>(R.id.wy_include_bb)!!.apply {
            setBackgroundResource(R.drawable.wy_ripple_bg_999999_sr_cr_b)
            setOnClickListener(SubmitClickListener(this, this@SendAuctionRealNameActivityOne))
        }

        // startCountdown must run first because it assigns viewModel; otherwise the
        // viewModel?.startCountdown() call below would do nothing and no tick would arrive.
        startCountdown()
        // Called after submitView is assigned so the first label shows the full 10s before any
        // tick.
        updateCountdownText()
        viewModel?.startCountdown()
        jsBridge?.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the web controller set up in initView2, and the application's auth-activity
        // registration is undone to match the add in initView2.
        jsBridge?.release()
        WyApplication.getInstance().removeAuctionAuthActivity(this)
    }

    // Each tick lowers the countdown; at zero the button turns into the agree button
    fun startCountdown() {
        val vm = ViewModelProvider(this).get(CountdownViewModel::class.java)
        vm.getDelayedResultLiveData().observe(this) {
            // Ticks delivered after destruction are ignored so the count and views are not
            // touched.
            if (isDestroyed) return@observe
            countdown--
            if (countdown >= 0) {
                updateCountdownText()
            }
            // Trace from 10: ticks one to nine show 9s down to 1s and request another tick; the
            // tenth tick shows 0s and is then replaced at once by agreementText and the red
            // background, and no further tick is requested.
            if (countdown <= 0) {
                submitView?.text = agreementText
                submitView?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            } else {
                viewModel?.startCountdown()
            }
        }
        this.viewModel = vm
    }

    fun updateCountdownText() {
        submitView?.text = "${countdown}s 请上滑看完本条款后再同意"
    }

    companion object {

        /**
         * Opens this screen through NavigationHelper's scheme by class name, passing one
         * ClientParamBean built from "login".
         */
        fun start(context: Context) {
            val array = ArrayList<ClientParamBean>()
            array.add(ClientParamBean("login"))
            NavigationHelper.instance.openScheme(
                context,
                "com.pelsalix.rouge.activity.SendAuctionRealNameActivityOne",
                array
            )
        }
    }
}
