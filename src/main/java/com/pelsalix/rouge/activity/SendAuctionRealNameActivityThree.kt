/*
 * Shows the success step of seller authentication. On setup it marks the user as an auction seller
 * in UserPrefs and calls the application's finishAuctionAuthProcess; steps One and Two register
 * themselves with the application for that process. It then fills a shared empty-state layout with
 * the success image and texts. Its red button is handled by ExitDialogListener, which finishes
 * this activity when its dialog returns type 1.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import app.cache.UserPrefs
import app.util.NavigationHelper
import app.util.Utils

class SendAuctionRealNameActivityThree : BaseActivity() {

    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_send_auction_rn_three
    }

    override fun initView2() {
        // Runs on every setup of this screen, before any view work, so reaching this screen is
        // what records the seller flag.
        UserPrefs.instance.setAuctionSeller()
        WyApplication.getInstance().finishAuctionAuthProcess()
        setupTitleBar(R.id.wy_activity_sa_rn_three_title, "认证成功")

        // The image and hint views come from an included empty-state layout, so they are looked up
        // inside this container rather than the activity root.
        val view = findViewById<View>(R.id.wy_activity_sa_rn_three_empty)!!
        view.findViewById<ImageView>(R.id.wy_empty_data_3_img)!!
            .setImageResource(R.drawable.wy_send_auction_rn_bg_4)
        view.findViewById<TextView>(R.id.wy_empty_data_3_hint)!!.text = "认证成功"
        view.findViewById<TextView>(R.id.wy_empty_data_3_hint1)!!.text = "欢迎您成为示例商城拍卖卖家"

        val submitView = findViewById<View>(R.id.wy_activity_sa_rn_three_submit)!!.findViewById<TextView>(R.id.wy_include_bb)!!
        submitView.text = "发布拍品"
        submitView.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        submitView.setOnClickListener(ExitDialogListener(submitView, this))
    }

    companion object {
        fun start(context: Context) {
            // Opens by class name through NavigationHelper, with no extra ClientParamBean list,
            // unlike steps One and Two.
            NavigationHelper.instance.openScheme(context, "com.pelsalix.rouge.activity.SendAuctionRealNameActivityThree")
        }
    }
}
