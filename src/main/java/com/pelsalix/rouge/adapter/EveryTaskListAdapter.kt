/*
 * Lists daily sign-in tasks, each with an icon, title, description and status button. The button
 * reads 去完成 ("go complete") when status is "0" and 已完成 ("completed") otherwise, each with its own
 * ripple background. The icon is chosen from the task id.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SignTaskBean
import com.pelsalix.rouge.utils.Utils

class EveryTaskListAdapter : BaseQuickAdapter<SignTaskBean, BaseViewHolder>(R.layout.wy_adapter_etl) {
    override fun convert(holder: BaseViewHolder, item: SignTaskBean?) {
        if (item == null) return
        // View 5 is hidden only on the first row.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_etl_5, true)
        } else {
            holder.setGone(R.id.wy_adapter_etl_5, false)
        }

        // Any status other than "0", including null, is shown as completed.
        if (item.status == "0") {
            holder.getView<TextView>(R.id.wy_adapter_etl_4).run {
                text = "去完成"
                background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        } else {
            holder.getView<TextView>(R.id.wy_adapter_etl_4).run {
                text = "已完成"
                background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_d2d2d2_sr_cr_b)
            }
        }
        holder.setText(R.id.wy_adapter_etl_2, item.title)
        holder.setText(R.id.wy_adapter_etl_3, item.task_desc)
        // Ids "1" to "8" each map to a fixed sign-task drawable, and the drawable numbers do not
        // follow the id order: id "1" uses wy_sign_task_6. Any other id sets no image, so the
        // ImageView keeps what it showed before.
        when (item.id) {
            "1" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_6)
            }
            "2" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_7)
            }
            "3" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_4)
            }
            "4" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_3)
            }
            "5" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_5)
            }
            "6" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_0)
            }
            "7" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_2)
            }
            "8" -> {
                holder.setImageResource(R.id.wy_adapter_etl_0, R.drawable.wy_sign_task_1)
            }
        }
    }
}
