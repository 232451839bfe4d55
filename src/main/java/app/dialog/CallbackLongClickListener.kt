/*
 * Long-press handler that passes status 1 together with the stored xid, which may be null, to the
 * callback.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util.ResultCallback

//<editor-fold desc="回调处理">
class CallbackLongClickListener(
    context:Context,
    type:String?,
    private val callback:ResultCallback,
    private val xid:String?):View.OnLongClickListener {
    override fun onLongClick(v:View?):Boolean {
        callback.onResult(1,xid)
        // Returning true consumes the long press, so the view does not also perform a normal click
        // for it.
        return true
    }
}
//</editor-fold>
