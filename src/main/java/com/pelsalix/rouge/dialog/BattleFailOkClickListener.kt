/*
 * Closes the loss-result dialog, then reports code 1 to the optional callback, the same code the
 * win button sends.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

//输了
class BattleFailOkClickListener(private val dialog: Dialog, private val title: String?, private val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        onMyListener?.back(1)
    }
}
