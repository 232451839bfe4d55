/*
 * On click, dismisses the dialog and opens SendOtherAuctionActivity with a null second argument.
 * It then reports code 1 to the OnMyListener, unless the listener is null.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.utils.OnMyListener

class SendAuctionTypeOtherListener(val dialog: Dialog,
val context: Context,
val onMyListener: OnMyListener?):  View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SendOtherAuctionActivity.intentTo(context, null)
        onMyListener?.back(1)
    }
}
