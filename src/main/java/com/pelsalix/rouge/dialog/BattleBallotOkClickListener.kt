/*
 * On tap, closes the dialog, then sends code 1 to the callback if one was supplied.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

class BattleBallotOkClickListener(private val dialog: Dialog, private val title: String?, private val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        onMyListener?.back(1)
    }
}
