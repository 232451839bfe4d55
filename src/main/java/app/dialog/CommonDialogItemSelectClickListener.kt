/*
 * Moves the single selection in a list dialog from the previously chosen row to the tapped one.
 * The model's lastPosition records which row is chosen. The old row is cleared and redrawn,
 * lastPosition moves, and then the new row is marked and redrawn. The chosen index is also
 * published through the IntRef, and the optional selectedView gets a highlighted background.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.adapter.CommonDialogAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import kotlin.jvm.internal.Ref
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CommonDialogItemSelectClickListener(
    private val adapter: CommonDialogAdapter,
    private val selected: Ref.IntRef,
    private val selectedView: TextView?,
    str: String,
    private val callback: ResultCallback,
    context: Context,
    private val model: CommonDialogM,
    i: Int
) : OnItemClickListener {

    override fun onItemClick(clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // lastPosition must be a valid row index when the click arrives. Items are read from the
        // clicked adapter, but rows are refreshed on the stored adapter.
        val last = clickedAdapter.getItem(model.lastPosition) as CommonDialogBean
        last.isChoose = false
        adapter.notifyItemChanged(model.lastPosition)
        // Example: with row 2 chosen and row 5 tapped, row 2 is cleared, lastPosition becomes 5
        // and row 5 is marked. Tapping the chosen row clears it and then marks it again.
        model.lastPosition = position

        val current = clickedAdapter.getItem(model.lastPosition) as CommonDialogBean
        current.isChoose = true
        adapter.notifyItemChanged(model.lastPosition)
        selected.element = model.lastPosition
        selectedView?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
    }
}
