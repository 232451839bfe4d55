/*
 * Click handler that switches between the SmilePanel pager and the soft keyboard, keeping the
 * toggle icon in step.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.util.SmilePanel
import app.util.Utils

//<editor-fold desc="切换状态点击监听">
class ToggleStateClickListener(
    private val panel:SmilePanel?,
    private val icon:ImageView,
    private val activity:FragmentActivity,
    private val input:EditText):View.OnClickListener {
    override fun onClick(v:View?) {
        // With a null panel, the tap does nothing.
        panel?.let{
            // If the pager is visible, show the smile icon and the keyboard; otherwise
            // flashKeyboard runs before the keyboard icon is shown.
            if(it.isPagerVisible) {
                it.showSmileIcon(icon)
                Utils.showKeyboard(activity,input)
            }else {
                Utils.flashKeyboard(activity,input)
                it.showKeyboardIcon(icon)
            }
        }
    }
}
//</editor-fold>
