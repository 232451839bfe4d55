/*
 * Shows each auction label string in the wy_adapter_auction_label_1 text view.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R

class AuctionLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_auction_label) {

    override fun convert(holder: BaseViewHolder, item: String) {
        item ?: return
        holder.setText(R.id.wy_adapter_auction_label_1, item)
    }

}
