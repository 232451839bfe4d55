/*
 * Binds sign-in tasks: the action button's text and background depend on status, then title and
 * description are set and an icon is picked by id. The first row hides view wy_adapter_etl_5,
 * which later rows show. Null items are skipped.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.SignTaskBean
import app.util.Utils

class SignTaskAdapter : BaseQuickAdapter<SignTaskBean?, BaseViewHolder>(R.layout.wy_adapter_etl) {
    override fun convert(holder: BaseViewHolder, bean: SignTaskBean?) {
        bean ?: return

        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_etl_5, true)
        } else {
            holder.setGone(R.id.wy_adapter_etl_5, false)
        }

        // Only "0" counts as not done. Any other status, including null, shows "已完成" with the grey
        // background.
        if (bean.status == "0") {
            holder.getView<TextView>(R.id.wy_adapter_etl_4).apply {
                text = "去完成"
                background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        } else {
            holder.getView<TextView>(R.id.wy_adapter_etl_4).apply {
                text = "已完成"
                background = Utils.getDrawable2(R.drawable.wy_ripple_bg_d2d2d2_sr_cr_b)
            }
        }

        holder.setText(R.id.wy_adapter_etl_2, bean.title)
        holder.setText(R.id.wy_adapter_etl_3, bean.task_desc)
        // Ids "1" to "8" each map to a fixed drawable, and the order does not follow the numbers:
        // "1" uses wy_sign_task_6 and "6" uses wy_sign_task_0. A null id, or any id outside "1" to
        // "8", sets no image, so a recycled holder keeps the icon of the task it showed before.
        bean.id?.let {
            when (it) {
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
}
