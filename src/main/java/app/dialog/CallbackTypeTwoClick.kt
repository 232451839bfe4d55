/*
 * Click listener that reports result code 2 to the callback when one was given. Of its constructor
 * values it keeps only the callback, and it leaves any dialog open.
 */
package app.dialog

import android.content.Context
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

class CallbackTypeTwoClick(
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
        if (callback != null) {
            callback.onResult(2)
        }
    }
}
