/*
 * Confirms the selected delivery mode from a dialog. It reads a shared Ref.BooleanRef at click
 * time, so changes made after construction are seen. It fills the adapter's selected item with a
 * consignee name and phone, sends it with code 1 and dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.adapter.DistributionModeAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM
import kotlin.jvm.internal.Ref

class AddressConfirmClickListener2(
    private val dialog: Dialog,
    private val checked: Ref.BooleanRef,
    private val modeAdapter: DistributionModeAdapter,
    mode: BusinesshoursM,
    context: Context,
    private val address: AddressManageBean?,
    private val fallbackAddress: AddressManageBean,
    private val callback: ResultCallback,
    extra: String?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // While the flag is false the click does nothing: no result is sent and the dialog stays
        // open.
        if (checked.element) {
            val item = modeAdapter.getItem(modeAdapter.selectedPosition)
            val address = this.address
            item?.apply {
                // The given address wins, and fallbackAddress is used only when address is null.
                if (address == null) {
                    deliveryConsignee = fallbackAddress.consignee
                    deliveryConsigneePhone = fallbackAddress.consignee_phone
                } else {
                    deliveryConsignee = address.consignee
                    deliveryConsigneePhone = address.consignee_phone
                }
            }

            // If the adapter has no item at selectedPosition, apply is skipped and null is sent as
            // the data.
            callback.onResult(1, null, item)
            dialog.dismiss()
        }
    }
}
