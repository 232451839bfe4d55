/*
 * Closes the dialog and then asks SchemeRouter to open the order deposit destination using the
 * held context.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import app.util.SchemeRouter

class DismissAndShowClickListener(
    private val dialog: Dialog,
    str: String?,
    private val context: Context,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        SchemeRouter.openOrderDeposit(context)
    }
}
