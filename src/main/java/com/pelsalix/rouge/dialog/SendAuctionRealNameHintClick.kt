/*
 * Click handler that closes the hint dialog first and then opens the first real-name screen
 * through its intentTo helper, using the stored context.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.SendAuctionRealNameActivityOne

class SendAuctionRealNameHintClick(private val dialog: Dialog, private val context: Context) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SendAuctionRealNameActivityOne.intentTo(context)
    }
}
