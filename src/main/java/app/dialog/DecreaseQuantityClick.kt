/*
 * Lowers the shared count by one and shows the new value, but only while canEdit is set.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

class DecreaseQuantityClick(
    private val canEdit: BooleanRef,
    private val count: IntRef,
    private val countView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!canEdit.element) {
            return
        }
        // Keeps the count at 1 or more: a count of 2 becomes 1, but a count of 1 stays at 1.
        if (count.element - 1 < 1) {
            return
        }
        count.element--
        countView.text = count.element.toString()
    }
}
