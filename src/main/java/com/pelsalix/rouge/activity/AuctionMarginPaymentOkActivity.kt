/*
 * Success screen at the end of the send-auction flow. start removes the draft from the cache and
 * opens this screen by scheme, adding notPay=1 only when asked; that flag replaces the headline
 * text. On setup, the screen tells the application to finish the send-auction process. One button
 * opens MySendAuctionActivity and closes this screen; the other dispatches push 2 with "1".
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import app.cache.SendAuctionDraftCache
import app.util.NavigationHelper
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean

class AuctionMarginPaymentOkActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        Utils.setStatusBarTransparent(this, false)

        return R.layout.wy_activity_auction_margin_payment_ok
    }

    override fun initView2() {
        val notPay = Utils.getIntentString(intent, "notPay")
        // Any value other than "1", including a missing one, keeps the layout's own text.
        if (notPay == "1") {
            val viewById = findViewById<TextView>(R.id.wy_activity_ampo_hint1)
            viewById.text = "发布成功"
        }

        WyApplication.getInstance().finishSendAuctionProcess()

        ViewHelper.setupStatusView(findViewById(R.id.wy_activity_ampo_status))
        setupTitleBar(R.id.wy_activity_ampo_title, "")
        findViewById<View>(R.id.wy_activity_ampo_btn1).setOnClickListener {
            MySendAuctionActivity.start(this)
            finish()
        }
        findViewById<View>(R.id.wy_activity_ampo_btn2).setOnClickListener {
            WyApplication.getInstance().dispatchPush(this, 2, "1")
        }
    }

    companion object {
        fun start(context: Context, draftId: String, notPay: String? = null) {
            // The draft is removed before navigating, so it is gone even if the screen never
            // opens.
            SendAuctionDraftCache.removeDraft(draftId)

            val list = mutableListOf<ClientParamBean>()
            if (notPay == "1") {
                list.add(ClientParamBean("notPay", "1"))
            }

            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.AuctionMarginPaymentOkActivity", list)
        }
    }
}
