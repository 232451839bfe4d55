/*
 * Binds an alphabetical list made of two kinds of rows: entries with isType set show only
 * wy_adapter_alphabetical_order_0, and other entries show _1 and _2. The title is written into
 * both _0 and _2, so whichever view is visible has the text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AlphabeticalOrderM

class AlphabeticalOrderAdapter : BaseQuickAdapter<AlphabeticalOrderM, BaseViewHolder>(R.layout.wy_adapter_alphabetical_order) {
    override fun convert(holder: BaseViewHolder, item: AlphabeticalOrderM) {
        if(item.isType){
            holder.setGone(R.id.wy_adapter_alphabetical_order_0, false)
            holder.setGone(R.id.wy_adapter_alphabetical_order_1, true)
            holder.setGone(R.id.wy_adapter_alphabetical_order_2, true)
        }else{
            holder.setGone(R.id.wy_adapter_alphabetical_order_0, true)
            holder.setGone(R.id.wy_adapter_alphabetical_order_1, false)
            holder.setGone(R.id.wy_adapter_alphabetical_order_2, false)
        }

        // This only hides _1 and never shows it. That is safe on recycled holders because the
        // branch above sets _1 on every bind before this check runs.
        if(holder.layoutPosition == 0){
            holder.setGone(R.id.wy_adapter_alphabetical_order_1, true)
        }

        holder.setText(R.id.wy_adapter_alphabetical_order_0,item.title)
        holder.setText(R.id.wy_adapter_alphabetical_order_2,item.title)
    }
}
