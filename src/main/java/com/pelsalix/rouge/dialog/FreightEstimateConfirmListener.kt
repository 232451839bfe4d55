/*
 * Confirm click that reports code 1, with no message or data, to the supplied listener.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

class FreightEstimateConfirmListener(private val onMyListener: OnMyListener,
                                     private val city:String,private val money:String) :View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(1)
    }
}
