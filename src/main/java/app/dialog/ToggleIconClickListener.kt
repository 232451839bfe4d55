/*
 * Click handler that asks the SmilePanel, when present, to show its smile icon on the given
 * ImageView; with a null panel, a tap does nothing.
 */
package app.dialog

import android.view.View
import android.widget.ImageView
import app.util.SmilePanel
import kotlin.jvm.internal.Ref.BooleanRef

//<editor-fold desc="切换图标和键盘状态">
class ToggleIconClickListener(
    enabled:BooleanRef,
    showAvatar:BooleanRef,
    hintView:ImageView,
    private val panel:SmilePanel?,
    private val icon:ImageView?):View.OnClickListener {
    override fun onClick(v:View?) {
        panel?.showSmileIcon(icon)
    }
}
//</editor-fold>
