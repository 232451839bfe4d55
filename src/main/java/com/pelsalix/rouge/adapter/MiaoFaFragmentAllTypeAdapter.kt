/*
 * Renders the category list for the full category view: a rounded image and the second_name label.
 * The label's color and weight follow the item's isSelect flag. A change in selection appears only
 * after the row is bound again.
 */
package com.pelsalix.rouge.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**
 * 秒发 --- 分类
 */
class MiaoFaFragmentAllTypeAdapter() :
    BaseQuickAdapter<MiaoFaSiftBean, BaseViewHolder>(R.layout.wy_adapter_miao_fa_fragment_all_type) {
    override fun convert(holder: BaseViewHolder, item: MiaoFaSiftBean?) {
        if (item == null) {
            return
        }
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_mff_type_0),
            Utils.getV3ImgPath(item.image),
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_mff_type_1, item.second_name)
        // Selected rows get orange bold text and others dark normal text; both branches set color
        // and typeface so a recycled holder does not keep the previous style.
        if (item.isSelect) {
            holder.setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColor("#FF9127"))
            holder.getView<TextView>(R.id.wy_adapter_mff_type_1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            holder.setTextColor(R.id.wy_adapter_mff_type_1, Utils.parseColor("#333333"))
            holder.getView<TextView>(R.id.wy_adapter_mff_type_1)
                .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }
}
