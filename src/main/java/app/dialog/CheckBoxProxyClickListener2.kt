/*
 * Click handler that lets another view stand in for a CheckBox by calling its performClick, which
 * toggles it and runs its listeners.
 */
package app.dialog

import android.view.View
import android.widget.CheckBox

//<editor-fold desc="复选项代理点击处理">
class CheckBoxProxyClickListener2(val checkBox:CheckBox):View.OnClickListener {
    override fun onClick(v:View?) {
        checkBox.performClick()
    }
}
//</editor-fold>
