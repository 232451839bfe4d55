/*
 * Click listener that dismisses the dialog and then, if a callback was supplied, reports result
 * code 0.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

/**
 * 关闭后回调监听器。
 * 点击时关闭对话框，若有回调则以结果码 0 通知。
 */
class DismissCallbackListener(
    private val dialog: Dialog,
    firstText: String,
    flag: Boolean,
    context: Context,
    secondText: String?,
    spannableText: SpannableString?,
    thirdText: String,
    private val callback: ResultCallback?,
    fourthText: String,
    fifthText: String?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        // With a null callback the click only closes the dialog.
        if (callback != null) {
            callback.onResult(0)
        }
    }
}
