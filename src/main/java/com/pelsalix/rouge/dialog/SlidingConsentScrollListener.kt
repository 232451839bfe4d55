/*
 * Unlocks the consent agree button once the user scrolls to the bottom of the text, sharing the
 * isCheck Ref with SlidingConsentAgreeClick and SlidingConsentRunnable.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlin.jvm.internal.Ref

class SlidingConsentScrollListener(
    private val scrollView: NestedScrollView,
    private val isCheck: Ref.BooleanRef,
    private val sureView: TextView,
    private val titleStr: String?,
    private val context: Context,
    private val contentStr: String?,
    private val onMyListener: OnMyListener,
    private val agreeStr: String?
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Tests the captured scrollView rather than v; canScrollVertically(1) false means the
        // bottom is reached. Checking isCheck first makes the unlock happen once, so scrolling
        // back up never relocks the button.
        if (!isCheck.element && !scrollView.canScrollVertically(1)) {
            isCheck.element = true
            sureView.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            sureView.text = agreeStr
        }
    }
}
