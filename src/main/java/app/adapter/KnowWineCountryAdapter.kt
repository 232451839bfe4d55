/*
 * Shows KnowWineCountryHistoryM titles as single-choice items whose look comes from each model's
 * isSelect flag. convert styles a row from that flag. selectItem changes the flags and requests a
 * redraw of the old and new rows, which runs convert again. Only selections made through
 * selectItem are tracked, so the first call clears nothing.
 */
package app.adapter

import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineCountryHistoryM

class KnowWineCountryAdapter : BaseQuickAdapter<KnowWineCountryHistoryM, BaseViewHolder>(R.layout.wy_adapter_know_wine_country) {
    /**
     * -1 means no row has been chosen through selectItem yet.
     */
    private var selectedPosition = -1 // 记录当前选中的位置

    override fun convert(holder: BaseViewHolder, m: KnowWineCountryHistoryM) {
        if (m == null) {
            return
        }

        holder.run {
            // Selected rows show kwc_2 with a gradient and white text. Both branches set all
            // three, so a reused holder loses its old style.
            if (m.isSelect) {
                holder.setGone(R.id.wy_adapter_kwc_2, false)
                holder.setBackgroundResource(
                    R.id.wy_adapter_kwc_1,
                    R.drawable.wy_shape_gd_so_ff6060_e80404_270
                )
                holder.setTextColor(R.id.wy_adapter_kwc_1, Utils.parseColorOr("#FFFFFF"))
            } else {
                holder.setGone(R.id.wy_adapter_kwc_2, true)
                holder.setBackgroundResource(
                    R.id.wy_adapter_kwc_1,
                    R.drawable.wy_shape_bg_ffffff_so_cccccc_l1
                )
                holder.setTextColor(R.id.wy_adapter_kwc_1, Utils.parseColorOr("#333333"))
            }
            holder.setText(R.id.wy_adapter_kwc_1, m.title)
        }
    }

    fun selectItem(position: Int) {
        // 先取消之前选中的项
        if (selectedPosition != -1) {
            getItem(selectedPosition)?.isSelect=false
            notifyItemChanged(selectedPosition)
        }
        // 设置当前项为选中状态
        getItem(position)?.isSelect=true
        notifyItemChanged(position)
        // 更新选中位置
        selectedPosition = position
    }

}
