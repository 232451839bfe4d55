/*
 * Confirms the temperature dialog only once isSelect is true. It reports the view's small range as
 * the message and its big range as the extra value, then dismisses the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.view.TemperatureView
import kotlin.jvm.internal.Ref

class KnowWineEditTemperatureConfirmClickListener(
    private val dialog: Dialog?,
    private val isSelect: Ref.BooleanRef?,
    private val kwett8: TemperatureView,
    private val onMyListener: OnMyListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (isSelect!!.element) {
            onMyListener.back(1, kwett8.getSmallRange().toString(), kwett8.getBigRange().toString())
            dialog!!.dismiss()
        }
    }


}
