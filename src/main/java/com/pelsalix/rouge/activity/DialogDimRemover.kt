/*
 * Show listener that removes the background dim of a bottom sheet dialog when it appears.
 */
package com.pelsalix.rouge.activity

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogDimRemover(val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Nothing changes while the window is null.
        dialog.window?.setDimAmount(0f)
    }
}
