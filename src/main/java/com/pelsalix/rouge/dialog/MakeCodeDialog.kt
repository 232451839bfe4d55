/*
 * Hosts the application-wide WebView in a centered dialog and drives it through WebViewJS. The
 * shared WebView is moved into the dialog at construction, and the page loads on every show. A
 * callback from the page closes the dialog and forwards the result to the caller only for type 0.
 * destroy releases the WebViewJS.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout

import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.WebViewJS

/**
 * description ： 制作爆码dialog
 */
class MakeCodeDialog private constructor(
    context: BaseActivity, onMyListener: OnMyListener?
) {
    private val dialog: Dialog
    private var js: WebViewJS? = null
    //初始化
    init {
        dialog = DialogUtil.initDialog(
            context, R.layout.wy_dialog_make_code, Gravity.CENTER,
            false, false, 0.5f, false, onMyListener
        )
        val webView: WebView =
            WyApplication.getInstance().webView
        dialog.findViewById<RelativeLayout>(R.id.wy_dialog_mc_0)?.let {
            //填充
            it.layoutParams.width = Utils.getScreenWidth(false) - 80
            it.layoutParams.height = it.layoutParams.width
            //添加
            (webView.parent as? ViewGroup)?.removeView(webView)
            it.addView(webView)
        }
        //加载js
        js = WebViewJS()
        js?.init(
            webView, context, null, IntentToUtil.getV3UriFromType(20),
            object : OnMyListener {
                // Every callback closes the dialog; callbacks of any other type are dropped after
                // closing.
                override fun back(type: Int, msg: String?, any: Any?) {
                    //关闭
                    dialog.dismiss()
                    //返回
                    if (type == 0) {
                        //返回
                        onMyListener?.back(0, msg, any)
                    }
                }
            }, null, "wineYunJs", null, null, null,
            null, null,
            false)
    }

    private fun show() {
        dialog.show()
        // Because the page loads on each show, a reused instance reloads the page.
        js?.loadData()
    }
    /**
     * 销毁
     * */
    fun destroy() {
        js?.destroy()
    }
    companion object {
        fun show(
            dialog: MakeCodeDialog?, context: BaseActivity?,
            onMyListener: OnMyListener?
        ): MakeCodeDialog? {
            if (dialog != null) {
                dialog.show()
                return dialog
            } else if (context == null) {
                return null
            }
            //直接加载新的
            return MakeCodeDialog(context, onMyListener).also {
                it.show()
            }
        }
    }

}
