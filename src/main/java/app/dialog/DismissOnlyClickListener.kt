/*
 * On every click, this listener only dismisses the dialog it holds.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class DismissOnlyClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
