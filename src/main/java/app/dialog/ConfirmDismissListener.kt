/*
 * Click listener that reports result code 1 with no data and then dismisses the dialog, so the
 * callback runs while the dialog is still showing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.adapter.PickUpDateRangeAdapter
import app.util.ResultCallback

/**
 * 确认关闭对话框监听器。
 * 点击时以结果码 1 通知回调并关闭对话框。
 */
class ConfirmDismissListener(
    private val dialog: Dialog,
    context: Context,
    adapter: PickUpDateRangeAdapter,
    private val list: List<*>?,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(1)
        dialog.dismiss()
    }
}
