/*
 * Click handler that just dismisses its dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View

class HideDialogClickListener2(
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
