/*
 * Lists sort option strings and colours red the one row whose layout position equals
 * selectedPosition.
 */
package app.adapter

import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R

class CouponSortAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_coupon_sort_type) {
    /**
     * -1 matches no row, so nothing is highlighted; the setter only stores the value, and rows
     * recolour on their next bind.
     */
    var selectedPosition = -1

    fun setSelectPosition(position: Int) {
        selectedPosition = position
    }
    fun getSelectPosition():Int{
        return selectedPosition
    }
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.textView, item)
        // Grey is applied first on every bind so a recycled holder drops the red of an earlier
        // selected row.
        holder.setTextColor(R.id.textView, Utils.parseColor("#666666"))
        if (holder.layoutPosition == selectedPosition) {
            holder.setTextColor(R.id.textView, Utils.parseColor("#E80404"))
        }
    }

}
