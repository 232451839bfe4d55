/*
 * Shows the screen that AccountCancellationSureActivity opens when a cancellation response carries
 * status "1"; its only action button passes control to the application's dispatchPush.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.util.Utils
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication

/**
 *@Description: 账户注销失败
 */
class AccountCancellationFailActivity : BaseActivity() {
    companion object Launcher{
        fun start(context: Context?){
            // A null context makes start do nothing, so callers need no null check.
            context?.apply {
                startActivity(Intent(this,AccountCancellationFailActivity::class.java))
            }
        }
    }
    override fun getLayoutId(): Int? {
        // The status bar is coloured here, as a side effect of getLayoutId, rather than in
        // initView2.
        Utils.setStatusBarColor(this, R.color.wy_title_bar2,true)
        return R.layout.wy_activity_account_cancellation_fail
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_acf_0, "账号注销")
        findViewById<View>(R.id.wy_activity_acf_2)
            .setOnClickListener {
                // Passes this activity and code 4 to dispatchPush.
                WyApplication.getInstance().dispatchPush(this, 4)
            }
    }

}
