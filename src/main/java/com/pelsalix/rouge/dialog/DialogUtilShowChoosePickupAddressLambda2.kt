/*
 * Handles a click in the pickup-address dialog by dismissing it; the listener is not called on
 * this path.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChoosePickupAddressLambda2(
    private val dialog: Dialog, private val addressManage: AddressManageBean,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
