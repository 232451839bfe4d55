/*
 * On click, reports code 1 to the listener and only then dismisses the dialog, so the listener
 * runs while the dialog is still showing.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.pelsalix.rouge.adapter.DialogAfterServiceReturnMethodAdapter
import com.pelsalix.rouge.utils.OnMyListener

class AfterServiceMoreTimeClickListener(
    val dialog: Dialog,
    val context: Context,
    val myAdapter: DialogAfterServiceReturnMethodAdapter,
    val dataList: List<*>,
    val listener: OnMyListener
): View.OnClickListener {
    override fun onClick(view: View?) {
        listener.back(1)

        dialog.dismiss()
    }
}
