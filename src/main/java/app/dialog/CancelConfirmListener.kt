/*
 * Click listener that dismisses the dialog first and then reports result code 0 to the callback.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

/**
 * 关闭并通知监听器。
 * 点击时关闭对话框并以结果码 0 通知回调。
 */
class CancelConfirmListener(
    private val dialog: Dialog,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback.onResult(0)
    }
}
