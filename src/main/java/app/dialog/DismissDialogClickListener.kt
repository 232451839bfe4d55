/*
 * Closes the given dialog whenever the attached view is clicked.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
