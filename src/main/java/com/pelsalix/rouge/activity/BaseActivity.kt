/*
 * Base for the app's screens. onCreate registers the activity with the application when
 * eventBusEnabled is true and sets the content view from getLayoutId. The first onResume then
 * calls initView2 once, so subclasses find their views after the layout exists. setupTitleBar
 * wires the shared title bar and stores its views in fields that setTitleText and setRightText use
 * later. onDestroy releases loadingHelper and unregisters before calling super.
 */
package com.pelsalix.rouge.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogFactory
import app.ui.widget.StateView
import app.util.CrashHandler
import app.util.Utils
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication

abstract class BaseActivity(val eventBusEnabled: Boolean = true) : AppCompatActivity() {
    /**
     * Stays true until the first onResume runs initView2; setting it back to true would make the
     * next onResume build the views again.
     */
    var initPending = true
    var backIcon: ImageView? = null // 返回按钮
    var titleView: TextView? = null // 标题
    var rightTextView: TextView? = null // 标题右侧文字
    var rightIcon: ImageView? = null // 标题右侧图标
    var loadingHelper: StateView? = null

    /**
     * Kotlin already generates a JVM setter named setLoadingHelper for the loadingHelper property,
     * so this function needs another JVM name to avoid a signature clash.
     */
    @JvmName("assignLoadingHelper") fun setLoadingHelper(helper: StateView?) { loadingHelper = helper }

    /**
     * Returning null skips setContentView, leaving the activity without a layout.
     */
    abstract fun getLayoutId(): Int?

    fun setRightText(rightString: String) {
        // Does nothing unless setupTitleBar was given rightText, since only then is rightTextView
        // set.
        rightTextView?.text = rightString
    }

    fun setTitleText(title: String) {
        titleView?.text = title
    }

    fun setupTitleBar(viewId: Int, title: String = "", titleBarBgColor: String? = null,
                      leftIconClick: View.OnClickListener? = null,
                      titleClick: View.OnClickListener? = null,
                      rightText: String? = null,
                      rightTextClick: View.OnClickListener? = null,
                      rightIconId: Int? = null,
                      rightIconClick: View.OnClickListener? = null,
                      subTitle : String? = null
    ): View {
        // 设置标题栏
        val titleBar = findViewById<View>(viewId)
        // Consumes taps on the bar so they do not reach views beneath it.
        titleBar.setOnClickListener(NoOpClickListener)
        if (!titleBarBgColor.isNullOrEmpty()) {
            val style = Utils.parseColorOr(titleBarBgColor)
            titleBar.setBackgroundColor(style)
        }

        // These ids are looked up on the whole activity, not inside titleBar, so the first
        // matching view in the hierarchy is used.
        val backImageView = findViewById<ImageView>(R.id.wy_include_title_0)
        if (leftIconClick == null) {
            // With no custom handler, back closes this activity.
            backImageView.setOnClickListener { v -> finish() } // 设置返回按钮的点击事件
        } else {
            backImageView.setOnClickListener(leftIconClick)
        }
        backIcon = backImageView

        val title2 = findViewById<TextView>(R.id.wy_include_title_1)
        if (title2 != null) {
            if (titleClick != null) {
                title2.setOnClickListener(titleClick)
            }
            title2.text = title
        }
        titleView = title2

        if (subTitle != null) {
            val title22 = findViewById<TextView>(R.id.wy_include_title_1_2)
            title22.text = subTitle
        }

        if (rightText != null) {
            val rightTextView2 = findViewById<TextView>(R.id.wy_include_title_2)
            if (rightTextView2 != null) {
                rightTextView2.text = rightText
                if (rightTextClick != null) {
                    rightTextView2.setOnClickListener(rightTextClick)
                }
            }
            // Set only when rightText is given; otherwise the field keeps its previous value.
            rightTextView = rightTextView2
        }

        if (rightIconId != null) {
            val rightIconView2 = findViewById<ImageView>(R.id.wy_include_title_3)
            if (rightIconView2 != null) {
                rightIconView2.setImageResource(rightIconId)
                if (rightIconClick != null) {
                    rightIconView2.setOnClickListener(rightIconClick)
                }
            }
            // Set only when rightIconId is given; otherwise the field keeps its previous value.
            rightIcon = rightIconView2
        }
        return titleBar
    }

    /**
     * 防止屏幕休眠
     */
    fun keepScreenOn() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    fun showMessageDialog(message : String?) {
        // A null or empty message shows no dialog.
        if (!message.isNullOrEmpty())
            DialogFactory.showRightButtonDialog(null, this, message, "确定",
                cancelable = false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashHandler.getInstance()
        if (eventBusEnabled) {
            WyApplication.getInstance().registerActivity(this)
        }

        val layoutId = getLayoutId()
        layoutId?.let { setContentView(it) }
    }

    override fun onDestroy() {
        // Released before unregistering and before super, while the views still exist.
        loadingHelper?.release()

        if (eventBusEnabled) {
            WyApplication.getInstance().unregisterActivity(this)
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Any non-empty restored state ends the whole app, so a recreated screen never continues
        // from saved state.
        if (!savedInstanceState.isEmpty) {
            Utils.killApp()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means initView2 runs only on the first resume, after onCreate
        // has set the layout.
        if (initPending) {
            initPending = false
            initView2()
        }
    }

    /**
     * Subclasses build their views and listeners here; it runs once, on the first onResume.
     */
    abstract fun initView2()
}
