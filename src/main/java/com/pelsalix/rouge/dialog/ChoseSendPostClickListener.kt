/*
 * Click handler that opens SendPostActivity from the stored context and closes the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.activity.SendPostActivity

class ChoseSendPostClickListener(private val dialog: Dialog, private val context: Context) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The screen is launched before the dismiss, the reverse of most listeners here.
        SendPostActivity.intentTo(context)
        dialog.dismiss()
    }
}
