/*
 * Confirms the reserved-price choice by sending code 1 and the selected type to the listener; this
 * handler leaves the dialog open.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class DialogUtilShowChooseReservedPriceLambda2(
    private val dialog: Dialog,
    private val sureBtn: Ref.ObjectRef<Any>,
    private val selectType: Ref.ObjectRef<Any>,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // While selectType is still "0" the click does nothing; a value such as "1" or "2", set by
        // the option handlers, is sent on.
        if (selectType.element != "0") {
            onMyListener.back(1, selectType.element as String?)
        }
    }

}
