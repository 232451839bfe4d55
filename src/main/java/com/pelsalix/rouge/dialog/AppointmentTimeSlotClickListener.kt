/*
 * Handles a tap on a time-slot row by storing its position as the adapter's selection and
 * redrawing the list.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.AppointmentTimeDialog2Adapter

class AppointmentTimeSlotClickListener(private val timeAdapter: AppointmentTimeDialog2Adapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        timeAdapter.selectPosition = position
        // Redraws every row rather than one, so any row can re-render against the new
        // selectPosition.
        timeAdapter.notifyDataSetChanged()
    }
}
