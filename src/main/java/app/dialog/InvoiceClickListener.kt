/*
 * Click handler that only forwards the fixed code 3 to the callback; it does not dismiss any
 * dialog itself.
 */
package app.dialog

import android.app.Activity
import android.view.View
import com.pelsalix.rouge.model.InvoiceManageM
import app.util.ResultCallback

class InvoiceClickListener(
    activity: Activity,
    position: Int,
    private val callback: ResultCallback,
    invoice: InvoiceManageM?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback.onResult(3)
    }
}
