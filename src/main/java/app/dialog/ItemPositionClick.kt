/*
 * Records the tapped row as the selected position in timeAdapter.
 */
package app.dialog

import android.view.View
import app.adapter.AppointmentTimeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ItemPositionClick(
    private val timeAdapter: AppointmentTimeAdapter
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        timeAdapter.selectedPosition = position
        // A full refresh rebinds every visible row, so the previously selected row is redrawn
        // along with the new one.
        timeAdapter.notifyDataSetChanged()
    }
}
