/*
 * Click handler that closes the dialog and opens SchemeRouter.openWineComment with the held
 * context. It then calls RxBus postBuriedPoint with fixed arguments, in that order.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.RxBus
import app.util.SchemeRouter

//<editor-fold desc="关闭跟踪">
class DismissTrackClickListener(
    val dialog:Dialog,
    val context:Context):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        SchemeRouter.openWineComment(context)
        RxBus.getLazyInstance().postBuriedPoint(3,7,701000,1)
    }
}
//</editor-fold>
