/*
 * Shows the real-name authentication prompt for consignment. Its only button opens the
 * authentication hint dialog, and the page registers and unregisters itself with the application's
 * list of auction-auth pages.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import app.dialog.DialogFactory
import app.util.SchemeRouter
import app.util.Utils

/**
 * name 申请认证页
 */
class SendAuctionRealNameActivity : BaseActivity() {

    override fun getLayoutId(): Int? {
        Utils.setStatusBarTransparent(this, false)
        return R.layout.wy_activity_send_auction_rn
    }

    override fun initView2() {
        // Registered here and removed in onDestroy.
        WyApplication.getInstance().addAuctionAuthActivity(this)
        setupTitleBar(R.id.wy_activity_sa_rn_title, "申请认证")
        // The button is a TextView inside the included bottom-bar layout, reached through its
        // container.
        findViewById<View>(R.id.wy_activity_sa_rn_submit)!!.findViewById<TextView>(R.id.wy_include_bb)!!.let {
            it.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            it.text = "立即认证"
            it.setOnClickListener {
                DialogFactory.showSendAuctionRnHintDialog(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removeAuctionAuthActivity(this)
    }

    companion object {
        fun start(context: Context) {
            val list = ArrayList<ClientParamBean>()
            // The single parameter carries only the name "login" and no value.
            list.add(ClientParamBean("login"))
            SchemeRouter.openScheme(
                context, "com.pelsalix.rouge.activity.SendAuctionRealNameActivity",
                list
            )
        }
    }

}
