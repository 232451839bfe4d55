/*
 * Binds one time string per row of a vertical list and draws selection styling around the chosen
 * row. The constructor installs a LinearLayoutManager and attaches the adapter to the given
 * RecyclerView, so creating it is enough to show data. Each bind first resets both backgrounds.
 * Then, when selectedPosition is non-negative, it restyles the selected row and its two
 * neighbours.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R

/**
 * 弹出预约时间框适配器，设置dialog中的时间数据
 */
class AppointmentTimeAdapter2(recyclerView: RecyclerView) :
    BaseQuickAdapter<String,
            BaseViewHolder>
        (R.layout.wy_adapter_dialog_appointment_time) {
    /**
     * Index of the chosen row, with -1 meaning none. Because it is a plain field, changing it
     * restyles nothing until the affected rows are rebound.
     */
    var selectedPosition = -1
    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    override fun convert(
        helper: BaseViewHolder,
        item: String
    ) {
        // Default backgrounds are set on every bind because holders are recycled and may still
        // carry a previous selection's styling.
        helper.setBackgroundColor(
            R.id.wy_adapter_mfsa1_2,
            Utils.parseColor("#F7F7F7")
        )
        // An empty string hides the text view instead of showing a blank line.
        if (item == "") {
            helper.setGone(
                R.id.wy_adapter_mfsa1_1, true
            )
        } else {
            helper.setGone(
                R.id.wy_adapter_mfsa1_1, false
            )
            helper.setText(R.id.wy_adapter_mfsa1_1, item)
        }
        //selectedPosition>=0：说明选择过
        helper.setBackgroundColor(
            R.id.wy_adapter_mfsa1_3,
            Utils.parseColor("#FFFFFF")
        )

        if (selectedPosition >= 0) {
            //选中项
            if (helper.layoutPosition == selectedPosition) {
                // The first row gets an extra background on wy_adapter_mfsa1_3 that other selected
                // rows do not get.
                if (selectedPosition == 0) {

                    helper.setBackgroundColor(
                        R.id.wy_adapter_mfsa1_3,
                        Utils.parseColor("#F5F5F5")
                    )
                    helper.setBackgroundColor(
                        R.id.wy_adapter_mfsa1_2,
                        Utils.parseColor("#ffffff")
                    )

                } else {
                    helper.setBackgroundColor(
                        R.id.wy_adapter_mfsa1_2,
                        Utils.parseColor("#FFFFFF")
                    )
                }
            }
            //前一个
            if (helper.layoutPosition == selectedPosition - 1) {
                helper.setBackgroundResource(
                    R.id.wy_adapter_mfsa1_2,
                    R.drawable.wy_shape_bg_f5f5f5_sr_cbr_c
                )
            }
            //后一个
            if (helper.layoutPosition == selectedPosition + 1) {
                helper.setBackgroundResource(
                    R.id.wy_adapter_mfsa1_2,
                    R.drawable.wy_shape_bg_f5f5f5_sr_ctr_c
                )
            }
        }
    }
}
