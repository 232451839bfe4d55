/*
 * Closes the dialog on click. Neither ref is kept, and no result reaches the callback.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import kotlin.jvm.internal.Ref.ObjectRef

class DismissDialogClick(
    private val dialog: Dialog,
    ref1: ObjectRef<*>,
    ref2: ObjectRef<*>,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
