/*
 * On click, dismisses the dialog, opens SendAuctionDraftActivity from the stored context, then
 * reports code 1 to the OnMyListener. When the listener is null, that last step is skipped.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.activity.SendAuctionDraftActivity
import com.pelsalix.rouge.utils.OnMyListener

class SendAuctionTypeDraftListener(val dialog: Dialog,
val context: Context,
val onMyListener: OnMyListener?): View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
        SendAuctionDraftActivity.intentTo(context)
        onMyListener?.back(1)
    }
}
