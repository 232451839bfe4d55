/*
 * Shows a vertical list of time strings and highlights one chosen row. The constructor attaches a
 * linear layout manager and the adapter itself to the given RecyclerView, so no further setup is
 * needed. Callers set selectedPosition and refresh the affected rows to move the highlight.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import app.util.Utils
import app.util.ViewHelper

/**
 * 预约时间弹框的列表
 */
class AppointmentTimeAdapter(recyclerView: RecyclerView) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_dialog_appointment_time2) {

    /**
     * Index of the highlighted row. At -1 no layout position matches, so every row draws as
     * unselected until a caller sets a value.
     */
    var selectedPosition = -1  // 没有选择

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The divider is hidden only on the first row, so lines appear between rows but not above
        // the list.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_dat2_line, true)
        } else {
            holder.setGone(R.id.wy_adapter_dat2_line, false)
        }
        holder.setText(R.id.wy_adapter_dat2_title, item)
        // Both branches set color, font and check-mark visibility, so a recycled holder never
        // keeps the styling of the row it showed before.
        if (selectedPosition == holder.layoutPosition) {
            holder.setTextColor(R.id.wy_adapter_dat2_title, Utils.parseColorOr("#E80404"))
            ViewHelper.setBoldFont(holder.getView(R.id.wy_adapter_dat2_title))
            holder.setGone(R.id.wy_adapter_dat2_check, false)
        } else {
            holder.setTextColor(R.id.wy_adapter_dat2_title, Utils.parseColorOr("#333333"))
            ViewHelper.setDefaultFont(holder.getView(R.id.wy_adapter_dat2_title))
            holder.setGone(R.id.wy_adapter_dat2_check, true)
        }
    }
}
