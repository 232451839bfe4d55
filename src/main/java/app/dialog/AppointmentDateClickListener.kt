/*
 * Item-click handler for an appointment date list. It marks the tapped date as selected in the
 * date adapter, clears any time selection, and refills the time adapter with that date's time
 * ranges. The date adapter and dateList share positions, so dateList[position] must be an
 * AppointmentTimeListM for the tapped date.
 */
package app.dialog

import android.view.View
import app.adapter.AppointmentTimeAdapter
import app.adapter.AppointmentTimeAdapter2
import com.pelsalix.rouge.model.AppointmentTimeListM
import app.util.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 预约日期点击监听器。
 * 点击日期时更新日期选择并刷新对应的时间列表。
 */
class AppointmentDateClickListener(
    private val dateAdapter: AppointmentTimeAdapter2,
    private val timeAdapter: AppointmentTimeAdapter,
    private val dateList: List<*>,
    private val callback: ResultCallback,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dateItem = adapter.getItem(position)
        // Only non-empty String items count as dates; clicks on anything else leave both adapters
        // unchanged.
        if (dateItem is String && dateItem.isNotEmpty()) {
            dateAdapter.selectedPosition = position
            dateAdapter.notifyDataSetChanged()
            // -1 means no time is selected, so a time picked for the previous date is cleared
            // before the list is replaced.
            timeAdapter.selectedPosition = -1

            val timeStrings = mutableListOf<String>()
            // dateList is indexed with the position just stored, so it must line up with the
            // adapter's items; a null timeList leaves the time list empty.
            val timeList = (dateList[dateAdapter.selectedPosition] as AppointmentTimeListM).timeList
            timeList?.forEach {
                timeStrings.add(it?.timeRange.toString())
            }
            timeAdapter.setList(timeStrings)
        }
    }
}
