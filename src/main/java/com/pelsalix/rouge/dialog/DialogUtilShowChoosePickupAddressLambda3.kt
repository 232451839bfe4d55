/*
 * Handles a click in the pickup-address dialog by sending code 2 to the listener; the dialog stays
 * open.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChoosePickupAddressLambda3(
    private val dialog: Dialog, private val addressManage: AddressManageBean,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(2)
    }

}
