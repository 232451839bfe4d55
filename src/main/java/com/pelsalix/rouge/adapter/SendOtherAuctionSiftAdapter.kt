/*
 * Shows category chips in a wrapping flexbox list where clickItem keeps one chip selected. The
 * selection is stored twice, in lastSelectPosition and in the item's wyIsSelect flag. clickItem
 * moves the flag and refreshes the old and new rows, convert restyles each row from the flag, and
 * getSelectItem reads the stored index back.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.SendOtherAuctionActivity
import com.pelsalix.rouge.model.SendOtherAuctionSiftM
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * A null recyclerView skips the layout-manager and attach step, so the caller must set both
 * itself.
 */
class SendOtherAuctionSiftAdapter(recyclerView: RecyclerView?) :
    BaseQuickAdapter<SendOtherAuctionSiftM, BaseViewHolder>(R.layout.wy_adapter_send_other_auction_sift) {

    /**
     * Index of the item this adapter last flagged, with -1 meaning nothing is selected yet.
     */
    private var lastSelectPosition = -1

    init {
        recyclerView?.apply {
            layoutManager = FlexboxLayoutManager(context)
            adapter = this@SendOtherAuctionSiftAdapter
        }
        lastSelectPosition = -1
    }

    /**
     * Clicking the already selected position returns without a refresh. The old flag is cleared
     * only while the stored index is still inside the list: with lastSelectPosition 5 and 3 items,
     * nothing is cleared. pos itself is not range-checked, and every path returns true.
     */
    fun clickItem(pos: Int): Boolean {
        if (lastSelectPosition == pos) return true
        val size = data.size
        if (lastSelectPosition >= 0 && size > lastSelectPosition) {
            getItem(lastSelectPosition).apply {
                wyIsSelect = false
            }
            notifyItemChanged(lastSelectPosition)
        }

        getItem(pos).apply {
            wyIsSelect = true
        }
        notifyItemChanged(pos)
        lastSelectPosition = pos
        return true
    }

    /**
     * Returns null before any selection, or when the list has shrunk below the stored index.
     */
    fun getSelectItem(): SendOtherAuctionSiftM? {
        val size = data.size
        if (lastSelectPosition >= 0 && size > lastSelectPosition) {
            return getItem(lastSelectPosition)
        }
        return null
    }

    fun reset() {
        // Clears the previous wyIsSelect flag and flags the first item. getSelectItem then returns the
        // first item whenever data is non-empty.
        if (data.isNotEmpty()) clickItem(0) else lastSelectPosition = 0
    }

    /**
     * Both branches set the background, the text colour and the weight, so a recycled holder does
     * not keep the previous chip's look.
     */
    override fun convert(holder: BaseViewHolder, item: SendOtherAuctionSiftM) {
        holder.apply {
            setText(R.id.wy_adapter_soas_title, SendOtherAuctionActivity.getCategoryName(item.type))
        }
        if (item.wyIsSelect) {
            holder.apply {
                setBackgroundResource(R.id.wy_adapter_soas_title, R.drawable.wy_shape_bg_e80404_sr_cr_b)
                setTextColor(R.id.wy_adapter_soas_title, Utils.parseColor("#FFFFFF"))
                ViewUtil.setTypefaceBOLD(getView<TextView>(R.id.wy_adapter_soas_title))
            }
        } else {
            holder.apply {
                setBackgroundResource(R.id.wy_adapter_soas_title, R.drawable.wy_shape_bg_ffffff_sr_cr_b_999999_l1)
                setTextColor(R.id.wy_adapter_soas_title, Utils.parseColor("#666666"))
                ViewUtil.setTypefaceDEFAULT(getView<TextView>(R.id.wy_adapter_soas_title))
            }
        }

    }
}
