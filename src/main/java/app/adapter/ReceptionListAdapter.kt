/*
 * Binds exhibition entries into paged list rows: thumbnail, title, time, joined address, fee and a
 * sign-up button. If formatMoney returns exactly "0", the fee shows "免费" and two views beside it
 * are hidden. Status "0" means open: if last_num parses above 0, view 9 shows a red sign-up
 * button, otherwise view 10 shows a full notice. Any other status shows a grey "已结束" button.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ReceptionListBean
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils

/**
 * 展会列表
 */
class ReceptionListAdapter() : BaseQuickAdapter<ReceptionListBean?, BaseViewHolder>(R.layout.wy_adapter_reception_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: ReceptionListBean?) {
        bean ?: return

        ImageUtils.loadImage(context, holder.getView<ImageView>(R.id.wy_adapter_reception_list_0), bean.thumb_image, R.drawable.wy_default_write_050)

        holder.setText(R.id.wy_adapter_reception_list_2, bean.title)
        holder.setText(R.id.wy_adapter_reception_list_4, bean.activity_time)

        // The parts are joined with no separator, and appending a null String to a StringBuilder
        // adds the text "null".
        val sb = StringBuilder()
        sb.append(bean.province_name)
        sb.append(bean.city_name)
        sb.append(bean.district_name)
        sb.append(bean.address)
        holder.setText(R.id.wy_adapter_reception_list_6, sb.toString())

        // The free branch runs only when formatMoney's output is exactly "0". Any other text is
        // shown as the fee.
        val money = FormatUtils.formatMoney(bean.money)
        if (money == "0") {
            holder.setGone(R.id.wy_adapter_reception_list_7, true)
            holder.setGone(R.id.wy_adapter_reception_list_12, true)
            holder.setText(R.id.wy_adapter_reception_list_8, "免费")
        } else {
            holder.setGone(R.id.wy_adapter_reception_list_7, false)
            holder.setGone(R.id.wy_adapter_reception_list_12, false)
            holder.setText(R.id.wy_adapter_reception_list_8, money)
        }

        // Both status views are hidden first so that each branch shows just one. Without this, a
        // recycled row could show both.
        holder.setGone(R.id.wy_adapter_reception_list_9, true)
        holder.setGone(R.id.wy_adapter_reception_list_10, true)

        if (bean.status == "0") {
            // last_num goes through parseIntOrDefault and must be above 0, so "3" shows the
            // sign-up button and "0" shows the full notice.
            if (Utils.parseIntOrDefault(bean.last_num) > 0) {
                holder.setGone(R.id.wy_adapter_reception_list_9, false)
                holder.setBackgroundResource(R.id.wy_adapter_reception_list_9, R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                holder.setText(R.id.wy_adapter_reception_list_9, "立即报名")
                holder.setTextColor(R.id.wy_adapter_reception_list_9, Utils.parseColorOr("#ffffff"))
            } else {
                holder.setGone(R.id.wy_adapter_reception_list_10, false)
                holder.setText(R.id.wy_adapter_reception_list_10, "报名人数已满")
            }
        } else {
            holder.setGone(R.id.wy_adapter_reception_list_9, false)
            holder.setBackgroundResource(R.id.wy_adapter_reception_list_9, R.drawable.wy_shape_bg_dddddd_sr_cr_b)
            holder.setText(R.id.wy_adapter_reception_list_9, "已结束")
            holder.setTextColor(R.id.wy_adapter_reception_list_9, Utils.parseColorOr("#ffffff"))
        }
    }

}
