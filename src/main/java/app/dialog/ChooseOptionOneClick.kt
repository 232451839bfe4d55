/*
 * Sets option to 1, checks this box and unchecks the other, so the pair behaves like two radio
 * buttons.
 */
package app.dialog

import android.view.View
import android.widget.CheckBox
import kotlin.jvm.internal.Ref.IntRef

class ChooseOptionOneClick(
    private val checkBox: CheckBox,
    private val option: IntRef,
    private val otherCheckBox: CheckBox
) : View.OnClickListener {
    override fun onClick(v: View) {
        option.element = 1
        checkBox.isChecked = true
        otherCheckBox.isChecked = false
    }
}
