/*
 * Binds the rows of a single-selection side list whose look depends on a shared selectPosition.
 * Every bind first resets the background colours, text colour and typeface, then applies the
 * selection styling. Because of that reset, changing selectPosition needs a refresh of the
 * affected rows to be seen, since this plain var does not notify the adapter.
 */
package com.pelsalix.rouge.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaSift2Bean
import com.pelsalix.rouge.utils.Utils

class MiaoFaSiftActivityAdapter1 : BaseQuickAdapter<MiaoFaSift2Bean, BaseViewHolder>(R.layout.wy_adapter_miao_fa_sift_activity_1) {
    /**
     * Holds the layout position of the selected row; -1, or any negative value, means no row is
     * styled as selected.
     */
    var selectPosition = -1
    override fun convert(holder: BaseViewHolder, item: MiaoFaSift2Bean?) {
        item ?: return
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColor("#F7F7F7"))
        holder.setTextColor(R.id.wy_adapter_mfsa1_1, Utils.parseColor("#333333"))
        holder.getView<TextView>(R.id.wy_adapter_mfsa1_1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        //---LEFT---
        if (item.nullData) {
            // mfsa1_0 is hidden in both branches; only the selected row below shows it.
            holder.setGone(R.id.wy_adapter_mfsa1_0, true)
            holder.setGone(R.id.wy_adapter_mfsa1_1, true)
        } else {
            holder.setGone(R.id.wy_adapter_mfsa1_1, false)
            holder.setText(R.id.wy_adapter_mfsa1_1, item.name)
            holder.setGone(R.id.wy_adapter_mfsa1_0, true)
        }
        //---RIGHT---
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_3, Utils.parseColor("#FFFFFF"))
        // The selected row gets red bold text and shows mfsa1_0. Its direct neighbours get shaped
        // backgrounds on mfsa1_2. For example, with selectPosition 3, row 2 gets the cbr shape and
        // row 4 the ctr shape. Row 0 as the selection also recolours mfsa1_3.
        if (selectPosition >= 0) {//点击
            if (holder.layoutPosition == selectPosition) {//点击对象
                if (selectPosition == 0) {
                    holder.setBackgroundColor(R.id.wy_adapter_mfsa1_3, Utils.parseColor("#F5F5F5"))
                    holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColor("#ffffff"))
                } else {
                    holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColor("#FFFFFF"))
                }
                holder.setGone(R.id.wy_adapter_mfsa1_0, false)
                holder.setTextColor(R.id.wy_adapter_mfsa1_1, Utils.parseColor("#E80404"))
                holder.getView<TextView>(R.id.wy_adapter_mfsa1_1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            // With selectPosition 0 this targets -1, which no row has, so only the row below gets
            // a shape.
            if (holder.layoutPosition == selectPosition - 1) {
                holder.setBackgroundResource(R.id.wy_adapter_mfsa1_2, R.drawable.wy_shape_bg_f5f5f5_sr_cbr_c)
            }
            if (holder.layoutPosition == selectPosition + 1) {
                holder.setBackgroundResource(R.id.wy_adapter_mfsa1_2, R.drawable.wy_shape_bg_f5f5f5_sr_ctr_c)
            }
        }
    }
}
