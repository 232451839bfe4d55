/*
 * Shows add-on purchase offers in a horizontal list, where toggleSelection moves a single
 * selection between items. The state lives in each item's wyIsSelect flag, and selectedPosition
 * remembers the last index touched so its flag can be cleared. Each row shows a checkbox, rounded
 * image, title, package, price and reduced price. The discount block is hidden when the reduced
 * price reads "0".
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderAddPurchaseM
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils

class OrderBuyOneAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<OrderAddPurchaseM?, BaseViewHolder>(R.layout.wy_adapter_order_buy_one) {

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = this
    }

    /**
     * Initializers and init blocks run in source order, so the later init block overwrites this 0.
     * The effective starting value is -1, meaning no item.
     */
    private var selectedPosition = 0

    /**
     * Returns the new selected state of the tapped position. Tapping the current index flips its
     * flag; for example, with 2 selected, tapping 2 returns false. Tapping another index clears
     * the old flag, selects the new item and returns true.
     */
    fun toggleSelection(position: Int): Boolean {  // 切换选择状态
        if (selectedPosition == position) {  // 如果点击的是已选中位置
            val selected = getItem(selectedPosition)?.wyIsSelect ?: false
            getItem(selectedPosition)?.wyIsSelect = !selected
            notifyItemChanged(selectedPosition)
            return !selected
        } else {  // 如果点击的不是已选中位置
            // This check skips clearing when nothing was selected (-1) or when the remembered
            // index is past the end of the current data.
            if (data.size > selectedPosition && selectedPosition >= 0) {
                getItem(selectedPosition)?.wyIsSelect = false
                notifyItemChanged(selectedPosition)
            }
            getItem(position)?.wyIsSelect = true
            notifyItemChanged(position)
            selectedPosition = position  // 更新已选中位置
            return true
        }
    }

    init {
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: OrderAddPurchaseM?) {
        item ?: return
        if (item.wyIsSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_obo_check, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_obo_check, R.drawable.wy_unchecked)
        }
        ImageUtils.loadRoundedImage(context, holder.getView(R.id.wy_adapter_obo_cover),
            Utils.prefixBaseUrl(item.ap_product_img), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_obo_title, item.ap_title)
        holder.setText(R.id.wy_adapter_obo_package, item.package_name)
        holder.setText(R.id.wy_adapter_obo_money, FormatUtils.formatDecimal(item.package_price))
        val reducedPrice = FormatUtils.integerPart(item.reduced_price)
        holder.setText(R.id.wy_adapter_obo_discount_money, reducedPrice)

        // The discount block is hidden only when the integer-part text is exactly "0".
        if (reducedPrice == "0") {  // 优惠价为0
            holder.setGone(R.id.wy_adapter_obo_3, true)
        } else {
            holder.setGone(R.id.wy_adapter_obo_3, false)
        }
    }

}
