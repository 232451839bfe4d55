/*
 * Reacts to range changes from the temperature view. The first type-1 change sets isSelect,
 * highlights kwett1 and darkens the label text. Every type-1 change rewrites the label; for
 * example, small 12 and big 18 show "12℃ ~ 18℃".
 */
package com.pelsalix.rouge.dialog

import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.view.TemperatureView
import kotlin.jvm.internal.Ref

class KnowWineEditTemperatureSelectListener(
    private val isSelect: Ref.BooleanRef,
    private val kwett1: TextView,
    private val selectView: TextView,
    private val kwett8: TemperatureView
) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 1) {
            if (!isSelect.element) {
                isSelect.element = true
                kwett1.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                selectView.setTextColor(Utils.parseColor("#333333"))
            }
            selectView.text = kwett8.getSmallRange().toString() + "℃ ~ " + kwett8.getBigRange() + "℃"
        }
    }


}
