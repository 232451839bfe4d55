/*
 * Renders each address label as a TextView chip whose text colour and background follow the item's
 * isSelect flag.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AddressLabelM
import com.pelsalix.rouge.utils.Utils

class CreateAddressLabelAdapter : BaseQuickAdapter<AddressLabelM, BaseViewHolder>(R.layout.wy_adapter_create_address_label) {
    override fun convert(holder: BaseViewHolder, item: AddressLabelM) {
        val tv = holder.getView<TextView>(R.id.wy_adapter_cal_0)
        // The unselected style is applied on every bind, so a recycled row never keeps a selected
        // look. The check below overrides it only for selected items.
        tv.setTextColor(Utils.parseColor("#333333"))
        tv.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_sr_cr_c_979797_l1)
        tv.text = item.string

        if (item.isSelect) {
            tv.setTextColor(Utils.parseColor("#FFFFFF"))
            tv.background = Utils.getDrawableFromValues(R.drawable.wy_shape_bg_2e7bff_sr_cr_b)
        }
    }
}
