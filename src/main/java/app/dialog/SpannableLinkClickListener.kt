/*
 * Dismisses the dialog and then sends code 0 to the callback if one is given.
 * ConditionalDismissClickListener takes the same arguments but reports 1 instead.
 */
package app.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

class SpannableLinkClickListener(
    private val dialog: Dialog,
    text: SpannableString?,
    extra1: String?,
    extra2: String,
    extra3: String?,
    private val callback: ResultCallback?,
    extra4: String,
    extra5: String?,
    extraFlag: Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback?.onResult(0)
    }
}
