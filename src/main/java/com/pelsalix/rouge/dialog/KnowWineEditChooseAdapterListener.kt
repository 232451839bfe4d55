/*
 * Handles type-1 callbacks by recolouring bb1_1: the pale fce0e0 ripple when msg is "0", otherwise
 * the red e80404 ripple.
 */
package com.pelsalix.rouge.dialog

import android.widget.TextView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

class KnowWineEditChooseAdapterListener(
    private val bb1_1: TextView
) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 1) {
            // Any msg other than "0", null included, selects the red background; callbacks of
            // other types change nothing.
            if (msg == "0") {
                bb1_1.background =
                    Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            } else {
                bb1_1.background =
                    Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        }
    }
}
