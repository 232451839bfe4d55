/*
 * Click listener that dismisses the dialog and then reports result code 0, with no text or object,
 * to the callback.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

/**
 * 关闭后通知监听器。
 * 点击时先关闭当前对话框，再以结果码 0 通知回调。
 */
class DismissThenSelectListener(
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
        callback.onResult(0)
    }
}
