/*
 * Unlocks the consent agree button when the text fits without scrolling, since then no scroll
 * change would reach SlidingConsentScrollListener to do it.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class SlidingConsentRunnable(
    private val scrollView: NestedScrollView,
    private val isCheck: Ref.BooleanRef,
    private val sureView: TextView,
    private val titleStr: String?,
    private val context: Context,
    private val contentStr: String?,
    private val onMyListener: OnMyListener,
    private val agreeStr: String?
) : Runnable {
    override fun run() {
        // canScrollVertically(1) tests downward and -1 upward, so both false means the whole text
        // is already visible. Unlocking sets isCheck, switches the button drawable and sets its
        // text to agreeStr.
        if (!scrollView.canScrollVertically(1) && !scrollView.canScrollVertically(-1)) {
            isCheck.element = true
            sureView.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            sureView.text = agreeStr
        }
    }
}
