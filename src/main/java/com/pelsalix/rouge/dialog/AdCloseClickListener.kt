/*
 * Handles a click on the ad dialog's close view: it dismisses the dialog first, then reports code
 * -999 through the listener's back call.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.pelsalix.rouge.utils.OnMyListener

class AdCloseClickListener(
    val dialog: Dialog,
    val context: Context,
    val newList: MutableList<MyBannerImageAdapterM>,
    val listener: OnMyListener
): View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        listener.back(-999)
    }
}
