/*
 * Shows package options as single-select chips. setSelect moves the isSelect flag from the
 * previous position to the new one, refreshes both rows and records the chosen bean in clickItem.
 * convert then styles each chip from that flag.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.GoodPackageBean
import com.pelsalix.rouge.utils.Utils

class GoodPackageAdapter :
    BaseQuickAdapter<GoodPackageBean, BaseViewHolder>(R.layout.wy_adapter_good_package) {
    var lastClickPosition = -1
    fun setSelect(position: Int) {
        // -1 means nothing has been selected yet; tapping the same position again skips the clear,
        // so that item stays selected.
        if (lastClickPosition >= 0 && lastClickPosition != position) {
            getItem(lastClickPosition)?.isSelect = false
            notifyItemChanged(lastClickPosition)
        }
        getItem(position)?.isSelect = true
        notifyItemChanged(position)
        lastClickPosition = position
        clickItem=getItem(position)
    }

    var clickItem:GoodPackageBean? = null
    override fun convert(holder: BaseViewHolder, item: GoodPackageBean?) {
        if (item==null)return
        holder.setText(R.id.wy_adapter_good_package_1,item.package_name)
        when{
            // is_hidden "1" is checked first, so a hidden package is drawn greyed out even when
            // its isSelect flag is true.
            item.is_hidden=="1"->{
                holder.setBackgroundResource(
                    R.id.wy_adapter_good_package_1,
                    R.drawable.wy_shape_bg_f7f7f7_sr_cr_b_dbdbdb_l1_1
                )
                holder.setTextColor(R.id.wy_adapter_good_package_1, Utils.parseColor("#C9C9C9"))
            }
            item.isSelect->{
                holder.setBackgroundResource(
                    R.id.wy_adapter_good_package_1,
                    R.drawable.wy_shape_bg_fce4e3_sr_cr_b_e80404_l1
                )
                holder.setTextColor(R.id.wy_adapter_good_package_1, Utils.parseColor("#E80404"))
            }
            else -> {
                holder.setBackgroundResource(
                    R.id.wy_adapter_good_package_1,
                    R.drawable.wy_shape_bg_f6f6f6_sr_cr_b
                )
                holder.setTextColor(R.id.wy_adapter_good_package_1, Utils.parseColor("#333333"))
            }
        }
    }
}
