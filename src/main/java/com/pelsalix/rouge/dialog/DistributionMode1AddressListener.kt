/*
 * Click handler that forwards each click to the supplied OnMyListener as code 2, with no message
 * or data.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.utils.OnMyListener

class DistributionMode1AddressListener(private val time:String?,private val addressManage:AddressManageBean, private val onMyListener: OnMyListener) :View.OnClickListener {
    override fun onClick(v: View?) {
            onMyListener.back(2)
    }
}
