/*
 * Opens SendAuctionRealNameActivityTwo only when the button text equals agreementText, which step
 * One sets when its countdown reaches zero.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView

class SubmitClickListener (
    val textView: TextView,
    val one: SendAuctionRealNameActivityOne
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (textView.getText() == one.agreementText) {
            SendAuctionRealNameActivityTwo.start(one)
        }
    }
}
