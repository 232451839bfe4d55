/*
 * Binds collected entries into rows that switch between a normal layout and an edit layout, with a
 * checked state per item, a rounded image, a title, an abstract and counts. LoadMoreModule adds
 * paging support from the adapter library. isEdit is a plain field, so rows change only when the
 * caller triggers a rebind.
 */
package com.pelsalix.rouge.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**
 * 类描述：香酩杯-收藏
 */
class WinemellCollectFragmentAdapter :
    BaseQuickAdapter<AllSearchWinesmellBean, BaseViewHolder>(R.layout.wy_adapter_wcf),
    LoadMoreModule {
    // 是否是编辑状态
    var isEdit = false

    override fun convert(holder: BaseViewHolder, item: AllSearchWinesmellBean?) {
        if (item == null) {
            return
        }

        val dp12 = Utils.dp2px(12f)
        val dp48 = Utils.dp2px(48f)
        // New params are built on every bind, so margins from a recycled holder's previous bind
        // never persist.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // Edit mode shows the checkbox and sets margins of 48dp and -12dp, so on a 360dp parent
        // the content is 360-48+12 = 324dp wide, against 360-24 = 336dp normally.
        if (isEdit) {
            holder.getView<View>(R.id.wy_adapter_wcf_0).visibility = View.VISIBLE
            params.marginStart = dp48
            params.marginEnd = -dp12
        } else {
            holder.getView<View>(R.id.wy_adapter_wcf_0).visibility = View.GONE
            params.marginStart = dp12
            params.marginEnd = dp12
        }
        holder.getView<View>(R.id.wy_adapter_wcf_1).layoutParams = params

        if (item.isSelect){
            holder.setBackgroundResource(R.id.wy_adapter_wcf_0, R.drawable.wy_checked)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_wcf_0, R.drawable.wy_unchecked)
        }

        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_wcf_2),
            item.img,
            R.drawable.wy_default_grey_1
        )

        holder.setText(R.id.wy_adapter_wcf_3, item.title)
        holder.setText(R.id.wy_adapter_wcf_4, item.abst)
        holder.setText(R.id.wy_adapter_wcf_6, FormatUtil.formatNumber(item.viewnums, 1))

        holder.setText(R.id.wy_adapter_wcf_9, FormatUtil.formatNumber(item.commentnums))
    }
}
