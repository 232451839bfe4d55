/*
 * Second win-dialog button: closes the dialog and hands off to IntentToUtil.intentWeb2 with the
 * stored context, without notifying the callback at all.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.OnMyListener

class BattleWinWebClickListener(private val dialog: Dialog, private val title: String?, private val context: Context, private val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        IntentToUtil.intentWeb2(context)
    }
}
