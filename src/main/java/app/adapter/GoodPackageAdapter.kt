/*
 * Shows product packages as labels with single selection. selectPosition clears the previously
 * selected item's flag, sets the new one and redraws both rows, while convert styles each row from
 * its flag. Hidden packages always draw greyed out, whatever their flag.
 */
package app.adapter

import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.GoodPackageBean

class GoodPackageAdapter : BaseQuickAdapter<GoodPackageBean?, BaseViewHolder>(R.layout.wy_adapter_good_package) {
    /**
     * Item and position of the current selection; a position of -1 means nothing has been selected
     * yet.
     */
    private var selectedItem: GoodPackageBean? = null
    private var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, bean: GoodPackageBean?) {
        if (bean == null) {
            return
        }
        holder.run {
            setText(R.id.wy_adapter_good_package_1, bean.package_name)
            if (bean.is_hidden == "1") {
                setBackgroundResource(R.id.wy_adapter_good_package_1, R.drawable.wy_shape_bg_f7f7f7_sr_cr_b_dbdbdb_l1_1)
                setTextColor(R.id.wy_adapter_good_package_1, Utils.parseColorOr("#C9C9C9"))
                // Returning here skips the selection styling, so a hidden package stays grey even
                // when isSelect is true.
                return
            }
            if (bean.isSelect) {
                setBackgroundResource(R.id.wy_adapter_good_package_1, R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1)
                setTextColor(R.id.wy_adapter_good_package_1, Utils.parseColorOr("#E80404"))
            } else {
                setBackgroundResource(R.id.wy_adapter_good_package_1, R.drawable.wy_shape_bg_f6f6f6_sr_cr_b)
                setTextColor(R.id.wy_adapter_good_package_1, Utils.parseColorOr("#333333"))

            }
        }
    }

    fun getSelectedItem(): GoodPackageBean? {
        return selectedItem
    }

    fun selectPosition(position: Int) {
        // For example, selecting 2 and then 5 clears item 2's flag and redraws row 2 before
        // marking row 5. Selecting 5 again skips the clear and just redraws row 5.
        if (selectedPosition >= 0 && selectedPosition != position) {
            getItem(selectedPosition)?.isSelect = false
            notifyItemChanged(selectedPosition)
        }
        getItem(position)?.isSelect = true
        notifyItemChanged(position)
        selectedPosition = position
        selectedItem = getItem(position)
    }

}
