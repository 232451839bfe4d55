/*
 * Auction hub for logged-in users: five rows in the layout each get a label and a click that opens
 * the matching auction screen, through MySendAuctionActivity or NavigationHelper. launch sends
 * users who are not logged in to LoginActivity instead.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.cache.UserPrefs
import app.util.NavigationHelper
import app.util.Utils

/**
 * 我的拍卖
 */
class MyAuctionActivity : BaseActivity() {
    companion object{
        fun launch(context: Context?){
            // A null context makes launch do nothing.
            context?.let {
                if(UserPrefs.instance.isLogin()){
                    context.startActivity(Intent(context, MyAuctionActivity::class.java))
                }else{
                    LoginActivity.start(context)
                }
            }
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_my_auction
    }


    override fun initView2() {
        setupTitleBar(R.id.wy_activity_my_auction_0, "拍卖记录")

        // Each row includes a layout that holds a TextView wy_include_as_0. The label is set on
        // that child and the click on the whole row, and the !! calls throw if a row or its label
        // is absent.
        findViewById<View>(R.id.wy_activity_my_auction_2)!!.apply {
            findViewById<TextView>(R.id.wy_include_as_0)!!.text = "我发布的"
            setOnClickListener { MySendAuctionActivity.start(this@MyAuctionActivity)}
        }
        findViewById<View>(R.id.wy_activity_my_auction_4)!!.apply {
            findViewById<TextView>(R.id.wy_include_as_0)!!.text = "我的参拍"
            setOnClickListener { NavigationHelper.openAuctionParticipation(this@MyAuctionActivity) }
        }

        // 资金明细
        findViewById<View>(R.id.wy_activity_my_auction_6)!!.apply {
            findViewById<TextView>(R.id.wy_include_as_0)!!.text = "资金明细"
            setOnClickListener { NavigationHelper.openAuctionFundsList(this@MyAuctionActivity) }
        }
        findViewById<View>(R.id.wy_activity_my_auction_8)!!.apply {
            findViewById<TextView>(R.id.wy_include_as_0)!!.text = "拍卖证书"
            setOnClickListener { NavigationHelper.openAuctionCertificateList(this@MyAuctionActivity) }
        }
        findViewById<View>(R.id.wy_activity_my_auction_10)!!.apply {
            findViewById<TextView>(R.id.wy_include_as_0)!!.text = "我关注的"
            setOnClickListener { NavigationHelper.openAuctionRemind(this@MyAuctionActivity) }
        }
    }

}
