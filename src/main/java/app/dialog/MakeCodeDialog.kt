/*
 * Shows a centered, dimmed dialog that hosts the application's WebView, loaded with the URL
 * SchemeRouter.buildUrl gives for 20. The constructor builds the dialog and sizes a square
 * container to the screen width minus 80. It then adds the WebView and hands it to a
 * WebController. That controller's callback closes the dialog and forwards only type 0 results to
 * the caller's callback. show displays the dialog and reloads the page every time, and release
 * frees the controller. The companion reuses an existing instance or builds one, and shows it in
 * both cases.
 */
package app.dialog

import android.app.Dialog
import android.view.Gravity
import android.widget.RelativeLayout
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.Utils
import app.util.WebController
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.activity.R

class MakeCodeDialog(activity: BaseActivity, n: ResultCallback?) {

    private val dialog: Dialog

    private val webHelper: WebController

    init {

        dialog = DialogFactory.createDialog(
            activity,
            R.layout.wy_dialog_make_code,
            Gravity.CENTER,
            false,
            dimAmount = 0.5f,
            listener = n
        )

        // The WebView comes from the application object rather than being created here.
        val webView = WyApplication.getInstance().obtainWebView()

        val relRoot = dialog.findViewById<RelativeLayout>(R.id.wy_dialog_mc_0)
        // If the container is missing, the WebView is never attached, but it is still passed to
        // the controller below.
        if (relRoot != null) {
            // The height is copied from the width. For example, a width of 1080 gives a 1000 by
            // 1000 square.
            relRoot.layoutParams.width = Utils.getScreenWidth(false) - 80
            relRoot.layoutParams.height = relRoot.layoutParams.width
            relRoot.addView(webView)
        }

        webHelper = WebController().apply {
            val url = SchemeRouter.buildUrl(20)
            init(webView, activity, null, url, object : ResultCallback {
                override fun onResult(type: Int, data: String?, other: Any?) {
                    // Any result closes the dialog. Only type 0 reaches n, and other types are
                    // dropped.
                    dialog.dismiss()
                    if (type == 0) {
                        n?.onResult(0, data, other)
                    }
                }
            }, jsInterfaceName = "wineYunJs")
        }
    }

    fun release() = webHelper.release()

    fun show() {
        dialog.show()
        // The reload comes after show, so each opening loads the page afresh.
        webHelper.reload()
    }

    companion object Factory {
        // The names callers reach getOrCreate by.
        val factory: Factory get() = this
        fun show(makeCodeDialog: MakeCodeDialog?, activity: BaseActivity?, n: ResultCallback?) = getOrCreate(makeCodeDialog, activity, n)
        fun obtain(makeCodeDialog: MakeCodeDialog?, activity: BaseActivity?, n: ResultCallback?) = getOrCreate(makeCodeDialog, activity, n)

        /**
         * With an existing dialog, activity and n are ignored. Null is returned only when both the
         * dialog and activity are null.
         */
        fun getOrCreate(makeCodeDialog: MakeCodeDialog?, activity: BaseActivity?, n: ResultCallback?): MakeCodeDialog? {
            return if (makeCodeDialog != null) {
                showFor(makeCodeDialog)
                makeCodeDialog
            } else {
                if (activity == null) null
                else {
                    val dialog = MakeCodeDialog(activity, n)
                    showFor(dialog)
                    dialog
                }
            }
        }

        private fun showFor(makeCodeDialog: MakeCodeDialog) {
            makeCodeDialog.show()
        }
    }
}
