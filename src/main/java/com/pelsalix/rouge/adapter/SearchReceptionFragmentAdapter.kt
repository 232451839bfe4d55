/*
 * Binds reception search results into a paged list, with LoadMoreModule giving the adapter
 * load-more support. Each row shows a top-rounded cover, title, time, joined address and formatted
 * money. One of two status labels is then chosen by the item's status.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllSearchReceptionBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class SearchReceptionFragmentAdapter() :
    BaseQuickAdapter<AllSearchReceptionBean, BaseViewHolder>(R.layout.wy_adapter_reception_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AllSearchReceptionBean?) {
        if (item == null) return
        PictureUtil.loadImageTopRound(context, holder.getView(R.id.wy_adapter_reception_list_0), item.thumb_image, R.drawable.wy_default_write_050)
        holder.setText(R.id.wy_adapter_reception_list_2, item.title)
        holder.setText(R.id.wy_adapter_reception_list_4, item.stime)
        // Address parts are concatenated with no separator, so only their order (province, city,
        // district, street) keeps the text readable.
        holder.setText(R.id.wy_adapter_reception_list_6, "${item.province_name}${item.city_name}${item.district_name}${item.address}")
        holder.setText(R.id.wy_adapter_reception_list_8, FormatUtil.formatMaxTwoDouble(item.money))
        // Both status views are hidden first because rows are recycled; only the branch below
        // reveals the one that applies.
        holder.setGone(R.id.wy_adapter_reception_list_9, true)
        holder.setGone(R.id.wy_adapter_reception_list_10, true)
        if (item.status == "0") {
            holder.setGone(R.id.wy_adapter_reception_list_10, false)
            val tips9 = holder.getView<TextView>(R.id.wy_adapter_reception_list_10)
            // The highlight offset 4 is the length of the four-character prefix. For last_num "12"
            // the text is "剩余名额12" and the span starts at the "12".
            ViewUtil.setTextColorSpan(
                tips9, "剩余名额${Utils.parseInt(item.last_num)}",
                arrayOf("${Utils.parseInt(item.last_num)}"), arrayOf(4),
                "#E80404"
            )
        } else {
            // Any status other than "0", null included, takes this branch and shows the ended
            // label on a grey background with white text.
            holder.setGone(R.id.wy_adapter_reception_list_9, false)
            holder.setBackgroundResource(R.id.wy_adapter_reception_list_9, R.drawable.wy_shape_bg_dddddd_sr_cr_b)
            holder.setText(R.id.wy_adapter_reception_list_9, "已结束")
            holder.setTextColor(R.id.wy_adapter_reception_list_9, Utils.parseColor("#ffffff"))
        }
    }
}
