/*
 * Forwards a click on any view to the checkbox, which toggles it and runs its own listener.
 */
package app.dialog

import android.view.View
import android.widget.CheckBox

class CheckBoxProxyClick(private val checkBox: CheckBox) : View.OnClickListener {
    override fun onClick(v: View) {
        checkBox.performClick()
    }
}
