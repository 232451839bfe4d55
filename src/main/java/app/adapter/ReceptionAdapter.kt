/*
 * Binds one row of a paged reception list: cover image with a default drawable, title, start time,
 * full address, formatted money and a status label. Only status "0" is treated as open; the row
 * shows either the remaining-places label or the ended label.
 */
package app.adapter

import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllSearchReceptionBean

/**
 * 接待列表
 */
class ReceptionAdapter : BaseQuickAdapter<AllSearchReceptionBean?, BaseViewHolder>
    (R.layout.wy_adapter_reception_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AllSearchReceptionBean?) {
        if (item == null) return
        ImageUtils.loadUniformCornerImage(context, holder.getView(R.id.wy_adapter_reception_list_0), item.thumb_image, R.drawable.wy_default_write_050)
        holder.setText(R.id.wy_adapter_reception_list_2, item.title)
        holder.setText(R.id.wy_adapter_reception_list_4, item.stime)
        // The address parts are joined with no separator, in the order province, city, district,
        // street address.
        holder.setText(R.id.wy_adapter_reception_list_6, "${item.province_name}${item.city_name}${item.district_name}${item.address}")
        holder.setText(R.id.wy_adapter_reception_list_8, FormatUtils.formatDecimal(item.money))
        // Both status labels are hidden first, so a recycled row shows only the one chosen below.
        holder.setGone(R.id.wy_adapter_reception_list_9, true)
        holder.setGone(R.id.wy_adapter_reception_list_10, true)
        if (item.status == "0") {
            holder.setGone(R.id.wy_adapter_reception_list_10, false)
            // Shows "剩余名额" (remaining places) followed by last_num, parsed with Utils.parseIntOr.
            // The number is highlighted in red from offset 4, the length of that prefix. For
            // example, last_num "12" gives "剩余名额12" with "12" coloured.
            ViewHelper.setHighlightText(
                holder.getView(R.id.wy_adapter_reception_list_10),
                "剩余名额${Utils.parseIntOr(item.last_num)}",
                arrayOf("${Utils.parseIntOr(item.last_num)}"),
                arrayOf(4),
                "#E80404"
            )
        } else {
            // Any status other than "0", including null, shows a white "已结束" (ended) label on a
            // grey background.
            holder.setGone(R.id.wy_adapter_reception_list_9, false)
            holder.setBackgroundResource(R.id.wy_adapter_reception_list_9, R.drawable.wy_shape_bg_dddddd_sr_cr_b)
            holder.setText(R.id.wy_adapter_reception_list_9, "已结束")
            holder.setTextColor(R.id.wy_adapter_reception_list_9, Utils.parseColorOr("#ffffff"))
        }
    }

}
