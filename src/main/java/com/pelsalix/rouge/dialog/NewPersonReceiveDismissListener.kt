/*
 * On click, reports code 0 to the OnMyListener and only after that dismisses the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class NewPersonReceiveDismissListener(val dialog: Dialog,val onMyListener: OnMyListener,val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(0)
        dialog.dismiss()
    }
}
