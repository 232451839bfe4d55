/*
 * Click handler that closes its dialog and then asks DialogUtil to show the auction type chooser
 * using the same context.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

class ChoseSendAuctionClickListener(private val dialog: Dialog, private val context: Context) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        DialogUtil.showSendAuctionChooseType(context)
    }
}
