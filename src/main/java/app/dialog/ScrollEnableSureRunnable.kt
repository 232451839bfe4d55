/*
 * Runnable that checks whether the NestedScrollView can scroll at all. If the content needs no
 * scrolling, it sets the shared enabled flag, gives sureView the ripple background used for the
 * enabled state elsewhere, and shows purchaseId as its text.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref.BooleanRef

//<editor-fold desc="下拉底部可用确定">
class ScrollEnableSureRunnable(
    private val scroll:NestedScrollView,
    private val enabled:BooleanRef,
    private val sureView:TextView,
    lastMessage:String,
    context:Context,
    pair:String?,
    private val callback:ResultCallback,
    private val purchaseId:String):Runnable {
    override fun run() {
        // canScrollVertically(1) tests downward and (-1) upward; if either direction is possible,
        // the flag and button are left as they were.
        if (!scroll.canScrollVertically(1) && !scroll.canScrollVertically(-1)) {
            enabled.element = true
            sureView.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            sureView.text = purchaseId
        }
    }
}
//</editor-fold>
