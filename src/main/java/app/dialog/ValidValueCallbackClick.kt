/*
 * Reports ref2's string with code 1 unless it equals "0". The dialog is not dismissed, and neither
 * the dialog nor ref1 is kept.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import kotlin.jvm.internal.Ref.ObjectRef

class ValidValueCallbackClick(
    dialog: Dialog,
    ref1: ObjectRef<*>,
    private val ref2: ObjectRef<*>,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null element is not equal to "0", so it is reported as null. For example, "3" gives
        // onResult(1, "3").
        if (ref2.element != "0") {
            callback.onResult(1, ref2.element as String?)
        }
    }
}
