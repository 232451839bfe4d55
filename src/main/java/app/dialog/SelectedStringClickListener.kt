/*
 * Click handler that reports status 1 to the callback with whatever string the shared ObjectRef
 * currently holds, which may be null.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback
import kotlin.jvm.internal.Ref.ObjectRef

//<editor-fold desc="文本列表项选择确定">
class SelectedStringClickListener(
    private val selected:ObjectRef<String?>,
    choices:MutableList<String>,
    private val callback:ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        callback.onResult(1,selected.element)
    }
}
//</editor-fold>
