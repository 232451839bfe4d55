/*
 * Handles taps in the pay-method list by asking ChoosePayMethodAdapter to select the tapped
 * position. The value it returns decides whether the hint view is shown.
 */
package app.dialog

import android.view.View
import app.adapter.ChoosePayMethodAdapter
import app.util.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class HintItemClickListener(
    private val payMethodAdapter: ChoosePayMethodAdapter,
    private val hintView: View,
    private val hideOthers: Boolean,
    private val callback: ResultCallback
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val selected = payMethodAdapter.selectPayMethod(position)

        // A return of 2 always shows the hint. Any other value hides it with INVISIBLE, which
        // keeps its space, but only when hideOthers is true; otherwise its visibility is left
        // alone.
        if (selected == 2) {
            hintView.visibility = View.VISIBLE
        } else if (hideOthers) {
            hintView.visibility = View.INVISIBLE
        }
    }
}
