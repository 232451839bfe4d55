/*
 * Click handler that dismisses the dialog only when dismissOnClick is true, and then sends code 1
 * to the callback if there is one.
 */
package app.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

class ConditionalDismissClickListener(
    private val dialog: Dialog,
    text: SpannableString?,
    extra1: String?,
    extra2: String,
    extra3: String?,
    private val callback: ResultCallback?,
    extra4: String,
    extra5: String?,
    private val dismissOnClick: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With dismissOnClick false the dialog stays open, so every further click sends code 1
        // again.
        if (dismissOnClick) {
            dialog.dismiss()
        }
        callback?.onResult(1)
    }
}
