/*
 * On click, dismisses the dialog first and then starts SendAuctionRealNameActivity from the stored
 * context.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.activity.SendAuctionRealNameActivity

class SendAuctionRealNameListener(val dialog: Dialog,
val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SendAuctionRealNameActivity.intentTo(context)
    }
}
