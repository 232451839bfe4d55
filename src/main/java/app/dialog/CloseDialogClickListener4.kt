/*
 * Click handler that only dismisses its dialog and sends no callback.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class CloseDialogClickListener4(
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
