/*
 * Confirms the dialog only once the shared flag is set elsewhere, reporting result 0 to the
 * callback and then closing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

/**
 * 条件确认点击监听器
 */
class ConditionalConfirmClickListener(
    private val dialog: Dialog,
    private val flag: Ref.BooleanRef,
    title: String,
    context: Context,
    content: String?,
    private val callback: ResultCallback,
    okText: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        // While the flag is false the tap is ignored, and the dialog stays open with no callback.
        if (flag.element) {
            callback.onResult(0)
            dialog.dismiss()
        }
    }
}
