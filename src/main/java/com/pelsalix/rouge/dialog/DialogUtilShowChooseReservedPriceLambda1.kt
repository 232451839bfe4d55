/*
 * Closes the reserved-price dialog without calling the listener, whatever selectType holds at that
 * moment.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

class DialogUtilShowChooseReservedPriceLambda1(
    private val dialog: Dialog,
    private val sureBtn: Ref.ObjectRef<Any>,
    private val selectType: Ref.ObjectRef<Any>,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
