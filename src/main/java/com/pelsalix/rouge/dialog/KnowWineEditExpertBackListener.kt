/*
 * Recomputes whether the expert dialog may be confirmed each time the adapter reports a type-1
 * change. It stores the answer in the shared isCan flag and colours sureView red when confirming
 * is allowed, pale otherwise.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.widget.TextView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.KnowWineEditExpertDialogAdapter
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import com.pelsalix.rouge.utils.OnMyListener

import kotlin.jvm.internal.Ref

class KnowWineEditExpertBackListener(
    private val isCan: Ref.BooleanRef,
    private val sureView: TextView,
    private val list: List<KnowWineEditPostScoresM>?,
    private val onMyListener: OnMyListener,
    private val context: Context
) : OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        if (type == 1) {
            if (any is KnowWineEditExpertDialogAdapter) {
                // Starts false on each call, so confirming is allowed only if this pass finds a
                // complete row.
                isCan.element = false
                val data = any.data
                // A null or empty list keeps isCan false whatever the rows hold. Otherwise one row
                // with non-empty score and danx is enough: rows (score "8", danx "") and (score
                // "9", danx "a") enable it at the second row.
                if (list != null && list.isNotEmpty()) {
                    for (item in data) {
                        if (!item.score.isNullOrEmpty() && !item.danx.isNullOrEmpty()) {
                            isCan.element = true
                            break
                        }
                    }
                }
                if (isCan.element) {
                    sureView.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                } else {
                    sureView.setBackgroundResource(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
                }
            }
        }
    }
}
