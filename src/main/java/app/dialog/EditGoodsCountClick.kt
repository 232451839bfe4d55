/*
 * Opens a number-entry dialog for the selected goods package and writes the confirmed number into
 * the shared count and its view. The click is ignored while canEdit is false or when the adapter
 * has no selected item.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.adapter.GoodPackageAdapter
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.model.GoodPackageM
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

class EditGoodsCountClick(
    private val canEdit: BooleanRef,
    private val adapter: GoodPackageAdapter,
    private val count: IntRef,
    private val countView: TextView,
    private val context: Context,
    subtitle: String?,
    message: String?,
    private val callback: ResultCallback,
    goodPackage: GoodPackageM?
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!canEdit.element) {
            return
        }
        val item = adapter.getSelectedItem()
        if (item != null) {
            // Passes the current count as the starting value, followed by 1 and the selected
            // item's inventory parsed to an int as the last two arguments.
            DialogFactory.showChangeNumberDialog(
                null,
                context,
                "修改商品数量",
                count.element,
                object : ResultCallback {
                    override fun onResult(code: Int, value: String?, data: Any?) {
                        // Only code 0 updates the count, using the returned text parsed to an int.
                        // Any other code leaves the count and its view unchanged.
                        if (code != 0) {
                            return
                        }
                        count.element = Utils.parseIntSafe(value)
                        countView.text = count.element.toString()
                    }
                }, 1, Utils.parseIntSafe(item.inventory)
            )
        }
    }
}
