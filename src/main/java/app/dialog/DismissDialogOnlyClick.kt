/*
 * Click listener whose only effect is to dismiss the dialog it holds.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class DismissDialogOnlyClick(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
