/*
 * Closes the given dialog when the attached view is clicked.
 */
package app.dialog

import android.app.Dialog
import android.view.View

/**
 * 在 DialogSift 中通用
 */
class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
