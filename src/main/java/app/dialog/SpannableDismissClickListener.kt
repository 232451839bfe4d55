/*
 * Closes the dialog and then reports result 3 to the callback if one was given.
 */
package app.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

/**
 * Spannable关闭点击监听器
 */
class SpannableDismissClickListener(
    private val dialog: Dialog,
    title: String,
    content: SpannableString?,
    okText: String?,
    cancelText: String?,
    cancelable: Boolean,
    private val callback: ResultCallback?,
    tag: String?,
    unit: Int,
    num: String?,
    index: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Dismissal comes before the callback, so the dialog is already closed when the callback
        // runs.
        dialog.dismiss()
        callback?.onResult(3)
    }
}
