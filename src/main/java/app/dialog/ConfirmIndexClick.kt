/*
 * Confirms the current selection. When index is 0 or above, it closes the dialog and then reports
 * code 1 with the string in selectedValue.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class ConfirmIndexClick(
    private val dialog: Dialog,
    private val index: IntRef,
    private val selectedValue: ObjectRef<*>,
    context: Context?,
    data: CertifyInfoLevelListM?,
    private val callback: ResultCallback?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A negative index, such as -1, makes the click do nothing and leaves the dialog open.
        if (index.element >= 0) {
            dialog.dismiss()
            if (callback != null) {
                callback.onResult(1, selectedValue.element as String?)
            }
        }
    }
}
