/*
 * Confirm button of a level-choice dialog. It reads the selection from shared Ref holders, which
 * other code fills in, and reports it through the optional callback.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class AuthenticationLevelConfirmClickListener(private val dialog: Dialog,
                                              private val lastPosition: Ref.IntRef,
                                              private val string: Ref.ObjectRef<*>,
                                              private val context: Context,
                                              private val levelM: CertifyInfoLevelListM,
                                              private val onMyListener: OnMyListener?) : View.OnClickListener {
    override fun onClick(v: View) {
        // A negative lastPosition means nothing has been picked yet, so the tap does nothing and
        // the dialog stays open.
        if (lastPosition.element >= 0) {
            dialog.dismiss()
            // Code 1 means confirmed. The held element is cast to String?, so only a String or
            // null can be passed on.
            onMyListener?.back(1, string.element as String?)
        }
    }
}
