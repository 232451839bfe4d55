/*
 * Shows a vertical list of strings in which the selected row and its two neighbours get special
 * backgrounds. The constructor installs a LinearLayoutManager and attaches the adapter to the
 * given RecyclerView. Each bind first resets both background views and then applies overrides
 * based on how the row's position relates to selectPosition.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils

class AppointmentTimeDialogAdapter(recyclerView: RecyclerView) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_dialog_appointment_time) {
    /**
     * -1 means no selection, and the whole highlight block is skipped. Because neighbours change
     * along with the selected row, all affected rows need rebinding after a change.
     */
    var selectPosition = -1
    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // Resets both background views on every bind so a recycled holder drops an old highlight.
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColor("#F7F7F7"))
        // An empty string hides wy_adapter_mfsa1_1 instead of showing blank text.
        if (item.isEmpty()) {
            holder.setGone(R.id.wy_adapter_mfsa1_1, true)
        } else {
            holder.setGone(R.id.wy_adapter_mfsa1_1, false)
            holder.setText(R.id.wy_adapter_mfsa1_1, item)
        }
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_3, Utils.parseColor("#FFFFFF"))

        // Example with selectPosition 2: row 2 gets wy_adapter_mfsa1_2 set to "#FFFFFF", row 1
        // gets the cbr drawable, row 3 gets the ctr drawable, and other rows keep the reset
        // colours.
        if (selectPosition >= 0) {
            if (holder.layoutPosition == selectPosition) {
                // When the first row is selected, wy_adapter_mfsa1_3 is also recoloured. No row
                // sits at position -1, so only the row below gets a neighbour drawable.
                if (selectPosition == 0) {
                    holder.setBackgroundColor(
                        R.id.wy_adapter_mfsa1_3,
                        Utils.parseColor("#F5F5F5")
                    )
                    holder.setBackgroundColor(
                        R.id.wy_adapter_mfsa1_2,
                        Utils.parseColor("#ffffff")
                    )
                } else {
                    holder.setBackgroundColor(
                        R.id.wy_adapter_mfsa1_2,
                        Utils.parseColor("#FFFFFF")
                    )
                }
            }
            // The row directly above the selection gets the cbr shape drawable, and the row
            // directly below it gets the ctr shape drawable.
            if (holder.layoutPosition == selectPosition - 1) {
                holder.setBackgroundResource(
                    R.id.wy_adapter_mfsa1_2,
                    R.drawable.wy_shape_bg_f5f5f5_sr_cbr_c
                )
            }
            if (holder.layoutPosition == selectPosition + 1) {
                holder.setBackgroundResource(
                    R.id.wy_adapter_mfsa1_2,
                    R.drawable.wy_shape_bg_f5f5f5_sr_ctr_c
                )
            }
        }
    }
}
