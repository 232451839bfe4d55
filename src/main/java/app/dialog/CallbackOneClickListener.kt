/*
 * Forwards every click to the shared ResultCallback as result code 1, passing no other argument.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util.ResultCallback

class CallbackOneClickListener(
    private val callback: ResultCallback,
    context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(1)
    }
}
