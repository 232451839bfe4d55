/*
 * Button click handler that opens the choose-type dialog using the text view's context, and
 * finishes the given SendAuctionRealNameActivityThree only when the dialog reports result type 1.
 * Any other type leaves the screen open.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView
import app.dialog.DialogFactory
import app.util.ResultCallback

class ExitDialogListener (
    val textView: TextView,
    val three: SendAuctionRealNameActivityThree
): View.OnClickListener {

    override fun onClick(v: View?) {
        DialogFactory.showSendAuctionChooseTypeDialog(textView.context, object : ResultCallback {
            override fun onResult(type: Int, message: String?, extra: Any?) {
                if (type == 1) {
                    three.finish()
                }
            }
        })
    }
}
