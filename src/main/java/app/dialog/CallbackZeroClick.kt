/*
 * Click listener that reports code 0 with the string held in ref1, read when the click happens
 * rather than when the listener is built.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback
import kotlin.jvm.internal.Ref.ObjectRef

class CallbackZeroClick(
    private val ref1: ObjectRef<*>,
    title: String?,
    flag: Boolean,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.onResult(0, ref1.element as String?)
    }
}
