/*
 * Shows a vertical list of strings with one row marked as selected. The constructor installs a
 * LinearLayoutManager on the given RecyclerView and attaches this adapter to it, so no extra setup
 * is needed.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class AppointmentTimeDialog2Adapter(recyclerView: RecyclerView) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_dialog_appointment_time2) {

    /**
     * -1 means no row is selected, since no layoutPosition equals it. convert compares this
     * against each row's layoutPosition, so after changing it the caller must have the rows
     * rebound.
     */
    var selectPosition = -1

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The row at position 0 hides its wy_adapter_dat2_line view; every other row shows it.
        if(holder.layoutPosition == 0){
            holder.setGone(R.id.wy_adapter_dat2_line,true)
        }else{
            holder.setGone(R.id.wy_adapter_dat2_line,false)
        }

        holder.setText(R.id.wy_adapter_dat2_title,item)

        // The selected row gets the accent colour, bold type and a visible check mark; every other
        // row is reset to the plain colour, default type and a hidden check, so recycled holders
        // do not keep a stale selection.
        if(selectPosition == holder.layoutPosition){
            holder.setTextColor(R.id.wy_adapter_dat2_title, Utils.parseColor("#E80404"))
            ViewUtil.setTypefaceBOLD(holder.getView(R.id.wy_adapter_dat2_title))
            holder.setGone(R.id.wy_adapter_dat2_check,false)
        }else{
            holder.setTextColor(R.id.wy_adapter_dat2_title, Utils.parseColor("#333333"))
            ViewUtil.setTypefaceDEFAULT(holder.getView(R.id.wy_adapter_dat2_title))
            holder.setGone(R.id.wy_adapter_dat2_check,true)
        }
    }
}
