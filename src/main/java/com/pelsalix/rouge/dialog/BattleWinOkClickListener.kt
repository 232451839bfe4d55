/*
 * Closes the win-result dialog and reports code 1 when a callback exists; the loss button sends
 * the same code.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

//赢了
class BattleWinOkClickListener(private val dialog: Dialog, private val title: String?, private val context: Context, private val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        onMyListener?.back(1)
    }
}
