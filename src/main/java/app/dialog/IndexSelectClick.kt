/*
 * Reports the chosen index as a string with code 1, so index 2 becomes "2", and then closes the
 * dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.CommonDialogM
import kotlin.jvm.internal.Ref.IntRef

class IndexSelectClick(
    private val dialog: Dialog,
    private val index: IntRef,
    title: String?,
    private val callback: ResultCallback,
    context: Context?,
    message: CommonDialogM?,
    subtitle: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A negative index leaves the dialog open and reports nothing. The callback runs before
        // the dialog is dismissed.
        if (index.element >= 0) {
            callback.onResult(1, index.element.toString())
            dialog.dismiss()
        }
    }
}
