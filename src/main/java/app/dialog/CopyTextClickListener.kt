/*
 * Click handler that copies the held TextView's trimmed text to the clipboard through
 * Utils.copyToClipboard on every tap.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import app.util.Utils
import app.util.ViewHelper

//<editor-fold desc="复制文本点击处理">
class CopyTextClickListener(
    val textView:TextView):View.OnClickListener {
    override fun onClick(v:View?) {
        Utils.copyToClipboard(ViewHelper.getTrimmedTextOf(textView))
    }
}
//</editor-fold>
