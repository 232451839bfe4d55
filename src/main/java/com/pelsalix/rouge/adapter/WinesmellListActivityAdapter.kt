/*
 * Binds AllSearchWinesmellBean entries into a paged list row with a rounded image over a grey
 * placeholder, a title, an abstract, a view count and a comment count.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil

/**
 * 类描述：香酩杯列表
 */
class WinesmellListActivityAdapter : BaseQuickAdapter<AllSearchWinesmellBean, BaseViewHolder>(R.layout.wy_adapter_winesmell_list_activity), LoadMoreModule {
    /**
     * A null item returns early and leaves the recycled row showing whatever it held before.
     */
    override fun convert(holder: BaseViewHolder, item: AllSearchWinesmellBean?) {
        if (item == null) {
            return
        }

        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_wla_0), item.img, R.drawable.wy_default_grey_1)

        holder.setText(R.id.wy_adapter_wla_1, item.title)
        holder.setText(R.id.wy_adapter_wla_2, item.abst)
        // The view count passes an extra 1 to formatNumber, while the comment count uses the
        // default form.
        holder.setText(R.id.wy_adapter_wla_4, FormatUtil.formatNumber(item.viewnums, 1))

        holder.setText(R.id.wy_adapter_wla_6, FormatUtil.formatNumber(item.commentnums))
    }
}
