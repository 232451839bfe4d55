/*
 * Unlocks the confirm button the first time the scroll view reaches its bottom, setting the shared
 * flag and switching the button's background and text.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

/**
 * 滚动到底部监听器
 */
class ScrollToBottomListener(
    private val scrollView: NestedScrollView,
    private val flag: Ref.BooleanRef,
    private val sureView: TextView,
    title: String,
    context: Context,
    content: String?,
    private val callback: ResultCallback,
    private val sureText: String
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // canScrollVertically(1) is false only when no further downward scroll is possible.
        // Checking the flag first makes the change happen once, not on every later scroll.
        if (!flag.element && !scrollView.canScrollVertically(1)) {
            flag.element = true
            sureView.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            sureView.text = sureText
        }
    }
}
