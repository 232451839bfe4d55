/*
 * Center button handler for the three-button common dialog: it reports code 2 to the optional
 * listener and does not close anything.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.text.SpannableString
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class Common2CenterClickListener(
    private val title: String,
    private val openTitle: Boolean,
    private val context: Context?,
    private val content: String,
    private val spnStr: SpannableString,
    private val leftText: String,
    private val onMyListener: OnMyListener?,
    private val rightString: String,
    private val endTextString: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The left and right siblings send 0 and 1, so 2 keeps the center button distinct, and no
        // dismiss is done here.
        onMyListener?.back(2)
    }
}
