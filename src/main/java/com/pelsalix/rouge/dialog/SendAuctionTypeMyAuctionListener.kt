/*
 * On click, dismisses the dialog, opens MyAuctionShopActivity from the stored context, then
 * reports code 1 to the OnMyListener. When the listener is null, that last step is skipped.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.activity.MyAuctionShopActivity
import com.pelsalix.rouge.utils.OnMyListener

class SendAuctionTypeMyAuctionListener(val dialog: Dialog,
val context: Context,
val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        MyAuctionShopActivity.intentTo(context)
        onMyListener?.back(1)
    }
}
