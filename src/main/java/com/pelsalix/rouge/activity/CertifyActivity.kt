/*
 * Shows the certification application intro: a title bar that changes with scrolling, three
 * qualification lines with their acronym highlighted, and an agreement checkbox that gates the
 * next button. start opens it only for a logged-in user and otherwise goes to LoginActivity.
 * Checking the box restyles the next button, and that button opens CertifyInfoActivity only while
 * the box is checked.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.cache.UserPrefs
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper

class CertifyActivity : BaseActivity() {

    private var agreementBox: CheckBox? = null
    private var nextButton: View? = null
    private var agreed = false

    companion object {
        fun start(context: Context){
            // Logged-out users never reach this screen through start.
            if(UserPrefs.instance.isLogin)
                context.startActivity(Intent(context, CertifyActivity::class.java))
            else
                LoginActivity.start(context)
        }
    }

    override fun getLayoutId(): Int {
        Utils.setStatusBarTransparent(this,false)
        return R.layout.wy_activity_certify
    }

    override fun initView2() {
        val toolbar = setupTitleBar(R.id.wy_ac_20)
        val statusBar = findViewById<View>(R.id.wy_ac_22)
        val content = findViewById<View>(R.id.wy_ac_0)
        ViewHelper.setStatusBarHeight(statusBar,content,280)
        val scrollView = findViewById<NestedScrollView>(R.id.wy_ac_21)
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Looked up again on every scroll event and passed along with the scroll offset so
                // the title styling follows scrollY.
                val divider = findViewById<View>(R.id.wy_ac_23)
                ViewHelper.updateTitleOnScroll(this@CertifyActivity,scrollY,statusBar,toolbar,divider,backIcon,titleView,"申请认证")
            }
        })
        agreementBox = findViewById(R.id.wy_ac_17)
        agreementBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateNextButton()
            }

        })
        // Colours the leading acronym of each qualification line in #E80404.
        ViewHelper.highlightKeywords(findViewById<TextView>(R.id.wy_ac_14),"WSET 一级以上（含一级）证书获得者", arrayOf("WSET"), arrayOf(0) , "#E80404")
        ViewHelper.highlightKeywords(findViewById<TextView>(R.id.wy_ac_15),"ISA 侍酒师初级以上（含初级）证书获得者", arrayOf("ISA"), arrayOf(0) , "#E80404")
        ViewHelper.highlightKeywords(findViewById<TextView>(R.id.wy_ac_16),"CMS 国际品师初级以上（含初级）证书获得者", arrayOf("CMS"), arrayOf(0) , "#E80404")
        findViewById<View>(R.id.wy_ac_18).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Tapping the label toggles the checkbox via performClick, so its change listener
                // runs and the next button is restyled.
                agreementBox?.performClick()
            }

        })
        findViewById<View>(R.id.wy_ac_24).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                SchemeRouter.openPersonApprove(this@CertifyActivity)
            }

        })
        nextButton = findViewById(R.id.wy_ac_19)
        nextButton!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The next button is never disabled, so this check is what stops it when the box
                // is unchecked.
                if (!isAgreed()){
                    return
                }
                CertifyInfoActivity.Companion.start(this@CertifyActivity)
            }

        })


    }
    private fun isAgreed(): Boolean {
        // A missing checkbox counts as not agreed.
        return agreementBox!=null&&agreementBox!!.isChecked
    }
    /**
     * Swaps the background only when agreement changes, with agreed recording the state the button
     * currently shows.
     */
    private fun updateNextButton(){
        if (isAgreed()) {
            if (!agreed) {
                nextButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            agreed = true
        } else {
            if (agreed) {
                nextButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            agreed = false
        }
    }

}
