/*
 * Confirms the smell choices only if at least one is selected, handing a new list of the adapter's
 * selected items to the callback under code 1 and then closing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.adapter.SmellSelectAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditSmellM

/**
 * 知道酒确认点击监听器
 */
class KnowWineConfirmClickListener(
    private val dialog: Dialog,
    private val adapter: SmellSelectAdapter,
    private val callback: ResultCallback,
    context: Context,
    unit: Int?,
    model: KnowWineEditAscM
) : View.OnClickListener {
    override fun onClick(v: View) {
        // With nothing selected the tap does nothing and the dialog stays open.
        if (adapter.hasSelection()) {
            // toMutableList copies, so later adapter changes do not alter the list already passed.
            callback.onResult(1, data = KnowWineEditSmellM(list = adapter.selectedItems.toMutableList()))
            dialog.dismiss()
        }
    }
}
