/*
 * Shows the account and security menu to logged-in users and sends logged-out callers to
 * LoginActivity. Two included rows share one layout; each is relabelled through its own
 * wy_include_as_0 view and opens IdBindActivity or AccountCancellationActivity. A title bar click
 * listener counts taps and opens MySystemSettingActivity.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.cache.UserPrefs
import app.util.Utils
import com.pelsalix.rouge.R

/**
 *@Description: 账号与安全
 */
class AccountSecurityActivity : BaseActivity() {
    companion object Launcher{
        fun start(context: Context?){
            context?.apply {
                if (UserPrefs.isLogin()) {
                    startActivity(Intent(this,AccountSecurityActivity::class.java))
                } else {
                    LoginActivity.start(this)
                }
            }
        }
    }
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2,true)
        return R.layout.wy_activity_account_security
    }
    /**
     * The count is kept per activity instance and starts at zero again when the screen is
     * recreated.
     */
    private var clickCount :Int = 0
    override fun initView2() {


        setupTitleBar(R.id.wy_activity_account_security_0,"账号与安全",null,null, View.OnClickListener {
            // Taps 1–29 only increment; tap 30 resets to 0 and opens settings, so tap 60 opens it
            // again.
            clickCount++
            if (clickCount>=30){
                clickCount = 0
                MySystemSettingActivity.start(this)
            }
        })
        findViewById<View>(R.id.wy_activity_account_security_2).apply {
            // findViewById runs on the row view here, so each row sets its own label rather than
            // the first match in the activity.
            findViewById<TextView>(R.id.wy_include_as_0).text="账号绑定"
            setOnClickListener {
                IdBindActivity.launch(this@AccountSecurityActivity)
            }
        }
        findViewById<View>(R.id.wy_activity_account_security_4).apply {
            findViewById<TextView>(R.id.wy_include_as_0).text="账号注销"
            setOnClickListener {
                AccountCancellationActivity.start(this@AccountSecurityActivity)
            }
        }
    }
}
