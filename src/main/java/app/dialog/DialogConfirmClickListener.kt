/*
 * Dismisses the dialog, then passes the item selected in ChoosePayMethodAdapter to the callback
 * with code 1. The item is read at click time, so it reflects the latest selection.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.adapter.ChoosePayMethodAdapter
import app.util.ResultCallback

class DialogConfirmClickListener(
    private val dialog: Dialog,
    private val payMethodAdapter: ChoosePayMethodAdapter,
    extraFlag: Boolean,
    private val callback: ResultCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback.onResult(1, null, payMethodAdapter.getSelectedItem())
    }
}
