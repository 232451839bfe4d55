/*
 * Wheel listener that writes the wheel adapter's item at the selected index into a shared string
 * Ref.
 */
package app.dialog

import com.contrarywind.view.WheelView
import kotlin.jvm.internal.Ref
import com.contrarywind.listener.OnItemSelectedListener

/**
 * 滚轮选择监听器。
 * 滚轮选中项变化时更新选中的值。
 */
class WheelSelectListener(
    private val wheelView: WheelView,
    private val items: List<*>,
    private val selected: Ref.ObjectRef<String?>,
) : OnItemSelectedListener {

    override fun onItemSelected(index: Int) {
        // The item is read from the wheel's own adapter, so those items must be Strings or the
        // cast throws.
        selected.element = wheelView.adapter.getItem(index) as String
    }
}
