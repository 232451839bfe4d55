/*
 * Dialog button handler that reports code 2 to the callback and then dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM

class BusinessHoursClickListener(
    private val dialog: Dialog,
    mode: BusinesshoursM,
    context: Context,
    address: AddressManageBean?,
    fallbackAddress: AddressManageBean,
    private val callback: ResultCallback,
    extra: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The callback runs before dismiss is called. ThirdOptionClickListener takes the same
        // arguments but sends 3, so the receiver tells the buttons apart by code alone.
        callback.onResult(2)
        dialog.dismiss()
    }
}
