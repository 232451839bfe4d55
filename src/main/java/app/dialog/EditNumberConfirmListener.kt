/*
 * Confirm-click listener for number input. When the EditText has text, it reports result code 1
 * with the count Ref as a string and the trimmed text as the object, then dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.util.ResultCallback
import app.util.ViewHelper
import kotlin.jvm.internal.Ref

/**
 * 编辑数字确认监听器。
 * 点击时验证输入后通知选择结果。
 */
class EditNumberConfirmListener(
    private val dialog: Dialog,
    private val text: EditText,
    private val count: Ref.IntRef,
    private val callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With empty input the click does nothing and the dialog stays open.
        if (ViewHelper.getTrimmedLength(text) > 0) {
            callback.onResult(1, count.element.toString(), ViewHelper.getTrimmedText(text).toString())
            dialog.dismiss()
        }
    }
}
