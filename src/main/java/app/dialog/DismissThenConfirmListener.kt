/*
 * Click listener that dismisses the dialog and then reports result code 1, with no text or object,
 * to the callback.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

/**
 * 关闭后确认监听器。
 * 点击时先关闭当前对话框，再以结果码 1 通知回调。
 */
class DismissThenConfirmListener(
    private val dialog: Dialog,
    text: String,
    index: Int,
    title: String?,
    subtitle: String,
    hint: String,
    private val callback: ResultCallback,
    tag: String,
    label: String,
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback.onResult(1)
    }
}
