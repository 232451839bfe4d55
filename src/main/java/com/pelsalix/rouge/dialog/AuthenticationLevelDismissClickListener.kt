/*
 * Closes the level-choice dialog and reports -999, a code separate from the confirm button's 1, so
 * the caller can tell a cancel from a choice.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.utils.OnMyListener

class AuthenticationLevelDismissClickListener(private val dialog: Dialog,
                                              private val context: Context,
                                              private val levelM: CertifyInfoLevelListM,
                                              private val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // The dialog is dismissed even when no callback was given.
        onMyListener?.back(-999)
    }
}
