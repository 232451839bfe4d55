/*
 * Binds named rows for a choice dialog, each with a checkbox that mirrors isChoose. The isBold
 * constructor flag sets the name typeface for every row.
 */
package com.pelsalix.rouge.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.utils.ViewUtil

class Common3DialogAdapter(private val isBold: Boolean = false) :
    BaseQuickAdapter<CommonDialogBean, BaseViewHolder>(R.layout.wy_adapter_common3_dialog,
        null) {
    override fun convert(holder: BaseViewHolder, item: CommonDialogBean) {
        // The _0 view is keyed on layoutPosition: it is hidden on the first row and shown on every
        // other row.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_common3_dialog_0, true)
        } else {
            holder.setGone(R.id.wy_adapter_common3_dialog_0, false)
        }
        //加粗
        if (isBold) {
            ViewUtil.setTypefaceBOLD(holder.getView(R.id.wy_adapter_common3_dialog_1))
        } else {
            ViewUtil.setTypefaceDEFAULT(holder.getView(R.id.wy_adapter_common3_dialog_1))
        }
        holder.setText(R.id.wy_adapter_common3_dialog_1, item.name)
        //多选
        val view = holder.getView<CheckBox>(R.id.wy_adapter_common3_dialog_2)
        // The box is made non-clickable, so taps reach the row and the box only reflects isChoose.
        view.isClickable = false
        view.isChecked = item.isChoose
    }
}
