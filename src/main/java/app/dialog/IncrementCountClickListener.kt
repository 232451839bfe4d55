/*
 * Raises a shared quantity by one, capped at the inventory of the adapter's selected package, and
 * shows the new value in countView.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import app.adapter.GoodPackageAdapter
import app.util.ToastUtil
import app.util.Utils
import kotlin.jvm.internal.Ref

class IncrementCountClickListener(
    private val enabled: Ref.BooleanRef,
    private val count: Ref.IntRef,
    private val adapter: GoodPackageAdapter,
    private val countView: TextView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // While the shared flag is false, clicks are ignored and the count is left unchanged.
        if (!enabled.element) return
        val nextValue = count.element + 1
        // Inventory goes through Utils.toIntOrDefault even when no item is selected. Example:
        // count 3 and inventory 3 give next 4 > 3, so the quota toast shows and the count stays 3.
        if (nextValue > Utils.toIntOrDefault(adapter.getSelectedItem()?.inventory)) {
            ToastUtil.getInstance().showQuotaError()
            return
        }
        count.element++
        countView.text = count.element.toString()
    }
}
