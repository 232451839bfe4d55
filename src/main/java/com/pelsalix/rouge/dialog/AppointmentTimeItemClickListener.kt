/*
 * Handles taps on the left list of the two-list picker: a tap on a non-empty text row selects it
 * and refills the right list with the matching entry's time ranges. Because the right selection is
 * reset to -1, the confirm button does nothing until a new right row is picked.
 */
package com.pelsalix.rouge.dialog

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.adapter.AppointmentTimeDialog2Adapter
import com.pelsalix.rouge.adapter.AppointmentTimeDialogAdapter
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.utils.OnMyListener

class AppointmentTimeItemClickListener(
    val leftAdapter: AppointmentTimeDialogAdapter,
    val rightAdapter: AppointmentTimeDialog2Adapter,
    val dataList: ArrayList<AppointmentTimeListM>,
    val listener: OnMyListener?
): OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // Rows that are not strings, or are empty strings, are ignored and both selections stay as
        // they were.
        if(item is String){
            if(item.isNotEmpty()){
                leftAdapter.selectPosition = position
                leftAdapter.notifyDataSetChanged()
                rightAdapter.selectPosition = -1
                rightAdapter.setList(ArrayList<String>().apply {
                    // dataList is indexed by the left row position, so its entries must line up
                    // one to one with the left list's rows.
                    val timeList = dataList[leftAdapter.selectPosition].timeList
                    if(!timeList.isNullOrEmpty()){
                        timeList.forEach {
                            // A null entry or null timeRange becomes the text "null", since
                            // toString is called on a nullable value.
                            add(it?.timeRange.toString())
                        }
                    }
                })
            }
        }
    }
}
