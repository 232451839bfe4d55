/*
 * Lists cities with a checked or unchecked mark. It keeps a single selection by clearing every
 * item's wyIsSelect flag before setting one.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaCityBean

class SecondsCitySelectAdapter(recyclerView: RecyclerView?)
    : BaseQuickAdapter<MiaoFaCityBean, BaseViewHolder>(R.layout.wy_adapter_mfcs) {
    /**
     * Passing a RecyclerView makes the adapter install a vertical LinearLayoutManager and attach
     * itself; with null the caller must do both.
     */
    init {
        if (recyclerView != null) {
            val lineChildLayoutManager1 = LinearLayoutManager(recyclerView.context)
            recyclerView.layoutManager = lineChildLayoutManager1
            recyclerView.adapter = this
        }
    }

    /**
     * Drops one trailing 市, so "北京市" becomes "北京". Null, or a name without that ending, comes back
     * unchanged.
     */
    private fun getNoCityTitle(city: String?): String? {
        return if (city != null && city.endsWith("市")) city.removeRange(city.lastIndex, city.length) else city
    }

    /**
     * The old list is cleared as well as data, since a caller may still hold items from a list
     * that was replaced. A full refresh then redraws every mark.
     */
    fun clearAll(oldList: List<MiaoFaCityBean>?) {
        if (oldList != null && oldList.isNotEmpty()) {
            oldList.forEach {
                it?.wyIsSelect = false
            }
        }

        data.forEach {
            it?.wyIsSelect = false
        }
        notifyDataSetChanged()
    }

    /**
     * Clears all flags and refreshes, then marks only the given position, so at most one city
     * stays checked.
     */
    fun select(selectPosition: Int) {
        clearAll(null)
        getItem(selectPosition)?.wyIsSelect = true
        notifyItemChanged(selectPosition)
    }

    override fun convert(holder: BaseViewHolder, item: MiaoFaCityBean?) {
        if (item == null) {
            return
        }
        holder.setText(R.id.wy_adapter_mfcs_2, item.name)

        if (item.wyIsSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_mfcs_3, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_mfcs_3, R.drawable.wy_unchecked)
        }
    }
}
