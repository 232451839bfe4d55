/*
 * Closes the dialog and then reports code 1 to the callback when one was given. Of the constructor
 * values, only the dialog and the callback are kept.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

class DismissCallbackClick(
    private val dialog: Dialog?,
    title: String?,
    flag: Boolean,
    context: Context?,
    message: String?,
    spannableMessage: SpannableString?,
    subtitle1: String?,
    private val callback: ResultCallback?,
    subtitle2: String?,
    message2: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog must be non-null here, because !! throws otherwise.
        dialog!!.dismiss()
        if (callback != null) {
            callback.onResult(1)
        }
    }
}
