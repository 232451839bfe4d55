/*
 * Confirm button of the number-change dialog: closes the dialog, then passes code 0 with the
 * field's current text as the result.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ViewUtil

//确定
class ChangeNumberConfirmClickListener(private val dialog: Dialog, private val cn4: EditText, private val maxNumber: Int, private val title: String?, private val maxHitString: String?, private val minNumber: Int, private val onMyListener: OnMyListener, private val number: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // The value is sent as raw, untrimmed text, not as a number, so the receiver must do its
        // own parsing.
        onMyListener.back(0, ViewUtil.getEditTextNoTrim(cn4))
    }
}
