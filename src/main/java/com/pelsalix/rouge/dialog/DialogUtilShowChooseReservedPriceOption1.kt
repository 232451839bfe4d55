/*
 * Selects the first reserved-price option. It writes "1" into the shared selectType, marks
 * check1View checked and check2View unchecked, and gives the confirm button its
 * wy_ripple_bg_e80404_sr_cr_b background.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class DialogUtilShowChooseReservedPriceOption1(
    private val selectType: Ref.ObjectRef<Any>,
    private val check1View: View,
    private val check2View: View,
    private val sureBtn: Ref.ObjectRef<Any>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // selectType is shared with the confirm handler, which sends this value once it is no
        // longer "0".
        selectType.element = "1"
        check1View.background = Utils.getDrawableFromValues(R.drawable.wy_checked)
        // If sureBtn.element is still null, the safe call on the following line skips the button
        // styling.
        check2View.background = Utils.getDrawableFromValues(R.drawable.wy_unchecked)
        (sureBtn.element as TextView?)?.background =
            Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
    }

}
