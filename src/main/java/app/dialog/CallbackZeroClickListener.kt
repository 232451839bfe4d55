/*
 * Forwards every click to the given ResultCallback as result code 0; the click does nothing else.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.SignDayM

class CallbackZeroClickListener(
    model: SignDayM?,
    private val callback: ResultCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(0)
    }
}
