/*
 * Long-press handler for a payment code image. It passes the downloadCodeImg value to the listener
 * with code 1, and returns true so the press is consumed and no normal click follows.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

class CorporatePaymentQrCodeLongClickListener(val context: Context
                                              , val codeImg: String
                                              ,val listener:OnMyListener
                                              ,val downloadCodeImg: String )
    :View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        listener.back(1,downloadCodeImg)
        return true
    }


}
