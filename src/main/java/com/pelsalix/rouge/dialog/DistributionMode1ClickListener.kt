/*
 * Click handler that reports code 1 to the listener with no other data and then dismisses the
 * dialog. Here the callback runs before dismiss, the reverse of the Common7 handlers.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.OnMyListener

class DistributionMode1ClickListener(val dialog: Dialog
                                     ,val time: String?
                                     ,val addressManage: AddressManageBean?
                                     ,val listener:OnMyListener) :View.OnClickListener {
    override fun onClick(v: View?) {
        listener.back(1)
        dialog.dismiss()
    }

}
