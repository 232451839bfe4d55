/*
 * Handles a tap on a package row. It selects the row in the adapter, shows its formatted price and
 * market price, and resets the shared count to 1.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import app.adapter.GoodPackageAdapter
import app.util.FormatUtils
import com.pelsalix.rouge.model.GoodPackageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.jvm.internal.Ref.IntRef

class GoodPackageItemClick(
    private val goodPackageAdapter: GoodPackageAdapter,
    private val priceView: TextView,
    private val marketPriceView: TextView,
    private val count: IntRef,
    private val countView: TextView
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // Rows whose item is not a GoodPackageBean are ignored.
        if (item !is GoodPackageBean) {
            return
        }
        // A package whose is_hidden equals "1" cannot be picked, so the selection, prices and
        // count stay as they were.
        if (item.is_hidden != "1") {
            goodPackageAdapter.selectPosition(position)
            priceView.text = FormatUtils.formatPrice(item.price)
            marketPriceView.text = FormatUtils.formatPrice(item.market_price)
            // Resetting to 1 starts the new package at the lowest quantity that
            // DecreaseQuantityClick allows.
            count.element = 1
            countView.text = count.element.toString()
        }
    }
}
