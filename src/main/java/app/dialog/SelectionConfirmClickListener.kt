/*
 * Click handler that confirms a single choice: it reads the current selection from the shared
 * ObjectRef and passes it as data with status 1.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import app.util.ToastUtil
import com.pelsalix.rouge.model.KnowWineEditVisionBean
import kotlin.jvm.internal.Ref.ObjectRef

//<editor-fold desc="单项选择确定">
class SelectionConfirmClickListener(
    val dialog: Dialog,
    private val selected:ObjectRef<KnowWineEditVisionBean?>,
    options:List<*>,
    choices:List<*>,
    context:Context,
    private val callback:ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        val one = selected.element
        // With nothing selected, a toast is shown and the method returns, leaving the dialog open
        // and the callback uncalled.
        if(one==null) {
            ToastUtil.getLazyInstance().showMessage("可选择的选项不存在")
            return
        }
        // The callback receives the bean before the dialog is dismissed.
        callback.onResult(1,data = one)
        dialog.dismiss()
    }
}
//</editor-fold>
