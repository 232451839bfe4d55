/*
 * Lists saved auction drafts. Each item is a string key, and convert loads that draft through
 * SPSendAuctionDraftUtil to show its cover, title and description.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPSendAuctionDraftUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class SendAuctionDraftAdapter(recyclerView: RecyclerView?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_send_auction_draft) {

    /**
     * A non-null RecyclerView gets a vertical LinearLayoutManager and this adapter.
     */
    init {
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = this
        }
    }

    override fun convert(holder: BaseViewHolder, str: String) {
        // If no draft is found for the key, null cover, title and description are passed on, and
        // the image call falls back to the grey placeholder resource.
        val sendAuctionDraft1M = SPSendAuctionDraftUtil.getDraft1(str)
        PictureUtil.loadImageRound(context, holder.getView<ImageView>(R.id.wy_adapter_sad_cover),
            Utils.getV3ImgPath(sendAuctionDraft1M?.cover), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_sad_title, sendAuctionDraft1M?.title)
        holder.setText(R.id.wy_adapter_sad_des, sendAuctionDraft1M?.des)
    }

}
