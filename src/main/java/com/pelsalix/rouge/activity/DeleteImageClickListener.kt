/*
 * Clears an uploaded photo from one image slot when its delete button is tapped, then redraws that
 * slot and asks the activity to recheck its next button.
 */
package com.pelsalix.rouge.activity

import android.view.View

import app.adapter.SendAuctionImgAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelsalix.rouge.model.SendAuctionImgM

class DeleteImageClickListener(
    private val adapter: SendAuctionImgAdapter,
    private val activity: SendWineAuctionActivity
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter1: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter1.getItem(position)
        if (item is SendAuctionImgM) {
            val item2 = item
            // Slot type 1 is the cover, which selectGood fills from the chosen good, so it can't
            // be cleared here; an empty slot has nothing to clear.
            if (item2.type != 1 && !item2.uploadImg.isNullOrEmpty()) {
                item2.uploadImg = null
                adapter.notifyItemChanged(position)
                activity.refreshNextButton()
            }
        }
    }
}
