/*
 * Relays a click on any view to the wrapped CheckBox, which then toggles as if tapped directly.
 */
package app.dialog

import android.view.View
import android.widget.CheckBox

class CheckBoxProxyClickListener(private val checkBox: CheckBox) : View.OnClickListener {

    override fun onClick(v: View) {
        checkBox.performClick()
    }
}
