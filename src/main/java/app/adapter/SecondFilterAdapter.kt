/*
 * Shows a horizontal strip of filter chips whose highlight follows each bean's wyIsSelect flag.
 * select moves that flag from the remembered position to the new one and notifies both rows, so
 * convert restyles them as red with white text or grey with dark text. selectedPosition is the
 * only adapter state. getSelected reads it with a bounds check, while updateSelectedPosition
 * changes it without touching any flags or rows.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SecondFiltersBean
import app.util.Utils

class SecondFilterAdapter(rv: RecyclerView?) :
    BaseQuickAdapter<SecondFiltersBean?, BaseViewHolder>(R.layout.wy_adapter_home_seconds_sift) {
    /**
     * -1 means nothing is selected yet, and both select and getSelected treat it as no previous
     * item.
     */
    private var selectedPosition = -1

    init {
        rv?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = this
        }

    }


    //选中
    fun select(position: Int): Boolean {
        // Picking the already selected position does nothing and sends no notification. Every path
        // returns true.
        if (selectedPosition == position) return true
        // The old entry is only cleared when it still lies inside the data. For example, position
        // 4 after the list shrinks to 3 items is simply forgotten.
        val size = data.size
        //如果超过长度了,设置为最新的 select  不至于崩溃
        if (selectedPosition >= 0 && size > selectedPosition) {
            val bean = getItem(selectedPosition)
            bean?.wyIsSelect = false
            notifyItemChanged(selectedPosition)
        }
        // The new position is flagged, refreshed and stored without the bounds check used for the
        // old one.
        val bean = getItem(position)
        bean?.wyIsSelect = true
        notifyItemChanged(position)
        selectedPosition = position
        return true
    }

    override fun convert(holder: BaseViewHolder, item: SecondFiltersBean?) {
        if (item == null) return
        holder.setText(R.id.wy_adapter_hss_title, item.title)
        if (item.wyIsSelect) {
            holder.setBackgroundResource(
                R.id.wy_adapter_hss_title, R.drawable.wy_shape_bg_e80404_sr_cr_b
            )
            holder.setTextColor(R.id.wy_adapter_hss_title, Utils.parseColorOr("#FFFFFF"))
        } else {
            holder.setBackgroundResource(
                R.id.wy_adapter_hss_title, R.drawable.wy_shape_bg_ececec_sr_cr_b
            )
            holder.setTextColor(R.id.wy_adapter_hss_title, Utils.parseColorOr("#333333"))
        }
    }

    fun getSelected(): SecondFiltersBean? {
        val size = data.size
        // Returns null when nothing is selected or the stored position is past the end, such as 5
        // with 3 items.
        return if (selectedPosition >= 0 && size > selectedPosition) {
            getItem(selectedPosition)
        } else null
    }

    //只记录位置,不刷新选中状态
    fun updateSelectedPosition(position: Int) {
        // Only the index changes here, so flags and visible styling stay as they were until select
        // runs again.
        selectedPosition = position
    }
}
