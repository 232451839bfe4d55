/*
 * Click handler that reports status 1 to the ResultCallback and only then dismisses the dialog, so
 * the callback runs while the dialog is still showing.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean

//<editor-fold desc="地址点击确定">
class AddressConfirmClickListener(
    val dialog: Dialog,
    marketName:String?,
    model:AddressManageBean,
    private val callback: ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        callback.onResult(1)
        dialog.dismiss()
    }
}
//</editor-fold>
