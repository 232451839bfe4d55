/*
 * Click listener that reports result code 1 to the callback on each click and dismisses no dialog.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback

/**
 * 确认点击监听器。
 * 点击时以结果码 1 通知回调。
 */
class ConfirmClickListener(
    private val callback: ResultCallback,
    firstText: String?,
    secondText: String?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(1)
    }
}
