/*
 * Binds scent article search results into a paged list with a rounded image, title, abstract, view
 * count and comment count.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class SearchWinesmellFragmentAdapter() :
    BaseQuickAdapter<AllSearchWinesmellBean, BaseViewHolder>(R.layout.wy_adapter_winesmell_list_activity),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AllSearchWinesmellBean?) {
        if (item == null) return
        PictureUtil.loadImageRound(context, holder.getView<ImageView>(R.id.wy_adapter_wla_0),
            Utils.getV3ImgPath(item.img), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_wla_1, item.title)
        holder.setText(R.id.wy_adapter_wla_2, item.abst)
        // The view count goes through the two-argument formatNumber with 1, while the comment
        // count uses the one-argument form. The two numbers may therefore be rendered differently,
        // so change them separately.
        holder.setText(R.id.wy_adapter_wla_4, FormatUtil.formatNumber(item.viewnums, 1))
        holder.setText(R.id.wy_adapter_wla_6, FormatUtil.formatNumber(item.commentnums))
    }
}
