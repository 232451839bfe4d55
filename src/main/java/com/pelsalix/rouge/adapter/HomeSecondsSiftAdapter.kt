/*
 * Shows filter titles as a horizontal single-choice strip. Given a RecyclerView, the constructor
 * installs a horizontal LinearLayoutManager and attaches itself to it. clickItem moves the
 * selection by flipping each bean's wyIsSelect flag and rebinding the affected rows, and convert
 * styles a row from that flag. lastSelectPosition remembers the current choice for getSelectItem.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SecondFiltersBean
import com.pelsalix.rouge.utils.Utils

class HomeSecondsSiftAdapter(recyclerView: RecyclerView?) : BaseQuickAdapter<SecondFiltersBean, BaseViewHolder>(R.layout.wy_adapter_home_seconds_sift) {
    /**
     * A value of -1 means nothing is selected. The value is not reset when the data changes, so
     * every read checks it against the current list size.
     */
    var lastSelectPosition = -1

    init {
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = this
        }
    }

    fun clickItem(position: Int): Boolean {
        // Clicking the row that is already selected changes nothing, and every path returns true.
        // For example, with row 2 selected, clicking 5 clears and rebinds row 2, sets and rebinds
        // row 5, and stores 5.
        if (lastSelectPosition == position) return true

        val dataSize = data.size
        if (lastSelectPosition in 0 until dataSize) {
            val secondFiltersBean = getItem(lastSelectPosition)
            if (secondFiltersBean != null) secondFiltersBean.wyIsSelect = false
            this.notifyItemChanged(lastSelectPosition)
        }
        val secondFiltersBean = getItem(position)
        if (secondFiltersBean != null) secondFiltersBean.wyIsSelect = true
        this.notifyItemChanged(position)
        lastSelectPosition = position
        return true
    }

    fun getSelectItem(): SecondFiltersBean? {
        val dataSize = data.size
        if (lastSelectPosition in 0 until dataSize) {
            return getItem(lastSelectPosition)
        }
        return null
    }

    override fun convert(holder: BaseViewHolder, item: SecondFiltersBean?) {
        if (item == null) return
        // Selected rows get white text on the wy_shape_bg_e80404 background; the others get dark
        // grey text on wy_shape_bg_ececec.
        holder.setText(R.id.wy_adapter_hss_title, item.title)
        if(item.wyIsSelect){
            holder.setBackgroundResource(R.id.wy_adapter_hss_title,R.drawable.wy_shape_bg_e80404_sr_cr_b)
            holder.setTextColor(R.id.wy_adapter_hss_title,Utils.parseColor("#FFFFFF"))
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_hss_title,R.drawable.wy_shape_bg_ececec_sr_cr_b)
            holder.setTextColor(R.id.wy_adapter_hss_title,Utils.parseColor("#333333"))
        }
    }
}
