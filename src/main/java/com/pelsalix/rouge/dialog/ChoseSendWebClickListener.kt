/*
 * Click handler that closes its dialog, calls IntentToUtil.intentWeb23 with the stored context,
 * and then sends a main buried point through the RxBusUtil singleton.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.utils.IntentToUtil
import com.pelsalix.rouge.utils.RxBusUtil

class ChoseSendWebClickListener(private val dialog: Dialog, private val context: Context) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        IntentToUtil.intentWeb23(context)
        // Sent after the navigation call, once for each click.
        RxBusUtil.getInstance().sendMainBuriedPoint(3, 7, 701000, 1)
    }
}
